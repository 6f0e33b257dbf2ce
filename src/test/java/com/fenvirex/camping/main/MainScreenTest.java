/*
 * Checks the start sequence and the main screen built from the layout JSON the server returns.
 * Tests compare tab titles and colors with that JSON read directly, and seed LayoutDao to show
 * that a stored layout is used when the update times match. One test points api.url at an
 * unreachable port for the first-run error, and another checks that pressing Back twice leaves the
 * app.
 */
package com.fenvirex.camping.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.store.LayoutDao;

/** The start (splash, layout check) and the main screen: its tabs and leaving it with Back. */
public class MainScreenTest extends ServerTest {

	/**
	 * Parses "r, g, b" with spaces trimmed, so "12, 34, 56" gives Color.rgb(12, 34, 56); fewer
	 * than three parts throws.
	 */
	private static int rgb(String rgb) {
		String[] c = rgb.split(",");
		return Color.rgb(Integer.parseInt(c[0].trim()), Integer.parseInt(c[1].trim()), Integer.parseInt(c[2].trim()));
	}

	/** Runs the start until it opens the main screen, then opens that screen. */
	private static MainActivity startMain() throws Exception {
		StartActivity start = splash();
		assertNotNull(((ImageView) start.findViewById(R.id.view)).getDrawable());
		// The start screen finishes itself once it has opened the main screen.
		assertTrue(start.isFinishing());
		MainActivity main = next(start, MainActivity.class);
		// Idling lets the posted fragment and layout work run before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void startFetchesLayoutAndBuildsMainScreenFromIt() throws Exception {
		// LayoutDao must hold this same time after the start.
		String time = get("layoutUpdatetime").getJSONObject("result").getString("updatetime");
		JSONObject layout = get("layout?sysType=aphone&updatetime=0");
		MainActivity main = startMain();

		JSONObject tabBar = layout.getJSONObject("TabBar");
		JSONArray items = tabBar.getJSONArray("item");
		// The tab radios, in the order of the layout's items.
		int[] tabs = { R.id.homer, R.id.video, R.id.product, R.id.member };
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(items.getJSONObject(i).getString("en_title"),
					((RadioButton) main.findViewById(tabs[i])).getText().toString());
		}
		assertTrue(((RadioButton) main.findViewById(R.id.homer)).isChecked());
		// The bar carrying the background color sits two parents above the radio.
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
	public void firstStartWithTheServerUnreachableSaysSo() throws Exception {
		System.setProperty("api.url", "http://127.0.0.1:1/");
		ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).create();
		// after its fade the splash waits for the layout by re-posting a message at once, which no test looper
		// idles through: the fade here ends without it
		start.get().findViewById(R.id.start_layout).getAnimation().setAnimationListener(null);
		start.start().resume().visible();
		// Waits for the error toast text; no main screen is expected.
		waitFor(() -> app.getString(R.string.net_layout_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void storedLayoutIsUsedWhenServerHasNoNewerOne() throws Exception {
		String time = get("layoutUpdatetime").getJSONObject("result").getString("updatetime");
		JSONObject layout = get("layout?sysType=aphone&updatetime=0");
		// A changed first title lets the check tell the stored layout from the server's.
		layout.getJSONObject("TabBar").getJSONArray("item").getJSONObject(0).put("en_title", "Stored home");
		LayoutDao.getInstance(app).writeLayout(layout.toString());
		// The stored time equals the server's, so the server has no newer layout and the start
		// uses the stored one.
		LayoutDao.getInstance(app).insertUpdateTime(time);

		MainActivity main = startMain();
		assertEquals("Stored home", ((RadioButton) main.findViewById(R.id.homer)).getText().toString());
	}

	@Test
	public void eachMainTabShowsItsFragment() throws Exception {
		MainActivity main = startMain();
		int[] radios = { R.id.video, R.id.product, R.id.member, R.id.homer };
		// Each content id matches the radio at the same index; homer comes last, returning to the
		// first page.
		int[] contents = { R.id.refresh_view, R.id.product_list, R.id.gridview, R.id.front_pager };
		View shown = main.findViewById(R.id.front_pager);
		assertTrue(shown.isShown());
		for (int i = 0; i < radios.length; i++) {
			main.findViewById(radios[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			View now = main.findViewById(contents[i]);
			assertTrue(now.isShown());
			// The content shown before each click must now be hidden.
			assertFalse(shown.isShown());
			shown = now;
		}
	}

	@Test
	public void backTwiceLeavesTheApp() throws Exception {
		MainActivity main = startMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		// The first Back only shows the exit toast.
		assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		// The second Back in a row finishes the activity.
		assertTrue(main.isFinishing());
	}
}
