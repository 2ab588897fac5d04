package com.app.dataModels;

/**
 * Holds a user string and a status Response.
 */
public class User {

	String User;
	Response response;
	
	
	public String getUser() {
		return User;
	}
	public void setUser(String user) {
		this.User = user;
	}
	
	public Response getResponse()
	{
		return response;
	}
	
	public void setResponse(Response response)
	{
		this.response=response;
	}

}
