/*
 * Tests the splash screen, the language screen and MyApplication's stored language. forgetLanguage
 * clears the language preferences so the splash takes its first-run path. waitSplash advances the
 * main looper past the splash's wait. The tests check the stored language code, the text form of
 * the language, the locale of the resources, and the screen opened next.
 */
package com.app.et;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceStaticData;
import com.app.utils.Utilities;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void forgetLanguage() {
		// commit writes synchronously, so the next read of the language already sees the cleared
		// preferences.
		app.getSharedPreferences(app.getString(R.string.preference_language), Context.MODE_PRIVATE).edit().clear()
				.commit();
	}

	private static void waitSplash() {
		// Runs the main looper's tasks that are due within 5 seconds, which covers the splash's
		// delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		settle();
	}

	@Test
	public void firstRunAsksTheLanguageThenOpensLogin() {
		forgetLanguage();
		ActivitySplash splash = open(ActivitySplash.class);
		View en = splash.findViewById(R.id.btnEn);
		// The language buttons stay hidden until the splash wait is over.
		assertTrue(en.getVisibility() != View.VISIBLE);
		waitSplash();
		assertEquals(View.VISIBLE, en.getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.btnAr).getVisibility());
		en.performClick();
		assertEquals("en-US", MyApplication.getInstance().getLanguage(app));
		assertEquals(ActivityLogin.class.getName(), nextScreen(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void storedUserGoesStraightToMain() {
		// With a stored UserID, the splash goes to the main screen and copies the id into
		// ServiceStaticData.UserId.
		Utilities.setPreference("UserID", "stored-user", app);
		ActivitySplash splash = open(ActivitySplash.class);
		waitSplash();
		assertEquals(ActivityMain.class.getName(), nextScreen(splash));
		assertEquals("stored-user", ServiceStaticData.UserId);
	}

	@Test
	public void languageScreenStoresArabicAndOpensMain() {
		ActivityLanguage language = open(ActivityLanguage.class);
		language.findViewById(R.id.btnAr).performClick();
		assertEquals("ar-EG", MyApplication.getInstance().getLanguage(app));
		assertEquals(ActivityMain.class.getName(), nextScreen(language));
	}

	@Test
	public void storedLanguage() {
		MyApplication my = MyApplication.getInstance();
		forgetLanguage();
		// With no stored language, getLanguage returns null while getLanguageText falls back to
		// "arabic".
		assertNull(my.getLanguage(app));
		assertEquals("arabic", my.getLanguageText(app));
		my.updateLanguage(app, "en-US");
		assertEquals("en-US", my.getLanguage(app));
		assertEquals("english", my.getLanguageText(app));
		assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
		my.updateLanguage(app, "ar-EG");
		assertEquals("ar-EG", my.getLanguage(app));
		assertEquals("arabic", my.getLanguageText(app));
		assertEquals("ar", app.getResources().getConfiguration().locale.getLanguage());
		// After switching to Arabic, the app's resources resolve to their Arabic strings.
		assertEquals("الشكاوى", app.getString(R.string.complaint));
		// an unknown code keeps the stored language and falls back to the Arabic locale
		my.updateLanguage(app, "en-US");
		my.updateLanguage(app, "fr-FR");
		assertEquals("en-US", my.getLanguage(app));
		assertEquals("ar", app.getResources().getConfiguration().locale.getLanguage());
	}
}
