/*
 * Plain data holder for a user's profile, filled and read only through its setter and getter
 * pairs, with no validation or conversion. Text fields are Strings; the choice-list fields
 * (communication channel, nationality, emirate, country) are OptionSetValues; InPortal is a boxed
 * Boolean; and Gender has its own type. Some text getters turn an unset field into an empty
 * string, so callers can use them without null checks. The other getters, including every
 * non-String one, return the field as stored, which is null until set.
 */
package com.app.dataModels;

public class UserProfile {
	
	/**
	 * Package-visible and null by default; within this class only the setters write them.
	 */
	String CorporateEmployee,Fax,DateOfBirth,EnglishName,EmirateId,FinancialNumber,MobileNumebr,Id,UserName,Otherphonenumber,Arabicname,Email,Street,Passportnumber,POnumber,Area,Notes;
	OptionSetValues PreferredCommunicationChannel,Nationality,Emirate,Country;
	/**
	 * Boxed, so it can be null as well as true or false; getinPortal returns it unchanged.
	 */
	Boolean InPortal;
	/**
	 * The field has the same name as its type, so setGender must write through this.Gender.
	 */
	Gender Gender;
		
	public void setFinanNum(String Fin)
	{
		FinancialNumber=Fin;
	}
	public String getFinanNum()
	{
		return FinancialNumber;
	}

	
	public void setId(String id)
	{
		Id=id;
	}
	public String getID()
	{
		return Id;
	}


	
	public void setusername(String username)
	{
		UserName=username;
	}
	public String getusername()
	{
		return UserName;
	}
	

	public void setinPortal(Boolean inPortal)
	{
		InPortal=inPortal;
	}
	public Boolean getinPortal()
	{
		return InPortal;
	}
	


	public void setCorp(String Corp){
		CorporateEmployee=Corp;
	}
	public String getCorp()
	{
		return CorporateEmployee;
	}

	public void setdateofbirth(String Date)
	{
		DateOfBirth=Date;
	}
	public String getDateBirth()
	{
		return DateOfBirth;
	}
	
	public void setEmirateId(String emirateId)
	{
		EmirateId=emirateId;
	}
	public String getEmirateId()
	{
		return EmirateId;
	}
	

	public void setFax(String fax)
	{
		Fax=fax;
	}
	public String getFax()
	{
		return Fax;
	}
	
	public void setNotes(String Notes)
	{
		this.Notes=Notes;
	}
	public String getNotes()
	{
		return Notes;
	}
	

	public void setPhone(String phone)
	{
		Otherphonenumber=phone;
	}
	public String getPhone()
	{
		return Otherphonenumber;
	}
	
	
	public void setPref(OptionSetValues Pref)
	{
		PreferredCommunicationChannel=Pref;
	}
	public OptionSetValues getPref()
	{
		return PreferredCommunicationChannel;
	}
	
	public void setNameAr(String NameAr)
	{
		Arabicname=NameAr;
	}
	/**
	 * Returns "" rather than null when unset; getEmail, getStreet, getMobile, getNameEn,
	 * getpassNum, getPoNum and getArea follow the same rule.
	 */
	public String getNameAr()
	{
		if(Arabicname != null)
			return Arabicname;
		return "";
	}

	public void setEmail(String Email)
	{
		this.Email=Email;
	}
	public String getEmail()
	{
		if(Email != null)
			return Email;
		return "";
	}
	
	public void setStreet(String street)
	{
		Street=street;
	}
	public String getStreet()
	{
		if(Street != null)
			return Street;
		return "";
	}
	
	
	
	public void setMobile(String Mobile)
	{
		MobileNumebr=Mobile;
	}
	public String getMobile()
	{
		if(MobileNumebr != null)
			return MobileNumebr;
		return "";
	}
	
	public void setNameEn(String NameEn)
	{
		this.EnglishName=NameEn;
	}
	public String getNameEn()
	{
		if(EnglishName != null)
			return EnglishName;
		return "";
	}
	

	public void setPassNum(String passnum) {
		Passportnumber=passnum;
	}
	public String getpassNum() {
		if(Passportnumber != null)
			return Passportnumber;
		return "";
	}
	
	public void setEmirate(OptionSetValues emirate)
	{
		Emirate=emirate;
	}
	/**
	 * Unlike the String getters, this returns null when no emirate is set.
	 */
	public OptionSetValues getEmirate()
	{
		if(Emirate != null)
			return Emirate;
		return null;
	}
	
	public void setCountry(OptionSetValues country)
	{
		Country=country;
	}
	public OptionSetValues getCountry()
	{
		return Country;
	}
	
	
	public void setPoNum(String PONum) {
		POnumber=PONum;
	}
	public String getPoNum() {
		if(POnumber != null)
			return POnumber;
		return "";
	}
	
	public void setArea(String area)
	{
		Area=area;
	}
	public String getArea()
	{
		if(Area != null)
			return Area;
		return "";
	}
	
	public void setGender(Gender Gender)
	{
		this.Gender=Gender;
	}
	public Gender getGender()
	{
		return Gender;
	}
	
	public void setNationality(OptionSetValues Nationality)
	{
		this.Nationality=Nationality;
	}
	public OptionSetValues getNationality()
	{
		return Nationality;
	}


}
