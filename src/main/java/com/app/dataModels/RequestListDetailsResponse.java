package com.app.dataModels;

import java.util.List;

/**
 * Holds either a single case from the by-id lookup or a list of request details, plus a status
 * Response.
 */
public class RequestListDetailsResponse {

	List<RequestListDetails> ListRetrieveRequestDetail;
	RequestListDetails RetrieveCasesByIdResult;
	Response response;

	public RequestListDetails retrieveCaseById() {
		return RetrieveCasesByIdResult;
	}

	/**
	 * Overloaded: this version stores the case, while the Response version below stores the
	 * status. The argument type picks which one runs.
	 */
	public void setCasebyId(RequestListDetails request) {
		this.RetrieveCasesByIdResult = request;
	}

	public List<RequestListDetails> GetRequestDetailsResult() {
		return ListRetrieveRequestDetail;
	}

	public void SetRequestDetailsResult(List<RequestListDetails> request) {
		this.ListRetrieveRequestDetail = request;

	}

	public Response retrieveResponse() {
		return response;
	}

	/**
	 * Stores the status Response that retrieveResponse returns.
	 */
	public void setCasebyId(Response response) {
		this.response = response;
	}

}
