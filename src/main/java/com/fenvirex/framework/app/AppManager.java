/*
 * A static list that BaseActivity and BaseFragmentActivity fill from onCreate until onDestroy.
 */
package com.fenvirex.framework.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that the app can close them all at once.
 */
public class AppManager {
	private static final List<Activity> activities = new ArrayList<Activity>();

	static void addActivity(Activity activity) {
		activities.add(activity);
	}

	static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAllActivities() {
		// Iterates over a copy, since the onDestroy of a finished activity calls removeActivity on
		// this list.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		// Cleared at once, without waiting for each onDestroy.
		activities.clear();
	}

	/**
	 * Leaves the app. The process stays, so that the app can be started again from StartActivity.
	 */
	public static void exitApp() {
		finishAllActivities();
	}
}
