package com.app.et;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.helperClasses.ServiceStaticData;
import com.app.utils.Utilities;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class VerifyRegisterTest extends AppTest {

	/**
	 * Casts without checking, so an id that is not an EditText fails with ClassCastException
	 * rather than a failed assertion.
	 */
	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Reads only the most recently shown AlertDialog, so after several refusals on one screen each
	 * assertion sees the newest message.
	 */
	private static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static JsonObject user(String email) {
		return service.users.values().stream().filter(u -> email.equals(u.get("Email").getAsString())).findFirst()
				.orElse(null);
	}

	/** Verifies the mobile on ActivityVerify, typing the code the stand-in sent, or a wrong one, when it sent one. */
	private static Intent verify(String mobile, boolean rightCode) {
		// Both steps reuse one ActivityVerify and its single field: first the mobile, then the
		// code.
		ActivityVerify verify = open(ActivityVerify.class);
		type(verify, R.id.edtlabel, mobile);
		verify.findViewById(R.id.btnsubmit).performClick();
		settle();
		if (service.lastOtp(mobile) != null) {
			type(verify, R.id.edtlabel, (rightCode ? "" : "9") + service.lastOtp(mobile));
			verify.findViewById(R.id.btnsubmit).performClick();
			settle();
		}
		// Null when neither submission started an activity, as with a refused code.
		return shadowOf(verify).getNextStartedActivity();
	}

	@Test
	public void crmContactVerifiesThenRegistersWithItsDataPrefilled() {
		Intent next = verify("0559876543", true);
		assertEquals(ActivityRegister.class.getName(), next.getComponent().getClassName());
		// The "continue" extra marks a registration reached through verification, as opposed to
		// the plain one the unknown-mobile test gets with no extras.
		assertTrue(next.getBooleanExtra("continue", false));
		ActivityRegister register = open(ActivityRegister.class, next);
		assertEquals("mariam.kaabi@mail.example", text(register, R.id.edtemail));
		assertEquals("Mariam Al Kaabi", text(register, R.id.edtNameEn));
		assertEquals("مريم الكعبي", text(register, R.id.edtNameAr));
		assertEquals("0559876543", text(register, R.id.edtMob));
		assertEquals("Female", ((Spinner) register.findViewById(R.id.spGender)).getSelectedItem());
		assertEquals("Dubai", ((Spinner) register.findViewById(R.id.spCity)).getSelectedItem());
		// the contact found before does not let a wrong code through
		assertNull(verify("0559876543", false));
		assertEquals(register.getString(R.string.invalidcode), ShadowToast.getTextOfLatestToast());
		// reopened with the user data gone, as after the app's process ended: a plain registration
		register = open(ActivityRegister.class, next);
		assertEquals("United Arab Emirates", ((Spinner) register.findViewById(R.id.spCountry)).getSelectedItem());
		// a contact in Oman with no gender on record gets the first gender, not Oman's position
		service.data.getAsJsonArray("contacts").add(JsonParser.parseString("{\"Id\": \"a0b1c2d5-4a9b-e411-8172-000d3a20959f\", "
				+ "\"EnglishName\": \"Said Al Harthy\", \"MobileNumebr\": \"0509990001\", \"CorporateEmployee\": \"false\", "
				+ "\"Email\": \"said.harthy@mail.example\", \"CountryId\": \"5b6e8c20-0e9b-e411-8172-000d3a20959f\"}"));
		register = open(ActivityRegister.class, verify("0509990001", true));
		assertEquals("Oman", ((Spinner) register.findViewById(R.id.spCountry)).getSelectedItem());
		assertEquals("Male", ((Spinner) register.findViewById(R.id.spGender)).getSelectedItem());
	}

	@Test
	public void portalUserVerifiesThenEditsTheProfile() throws Exception {
		// signIn returns the new user's id; blanking the static session fields afterwards makes
		// verification run as if nobody were signed in.
		String id = signIn("verify.portal@example.com", "0501234567");
		ServiceStaticData.UserId = "";
		ServiceStaticData.username = "";
		Intent next = verify("0501234567", true);
		assertEquals(ActivityEditProfile.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("continue", false));
		ActivityEditProfile edit = open(ActivityEditProfile.class, next);
		type(edit, R.id.edtArea, "Khalifa City");
		menu(edit, R.id.done);
		JsonObject user = service.users.get(id);
		// String.valueOf prints the stored JsonElement as JSON text, so the quotes prove Area was
		// stored as a JSON string.
		assertEquals("\"Khalifa City\"", String.valueOf(user.get("Area")));
		assertEquals("Ali", user.get("EnglishName").getAsString());
		assertEquals("784-1984-1234567-1", user.get("EmirateId").getAsString());
		assertEquals(ActivityMain.class.getName(), nextScreen(edit));
	}

	@Test
	public void shortMobileIsRefusedAndAnUnknownOneGoesToPlainRegistration() {
		ActivityVerify verify = open(ActivityVerify.class);
		type(verify, R.id.edtlabel, "0501234");
		verify.findViewById(R.id.btnsubmit).performClick();
		settle();
		assertEquals(verify.getString(R.string.mobile_no_error), dialog());
		assertNull(nextScreen(verify));
		// Ten digits but matching no user and no contact: verification answers "false", so a plain
		// registration opens with no extras.
		type(verify, R.id.edtlabel, "0547000001");
		verify.findViewById(R.id.btnsubmit).performClick();
		settle();
		Intent next = shadowOf(verify).getNextStartedActivity();
		assertEquals(ActivityRegister.class.getName(), next.getComponent().getClassName());
		assertNull(next.getExtras());
	}

	@Test
	public void registersThenLogsInAutomatically() {
		ActivityRegister register = open(ActivityRegister.class);
		fill(register, "register.new@example.com");
		type(register, R.id.edtMob, "0547000002");
		// Index 1 of each spinner maps to the ids asserted below, such as GenderId "2".
		choose(register, R.id.spGender, 1);
		choose(register, R.id.spCountry, 1);
		choose(register, R.id.spCity, 1);
		menu(register, R.id.done);
		JsonObject user = user("register.new@example.com");
		assertEquals("Secret123", user.get("Password").getAsString());
		assertEquals("Sara Ahmed", user.get("EnglishName").getAsString());
		assertEquals("0547000002", user.get("MobileNumebr").getAsString());
		assertEquals("2", user.get("GenderId").getAsString());
		assertEquals("5b6e8c20-0e9b-e411-8172-000d3a20959f", user.get("CountryId").getAsString());
		assertEquals("7a1c2f21-0f9b-e411-8172-000d3a20959f", user.get("Emirates").getAsString());
		// Registration hands the credentials to ActivityLogin in extras so it can sign in without
		// the user typing them.
		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
		assertEquals("register", next.getStringExtra("register"));
		assertEquals("register.new@example.com", next.getStringExtra("username"));
		assertEquals("Secret123", next.getStringExtra("password"));
		ActivityLogin login = open(ActivityLogin.class, next);
		assertEquals(ActivityMain.class.getName(), nextScreen(login));
		assertEquals(user.get("Id").getAsString(), Utilities.getValuefromPreference(login, "UserID"));
	}

	/**
	 * A form that validate accepts. Registration type 0 needs no financial number, as the
	 * corporate case at the end shows.
	 */
	private static void fill(ActivityRegister register, String email) {
		type(register, R.id.edtemail, email);
		type(register, R.id.edtpassword, "Secret123");
		type(register, R.id.edtConfirmpass, "Secret123");
		type(register, R.id.edtMob, "0547000009");
		type(register, R.id.edtNameAr, "سارة أحمد");
		type(register, R.id.edtNameEn, "Sara Ahmed");
		choose(register, R.id.spRegistration, 0);
	}

	/** Fills a valid form, puts text into one field and returns the dialog that validate shows. */
	private static String refusal(ActivityRegister register, int id, String text) {
		// The form is refilled before each change, so exactly one field is invalid and its message
		// is the one returned.
		fill(register, "rules@example.com");
		type(register, id, text);
		assertFalse(register.validate());
		return dialog();
	}

	@Test
	public void registrationRules() {
		ActivityRegister r = open(ActivityRegister.class);
		fill(r, "rules@example.com");
		assertTrue(r.validate());
		assertEquals(r.getString(R.string.missing_str), refusal(r, R.id.edtMob, ""));
		// Two spaces count as missing, so the name is trimmed before the empty check.
		assertEquals(r.getString(R.string.missing_str), refusal(r, R.id.edtNameEn, "  "));
		assertEquals(r.getString(R.string.invalidemail), refusal(r, R.id.edtemail, "rules.example.com"));
		assertEquals(r.getString(R.string.confirmpass), refusal(r, R.id.edtConfirmpass, "Secret124"));
		assertEquals(r.getString(R.string.en_lang_validate), refusal(r, R.id.edtNameEn, "سارة"));
		assertEquals(r.getString(R.string.ar_lang_validate), refusal(r, R.id.edtNameAr, "Sara"));
		// Refilled because the last refusal left the Arabic name as Latin text.
		fill(r, "rules@example.com");
		// Both passwords match but "Short12" is refused with the pass message.
		type(r, R.id.edtpassword, "Short12");
		type(r, R.id.edtConfirmpass, "Short12");
		assertFalse(r.validate());
		assertEquals(r.getString(R.string.pass), dialog());
		// A password equal to the email is refused with wrong_user.
		type(r, R.id.edtpassword, "rules@example.com");
		type(r, R.id.edtConfirmpass, "rules@example.com");
		assertFalse(r.validate());
		assertEquals(r.getString(R.string.wrong_user), dialog());
		// a corporate account needs its financial number
		fill(r, "rules@example.com");
		choose(r, R.id.spRegistration, 1);
		assertFalse(r.validate());
		assertEquals(r.getString(R.string.finan_validate), dialog());
		// With registration type 1, only the financial number stood between the form and
		// acceptance.
		type(r, R.id.edtfinancial, "FN-1001");
		assertTrue(r.validate());
	}
}
