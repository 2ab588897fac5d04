/*
 * Pairs the change-password result string with a status Response; getChangePass/setChangePass and
 * getResult/setResult each reach one field.
 */
package com.app.dataModels;

public class ChangePasswordResult {

	String ChangePasswordResult;
	Response response;
	
	public String getChangePass() {
		return ChangePasswordResult;
	}
	public void setChangePass(String response) {
		this.ChangePasswordResult = response;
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
