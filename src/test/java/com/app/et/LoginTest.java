/*
 * Tests signing in, the account being turned off after three failed logins, resetting a forgotten
 * password, and the no-connection dialog. Each test creates its user with signIn. Results are
 * checked against the service's users map through user(), against the stored UserID preference,
 * and against the toasts and dialogs shown.
 */
package com.app.et;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.Button;

import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceStaticData;
import com.app.utils.Utilities;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@Test
	public void logsInAndOpensMain() throws Exception {
		String id = signIn("login@example.com", "0501112233");
		// Clears the static user id that signIn set, so the login screen starts from a signed-out
		// state.
		ServiceStaticData.UserId = "";
		ActivityLogin login = open(ActivityLogin.class);
		type(login, R.id.edtusername, "login@example.com");
		type(login, R.id.edtpassword, "Secret123");
		((Button) login.findViewById(R.id.btnlogin)).performClick();
		settle();
		assertEquals(ActivityMain.class.getName(), nextScreen(login));
		// After a successful login, the UserID preference holds the same id that signIn returned.
		assertEquals(id, Utilities.getValuefromPreference(login, "UserID"));
	}

	@Test
	public void thirdFailureDeactivatesTheAccount() throws Exception {
		signIn("locked@example.com", "0501112244");
		ActivityLogin login = open(ActivityLogin.class);
		type(login, R.id.edtusername, "locked@example.com");
		type(login, R.id.edtpassword, "wrong");
		// Each click is settled before the next one, so the service counts three separate failed
		// attempts.
		for (int i = 0; i < 3; i++) {
			((Button) login.findViewById(R.id.btnlogin)).performClick();
			settle();
		}
		assertFalse(service.users.values().stream().filter(u -> u.get("Email").getAsString()
				.equals("locked@example.com")).findFirst().get().get("Active").getAsBoolean());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	private static JsonObject user(String email) {
		// Finds the first user whose Email matches; Optional.get throws NoSuchElementException
		// when no user matches.
		return service.users.values().stream().filter(u -> email.equals(u.get("Email").getAsString())).findFirst()
				.get();
	}

	@Test
	public void forgotPasswordSetsANewOne() throws Exception {
		signIn("forgot@example.com", "0547000004");
		ActivityLogin login = open(ActivityLogin.class);
		login.findViewById(R.id.txtforgotpass).performClick();
		assertEquals(ActivityForgotPassword.class.getName(), nextScreen(login));
		ActivityForgotPassword forgot = open(ActivityForgotPassword.class);
		type(forgot, R.id.edtemail, "forgot@example.com");
		menu(forgot, R.id.send);
		// The password is no longer "Secret123", the one the signed-in user logs in with, so the
		// service replaced it.
		assertNotEquals("Secret123", user("forgot@example.com").get("Password").getAsString());
		assertEquals("A new password has been sent to your e-mail", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noConnectionShowsItsDialogAndSendsNothing() throws Exception {
		signIn("offline@example.com", "0547000005");
		// Removing the active network makes the app see no connection before anything is sent.
		shadowOf(MyApplication.getInstance().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ActivityForgotPassword forgot = open(ActivityForgotPassword.class);
		type(forgot, R.id.edtemail, "offline@example.com");
		menu(forgot, R.id.send);
		assertEquals(forgot.getString(R.string.noConnectionMsg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The password is unchanged and no toast was shown, so the send action stopped at the
		// dialog.
		assertEquals("Secret123", user("offline@example.com").get("Password").getAsString());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
