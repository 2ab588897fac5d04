/*
 * Checks the two list screens against the service's data. On the centres list, tapping a row's
 * phone first asks for confirmation showing the centre's name, then starts a call chooser. Tapping
 * the row's address opens ActivityMap with the coordinates and title. With no SIM, the phone tap
 * shows an error instead. On the directory, tapping a row starts the department's page, which is
 * then built from that started intent.
 */
package com.app.et;

import static com.app.et.ServiceListTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CentresDirectoryTest extends AppTest {

	/**
	 * Builds the row's view straight from the adapter with no recycled view, so its text and click
	 * listeners can be checked without laying out the list.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void centresOfferACallAndTheirMap() {
		ActivityServiceCenters screen = open(ActivityServiceCenters.class);
		ListView list = (ListView) screen.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		View row = row(list, 1);
		assertEquals("Al Quoz Service Centre", text(row, R.id.txttitle));
		assertEquals("Al Quoz Industrial Area 3, Dubai", text(row, R.id.txtmap));
		row.findViewById(R.id.txttel).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Al Quoz Service Centre", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// The started activity is a chooser; the dial intent sits in its EXTRA_INTENT extra.
		Intent call = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("tel:045550202", call.getDataString());
		row.findViewById(R.id.txtmap).performClick();
		Intent map = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivityMap.class.getName(), map.getComponent().getClassName());
		assertEquals("25.1375", map.getStringExtra("lat"));
		assertEquals("55.2283", map.getStringExtra("long"));
		assertEquals("Al Quoz Service Centre", map.getStringExtra("title"));
		// With the SIM state set to absent, the same phone tap shows the error dialog instead of
		// the confirmation.
		shadowOf((TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		row.findViewById(R.id.txttel).performClick();
		assertEquals("No SIM card is available to make a call.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void directoryOpensADepartmentsPage() {
		ActivityServiceDirectory screen = open(ActivityServiceDirectory.class);
		ListView list = (ListView) screen.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		View row = row(list, 1);
		assertEquals("School Transport", text(row, R.id.txttitle));
		row.performClick();
		Activity_ServiceDirectory_Details page = open(Activity_ServiceDirectory_Details.class,
				shadowOf(screen).getNextStartedActivity());
		assertEquals("School Transport", page.getSupportActionBar().getTitle());
		assertEquals("Safe school buses, their drivers and their routes.",
				text(page.getWindow().getDecorView(), R.id.txtcontent));
	}
}
