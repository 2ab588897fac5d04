/*
 * Process-wide mutable static fields, shared by any code that reads or writes them, holding user
 * details, two UserProfile references and a language flag.
 */
package com.app.helperClasses;

import com.app.dataModels.UserProfile;

public class ServiceStaticData {

	public static String username = "";
	public static String email = "";
	public static String UserId = "";
	public static String deviceToken ="1234";

	public static Boolean langChanged = false;
	public static String mobilenumber = "";

	// UserProfile
	public static UserProfile userdata;
	public static UserProfile profile;

}
