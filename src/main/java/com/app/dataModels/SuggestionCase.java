/*
 * Wraps one Case together with a language string for a suggestion submission.
 */
package com.app.dataModels;

public class SuggestionCase {

	public String language;
	public Case suggestionCase;
	
}
