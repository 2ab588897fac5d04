/*
 * Holds two separate lists of RequestList rows: getRequests/setRequests use
 * RetrieveCasesByUserResult, and getRequestsBooking/setRequestsBooking use SubmittedRequests.
 * Neither list is created here, so each getter returns null until its setter runs.
 */
package com.app.dataModels;

import java.util.List;

public class RequestListResponse {

	List<RequestList> RetrieveCasesByUserResult;
	
	List<RequestList> SubmittedRequests;

	public List<RequestList> getRequestsBooking() {
		return SubmittedRequests;
	}

	public void setRequestsBooking(List<RequestList> response) {
		this.SubmittedRequests = response;
	}
	
	Response response;

	public List<RequestList> getRequests() {
		return RetrieveCasesByUserResult;
	}

	public void setRequests(List<RequestList> response) {
		this.RetrieveCasesByUserResult = response;
	}

	

}
