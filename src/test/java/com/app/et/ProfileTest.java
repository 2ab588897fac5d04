/*
 * Tests the profile, full-profile, edit-profile and change-password screens. shown() reads a text
 * view from a screen, and change() fills in the three password fields and presses done. logsIn()
 * calls ServiceConnector.login directly, with no screen, to check which password the service now
 * accepts. Most tests sign in first and then open the screens in the order a user reaches them.
 */
package com.app.et;

import static com.app.et.ServiceListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.app.helperClasses.ServiceConnector;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTest {

	static String shown(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	@Test
	public void profileShowsTheUserAndLinksOn() throws Exception {
		signIn("profile@example.com", "0502220010");
		ActivityProfile screen = open(ActivityProfile.class);
		assertEquals("Ali", shown(screen, R.id.txtName));
		assertEquals("profile@example.com", shown(screen, R.id.txtEmail));
		assertEquals("0502220010", shown(screen, R.id.txttel));
		// The emirate field shows the country and the city joined by a space.
		assertEquals("United Arab Emirates Abu Dhabi", shown(screen, R.id.txtEmirate));
		screen.findViewById(R.id.changePass).performClick();
		assertEquals(Activity_ChangePass.class.getName(), nextScreen(screen));
		screen.findViewById(R.id.fullprofile).performClick();
		assertEquals(ActivityFullProfile.class.getName(), nextScreen(screen));
	}

	@Test
	public void fullProfileShowsTheFieldsAndOpensTheEditor() throws Exception {
		signIn("full@example.com", "0502220011");
		// The profile screen is opened first, as a user reaches the full profile and the editor
		// from it.
		open(ActivityProfile.class);
		ActivityFullProfile screen = open(ActivityFullProfile.class);
		assertEquals("Ali", shown(screen, R.id.txtName));
		assertEquals("علي", shown(screen, R.id.txtNameEn_Ar));
		assertEquals("full@example.com", shown(screen, R.id.txtUsername));
		assertEquals("United Arab Emirates", shown(screen, R.id.txtCountry));
		assertEquals("Abu Dhabi", shown(screen, R.id.txtCity));
		assertEquals("Male", shown(screen, R.id.txtgender));
		assertEquals(screen.getString(R.string.ind), shown(screen, R.id.txtUsertype));
		assertEquals(View.GONE, screen.findViewById(R.id.layoutFinancial).getVisibility());
		menu(screen, R.id.edit);
		assertEquals(ActivityEditProfile.class.getName(), nextScreen(screen));
	}

	@Test
	public void editedProfileReachesTheService() throws Exception {
		String id = signIn("edit@example.com", "0502220012");
		open(ActivityProfile.class);
		ActivityEditProfile screen = open(ActivityEditProfile.class);
		type(screen, R.id.edtStreet, "Corniche Road 5");
		// The choice at index 2 of spNationality is expected to arrive as the NationalityId below.
		choose(screen, R.id.spNationality, 2);
		menu(screen, R.id.done);
		JsonObject user = service.users.get(id);
		assertEquals("Corniche Road 5", user.get("Street").getAsString());
		assertEquals("9d3e4a03-0f9b-e411-8172-000d3a20959f", user.get("NationalityId").getAsString());
		// EnglishName was not edited and still reaches the service as "Ali", so the save sends the
		// untouched fields as well.
		assertEquals("Ali", user.get("EnglishName").getAsString());
		assertEquals(ActivityMain.class.getName(), nextScreen(screen));
	}

	static void change(Activity_ChangePass screen, String old, String fresh, String confirm) {
		type(screen, R.id.edtoldPass, old);
		type(screen, R.id.edtNewPass, fresh);
		type(screen, R.id.edtConfirmPass, confirm);
		menu(screen, R.id.done);
	}

	static boolean logsIn(String email, String password) throws Exception {
		// Because "true".equals is used, a null login result counts as a failed login.
		return "true".equals(ServiceConnector.login(email, password, "english", "1234").getLoginResult());
	}

	@Test
	public void passwordChangesOnlyWithTheOldOne() throws Exception {
		signIn("pass@example.com", "0502220013");
		Activity_ChangePass screen = open(Activity_ChangePass.class);
		// The wrong old password is refused with a toast; the same new password is then accepted
		// once the right old one is given.
		change(screen, "wrong", "NewSecret9", "NewSecret9");
		assertEquals("The old password is wrong", ShadowToast.getTextOfLatestToast());
		change(screen, "Secret123", "NewSecret9", "NewSecret9");
		assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
		assertTrue(logsIn("pass@example.com", "NewSecret9"));
	}

	@Test
	public void newPasswordRules() throws Exception {
		signIn("rules.pass@example.com", "0502220014");
		Activity_ChangePass screen = open(Activity_ChangePass.class);
		// Each case holds the new password, its confirmation and the expected dialog message. The
		// e-mail is long enough to pass the length rule, so it reaches the rule against matching
		// the user name.
		String[][] cases = {{"", "", "The password must have at least 8 characters."},
				{"short", "short", "The password must have at least 8 characters."},
				{"NewSecret9", "NewSecret8", "The passwords do not match."},
				{"rules.pass@example.com", "rules.pass@example.com", "The password must not be the same as the user name."}};
		for (String[] c : cases) {
			change(screen, "Secret123", c[0], c[1]);
			assertEquals(c[2], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		// None of the refused cases changed the password, so the original one still logs in.
		assertTrue(logsIn("rules.pass@example.com", "Secret123"));
	}
}
