/*
 * Holds a mobile validation result string and a Response; getResult/setResult handle the Response,
 * and getMobile/setMobile handle the string.
 */
package com.app.dataModels;

public class ValidateMobileResponse {

	String ValidateMobileNumberResult;
	Response response;
	
	public Response getResult()
	{
		return response;
	}
	public void setResult(Response result)
	{
		this.response=result;
	}
	
	
	public String getMobile()
	{
		return ValidateMobileNumberResult;
	}
	public void setMobile(String mob)
	{
		ValidateMobileNumberResult=mob;
	}
}
