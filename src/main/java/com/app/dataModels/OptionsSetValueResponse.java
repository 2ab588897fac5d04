/*
 * Wraps a list of OptionSetValues; getResponse returns the same list reference that setResponse
 * stored.
 */
package com.app.dataModels;

import java.util.List;

public class OptionsSetValueResponse {

	List<OptionSetValues> GetOptionsSetValuesResult;

	public List<OptionSetValues> getResponse() {
		return GetOptionsSetValuesResult;
	}

	public void setResponse(List<OptionSetValues> response) {
		this.GetOptionsSetValuesResult = response;
	}
	
	
}
