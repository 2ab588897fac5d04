/*
 * Wraps one Case together with a language string for a complaint submission.
 */
package com.app.dataModels;

public class ComplaintCase {

	public String language;
	public Case complaintCase;
	
}
