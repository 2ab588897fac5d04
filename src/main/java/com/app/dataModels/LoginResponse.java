/*
 * Holds a login result string, a user id and a status Response behind plain getter and setter
 * pairs.
 */
package com.app.dataModels;

public class LoginResponse {

	String LoginResult;
	Response response;
	String userid;
	
	public String getID() {
		return userid;
	}
	public void setID(String id) {
		this.userid = id;
	}
	public String getLoginResult() {
		return LoginResult;
	}
	/**
	 * Writes the same LoginResult field as setLoginResult, so whichever of the two runs last wins.
	 */
	public void setMsg(String response) {
		this.LoginResult = response;
	}
	
	
	public void setLoginResult(String result) {
		this.LoginResult = result;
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
