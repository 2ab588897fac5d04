package com.app.dataModels;

/**
 * Holds the update-dates result text and a status Response.
 */
public class UpdateRequestDates {

	String UpdateRequestDatesResult;
	Response response;
	
	public String getUpdate() {
		return UpdateRequestDatesResult;
	}
	public void setUpdate(String response) {
		this.UpdateRequestDatesResult = response;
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
