package com.app.dataModels;

/**
 * One option set value or reference: an ID and a name. getId and setId work on ID.
 */
public class OptionSetValues {

	public String ID;
	public String Name;

	public String getId() {
		return ID;
	}
	public void setId(String id) {
		this.ID = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		this.Name = name;
	}

}
