/*
 * Holds the sign-out result text and a status Response; the Response is written through
 * setSignoutResp but read through getResult.
 */
package com.app.dataModels;

public class SignoutResponse {

	String SignOutResult;
	Response response;
	
	
	
	public String getSignoutResult() {
		return SignOutResult;
	}
	public void setSignoutResult(String result) {
		this.SignOutResult = result;
	}
	
	public Response getResult()
	{
		return response;
	}
	
	public void setSignoutResp(Response resp)
	{
		this.response=resp;
	}
}
