/*
 * Tests the grouped service list, and holds helpers the other tests share. book, complain and
 * suggest call ServiceConnector directly, with fixed arguments, to create one booking, complaint
 * or suggestion and return its number. complain and suggest take ServiceStaticData.UserId and
 * username, so they must run after signIn. text, row and tap read and click rows built from the
 * list's adapter; DetailsTest uses them to reach the details screen.
 */
package com.app.et;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.app.dataModels.Image;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceStaticData;
import com.app.utils.Utilities;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class ServiceListTest extends AppTest {

	/**
	 * Z is passed for several of SubmitComplaint's id arguments.
	 */
	static final String Z = "00000000-0000-0000-0000-000000000000";

	/** A Sunday to Wednesday at 10:00, two days ahead or more: the Mussafah centre is open then. */
	static Calendar workday() {
		Calendar c = Calendar.getInstance();
		// Starts two days ahead and skips Thursday to Saturday (DAY_OF_WEEK values 5 to 7). For
		// example, starting on a Thursday gives Saturday, and one more day gives Sunday.
		c.add(Calendar.DAY_OF_MONTH, 2);
		while (c.get(Calendar.DAY_OF_WEEK) > Calendar.WEDNESDAY)
			c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 10);
		c.set(Calendar.MINUTE, 0);
		// Zeroing the seconds and milliseconds makes repeated calls on the same day equal, which
		// the date checks here and in DetailsTest rely on.
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** Books a vehicle inspection at Mussafah as ActivityBooking does; returns the request number. */
	static String book() throws Exception {
		return ServiceConnector.SubmitRequest("english", "d7e8f901-3a9b-e411-8172-000d3a20959f",
				"c4b5a601-1a9b-e411-8172-000d3a20959f", Utilities.serializeDateToMsTimestamp(workday().getTime()),
				"Brakes squeak").getsubmit();
	}

	/** Files a complaint of the category Other in Abu Dhabi as ActivityComplaints does; returns its number. */
	static String complain(String subject) throws Exception {
		// The same current time is passed for both of the complaint's date arguments.
		String now = Utilities.serializeDateToMsTimestamp(new Date());
		return ServiceConnector.SubmitComplaint(ServiceStaticData.UserId, ServiceStaticData.username, "5", "Other",
				"0", "empty", subject, "", "", "1", "", "english", "7a1c2f10-0f9b-e411-8172-000d3a20959f", "Abu Dhabi",
				new Image[3], Z, Z, "", Z, "The lamp is out", "", Z, now, "", "", now, "").getSubmit();
	}

	static String suggest(String subject) throws Exception {
		return ServiceConnector.SubmitSuggestion(ServiceStaticData.UserId, ServiceStaticData.username, "1", "", "",
				subject, "", new Image[3], "Long queues", "More counters", "english",
				"7a1c2f11-0f9b-e411-8172-000d3a20959f", "Dubai", Utilities.serializeDateToMsTimestamp(new Date()))
				.getSubmit();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static View row(ActivityServiceList list, int group, int child) {
		ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.list);
		// Builds a child view straight from the adapter, with no view to reuse, rather than taking
		// one from the laid-out list.
		return lv.getExpandableListAdapter().getChildView(group, child, false, null, lv);
	}

	/** Taps a row of the list and returns the intent it starts. */
	static Intent tap(ActivityServiceList list, int group, int child) {
		// Clicking the built row starts the next activity, which the shadow then hands back as an
		// intent.
		row(list, group, child).performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void listsBookingsComplaintsAndSuggestionsInGroups() throws Exception {
		signIn("list@example.com", "0502220001");
		String booking = book(), complaint = complain("Broken lamp"), suggestion = suggest("More counters");
		ActivityServiceList list = open(ActivityServiceList.class);
		ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.list);
		ExpandableListAdapter groups = lv.getExpandableListAdapter();
		// There are three groups, in the order Bookings, Complaints, Suggestions, each holding one
		// row for this user.
		assertEquals(3, groups.getGroupCount());
		String[] titles = {"Bookings", "Complaints", "Suggestions"};
		for (int g = 0; g < 3; g++) {
			assertEquals(titles[g], text(groups.getGroupView(g, false, null, lv), R.id.txtTitle));
			assertEquals(1, groups.getChildrenCount(g));
		}
		View row = row(list, 0, 0);
		assertEquals(booking, text(row, R.id.txtReqNo));
		assertEquals("Open", text(row, R.id.txtStatus));
		// From index 11 on, the booking's date text holds the booked time, formatted with the
		// list's time format.
		assertEquals(Utilities.getTimeFormat(list).format(workday().getTime()),
				text(row, R.id.txtdate).substring(11));
		row = row(list, 1, 0);
		assertEquals(complaint, text(row, R.id.txtReqNo));
		assertEquals("Under review", text(row, R.id.txtStatus));
		// A complaint row shows only the filing date, which is today's.
		assertEquals(Utilities.getDate(new Date(), list), text(row, R.id.txtdate));
		assertEquals(suggestion, text(row(list, 2, 0), R.id.txtReqNo));
	}
}
