package com.app.dataModels;

/**
 * A case's status reason, read by its name.
 */
public class StatusReason {

	String Name;

	public String getName() {
		return Name;
	}

}
