package com.app.dataModels;

/**
 * One lookup item (lookup lists, centers by service, emirates): an ID and a name. getId and
 * getname read the same two fields as getID and getName.
 */
public class GetLookup {

	String ID;
	String Name;

	public String getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
	public String getId() {
		return ID;
	}
	public String getname() {
		return Name;
	}

}
