package com.app.et;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;

import com.app.helperClasses.ServiceStaticData;
import com.app.utils.Utilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@Test
	public void logsInAndOpensMain() throws Exception {
		String id = signIn("login@example.com", "0501112233");
		ServiceStaticData.UserId = "";
		ActivityLogin login = open(ActivityLogin.class);
		type(login, R.id.edtusername, "login@example.com");
		type(login, R.id.edtpassword, "Secret123");
		((Button) login.findViewById(R.id.btnlogin)).performClick();
		settle();
		assertEquals(ActivityMain.class.getName(), nextScreen(login));
		assertEquals(id, Utilities.getValuefromPreference(login, "UserID"));
	}

	@Test
	public void thirdFailureDeactivatesTheAccount() throws Exception {
		signIn("locked@example.com", "0501112244");
		ActivityLogin login = open(ActivityLogin.class);
		type(login, R.id.edtusername, "locked@example.com");
		type(login, R.id.edtpassword, "wrong");
		for (int i = 0; i < 3; i++) {
			((Button) login.findViewById(R.id.btnlogin)).performClick();
			settle();
		}
		assertFalse(service.users.values().stream().filter(u -> u.get("Email").getAsString()
				.equals("locked@example.com")).findFirst().get().get("Active").getAsBoolean());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
