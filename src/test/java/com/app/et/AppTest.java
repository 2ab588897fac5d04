package com.app.et;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.helperClasses.MyApplication;
import com.app.helperClasses.ServiceConnector;
import com.app.helperClasses.ServiceStaticData;
import com.app.helperClasses.ServiceThread;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServiceStandIn;

/**
 * Runs the screens under Robolectric against the service stand-in on 127.0.0.1, which the
 * service.url setting points ServiceConnector at. Each test starts signed out, in English.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static ServiceStandIn service;

	@Before
	public void startApp() {
		if (service == null) {
			service = ServiceStandIn.start(0);
			System.setProperty("service.url", service.baseUrl());
		}
		ServiceStaticData.UserId = "";
		ServiceStaticData.username = "";
		ServiceStaticData.mobilenumber = "";
		ServiceStaticData.profile = null;
		ServiceStaticData.userdata = null;
		MyApplication.getInstance().updateLanguage(RuntimeEnvironment.getApplication(), "en-US");
	}

	/** Lets the screen's service threads finish and their results reach the UI thread. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet())
				busy |= t instanceof ServiceThread && t.isAlive();
			if (!busy && shadowOf(Looper.getMainLooper()).isIdle())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
		throw new AssertionError("service calls did not finish");
	}

	/**
	 * Registers a new individual user in the United Arab Emirates (Abu Dhabi) and signs in as
	 * ActivityLogin does; returns the user's id.
	 */
	protected static String signIn(String email, String mobile) throws Exception {
		ServiceConnector.Register("", "Secret123", email, mobile, "علي", "Ali", "answer", "1",
				"1234", "english", "1", "7a1c2f10-0f9b-e411-8172-000d3a20959f",
				"f3349974-0e9b-e411-8172-000d3a20959f", "false", "");
		ServiceStaticData.UserId = ServiceConnector.login(email, "Secret123", "english", "1234").getID();
		ServiceStaticData.username = email;
		return ServiceStaticData.UserId;
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The screen the activity opened last, by class name; null when it opened none. */
	protected static String nextScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void choose(Activity activity, int id, int position) {
		((Spinner) activity.findViewById(id)).setSelection(position);
		settle();
	}

	protected static void menu(Activity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		settle();
	}
}
