/*
 * Carries the UserProfile returned for a mobile-number lookup, reached through getUser/setUser,
 * plus a status Response reached through getResult/setResult.
 */
package com.app.dataModels;

public class GetUSerbyMobile {
	UserProfile GetUserByMobileNoResult;
	Response response;
	
	
	public UserProfile getUser() {
		return GetUserByMobileNoResult;
	}
	public void setUser(UserProfile response1) {
		this.GetUserByMobileNoResult = response1;
	}
	
	public Response getResult()
	{
		return response;
	}
	
	public void setResult(Response resp)
	{
		this.response=resp;
	}

}
