/*
 * Culture tags and preference key names shared across the app; MyApplication compares the two tags
 * ignoring case.
 */
package com.app.utils;

public class Constants {

	public static final String English_Culture = "en-US";
	public static final String Arabic_Culture = "ar-EG";
	//email
	public static final String emailPrefKey = "Email";
	public static final String userIDKey = "UserID";
}
