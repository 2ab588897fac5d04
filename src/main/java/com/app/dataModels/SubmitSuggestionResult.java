/*
 * Holds the suggestion submission result text through getSubmit/setSubmit and a status Response
 * through getResult/setResult, each null until set.
 */
package com.app.dataModels;

public class SubmitSuggestionResult {

	String SubmitSuggestionResult;
	Response response;
	
	public String getSubmit() {
		return SubmitSuggestionResult;
	}
	public void setSubmit(String response) {
		this.SubmitSuggestionResult = response;
	}
	
	
	
	public Response getResult()
	{
		return response;
	}
	
	public void setResult(Response result)
	{
		this.response=result;
	}
}
