/*
 * Runs the app once on Robolectric and prints which screen it lands on; AppTestBase uses launch
 * and stopServices of this class for every test.
 */
package com.example.wtApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolservices.SchoolServices;

/**
 * The app's start, with Robolectric as its Android host: brings up the school
 * services stand-in of stubs/, points the JVM's HTTP proxy at it and starts the
 * manifest's launcher activity as Android does. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private SchoolServices services;

	/** Starts the stand-in and the launcher activity; the tests start the app the same way. */
	public Activity launch() throws Exception {
		services = SchoolServices.start();
		// The launcher is taken from the manifest rather than named here, so a change of launcher
		// activity needs no change in this class.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume; idling the main looper then
		// runs what those steps posted.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@After
	public void stopServices() {
		// Null when launch never got past SchoolServices.start, and then there is nothing to stop.
		if (services != null) {
			services.stop();
		}
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		// peek leaves the intent on the record; if the launcher started another screen, that
		// screen is printed, otherwise the launcher itself.
		Intent next = shadowOf(activity).peekNextStartedActivity();
		System.out.println("school services stand-in: HTTP proxy 127.0.0.1:" + System.getProperty("http.proxyPort"));
		System.out.println("shows: " + (next != null ? next.getComponent().getShortClassName()
				: activity.getClass().getSimpleName()));
	}
}
