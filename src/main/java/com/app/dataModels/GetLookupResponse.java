package com.app.dataModels;

import java.util.List;

/**
 * Two lookup lists share this holder. getName/setName use GetlookupItemsResult;
 * getEmirate/setEmirate use the emirates list.
 */
public class GetLookupResponse {

	List<GetLookup> GetEmiratesByCountryResult;
	List<GetLookup> GetlookupItemsResult;
	
	
	
	public List<GetLookup> getName() {
		return GetlookupItemsResult;
	}

	public void setName(List<GetLookup> emirate) {
		this.GetlookupItemsResult = emirate;
	}

	public List<GetLookup> getEmirate() {
		return GetEmiratesByCountryResult;
	}

	public void setEmirate(List<GetLookup> emirate) {
		this.GetEmiratesByCountryResult = emirate;
	}

}
