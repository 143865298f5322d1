/*
 * Keeps every activity handed to addActivity in one process-wide list, so that exit() can finish
 * them all at once.
 */
package com.example.wtApp.app;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ExitApplication {
	private static ExitApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// finishing every screen closes the app
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Emptied after finishing, so a second exit() does not finish the same activities again.
		activityList.clear();
	}
}
