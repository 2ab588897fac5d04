/*
 * Sends a suggestion with an attached file through the suggestions screen, then finds the case the
 * service stored for the user. It checks the stored case type, emirate, subject and document list,
 * and that the message shown includes the case number.
 */
package com.app.et;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

public class SuggestionTest extends AppTest {

	@Test
	public void sendsASuggestionWithAnAttachment() throws Exception {
		String user = signIn("j9.suggestion@example.com", "0508160009");
		ActivitySuggestions screen = open(ActivitySuggestions.class);
		choose(screen, R.id.spCity, 3); // Sharjah
		type(screen, R.id.edtSubject, "Longer hours");
		type(screen, R.id.edtCurrent, "The centre closes at five.");
		type(screen, R.id.edtdetails, "Open until eight on weekdays.");
		String file = ComplaintTest.attach(screen);
		assertEquals(file, ((TextView) screen.findViewById(R.id.txtfilename)).getText().toString());
		menu(screen, R.id.send);
		JsonObject sent = ComplaintTest.stored(service.cases, "ContactId", user);
		// The stored case carries CaseTypeId "2" for this suggestion.
		assertEquals("2", sent.get("CaseTypeId").getAsString());
		assertEquals("7a1c2f12-0f9b-e411-8172-000d3a20959f", sent.get("EmirateId").getAsString());
		assertEquals("Longer hours", sent.get("Subject").getAsString());
		// Documents is a JSON array holding only the one attached file name.
		assertEquals("[\"" + file + "\"]", sent.get("Documents").toString());
		assertTrue(ComplaintTest.message().contains(sent.get("CaseNumber").getAsString()));
	}
}
