/*
 * Detail record for one request, mixing public fields that callers set directly with
 * package-private fields reachable only through accessors. Several accessor names do not match
 * their fields: setCategory/getCat use ServiceCategory, setAccountId/getAccountID use PermanentId,
 * and setServiceCenterNAme/getServiceCenterName use ServiceCenterName, while
 * setServiceCenter/getServiceCenter use the separate ServiceCenter string. Fields declared further
 * down the class are still visible to earlier methods, since Java fields have class scope.
 */
package com.app.dataModels;

import java.util.ArrayList;

public class RequestListDetails {

	String AccountId;
	/**
	 * Spelled BugdetStatus; setBudgetStatus and getBudgetStatus are its only accessors, so
	 * renaming the field means updating both.
	 */
	String BugdetStatus;
	String ApprovedDateStr;
	String Budget;
	String CaseNumber;
	CaseType CaseType;
	StatusReason StatusReason;
	String Subject;
	String RequestDetails;
	String RequestStatus;
	public String CurrentSituation;
	public String PlateType;
	public String SuggestionSituation;
	public String ThanksServicCenter;

	public OptionSetValues SubCategory;
	public String EmirateName;
	public String OtherCategory;
	public String SideNumber;
	public String PlateColor;
	public String PlateNumber;
	public String ThanksDepratment;
	public String PlateSource;
	public String ServiceRequestNumber;
	public String ShipmentNumber;
	String ServiceType;

	OptionSetValues ServiceCategory;
	public void setCategory(OptionSetValues cat) {
		this.ServiceCategory = cat;
	}
	public OptionSetValues getCat() {
		return this.ServiceCategory;
	}
	public void setBudgetStatus(String status) {
		this.BugdetStatus = status;
	}

	/**
	 * Reads ServiceName, which is declared further down, and pairs with setServiceName.
	 */
	public String getServiceNAme() {
		return ServiceName;
	}

	public void setServiceName(String servicename) {
		this.ServiceName = servicename;
	}

	public String getBudgetStatus() {
		return BugdetStatus;
	}

	String ServiceCenterName;
	String ServiceName;
	String ServiceCenter;
	String Details;
	String ServiceDateStr;

	public void setServiceCenter(String serviceCenter) {
		this.ServiceCenter = serviceCenter;
	}

	public String getServiceCenter() {
		return this.ServiceCenter;
	}

	public void setServiceType(String ST) {
		this.ServiceType = ST;
	}

	public String getServiceType() {
		return this.ServiceType;
	}

	public void setDetails(String details) {
		this.Details = details;
	}

	public String getDetails() {
		return this.Details;
	}

	public void setCaseType(CaseType caseType) {
		this.CaseType = caseType;
	}

	public CaseType getCaseType() {
		return this.CaseType;
	}

	public void setCaseNum(String caseNum) {
		this.CaseNumber = caseNum;
	}

	public String getCaseNum() {
		return this.CaseNumber;
	}

	public void setSubject(String subject) {
		this.Subject = subject;
	}

	public String getSubject() {
		return this.Subject;
	}

	public void setStatusReason(StatusReason status) {
		this.StatusReason = status;
	}

	public StatusReason getStatusReason() {
		return this.StatusReason;
	}

	public void setBudget(String budget) {
		this.Budget = budget;
	}

	public String getBudget() {
		return this.Budget;
	}

	public void setApprovedDate(String date) {
		this.ApprovedDateStr = date;
	}

	/**
	 * Returns ApprovedDateStr as written by setApprovedDate; mind the getter's spelling when
	 * calling it.
	 */
	public String getApporvedDate() {
		return this.ApprovedDateStr;
	}

	String PermanentId;

	/**
	 * Writes PermanentId, not AccountId, and getAccountID reads that same PermanentId field.
	 */
	public void setAccountId(String ID) {
		this.PermanentId = ID;
	}

	public String getAccountID() {
		return this.PermanentId;
	}

	ArrayList<String> RecommenedDatesList;

	/**
	 * Stores the caller's list reference, and getRecDateList hands back that same list, so a
	 * change made through either side is seen by both.
	 */
	public void setRecDateList(ArrayList<String> date) {
		this.RecommenedDatesList = date;
	}

	public ArrayList<String> getRecDateList() {
		return this.RecommenedDatesList;
	}

	public void setReqDetails(String details) {
		this.RequestDetails = details;
	}

	public String getReqDetails() {
		return this.RequestDetails;
	}

	/**
	 * Pairs with getRequestStatus; both use RequestStatus.
	 */
	public void setReqStatus(String status) {
		this.RequestStatus = status;
	}

	public String getRequestStatus() {
		return this.RequestStatus;
	}

	public void setServiceCenterNAme(String centerName) {
		this.ServiceCenterName = centerName;
	}

	public String getServiceCenterName() {
		return this.ServiceCenterName;
	}

	public void setServiceDate(String date) {
		this.ServiceDateStr = date;
	}

	public String getServiceDate() {
		return this.ServiceDateStr;
	}

}
