/*
 * Exercises ActivityComplaints. One test fills every field of a technical complaint, attaches a
 * document and checks what the service stored. The other walks validate through each category's
 * required fields. The static helpers pick, attach, stored and message are also called from the
 * booking and appreciation tests, so they take any Activity and any kept map. Input reaches the
 * screen through its own views and dialogs, and settle runs after each step so that the screen's
 * service threads have answered before the next step.
 */
package com.app.et;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ComplaintTest extends AppTest {

	@Test
	public void filesAComplaintWithAnAttachment() throws Exception {
		String user = signIn("j8.complaint@example.com", "0508160008");
		ActivityComplaints screen = open(ActivityComplaints.class);
		choose(screen, R.id.spcategory, 1); // Technical
		choose(screen, R.id.spcategoryDetail, 2); // Brakes
		choose(screen, R.id.spColor, 2); // Blue
		choose(screen, R.id.spType, 1); // Private
		choose(screen, R.id.spPlateSource, 3); // Sharjah
		type(screen, R.id.edtPlateNum, "A 12345");
		// Moves the main looper's clock on by one second, so any task posted with up to that delay
		// after typing the plate number runs before settle waits for its service calls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		choose(screen, R.id.spServiceCenter, 2); // Al Quoz
		choose(screen, R.id.spbranch, 2); // Dubai
		type(screen, R.id.edtSubject, "Brakes squeal");
		type(screen, R.id.edtdetails, "After the service the brakes squeal.");
		// Yesterday at 10:30 is a past time, which a complaint needs.
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DAY_OF_MONTH, -1);
		when.set(Calendar.HOUR_OF_DAY, 10);
		when.set(Calendar.MINUTE, 30);
		pick(screen, when);
		String file = attach(screen);
		assertEquals(file, ((TextView) screen.findViewById(R.id.txtfilename)).getText().toString());
		menu(screen, R.id.send);
		JsonObject sent = stored(service.cases, "ContactId", user);
		assertEquals("1", sent.get("CaseTypeId").getAsString());
		assertEquals("1", sent.get("CategoryId").getAsString());
		assertEquals("12", sent.get("SubCategoryId").getAsString());
		assertEquals("d7e8f902-3a9b-e411-8172-000d3a20959f", sent.get("CentreId").getAsString());
		assertEquals("7a1c2f11-0f9b-e411-8172-000d3a20959f", sent.get("EmirateId").getAsString());
		assertEquals("e1a2b302-2a9b-e411-8172-000d3a20959f", sent.get("PlateColorId").getAsString());
		assertEquals("e1a2b321-2a9b-e411-8172-000d3a20959f", sent.get("PlateTypeId").getAsString());
		assertEquals("e1a2b313-2a9b-e411-8172-000d3a20959f", sent.get("PlateSourceId").getAsString());
		assertEquals("A 12345", sent.get("PlateNumber").getAsString());
		// The date goes out in the service's /Date(ms)/ form. pick zeroed seconds and
		// milliseconds, so the value matches exactly.
		assertEquals("/Date(" + when.getTimeInMillis() + ")/", sent.get("ComplaintDateTime").getAsString());
		// Documents holds only file names, here the one attach returned.
		assertEquals("[\"" + file + "\"]", sent.get("Documents").toString());
		assertTrue(message().contains(sent.get("CaseNumber").getAsString()));
	}

	@Test
	public void validateNeedsEachCategorysFieldsAndAPastTime() throws Exception {
		ActivityComplaints screen = open(ActivityComplaints.class);
		type(screen, R.id.edtSubject, "Subject");
		type(screen, R.id.edtdetails, "Details");
		choose(screen, R.id.spbranch, 1);
		choose(screen, R.id.spcategory, 5); // Other: free text instead of a sub-category
		assertEquals(View.VISIBLE, screen.findViewById(R.id.edtother).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.spcategoryDetail).getVisibility());
		assertFalse(screen.validate());
		type(screen, R.id.edtother, "Noise");
		assertTrue(screen.validate());
		choose(screen, R.id.spcategory, 1); // Technical: sub-category, centre and plate
		// Switching category clears the other-category text typed before.
		assertEquals("", screen.edtother.getText().toString());
		type(screen, R.id.edtPlateNum, "123");
		choose(screen, R.id.spcategoryDetail, 1);
		assertFalse(screen.validate());
		choose(screen, R.id.spServiceCenter, 1);
		assertTrue(screen.validate());
		choose(screen, R.id.spcategory, 2); // School: plate or side number
		choose(screen, R.id.spcategoryDetail, 1);
		type(screen, R.id.edtPlateNum, "");
		assertFalse(screen.validate());
		type(screen, R.id.edtSideNumber, "12");
		assertTrue(screen.validate());
		choose(screen, R.id.spcategory, 4); // Logistics: shipment number, plate and side cleared
		choose(screen, R.id.spcategoryDetail, 1);
		assertEquals(View.GONE, screen.findViewById(R.id.edtPlateNum).getVisibility());
		assertEquals("", screen.edtSideNum.getText().toString());
		assertFalse(screen.validate());
		type(screen, R.id.edtShipmentNum, "SHP-1");
		assertTrue(screen.validate());
		choose(screen, R.id.spbranch, 0);
		assertFalse(screen.validate());
		// The prompt matches none of the labels: it gets the future-time check and is no category.
		choose(screen, R.id.spbranch, 1);
		choose(screen, R.id.spcategory, 0);
		Calendar when = Calendar.getInstance();
		when.add(Calendar.HOUR_OF_DAY, 25);
		pick(screen, when);
		// Counts the stored cases so the refused send can be shown to have stored nothing.
		int before = service.cases.size();
		menu(screen, R.id.send);
		assertEquals(screen.getString(R.string.futuredate), ShadowToast.getTextOfLatestToast());
		assertEquals(screen.getString(R.string.missing_str), message());
		assertEquals(before, service.cases.size());
		// 25 hours ahead, then 26 back, gives one hour ago, a past time; validate still fails
		// because the prompt is no category.
		when.add(Calendar.HOUR_OF_DAY, -26);
		pick(screen, when);
		screen.getDateNow();
		assertFalse(screen.validate());
	}

	/** Picks the date, then the time (to the minute), through the screen's txtDate and txtSlot pickers. */
	static void pick(Activity screen, Calendar when) {
		// Seconds and milliseconds are zeroed on the caller's own calendar, since the pickers set
		// only the date, hour and minute; callers then compare its millisecond value with what was
		// stored.
		when.set(Calendar.SECOND, 0);
		when.set(Calendar.MILLISECOND, 0);
		screen.findViewById(R.id.txtDate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Settling after each button lets the screen take in the chosen date before the time
		// picker opens.
		settle();
		screen.findViewById(R.id.txtSlot).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** The attach menu item, then a small document picked in the chooser it opened, as a content Uri; its name. */
	static String attach(Activity screen) throws Exception {
		Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fphoto.jpg");
		// The content resolver is given four bytes for this Uri, so the screen can read the picked
		// document.
		shadowOf(screen.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(new byte[] {1, 2, 3, 4}));
		menu(screen, R.id.attach);
		IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
		// Delivers the result for the same intent the screen started, so it comes back with the
		// screen's own request code.
		shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(document));
		return "photo.jpg";
	}

	static JsonObject stored(Map<String, JsonObject> kept, String key, String value) {
		// Reads under the map's lock and returns the first stored object whose key field equals
		// the value, or null when none does.
		synchronized (kept) {
			return kept.values().stream().filter(o -> value.equals(o.get(key).getAsString())).findFirst().orElse(null);
		}
	}

	static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest alert dialog's message as text, or null when no alert has been shown; the
		// booking and appreciation tests use it to find the request or case number.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}
}
