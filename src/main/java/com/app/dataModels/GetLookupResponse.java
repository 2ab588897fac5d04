package com.app.dataModels;

import java.util.List;

/**
 * Two lookup lists share this holder. getLookupItems/setLookupItems use GetlookupItemsResult;
 * getEmirate/setEmirate use the emirates list.
 */
public class GetLookupResponse {

	List<GetLookup> GetEmiratesByCountryResult;
	List<GetLookup> GetlookupItemsResult;
	
	
	
	public List<GetLookup> getLookupItems() {
		return GetlookupItemsResult;
	}

	public void setLookupItems(List<GetLookup> items) {
		this.GetlookupItemsResult = items;
	}

	public List<GetLookup> getEmirate() {
		return GetEmiratesByCountryResult;
	}

	public void setEmirate(List<GetLookup> emirate) {
		this.GetEmiratesByCountryResult = emirate;
	}

}
