/*
 * Holds either a list of request details or a single case looked up by id, plus a status Response.
 * Each of the three fields has its own accessor pair with names unlike the field, for example
 * retrieveCaseById returns RetrieveCasesByIdResult and setCasebyId fills it.
 */
package com.app.dataModels;

import java.util.List;

public class RequestListDetailsResponse {

	List<RequestListDetails> ListRetrieveRequestDetail;
	RequestListDetails RetrieveCasesByIdResult;
	Response response;

	public RequestListDetails retrieveCaseById() {
		return RetrieveCasesByIdResult;
	}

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

	public void setResponse(Response response) {
		this.response = response;
	}

}
