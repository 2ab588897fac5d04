/*
 * Pairs a UserProfile with a Response; getProfile and setProfile read and write the
 * GetUserByIdResult field.
 */
package com.app.dataModels;

public class UserProfileResponse {
	

	UserProfile GetUserByIdResult;
	Response response;
	
	public UserProfile getProfile()
	{
		return GetUserByIdResult;
	}
	public void setProfile(UserProfile userprofile)
	{
		GetUserByIdResult=userprofile;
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
