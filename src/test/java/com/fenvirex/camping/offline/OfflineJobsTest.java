/*
 * Exercises downloading the data and using it offline. The Updata screen, reached through the main
 * menu, pulls every data set and its pictures into the app's tables and then restarts the app.
 * runUpdata presses its button, samples the RoundProgressBar's private progress until the screen
 * finishes, and records ringMax for the caller. Other tests point api.url at a dead local port to
 * browse offline, seed DownErrorDao so the start-up prompt fetches just one file, and clear caches
 * and tables from the menu.
 */
package com.fenvirex.camping.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ServerTest;
import com.fenvirex.camping.ui.ClearSuccessDialog;
import com.fenvirex.camping.ui.GlanceSet;
import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.StartActivity;
import com.fenvirex.camping.ui.Updata;
import com.fenvirex.camping.ui.VideoInfoActivity;
import com.fenvirex.camping.view.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.model2.ContactItem;
import app.model2.Option;
import app.model2.TimeRange;
import app.store.CompanyInfoDao;
import app.store.ContactDao;
import app.store.DatabaseManager;
import app.store.DownErrorDao;
import app.store.FrontPageDao;
import app.store.ProductDetailDao;
import app.store.ProductTypeDao;
import app.store.UpdateTimeDao;
import app.store.VideoInfoDao;
import app.util.ImageCache;

/** Download all data, browse it offline, download again what failed, clear the cache. */
public class OfflineJobsTest extends ServerTest {

	/**
	 * Max of the progress ring from the latest runUpdata; callers compare it with the number of
	 * steps the download should take.
	 */
	private int ringMax;

	private long count(String table) {
		// Row count of a table in the app's database.
		return DatabaseUtils.queryNumEntries(DatabaseManager.getInstance(app).getDatabase(), table);
	}

	/** Presses Updata's button once the server's data time is in, and waits till the screen closes. */
	private List<Integer> runUpdata(Updata updata) throws Exception {
		waitFor(() -> updata.findViewById(R.id.updata).isEnabled());
		updata.findViewById(R.id.updata).performClick();
		RoundProgressBar ring = (RoundProgressBar) updata.findViewById(R.id.roundProgressBar);
		List<Integer> seen = new ArrayList<Integer>();
		waitFor(() -> {
			int p = (int) get(ring, "progress");
			// Only changes in progress are recorded, so seen lists the successive distinct values
			// (for example 0, 1, 3, max) rather than every poll.
			if (seen.isEmpty() || seen.get(seen.size() - 1) != p)
				seen.add(p);
			return updata.isFinishing();
		});
		// A finished run must end with the updata_restart toast and the ring at its max.
		assertEquals(updata.getString(R.string.updata_restart), ShadowToast.getTextOfLatestToast());
		ringMax = (int) get(ring, "max");
		assertEquals(ringMax, (int) seen.get(seen.size() - 1));
		return seen;
	}

	private MainActivity downloadAll() throws Exception {
		MainActivity main = startApp();
		List<Integer> seen = runUpdata(menu(main, 2, Updata.class));
		// More than two distinct values shows the ring passed through intermediate steps, not just
		// from start to end.
		assertTrue("ring counts up: " + seen, seen.size() > 2);
		return main;
	}

	@Test
	public void downloadAllFillsTablesRestartsThenSaysNewest() throws Exception {
		MainActivity main = downloadAll();
		// The stored TimeRange must hold the server's updatetime as startTime and
		// encrypt_updatetime as endTime.
		JSONObject times = get("dataUpdatetime").getJSONObject("result");
		TimeRange stored = UpdateTimeDao.query();
		assertEquals(times.getLong("updatetime"), stored.startTime);
		assertEquals(times.getLong("encrypt_updatetime"), stored.endTime);
		// Asking with both times at 0 and an empty token returns the full data, whose per-set
		// counts the tables must match.
		JSONObject data = get("downloadData?updatetime=0&encryptUpdatetime=0&encryptToken=").getJSONObject("results");
		String[][] sets = { { "comlink", ContactDao.tableName }, { "category", ProductTypeDao.tableName },
				{ "product", ProductDetailDao.tableName }, { "video", VideoInfoDao.tableName },
				{ "company", CompanyInfoDao.tableName }, { "presentation", FrontPageDao.tableName } };
		// Example: six sets holding 3, 5, 14, 12, 1 and 2 items give 6 + 37 = 43 steps, which must
		// equal the ring's max.
		int steps = sets.length; // a step for each set, then one for each item's picture
		for (String[] set : sets) {
			// Each set is a JSON string with its own count field, so it is parsed separately.
			int items = new JSONObject(data.getString(set[0])).getInt("count");
			assertEquals(set[0], items, count(set[1]));
			steps += items;
		}
		assertEquals(steps, ringMax);
		// No failure may be left over for a retry after a full download.
		assertTrue(DownErrorDao.getInstance(app).getAll().isEmpty());
		// The restart intent is awaited, then checked to target StartActivity.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A second run, with nothing newer on the server, must answer newest and keep the screen
		// open.
		MainActivity again = startApp();
		Updata updata = menu(again, 2, Updata.class);
		waitFor(() -> updata.findViewById(R.id.updata).isEnabled());
		updata.findViewById(R.id.updata).performClick();
		assertEquals(updata.getString(R.string.newest), ShadowToast.getTextOfLatestToast());
		assertFalse(updata.isFinishing());
	}

	@Test
	public void offlineChoiceShowsDownloadedDataWithServerStopped() throws Exception {
		// on a device with its storage mounted, which the app finds as it starts
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The image loader is destroyed and the application is created again, so both start with
		// the storage now mounted.
		ImageLoader.getInstance().destroy();
		app.onCreate();
		downloadAll();
		MainActivity online = startApp();
		online.findViewById(R.id.video).performClick(); // the list keeps what the download stored
		waitFor(() -> rows(online, R.id.video_grid) == 12);
		// GlanceSet is at menu position 3; clicking radio0 makes the choice and closes the screen.
		GlanceSet glance = menu(online, 3, GlanceSet.class);
		glance.findViewById(R.id.radio0).performClick();
		assertTrue(glance.isFinishing());

		// api.url now points to a local port where no server runs, so every API call from the next
		// start fails and data can come only from the tables.
		System.setProperty("api.url", "http://127.0.0.1:1/");
		ImageLoader.getInstance().denyNetworkDownloads(true); // nor do the pictures come from the server
		MainActivity offline = startApp();
		offline.findViewById(R.id.video).performClick();
		waitFor(() -> rows(offline, R.id.video_grid) == 12);
		// The first video's detail must show its stored duration and size without the server.
		tap(offline, R.id.video_grid, 0);
		VideoInfoActivity video = next(offline, VideoInfoActivity.class);
		waitFor(() -> text(video, R.id.title).equals("00:00:03")); // its duration
		assertEquals("140B", text(video, R.id.size));
		offline.findViewById(R.id.product).performClick();
		waitFor(() -> rows(offline, R.id.product_list) > 0);
		AdapterView<?> categories = (AdapterView<?>) offline.findViewById(R.id.product_list);
		// The second category row's icon must load from the local picture cache, because network
		// downloads are denied.
		waitFor(() -> categories.getChildAt(1) != null
				&& ((ImageView) categories.getChildAt(1).findViewById(R.id.cat_icon)).getDrawable() != null);
		// Network downloads are allowed again on the shared ImageLoader instance, so later tests
		// can load pictures.
		ImageLoader.getInstance().denyNetworkDownloads(false);
	}

	@Test
	public void promptDownloadsAgainJustTheFailedFiles() throws Exception {
		// The failed entry's label is a file URL next to the web service: everything from
		// WebService.php on is replaced by files/qrcode.png.
		String url = server.baseUrl().replaceFirst("WebService.php.*", "files/qrcode.png");
		Option failed = new Option();
		failed.label = url;
		DownErrorDao.getInstance(app).save(failed);
		MainActivity main = startApp();
		// On start the app must show a dialog for the saved failure. Its yes button opens Updata
		// with downLoadType 1.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		Updata updata = next(main, Updata.class);
		assertEquals(1, updata.getIntent().getIntExtra("downLoadType", 0));
		List<Integer> seen = runUpdata(updata);
		// The ring ends at 1, one step for the single failed file.
		assertEquals(1, (int) seen.get(seen.size() - 1));
		assertTrue(DownErrorDao.getInstance(app).getAll().isEmpty());
		// The file is now in the picture cache, the failure list is empty, and no product rows
		// were fetched, so only the failed file was downloaded.
		assertTrue(new ImageCache(app).fileFor(url).length() > 0);
		assertEquals(0, count(ProductDetailDao.tableName));
	}

	@Test
	public void clearCacheEmptiesCachesAndTables() throws Exception {
		MainActivity main = startApp();
		// A contact row, a time range and a memory-cache bitmap are seeded, so the clearing has
		// something to remove from each store.
		ContactDao.getInstance(app).save(new ContactItem());
		UpdateTimeDao.getInstance(app);
		UpdateTimeDao.insert(new TimeRange());
		ImageLoader.getInstance().getMemoryCache().put("k", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// Menu position 6 opens a confirm dialog, which is then the latest dialog.
		menu(main, 6);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.yes).performClick();
		Dialog success = ShadowDialog.getLatestDialog();
		// The success dialog must replace the confirm dialog at once. The clearing itself and the
		// success dialog's closing are awaited.
		assertTrue(success instanceof ClearSuccessDialog && success.isShowing());
		assertFalse(confirm.isShowing());
		waitFor(() -> count(ContactDao.tableName) == 0 && UpdateTimeDao.query() == null
				&& ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
		waitFor(() -> !success.isShowing());
	}
}
