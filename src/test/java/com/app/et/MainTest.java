/*
 * Tests the main screen: it lists the departments, opens the drawer, goes to each linked screen
 * and logs out after confirmation. It also tests that choosing Arabic in the settings rebuilds the
 * main screen in Arabic. Both tests work through shared static state: ServiceStaticData.UserId,
 * the UserID preference and ServiceStaticData.langChanged.
 */
package com.app.et;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceStaticData;
import com.app.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainTest extends AppTest {

	@Test
	public void mainOpensItsScreensListsTheDepartmentsAndLogsOut() {
		// Sets both the static user id and the stored preference directly, with no signIn call, so
		// the main screen treats the user as logged in.
		ServiceStaticData.UserId = "main-user";
		Utilities.setPreference("UserID", "main-user", MyApplication.getInstance());
		ActivityMain main = open(ActivityMain.class);
		ViewGroup list = (ViewGroup) main.findViewById(R.id.linearLayout);
		List<String> departments = new ArrayList<>();
		// Reads each row's txttitle in order, so the check below also tests the order of the
		// departments.
		for (int i = 0; i < list.getChildCount(); i++)
			departments.add(((TextView) list.getChildAt(i).findViewById(R.id.txttitle)).getText().toString());
		assertEquals(List.of("Fleet Services", "School Transport", "Logistics"), departments);
		main.findViewById(R.id.btnDisplay).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.drawer).getVisibility());

		main.findViewById(R.id.txtNotifications).performClick();
		assertEquals(ActivityComplaints.class.getName(), nextScreen(main));
		main.findViewById(R.id.txtReserve).performClick();
		assertEquals(ActivityBooking.class.getName(), nextScreen(main));
		main.findViewById(R.id.txtOrders).performClick();
		assertEquals(ActivityServiceList.class.getName(), nextScreen(main));
		menu(main, R.id.action_profile);
		assertEquals(ActivityProfile.class.getName(), nextScreen(main));

		menu(main, R.id.action_logout);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.confirm_logout),
				shadowOf(confirm).getMessage().toString());
		// Confirming the logout clears both the stored preference and the static id, then goes to
		// the login screen.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("", Utilities.getValuefromPreference(main, "UserID"));
		assertEquals("", ServiceStaticData.UserId);
		assertEquals(ActivityLogin.class.getName(), nextScreen(main));
	}

	@Test
	public void settingsSwitchToArabicReloadsMainInArabic() {
		// Built with a controller rather than open(), so the test can pause, stop and later
		// restart this same main screen.
		ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
		settle();
		ActivityMain before = main.get();
		main.pause().stop();
		ActivitySettings settings = open(ActivitySettings.class);
		// Index 1 of splang stores "ar-EG", and the settings screen then finishes itself.
		choose(settings, R.id.splang, 1);
		assertEquals("ar-EG", MyApplication.getInstance().getLanguage(settings));
		assertTrue(settings.isFinishing());
		// On restart the main screen is rebuilt as a new instance and langChanged is reset to
		// false.
		main.restart().resume();
		settle();
		assertNotSame(before, main.get());
		assertFalse(ServiceStaticData.langChanged);
		assertEquals("الشكاوى", ((TextView) main.get().findViewById(R.id.txtNotifications)).getText().toString());
	}
}
