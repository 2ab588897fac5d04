/*
 * Wraps a list of OptionSetValues through getSubCat/setSubCat, holding whatever list reference the
 * setter received.
 */
package com.app.dataModels;

import java.util.List;

public class SubCatResponse {

	List<OptionSetValues> RetrieveFilteredDropdownValuesResult;

	public List<OptionSetValues> getSubCat() {
		return RetrieveFilteredDropdownValuesResult;
	}

	public void setSubCat(List<OptionSetValues> temp) {
		this.RetrieveFilteredDropdownValuesResult = temp;
	}
}
