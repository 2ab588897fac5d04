/*
 * Holds result text for three request operations, each in its own field with its own accessor
 * pair, plus a status Response. The three strings are independent; setting one leaves the others
 * unchanged, and each stays null until its own setter runs.
 */
package com.app.dataModels;

public class SubmitRequestResult {

	String SubmitRequestResult;
	String SetBudgetDecisionResult;
	String CancelServiceRequestResult;
	
	Response response;
	
	
	/**
	 * Lowercase getsubmit pairs with setSubmit; both use SubmitRequestResult.
	 */
	public String getsubmit() {
		return SubmitRequestResult;
	}
	public void setSubmit(String response) {
		this.SubmitRequestResult = response;
	}
	
	
	public String getBudget() {
		return SetBudgetDecisionResult;
	}
	public void setBudget(String response) {
		this.SetBudgetDecisionResult = response;
	}

	public String getCancel() {
		return CancelServiceRequestResult;
	}
	public void setCancel(String response) {
		this.CancelServiceRequestResult = response;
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
