/*
 * Drives ActivityBooking end to end. A signed-in user books a service at a centre and the stored
 * booking is checked field by field. A past date is turned down with a toast and nothing is
 * stored. The screen's Validate is then probed against each centre's working hours and days off,
 * and against a centre the service has no working details for. Dates come from day, which steps
 * from today to a given weekday, so the tests hold on whatever day they run.
 */
package com.app.et;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BookingTest extends AppTest {

	/**
	 * The Sharjah centre's id; the last test also uses it to put that centre's id back after
	 * changing it.
	 */
	static final String SHARJAH = "d7e8f903-3a9b-e411-8172-000d3a20959f";

	@Test
	public void booksAServiceAtACentre() throws Exception {
		String user = signIn("j11.booking@example.com", "0508160011");
		ActivityBooking screen = open(ActivityBooking.class);
		choose(screen, R.id.spReqService, 3); // Vehicle maintenance
		choose(screen, R.id.spCenter, 2); // Sharjah
		Calendar when = day(Calendar.MONDAY, 1, 10, 15);
		ComplaintTest.pick(screen, when);
		type(screen, R.id.edtdetails, "Oil change");
		menu(screen, R.id.send);
		JsonObject sent = ComplaintTest.stored(service.bookings, "CrmId", user);
		assertEquals(SHARJAH, sent.get("ServiceCenterId").getAsString());
		assertEquals("c4b5a603-1a9b-e411-8172-000d3a20959f", sent.get("ServiceId").getAsString());
		// pick zeroes seconds and milliseconds, so the stored ServiceDate equals the calendar's
		// millisecond value exactly.
		assertEquals(when.getTimeInMillis(), sent.get("ServiceDate").getAsLong());
		assertEquals("open", sent.get("Status").getAsString());
		assertTrue(ComplaintTest.message().contains(sent.get("RequestId").getAsString()));
	}

	@Test
	public void aPastDateIsRefusedWithTheServicesMessage() throws Exception {
		String user = signIn("j11.pastbooking@example.com", "0508160012");
		ActivityBooking screen = open(ActivityBooking.class);
		choose(screen, R.id.spReqService, 1);
		choose(screen, R.id.spCenter, 1);
		ComplaintTest.pick(screen, day(Calendar.MONDAY, -1, 10, 0));
		menu(screen, R.id.send);
		assertEquals("The date has passed", ShadowToast.getTextOfLatestToast());
		// stored returns null when no booking carries this user's id, which shows the refused
		// request stored nothing.
		assertNull(ComplaintTest.stored(service.bookings, "CrmId", user));
	}

	@Test
	public void workingHoursAndOffDaysAreTheCentresOrTheFallback() throws Exception {
		ActivityBooking screen = open(ActivityBooking.class);
		choose(screen, R.id.spReqService, 1); // Vehicle inspection: Mussafah, Sharjah
		choose(screen, R.id.spCenter, 2); // Sharjah: 9:00 AM to 5:00 PM, Friday off
		assertEquals("Friday", screen.getOffdays(false));
		assertTrue(valid(screen, Calendar.SATURDAY, 10, 0));
		assertFalse(valid(screen, Calendar.FRIDAY, 10, 0));
		assertEquals(screen.getString(R.string.weekdays_error), ComplaintTest.message());
		assertEquals(screen.getString(R.string.hint_cal_3), screen.txtinfo.getHint().toString());
		assertFalse(valid(screen, Calendar.MONDAY, 8, 59));
		assertEquals(screen.getString(R.string.working_hrs), ComplaintTest.message());
		assertEquals("Working hours: from 9:00 AM to 5:00 PM", screen.txtinfo.getHint().toString());
		assertTrue(valid(screen, Calendar.MONDAY, 9, 0));
		// Both ends of the hours count: 9:00 and 17:00 pass while 17:01 fails, so the closing
		// minute itself can be booked.
		assertTrue(valid(screen, Calendar.MONDAY, 17, 0));
		assertFalse(valid(screen, Calendar.MONDAY, 17, 1));
		choose(screen, R.id.spCenter, 1); // Mussafah: 8:00 AM to 4:00 PM, Friday and Saturday off
		assertEquals("Friday and Saturday", screen.getOffdays(false));
		assertFalse(valid(screen, Calendar.SATURDAY, 10, 0));
		assertTrue(valid(screen, Calendar.TUESDAY, 8, 0));
		assertFalse(valid(screen, Calendar.TUESDAY, 16, 1));

		// The service has no working details for a centre it doesn't know: 9:00 AM to 5:00 PM,
		// Friday and Saturday off (though Sharjah works on Saturdays), not the hours of the centre
		// chosen before.
		screen = open(ActivityBooking.class);
		choose(screen, R.id.spReqService, 1);
		choose(screen, R.id.spCenter, 1);
		// The third entry of the service's centre list is Sharjah. Giving it an id the service
		// doesn't know leaves the screen with no working details for it.
		JsonObject sharjah = service.data.getAsJsonArray("centres").get(2).getAsJsonObject();
		sharjah.addProperty("ID", "unknown");
		try {
			choose(screen, R.id.spCenter, 2);
			assertFalse(valid(screen, Calendar.SATURDAY, 10, 0));
			assertEquals(screen.getString(R.string.weekdays_error), ComplaintTest.message());
			assertFalse(valid(screen, Calendar.FRIDAY, 10, 0));
			assertTrue(valid(screen, Calendar.WEDNESDAY, 9, 0));
			assertEquals("Working hours: from 9:00 AM to 5:00 PM", screen.txtinfo.getHint().toString());
			assertFalse(valid(screen, Calendar.WEDNESDAY, 8, 59));
			assertFalse(valid(screen, Calendar.WEDNESDAY, 18, 0));
		} finally {
			// The service is started once and its data is kept for every later test, so the real
			// id is put back even when an assertion fails.
			sharjah.addProperty("ID", SHARJAH);
		}
	}

	/**
	 * Always picks a future day (step 1), so only the weekday and the time decide the result.
	 */
	private static boolean valid(ActivityBooking screen, int weekday, int hour, int minute) {
		ComplaintTest.pick(screen, day(weekday, 1, hour, minute));
		return screen.Validate();
	}

	/** The next (step 1) or last (step -1) such weekday at that time, today left out. */
	private static Calendar day(int weekday, int step, int hour, int minute) {
		// The loop adds a step before it checks, so today is never returned. Asking for Monday on
		// a Monday gives next Monday with step 1 and last Monday with step -1, each seven days
		// away.
		Calendar day = Calendar.getInstance();
		do
			day.add(Calendar.DAY_OF_MONTH, step);
		while (day.get(Calendar.DAY_OF_WEEK) != weekday);
		day.set(Calendar.HOUR_OF_DAY, hour);
		day.set(Calendar.MINUTE, minute);
		return day;
	}
}
