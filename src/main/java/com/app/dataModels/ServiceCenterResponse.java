/*
 * Holds four separate service-center lists, one per lookup result, plus a status Response; each
 * list is reached only through its own accessor pair and stays null until set.
 */
package com.app.dataModels;

import java.util.List;

public class ServiceCenterResponse {

	List<ServiceCenter> RetrieveServiceCentersResult;
	List<ServiceCenter> RetrieveFilteredServiceCenterResult;
	List<ServiceCenter> GetServiceCenterDetailsByDepartmentIdResult;
	List<ServiceCenter> GetServiceCenterWorkingDetailsResult;
	Response response;
	

	
	
	public List<ServiceCenter> getServiceCenterResult() {
		return RetrieveServiceCentersResult;
	}
	public void setServiceCenterResult(List<ServiceCenter> serviceCenter) {
		this.RetrieveServiceCentersResult = serviceCenter;
	}
	
	/**
	 * Returns GetServiceCenterDetailsByDepartmentIdResult, which is filled through
	 * setServiceCenterbyDept.
	 */
	public List<ServiceCenter> getServiceCenterDEtailsbyDept() {
		return GetServiceCenterDetailsByDepartmentIdResult;
	}
	public void setServiceCenterbyDept(List<ServiceCenter> serviceCenter) {
		this.GetServiceCenterDetailsByDepartmentIdResult = serviceCenter;
	}
	
	
	
	/**
	 * Returns RetrieveFilteredServiceCenterResult, filled through setServiceCenterByCat; this list
	 * is separate from the one getServiceCenterResult returns.
	 */
	public List<ServiceCenter> getServiceCenterbyCat() {
		return RetrieveFilteredServiceCenterResult;
	}
	public void setServiceCenterByCat(List<ServiceCenter> serviceCenter) {
		this.RetrieveFilteredServiceCenterResult = serviceCenter;
	}
	
	/**
	 * Returns GetServiceCenterWorkingDetailsResult; setting any one list never changes the other
	 * three.
	 */
	public List<ServiceCenter> getServiceCenterWorkingDetails() {
		return GetServiceCenterWorkingDetailsResult;
	}
	public void setServiceCenterWorkingDetails(List<ServiceCenter> working) {
		this.GetServiceCenterWorkingDetailsResult = working;
	}

	public Response getResponse() {
		return response;
	}
	public void setResponse(Response response) {
		this.response = response;
	}
	
	
}
