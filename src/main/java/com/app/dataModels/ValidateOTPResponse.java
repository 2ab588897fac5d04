/*
 * Holds OTP send and validation result strings and two separate Responses: getResult/setResult use
 * response, while getResponse/setResponse use responseObject.
 */
package com.app.dataModels;

public class ValidateOTPResponse {
	
	String SendOTPResult,ValidateOTPResult;
	Response response,responseObject;
	
	public Response getResult()
	{
		return response;
	}
	public void setResult(Response result)
	{
		this.response=result;
	}
	
	public Response getResponse()
	{
		return responseObject;
	}
	public void setResponse(Response result)
	{
		this.responseObject=result;
	}
	
	
	/**
	 * Returns ValidateOTPResult; setOTP and getSendOTP are the pair that work on SendOTPResult.
	 */
	public String getValidateOTP()
	{
		return ValidateOTPResult;
	}
	public void setValidateOTP(String otp)
	{
		ValidateOTPResult=otp;
	}
	
	
	public String getSendOTP()
	{
		return SendOTPResult;
	}
	public void setOTP(String otp)
	{
		SendOTPResult=otp;
	}
	

}
