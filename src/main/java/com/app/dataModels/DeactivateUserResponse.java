/*
 * Holds the deactivate-user result text, reached through getmsg/setmsg, beside a status Response
 * reached through getResult/setResult.
 */
package com.app.dataModels;

public class DeactivateUserResponse {

	String DeactivateuserResult;
	Response response;

	
	public Response getResult() {
		return response;
	}

	public void setResult(Response result) {
		this.response = result;
	}

	public String getmsg() {
		return DeactivateuserResult;
	}

	public void setmsg(String msg) {
		this.DeactivateuserResult = msg;
	}

}
