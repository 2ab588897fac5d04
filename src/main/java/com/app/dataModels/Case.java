/*
 * Public-field record for one complaint or suggestion case, wrapped by ComplaintCase and
 * SuggestionCase; it has no methods, so callers set and read fields directly.
 */
package com.app.dataModels;

public class Case {

	public String CurrentSituation;

	/**
	 * Attachments as an array of Image name/content pairs; the field stays null until a caller
	 * assigns one.
	 */
	public Image[] DocumentAndroid;
	public String ComplaintDateTime;
	public String Details;
	public String Subject;
	public String Emirate;
	public String EmirateName;
	public String SideNumber;
	public String PlateType;
	public String PlateColor;
	public String PlateNumber;
	public String PlateSource;
	public String OtherCategory;
	public String SuggestionSituation;
	public String CaseNumber;
	public String ServiceRequestNumber;
	public String CreatedOn;
	public String ShipmentNumber;
	public OptionSetValues Contact;
	public OptionSetValues ServiceCenter;
	public OptionSetValues ServiceCategory;
	public OptionSetValues SubCategory;
	public OptionSetValues CaseType;

}
