package com.app.dataModels;

/**
 * A profile's gender: an ID (matching the gendercode option ids) and a name.
 */
public class Gender {

	String ID;
	String Name;

	public String getId() {
		return ID;
	}
	public String getName() {
		return Name;
	}

}
