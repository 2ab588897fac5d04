/*
 * Holds the edit-profile result text through getEdit/setEdit and a status Response through
 * getResult/setResult, each null until set.
 */
package com.app.dataModels;

public class EditProfileResponse {

	String EditProfileResult;
	Response response;
	
	public String getEdit() {
		return EditProfileResult;
	}
	public void setEdit(String response) {
		this.EditProfileResult = response;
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
