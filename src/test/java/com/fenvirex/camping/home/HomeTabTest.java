/*
 * Drives MainActivity's Home tab pages against the test server. Each test first reads the server's
 * reply with get, then checks that the screen shows the same data. Private fields are reached by
 * walking from the activity to homeFragment and then to its profileTab or productTab. The offline
 * test starts the app twice within one test: online first to fill the local store, then with the
 * "DataModel" preference set to "offLine" and api.url unreachable.
 */
package com.fenvirex.camping.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ServerTest;
import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.StartActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.adapter.ContactAdapter;
import app.model2.ContactItem;
import app.util.PreferenceStore;

/** The Home tab's three pages (company profile, front-page article, contacts). */
public class HomeTabTest extends ServerTest {

	/** The front-page article's picture. */
	private static ImageView picture(MainActivity main) throws Exception {
		// Walks homeFragment, then productTab, then imageView; renaming any of these private
		// fields makes this throw NoSuchFieldException.
		return (ImageView) get(get(get(main, "homeFragment"), "productTab"), "imageView");
	}

	private static int rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.contact_list);
		// Returns 0 until the contacts page has set an adapter, and counts the adapter as it is,
		// without unwrapping footers.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	@Test
	public void profileShowsAndPlaysItsAudio() throws Exception {
		JSONObject company = get("companyInfo").getJSONObject("result");
		// Registers the profile's audio URL with ShadowMediaPlayer, giving a 1000 ms duration and
		// no preparation delay, so the shadow accepts the source and can start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(company.getString("en_apurl")),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainActivity main = startApp();
		main.findViewById(R.id.profiles).performClick();
		WebView web = (WebView) main.findViewById(R.id.introduce);
		// The web view is filled only after the company reply arrives, so the test waits for the
		// load call.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals(company.getString("en_profile"), shadowOf(web).getLastLoadDataWithBaseURL().data);
		CheckBox play = (CheckBox) main.findViewById(R.id.play);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		MediaPlayer player = (MediaPlayer) get(get(get(main, "homeFragment"), "profileTab"), "mediaPlayer");
		assertEquals(State.STARTED, shadowOf(player).getState());
		assertEquals(DataSource.toDataSource(company.getString("en_apurl")), shadowOf(player).getDataSource());
		// The second click on the same checkbox pauses the player that the first click started.
		play.performClick();
		assertEquals(State.PAUSED, shadowOf(player).getState());
	}

	@Test
	public void frontPageShowsArticleWithFullWidthPicture() throws Exception {
		ImageView picture = picture(startApp());
		waitFor(() -> picture.getDrawable() != null);
		// Checking for a positive width keeps the next assert from passing with both values at 0.
		assertTrue(StartActivity.screenWidth > 0);
		assertEquals(StartActivity.screenWidth, picture.getLayoutParams().width);
	}

	@Test
	public void contactsOpenBrowserMailDialerAndAddress() throws Exception {
		JSONArray links = get("linkList").getJSONArray("results");
		MainActivity main = startApp();
		main.findViewById(R.id.contact).performClick();
		waitFor(() -> rows(main) == links.length());
		ListView list = (ListView) main.findViewById(R.id.contact_list);
		// Each pair holds the expected action and the prefix in front of that row's addurl, in row
		// order: row 0 is a site opened as given, row 1 is mail, row 2 is a phone number. Row 3
		// opens the address dialog further down.
		String[][] expected = { { Intent.ACTION_VIEW, "" }, { Intent.ACTION_SENDTO, "mailto:" }, { Intent.ACTION_DIAL, "tel:" } };
		for (int i = 0; i < expected.length; i++) {
			list.performItemClick(null, i, i);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(expected[i][0], intent.getAction());
			assertEquals(expected[i][1] + links.getJSONObject(i).getString("addurl"), intent.getDataString());
		}
		// a site given without its scheme is not opened
		((ContactItem) ((ContactAdapter) list.getAdapter()).getItems().get(0)).value = "www.example.com";
		list.performItemClick(null, 0, 0);
		// Nothing is started, so the toast is the only visible result.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.toast_no_openurl), ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 3, 3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(links.getJSONObject(3).getString("addurl"),
				((TextView) dialog.findViewById(R.id.address)).getText().toString());
	}

	@Test
	public void subTabBarAndSwipesSwitchTheThreePages() throws Exception {
		MainActivity main = startApp();
		ViewPager pager = (ViewPager) main.findViewById(R.id.front_pager);
		// The pager opens on page 1, the article, which sits between the profile (0) and the
		// contacts (2).
		assertEquals(1, pager.getCurrentItem());
		int[] radios = { R.id.profiles, R.id.home, R.id.contact };
		// The order 0, 2, 1 makes every click move the pager, including a jump across two pages.
		for (int page : new int[] { 0, 2, 1 }) {
			main.findViewById(radios[page]).performClick();
			assertEquals(page, pager.getCurrentItem());
		}
		for (int page : new int[] { 2, 0 }) {
			// The reverse direction: moving the pager must check the matching radio.
			pager.setCurrentItem(page, true);
			assertTrue(((RadioButton) main.findViewById(radios[page])).isChecked());
		}
	}

	@Test
	public void offlineShowsWhatTheOnlineVisitStored() throws Exception {
		MainActivity online = startApp();
		// Waits until all three pages have loaded, so the offline run finds everything the online
		// visit could store.
		waitFor(() -> rows(online) > 0 && picture(online).getDrawable() != null
				&& shadowOf((WebView) online.findViewById(R.id.introduce)).getLastLoadDataWithBaseURL() != null);
		// The same PreferenceStore instance is still in place within this test, and the next start
		// reads this setting.
		PreferenceStore.getInstance(online).putString("DataModel", "offLine");
		// Port 1 on loopback, which the test expects nothing to answer, so every request from the
		// second start fails.
		System.setProperty("api.url", "http://127.0.0.1:1/");
		MainActivity offline = startApp();
		// the second start builds its tab bars and content area on its own screen
		for (int id : new int[] { R.id.homer, R.id.contact, R.id.id_content })
			assertSame(offline, offline.findViewById(id).getContext());
		// Four contact rows are expected from the stored data.
		waitFor(() -> rows(offline) == 4);
		waitFor(() -> picture(offline).getDrawable() != null);
		assertNotNull(shadowOf((WebView) offline.findViewById(R.id.introduce)).getLastLoadDataWithBaseURL());
	}
}
