package com.fenvirex.camping.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ServerTest;
import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.StartActivity;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.AppManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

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

/** The start (splash, layout check) and the main screen: its tabs and leaving it with Back. */
public class MainScreenTest extends ServerTest {
	private App app;

	@Before
	public void reset() throws Exception {
		app = (App) RuntimeEnvironment.getApplication();
		for (Class<?> c : new Class<?>[] { MainTabBar.class, TitleBarBuilder.class, ContentViewFactory.class,
				FrontPageFactory.class, SubTabBar.class, LayoutDao.class, PreferenceStore.class }) {
			setStatic(c, "instance", null);
		}
		Field activities = AppManager.class.getDeclaredField("activities");
		activities.setAccessible(true);
		((List<?>) activities.get(null)).clear();
		if (DatabaseManager.instance != null) {
			DatabaseManager.instance.close();
		}
		DatabaseManager.instance = null;
		DatabaseManager.getInstance(app).open();
		LayoutDao.getInstance(app).clear();
		RefreshRegistry.clearListeners();
		App.loggedIn = false;
		App.setMember(null);
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private static String get(String endpoint) throws Exception {
		try (InputStream in = new URL(server.baseUrl() + endpoint).openStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	private static int rgb(String rgb) {
		String[] c = rgb.split(",");
		return Color.rgb(Integer.parseInt(c[0].trim()), Integer.parseInt(c[1].trim()), Integer.parseInt(c[2].trim()));
	}

	/**
	 * Runs StartActivity until it opens the main screen, then opens that screen. The splash's
	 * 3 s fade-in is held until the layout has arrived (the stand-in server answers well within
	 * it): after the fade, StartHandler waits by re-posting itself with no delay, and a looper
	 * idling through that loop would not return until the layout is in, so a missing layout would
	 * hang the test instead of failing it.
	 */
	private MainActivity startMain() throws Exception {
		ShadowChoreographer.setPaused(true);
		ActivityController<StartActivity> starting = Robolectric.buildActivity(StartActivity.class).create().start()
				.resume();
		long end = System.currentTimeMillis() + 20000;
		while (app.getScreenConfig() == null) {
			assertTrue("no layout in time", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(1); // loopj 1.4.4 holds its reply handlers weakly: a queued reply is lost if GC comes first
		}
		ShadowChoreographer.setPaused(false);
		StartActivity start = starting.visible().get();
		assertNotNull(((ImageView) start.findViewById(R.id.view)).getDrawable());
		ShadowActivity shadow = shadowOf(start);
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		Intent next = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void startFetchesLayoutAndBuildsMainScreenFromIt() throws Exception {
		String time = new JSONObject(get("layoutUpdatetime")).getJSONObject("result").getString("updatetime");
		JSONObject layout = new JSONObject(get("layout?sysType=aphone&updatetime=0"));
		MainActivity main = startMain();

		JSONObject tabBar = layout.getJSONObject("TabBar");
		JSONArray items = tabBar.getJSONArray("item");
		int[] tabs = { R.id.homer, R.id.video, R.id.product, R.id.member };
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(items.getJSONObject(i).getString("en_title"),
					((RadioButton) main.findViewById(tabs[i])).getText().toString());
		}
		assertTrue(((RadioButton) main.findViewById(R.id.homer)).isChecked());
		View bar = (View) main.findViewById(R.id.homer).getParent().getParent();
		assertEquals(rgb(tabBar.getString("backgroundColor")), ((ColorDrawable) bar.getBackground()).getColor());
		View titleBar = (View) main.findViewById(R.id.logo).getParent();
		assertEquals(rgb(layout.getJSONObject("TitleBar").getString("backgroundColor")),
				((ColorDrawable) titleBar.getBackground()).getColor());
		for (int id : new int[] { R.id.logo, R.id.search, R.id.scan }) {
			assertTrue(main.findViewById(id).isShown());
		}
		ViewPager homePages = main.findViewById(R.id.front_pager);
		assertTrue(homePages.isShown());
		assertEquals(3, homePages.getAdapter().getCount());
		assertEquals(1, homePages.getCurrentItem());
		assertEquals(Long.parseLong(time), LayoutDao.getInstance(app).getUpdateTime());
	}

	@Test
	public void storedLayoutIsUsedWhenServerHasNoNewerOne() throws Exception {
		String time = new JSONObject(get("layoutUpdatetime")).getJSONObject("result").getString("updatetime");
		JSONObject layout = new JSONObject(get("layout?sysType=aphone&updatetime=0"));
		layout.getJSONObject("TabBar").getJSONArray("item").getJSONObject(0).put("en_title", "Stored home");
		LayoutDao.getInstance(app).writeLayout(layout.toString());
		LayoutDao.getInstance(app).insertUpdateTime(time);

		MainActivity main = startMain();
		assertEquals("Stored home", ((RadioButton) main.findViewById(R.id.homer)).getText().toString());
	}

	@Test
	public void eachMainTabShowsItsFragment() throws Exception {
		MainActivity main = startMain();
		int[] radios = { R.id.video, R.id.product, R.id.member, R.id.homer };
		int[] contents = { R.id.refresh_view, R.id.product_list, R.id.gridview, R.id.front_pager };
		View shown = main.findViewById(R.id.front_pager);
		assertTrue(shown.isShown());
		for (int i = 0; i < radios.length; i++) {
			main.findViewById(radios[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			View now = main.findViewById(contents[i]);
			assertTrue(now.isShown());
			assertFalse(shown.isShown());
			shown = now;
		}
	}

	@Test
	public void backTwiceLeavesTheApp() throws Exception {
		MainActivity main = startMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}
}
