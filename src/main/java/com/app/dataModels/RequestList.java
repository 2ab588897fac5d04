/*
 * One row of a user's request list: ids, dates, center and service names, status, an image string,
 * and typed CaseType and StatusReason values. Every field is package-private and reached through a
 * getter/setter pair whose name often differs from the field name, so match accessors by their
 * bodies rather than their names.
 */
package com.app.dataModels;

public class RequestList {

	String CaseId;
	String CreatedOn;
	String ExpectedClosureDateStr;
	String RequestDateStr;
	String RequestId;
	String ServiceCenterName;
	String ServiceName;
	String RequestStatus;
	String imageAndroid;
	CaseType CaseType;
	StatusReason StatusReason;
	String CaseNumber;

	public void setCaseId(String caseID) {
		this.CaseId = caseID;
	}

	public String getCaseId() {
		return this.CaseId;
	}

	public void setCaseNum(String caseNum) {
		this.CaseNumber = caseNum;
	}

	public String getCaseNum() {
		return this.CaseNumber;
	}

	public void setCaseType(CaseType caseType) {
		this.CaseType = caseType;
	}

	public CaseType getCaseType() {
		return this.CaseType;
	}

	public void setStatusReason(StatusReason status) {
		this.StatusReason = status;
	}

	public StatusReason getStatusReason() {
		return this.StatusReason;
	}

	public void setClosureDate(String date) {
		this.ExpectedClosureDateStr = date;
	}

	public String getClosureDate() {
		return this.ExpectedClosureDateStr;
	}

	/**
	 * Stores into CreatedOn, so the complaint-date accessors read and write the creation-date
	 * field; there is no separate complaint-date field.
	 */
	public void setComplaintDate(String date) {
		this.CreatedOn = date;
	}

	public String getComplaintDate() {
		return this.CreatedOn;
	}

	public void setReqDate(String date) {
		this.RequestDateStr = date;
	}

	public String getReqDate() {
		return this.RequestDateStr;
	}

	/**
	 * Pairs with getReqID rather than a getRequestID method; both use RequestId.
	 */
	public void setRequestID(String reqId) {
		this.RequestId = reqId;
	}

	public String getReqID() {
		return this.RequestId;
	}

	public void setCenter(String Center) {
		this.ServiceCenterName = Center;
	}

	public String getCenter() {
		return this.ServiceCenterName;
	}

	public void setServiceName(String ServiceName) {
		this.ServiceName = ServiceName;
	}

	public String getServiceName() {
		return this.ServiceName;
	}

	public void setReqStatus(String requestStatus) {
		this.RequestStatus = requestStatus;
	}

	public String getReqStatus() {
		return this.RequestStatus;
	}

	/**
	 * The image is kept as a single string in imageAndroid and passed through unchanged.
	 */
	public void setImage(String image) {
		this.imageAndroid = image;
	}

	public String getImage() {
		return this.imageAndroid;
	}

}
