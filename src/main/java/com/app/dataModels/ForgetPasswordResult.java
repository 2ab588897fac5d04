/*
 * Holds the forgot-password result text through getForgetPass/setForgetPass and a status Response
 * through getResult/setResult, each null until set.
 */
package com.app.dataModels;

public class ForgetPasswordResult {
	String ForgetPasswordResult;
	Response response;
	
	public String getForgetPass() {
		return ForgetPasswordResult;
	}
	public void setForgetPass(String response) {
		this.ForgetPasswordResult = response;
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
