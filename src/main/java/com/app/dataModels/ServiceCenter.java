/*
 * One service center: English and Arabic names, address, phone, coordinates, opening times and a
 * ValuePairs of working days, all package-private fields behind accessors.
 */
package com.app.dataModels;

public class ServiceCenter {

	String Address;
	String ArabicName;
	String EndTime;
	String EnglishName;
	String Latitude;
	String Longitude;
	String Name;
	String ServiceCenterID;
	String StartTime;
	String Telephone;
	
	ValuePairs WorkingDay;
	
	public void setAddress(String address){
		this.Address=address;
	}
	
	public String getAddress(){
		return this.Address;
	}
	
	/**
	 * Latitude and longitude are kept as strings, so callers must parse them before any numeric
	 * use.
	 */
	public void setLat(String lat){
		this.Latitude=lat;
	}
	
	public String getLat(){
		return this.Latitude;
	}

	public void setLong(String longitude){
		this.Longitude=longitude;
	}
	
	public String getLong(){
		return this.Longitude;
	}
	
	public void setName(String name){
		this.Name=name;
	}
	
	public String getName(){
		return this.Name;
	}
	
	public void setServiceCenterId(String ServiceCenterID){
		this.ServiceCenterID=ServiceCenterID;
	}
	
	public String getServiceCenterID(){
		return this.ServiceCenterID;
	}
	
	public void setTel(String tel){
		this.Telephone=tel;
	}
	
	public String getTel(){
		return this.Telephone;
	}

	/**
	 * Pairs with getNameEn; both use EnglishName.
	 */
	public void setNAmeen(String En){
		this.EnglishName=En;
	}
	
	public String getNameEn(){
		return this.EnglishName;
	}

	
	
	public void setArabicName(String nameAr){
		this.ArabicName=nameAr;
	}
	
	public String getArabicNAme(){
		return this.ArabicName;
	}

	/**
	 * Start and end times are stored as the strings given; nothing here checks their format or
	 * order.
	 */
	public void setStart(String start){
		this.StartTime=start;
	}
	
	public String getStart(){
		return this.StartTime;
	}

	/**
	 * Writes EndTime, which getEnd returns.
	 */
	public void setEmd(String end){
		this.EndTime=end;
	}
	
	public String getEnd(){
		return this.EndTime;
	}

	/**
	 * Stores the working-day ValuePairs in WorkingDay, which getDict returns.
	 */
	public void setDictionary(ValuePairs working){
		this.WorkingDay=working;
	}
	
	public ValuePairs getDict(){
		return this.WorkingDay;
	}
	
	
}
