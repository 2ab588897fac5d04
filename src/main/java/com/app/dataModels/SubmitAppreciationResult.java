/*
 * Holds the appreciation submission result text through getSubmit/setSubmit and a status Response
 * through getResult/setResult, each null until set.
 */
package com.app.dataModels;

public class SubmitAppreciationResult {

	String SubmitAppreciationResult;
	Response response;
	
	
	public String getSubmit() {
		return SubmitAppreciationResult;
	}
	public void setSubmit(String response) {
		this.SubmitAppreciationResult = response;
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
