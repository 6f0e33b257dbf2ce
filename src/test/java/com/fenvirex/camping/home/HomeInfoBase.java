package com.fenvirex.camping.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ServerTest;
import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.StartActivity;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.AppManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import app.store.DatabaseManager;
import app.store.LayoutDao;
import app.titlebar.ContentViewFactory;
import app.titlebar.FrontPageFactory;
import app.titlebar.MainTabBar;
import app.titlebar.SubTabBar;
import app.titlebar.TitleBarBuilder;
import app.util.PreferenceStore;
import app.util.RefreshRegistry;

/** Starts the app as a user does; resets the statics the tests share. */
abstract class HomeInfoBase extends ServerTest {

	@Before
	@After
	public void reset() throws Exception {
		System.setProperty("api.url", server.baseUrl());
		for (Class<?> c : new Class<?>[] { MainTabBar.class, TitleBarBuilder.class, ContentViewFactory.class,
				FrontPageFactory.class, SubTabBar.class, LayoutDao.class, PreferenceStore.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		((List<?>) field(null, AppManager.class.getDeclaredField("activities"))).clear();
		DatabaseManager.instance = null;
		DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).open();
		RefreshRegistry.clearListeners();
		App.loggedIn = false;
		App.setMember(null);
	}

	static Object field(Object o, Field f) throws Exception {
		f.setAccessible(true);
		return f.get(o);
	}

	static Object field(Object o, String name) throws Exception {
		return field(o, o.getClass().getDeclaredField(name));
	}

	static Object homeTab(MainActivity main) throws Exception {
		return field(main, "homeFragment");
	}

	static JSONObject get(String endpoint) throws Exception {
		try (InputStream in = new URL(server.baseUrl() + endpoint).openStream()) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	static MainActivity startApp() throws Exception {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		return next(start, MainActivity.class);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Member tab, then the guest menu item at the position; returns the activity it opens. */
	static <T extends Activity> T menu(MainActivity main, int position, Class<T> type) throws Exception {
		main.findViewById(R.id.member).performClick();
		waitFor(() -> main.findViewById(R.id.gridview) != null
				&& ((AdapterView<?>) main.findViewById(R.id.gridview)).getCount() > position);
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gridview);
		grid.performItemClick(null, position, position);
		return next(main, type);
	}
}
