/*
 * Status pair of a message and a status string, held as a field by the other result holders.
 */
package com.app.dataModels;

public class Response {

	String Message;
	String Status;
	
	
	
	public String getMsg() {
		return Message;
	}

	public void setMsg(String msg) {
		this.Message = msg;
	}

	public String getstatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

}
