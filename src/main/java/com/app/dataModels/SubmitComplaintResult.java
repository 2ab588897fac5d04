/*
 * Holds the complaint submission result text through getSubmit/setSubmit and a status Response
 * through getResult/setResult, each null until set.
 */
package com.app.dataModels;

public class SubmitComplaintResult {
	String SubmitComplaintResult;
	Response response;
	
	public String getSubmit() {
		return SubmitComplaintResult;
	}
	public void setSubmit(String response) {
		this.SubmitComplaintResult = response;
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
