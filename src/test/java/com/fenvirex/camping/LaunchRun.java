/*
 * Runs the launch headlessly under Robolectric. launch starts StartActivity, waits about 20 s at
 * most for it to start another activity, builds MainActivity from that intent, then taps each tab
 * and prints the visible views. run advances the main looper and real time together, and the two
 * print methods walk the view tree.
 */
package com.fenvirex.camping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.ApiServer;

/**
 * The app's launch run (README): starts StartActivity against the server that the setting "api.url" names, or
 * against a stand-in server of its own, and prints what each screen it reaches shows. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRun {

	@Test
	public void launch() throws Exception {
		// A server given on the command line is used; otherwise one is started here and its
		// address is put in api.url.
		if (System.getProperty("api.url") == null) {
			System.setProperty("api.url", ApiServer.start(0).baseUrl());
		}
		System.out.println("Server: " + System.getProperty("api.url"));
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		print("StartActivity (splash)", start);
		Intent next = null;
		// Up to 1000 rounds of 20 ms each, so the wait gives up after about 20 s.
		for (int i = 0; i < 1000 && next == null; i++) {
			run(20);
			next = shadowOf(start).getNextStartedActivity();
		}
		if (next == null) {
			System.out.println("The start did not reach the main screen.");
			return;
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Each tab gets 3 s for its content to load before it is printed.
		int[] tabs = { R.id.homer, R.id.video, R.id.product, R.id.member };
		for (int tab : tabs) {
			main.findViewById(tab).performClick();
			run(3000);
			print("MainActivity, tab " + ((TextView) main.findViewById(tab)).getText(), main);
		}
	}

	private static void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 20) {
			// The looper clock and the wall clock advance together, so scheduled messages run and
			// background work such as network requests gets real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	private static void print(String title, Activity activity) {
		System.out.println("== " + title);
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// Hidden views and all their children are skipped.
		if (!view.isShown()) {
			return;
		}
		// Only app resource IDs, with package byte 0x7f, are looked up; View.NO_ID is -1, which
		// shifts to 0xff and so gets no name.
		String name = (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + name + ": \"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println(indent + name + ": [image]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
