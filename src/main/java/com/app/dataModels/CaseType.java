package com.app.dataModels;

/**
 * A case's type: ID "1" complaint, "2" suggestion, "3" appreciation, and its name.
 */
public class CaseType {

	String ID;
	String Name;

	public String getId() {
		return ID;
	}
	public String getName() {
		return Name;
	}

}
