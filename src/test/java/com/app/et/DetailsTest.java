/*
 * Tests the service-details screen for complaints and bookings: the fields it shows, cancelling a
 * booking, approving a budget, moving a booking to another date, and the rules for picking a date.
 * Each test signs in a new user, creates one booking or complaint through the ServiceListTest
 * helpers, and then opens its details through details(). Effects are checked in the service's
 * bookings map, read by status() and date(), and in the toasts, dialogs and next screens the app
 * produces. ActivityUpdateRequest is opened either from the details screen's send action or from a
 * hand-built intent that carries no alternatives.
 */
package com.app.et;

import static com.app.et.ServiceListTest.book;
import static com.app.et.ServiceListTest.complain;
import static com.app.et.ServiceListTest.tap;
import static com.app.et.ServiceListTest.text;
import static com.app.et.ServiceListTest.workday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.utils.Utilities;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DetailsTest extends AppTest {

	/** Opens the details of the list's only row, as a tap on it does. */
	static ActivityServiceListDetails details() {
		// Opens the list, taps group 0 row 0 and opens the details screen with the intent that tap
		// started. This relies on the signed-in user having exactly one entry, so that this row is
		// the one just created.
		return open(ActivityServiceListDetails.class, tap(open(ActivityServiceList.class), 0, 0));
	}

	static String status(String booking) {
		return service.bookings.get(booking).get("Status").getAsString();
	}

	static long date(String booking) {
		// ServiceDate is compared with Date.getTime() values below, so it holds epoch
		// milliseconds.
		return service.bookings.get(booking).get("ServiceDate").getAsLong();
	}

	@Test
	public void complaintDetailsOpenFromTheList() throws Exception {
		signIn("case@example.com", "0502220002");
		String number = complain("Broken lamp");
		ActivityServiceListDetails screen = details();
		View v = screen.getWindow().getDecorView();
		assertEquals("Complaints", text(v, R.id.txtserviceType));
		assertEquals(number, text(v, R.id.txtReqServicenum));
		assertEquals("Under review", text(v, R.id.txtStatus));
		// The complaint was filed with the current time, so the screen should show today's date in
		// its own format.
		assertEquals(Utilities.getDate(new Date(), screen), text(v, R.id.txtDate));
		assertEquals("Broken lamp", text(v, R.id.txtsubject));
		assertEquals("The lamp is out", text(v, R.id.txtDetails));
		assertEquals("Abu Dhabi", text(v, R.id.txtemirate));
		assertEquals("Other", text(v, R.id.txtcategory));
		assertEquals(View.VISIBLE, v.findViewById(R.id.subject).getVisibility());
	}

	@Test
	public void bookingDetailsThenCancel() throws Exception {
		signIn("cancel@example.com", "0502220003");
		String booking = book();
		ActivityServiceListDetails screen = details();
		View v = screen.getWindow().getDecorView();
		assertEquals(booking, text(v, R.id.txtReqServicenum));
		assertEquals("Mussafah Service Centre", text(v, R.id.txtCenter));
		assertEquals("Vehicle inspection", text(v, R.id.txtserviceType));
		assertEquals("Open", text(v, R.id.txtStatus));
		// book() also used workday(), and workday() zeroes the seconds and milliseconds, so
		// calling it again on the same day gives the same booked time.
		assertEquals(Utilities.getDate(workday().getTime(), screen), text(v, R.id.txtMaintDate));
		// The screen shows the status "Open", but after cancelling, the service stores the
		// lowercase "cancelled"; the two spellings come from different sources.
		menu(screen, R.id.delete);
		assertEquals("cancelled", status(booking));
		assertEquals("The booking has been cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals(ActivityMain.class.getName(), nextScreen(screen));
	}

	@Test
	public void budgetSetByTheCentreIsApproved() throws Exception {
		signIn("budget@example.com", "0502220004");
		String booking = book();
		// Posts the budget straight to the service's SetRequestBudget endpoint, as the service
		// centre would, before the details screen is opened.
		HttpURLConnection post = (HttpURLConnection) new URL(service.baseUrl() + "SetRequestBudget").openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			out.write(("{\"requestnumber\":\"" + booking + "\",\"budget\":\"250\"}").getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response code waits for the exchange to finish, so the budget is stored
		// before the screen loads it.
		assertEquals(200, post.getResponseCode());
		ActivityServiceListDetails screen = details();
		// The budget dialog appears as soon as the details screen opens, with no tap needed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("250 AED", text(dialog.getWindow().getDecorView(), R.id.txtbudget));
		dialog.findViewById(R.id.btnapprove).performClick();
		// Lets the approval request finish before the stored BudgetStatus is checked.
		settle();
		assertEquals("approved", service.bookings.get(booking).get("BudgetStatus").getAsString());
		assertEquals(ActivityMain.class.getName(), nextScreen(screen));
	}

	@Test
	public void bookingMovesToAnAlternativeDate() throws Exception {
		signIn("move@example.com", "0502220005");
		String booking = book();
		ActivityServiceListDetails screen = details();
		assertTrue(screen.sendItem.isVisible());
		menu(screen, R.id.send);
		Intent next = shadowOf(screen).getNextStartedActivity();
		ArrayList<String> dates = next.getStringArrayListExtra("Alterantives");
		assertEquals(3, dates.size());
		ActivityUpdateRequest update = open(ActivityUpdateRequest.class, next);
		// Index 1 of spDates is expected to be dates.get(1), so the spinner lists the alternatives
		// in order with no placeholder entry first.
		choose(update, R.id.spDates, 1);
		menu(update, R.id.send);
		assertEquals(Utilities.getDateTime2(dates.get(1), update).getTime(), date(booking));
		assertEquals(ActivityMain.class.getName(), nextScreen(update));
	}

	/** Picks a date and a time with the screen's pickers, then sends. */
	static void send(ActivityUpdateRequest update, Calendar at) {
		// Uses ComplaintTest's pickers to set both the date and the time from the one Calendar.
		ComplaintTest.pick(update, at);
		menu(update, R.id.send);
	}

	@Test
	public void pickedDatesKeepToWeekdaysAndHours() throws Exception {
		signIn("update.rules@example.com", "0502220006");
		String booking = book();
		long booked = date(booking);
		// A hand-built intent with an empty "Alterantives" list opens the update screen without
		// going through the details screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUpdateRequest.class).putExtra("requestNum", booking)
				.putStringArrayListExtra("Alterantives", new ArrayList<String>());
		ActivityUpdateRequest update = open(ActivityUpdateRequest.class, intent);
		Calendar at = workday();
		// workday() returns Sunday to Wednesday, so this loop moves forward 2 to 5 days; for
		// example, from a Sunday it adds 5 days to reach Friday.
		while (at.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY)
			at.add(Calendar.DAY_OF_MONTH, 1);
		send(update, at);
		assertEquals("The service centre is closed on the chosen day.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Starts again from a fresh workday, because the Friday date from the first check is still
		// in at.
		at = workday();
		at.set(Calendar.HOUR_OF_DAY, 7);
		send(update, at);
		assertEquals("The chosen time is outside the working hours.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// 18:45 passes the screen's rule; the centre, open until 4 PM, refuses it
		at.set(Calendar.HOUR_OF_DAY, 18);
		at.set(Calendar.MINUTE, 45);
		send(update, at);
		assertEquals("The time is outside the working hours", ShadowToast.getTextOfLatestToast());
		// None of the three refused attempts changed the booked date.
		assertEquals(booked, date(booking));
	}
}
