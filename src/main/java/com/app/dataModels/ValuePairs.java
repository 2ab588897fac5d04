package com.app.dataModels;

/**
 * A service center's working day: Key is the day name (Sunday to Saturday), Value is false for a
 * day off.
 */
public class ValuePairs {

	String Key;
	boolean Value;

	public String getKey() {
		return Key;
	}
	public boolean getValue() {
		return Value;
	}

}
