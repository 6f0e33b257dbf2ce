/*
 * Runs the Video tab and the video screen under Robolectric: grid paging and pull-to-refresh, the
 * empty-list background, a playback failure, and playback with caching and full screen. Each test
 * starts the app, opens the tab through videoTab, and then waits on views with waitFor instead of
 * asserting at once. State that outlives a test is reset by hand: App.networkAvailable before each
 * test, and the DataModel preference in a finally block. ShadowMediaPlayer's media info provider
 * and create listener decide whether the player can play a source at all.
 */
package com.fenvirex.camping.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ServerTest;
import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.VideoInfoActivity;
import com.fenvirex.framework.app.App;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.util.ImageCache;
import app.util.PreferenceStore;

/** The Video tab's grid and the video screen, against the stand-in server (videos 1-13). */
public class VideoJobsTest extends ServerTest {

	@Before
	public void reset() {
		// A static flag shared by all tests, so one test's value can't leak into the next.
		App.networkAvailable = true;
	}

	/** Opens the Video tab and returns its grid. */
	private static GridView videoTab(MainActivity main) throws Exception {
		main.findViewById(R.id.video).performClick();
		waitFor(() -> main.findViewById(R.id.video_grid) != null);
		return (GridView) main.findViewById(R.id.video_grid);
	}

	@Test
	public void browsesPagesAndRefreshesTheVideoGrid() throws Exception {
		MainActivity main = startApp();
		GridView grid = videoTab(main);
		waitFor(() -> rows(grid) == 12);
		// Waiting for the first cell's cover image shows that pictures, not only titles, have
		// loaded.
		waitFor(() -> grid.getChildAt(0) != null && ((ImageView) grid.getChildAt(0).findViewById(R.id.video_cover)).getDrawable() != null);
		// getView with a null convert view builds a new cell from the adapter, so the title is
		// read whatever is laid out.
		assertEquals("搭建家庭帐篷", text(grid.getAdapter().getView(0, null, grid), R.id.video_title));
		assertEquals("折叠椅的使用", text(grid.getAdapter().getView(2, null, grid), R.id.video_title));

		// At the bottom of a grid too short for its cells it asks for page 1 (the 13th video), and at the
		// bottom again for page 2, which the server has empty: the footer says so and the grid keeps its videos.
		grid.getLayoutParams().height = 50;
		grid.requestLayout();
		// Selecting the last item reaches the bottom; 13 rows means the 12 of page 0 plus the one
		// video of page 1.
		grid.setSelection(grid.getCount() - 1);
		waitFor(() -> rows(grid) == 13);
		// The selection is repeated because the grid's count and layout can change after the new
		// row arrives, until the last item is really visible.
		waitFor(() -> {
			grid.setSelection(grid.getCount() - 1);
			return grid.getLastVisiblePosition() == grid.getCount() - 1;
		});
		waitFor(() -> grid.findViewById(R.id.loadstate_tv) != null
				&& text(grid, R.id.loadstate_tv).equals(main.getString(R.string.no_more_data)));
		// The empty page leaves the 13 loaded videos in place.
		assertEquals(13, rows(grid));

		// A pull on the grid's top reloads page 0 (and only works if the empty page left loading free).
		grid.getLayoutParams().height = -1;
		grid.setSelection(0);
		waitFor(() -> grid.getFirstVisiblePosition() == 0);
		View pull = main.findViewById(R.id.refresh_view);
		// The drag goes from y=10 to y=400 in moves of 30 pixels (40, 70 ... 400), then releases
		// at 400.
		touch(pull, MotionEvent.ACTION_DOWN, 100, 10);
		for (int y = 40; y <= 400; y += 30)
			touch(pull, MotionEvent.ACTION_MOVE, 100, y);
		touch(pull, MotionEvent.ACTION_UP, 100, 400);
		waitFor(() -> text(pull, R.id.state_tv).equals(main.getString(R.string.refresh_succeed)));
		// The refresh replaces the list with page 0, so the 13th video from page 1 is gone.
		assertEquals(12, rows(grid));
	}

	@Test
	public void anEmptyListShowsTheNoVideoBackground() throws Exception {
		MainActivity main = startApp();
		PreferenceStore prefs = PreferenceStore.getInstance(main);
		// Offline mode with nothing downloaded leaves the video list empty.
		prefs.putString("DataModel", "offLine"); // as GlanceSet sets it; nothing downloaded
		try {
			videoTab(main);
			waitFor(() -> main.findViewById(R.id.bar).getVisibility() == View.GONE);
			Bitmap shown = ((BitmapDrawable) main.findViewById(R.id.bg).getBackground()).getBitmap();
			Bitmap art = BitmapFactory.decodeResource(main.getResources(), R.drawable.video_null);
			// One pixel of the decoded video_null art is compared with the shown background to
			// tell the two bitmaps apart.
			assertEquals(art.getPixel(1, 1), shown.getPixel(1, 1));
		} finally {
			prefs.putString("DataModel", "onLine");
		}
	}

	@Test
	public void aVideoThatWontPlaySaysSoAndStopsLoading() throws Exception {
		MainActivity main = startApp(); // the player knows no media, so the stream can't be set
		GridView grid = videoTab(main);
		waitFor(() -> rows(grid) == 12);
		grid.performItemClick(null, 1, 1);
		VideoInfoActivity video = next(main, VideoInfoActivity.class);
		// A size of "140B" shows that the video's details have arrived before play is pressed.
		waitFor(() -> text(video, R.id.size).equals("140B"));
		video.findViewById(R.id.btnplay1).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Video play error"));
		// start_bar being gone shows that loading stopped after the error.
		assertEquals(View.GONE, video.findViewById(R.id.start_bar).getVisibility());
	}

	@Test
	public void playsPausesCachesAndTurnsAVideoFullScreen() throws Exception {
		// Every source reports a 3000 ms duration and no preparation delay, which the title later
		// shows as "00:00:03".
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3000, 0));
		// A one-element array lets the listener lambda hand the created player back to the test.
		MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> {
			player[0] = created;
			shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE); // calls out of state fail as on a device
		});
		MainActivity main = startApp();
		GridView grid = videoTab(main);
		waitFor(() -> rows(grid) == 12);
		grid.performItemClick(null, 1, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		// The activity is built from the captured intent, not taken with next(), so the same
		// intent can open the screen again at the end.
		VideoInfoActivity video = Robolectric.buildActivity(VideoInfoActivity.class, open).setup().get();
		waitFor(() -> text(video, R.id.size).equals("140B"));
		assertEquals("00:00:03", text(video, R.id.title));
		assertEquals("睡袋的收纳。", text(video, R.id.content));

		video.findViewById(R.id.btnplay1).performClick();
		waitFor(() -> player[0].isPlaying());
		// The stream URL is the base URL cut before "WebService.php" plus "files/video.mp4".
		String stream = server.baseUrl().replaceAll("WebService.php.*", "") + "files/video.mp4";
		assertEquals(DataSource.toDataSource(stream), shadowOf(player[0]).getDataSource());
		TextView progress = (TextView) video.findViewById(R.id.tvcache);
		// "cache:[100.00%]" with one second played means the whole file was cached while playing.
		waitFor(() -> progress.getText().toString().equals("cache:[100.00%] playing: 00:00:01"));
		File cached = new File(new ImageCache(video).getImageDirPath(), "睡袋的收纳.mp4");
		byte[] served;
		try (InputStream in = new URL(stream).openStream()) {
			served = in.readAllBytes();
		}
		// The cached file must equal, byte for byte, what the server serves at the stream URL.
		assertArrayEquals(served, Files.readAllBytes(cached.toPath()));

		video.findViewById(R.id.btnpause).performClick();
		assertFalse(player[0].isPlaying());
		assertEquals(View.VISIBLE, video.findViewById(R.id.btnplay1).getVisibility());

		// The platform applies the manifest's fixed orientation; Robolectric leaves it unspecified.
		video.setRequestedOrientation(video.getPackageManager().getActivityInfo(video.getComponentName(), 0).screenOrientation);
		video.findViewById(R.id.full).performClick();
		// The first press turns the screen landscape and hides relayout; the second brings
		// portrait and relayout back.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
		assertEquals(View.GONE, video.findViewById(R.id.relayout).getVisibility());
		video.findViewById(R.id.full).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
		assertEquals(View.VISIBLE, video.findViewById(R.id.relayout).getVisibility());

		// opened again, it plays from the file it was cached in
		VideoInfoActivity again = Robolectric.buildActivity(VideoInfoActivity.class, open).setup().get();
		waitFor(() -> text(again, R.id.size).equals("140B"));
		again.findViewById(R.id.btnplay1).performClick();
		waitFor(() -> player[0].isPlaying());
		// The second screen's data source is the cached file's path, not the stream URL.
		assertEquals(DataSource.toDataSource(cached.getAbsolutePath()), shadowOf(player[0]).getDataSource());
	}
}
