package com.fenvirex.camping;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Base of the tests that run the app against the stand-in API server: the server starts once,
 * on a free port of this machine, and the setting "api.url" points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = ApiServer.start(0);
		}
		System.setProperty("api.url", server.baseUrl());
	}

	/**
	 * Runs the main looper, its clock going on with real time, until the condition holds, for up to
	 * 20 seconds.
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			assertTrue("condition not met in time", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
