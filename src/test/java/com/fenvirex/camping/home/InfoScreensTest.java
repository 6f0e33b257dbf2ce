/*
 * Opens the user guide and version screens through the member tab's grid, at positions 0 and 1,
 * and checks each screen's controls. The version tests read the server's version reply first. To
 * make versions match, the screen's private "version" is replaced by reflection. The update test
 * follows the download through to the installer intent and compares the saved file's length with
 * the progress bar.
 */
package com.fenvirex.camping.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ServerTest;
import com.fenvirex.camping.ui.CopyRight;
import com.fenvirex.camping.ui.UsePaper;
import com.fenvirex.camping.ui.VesionImformation;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The user guide, the version check and update, the copyright page. */
public class InfoScreensTest extends ServerTest {
	/**
	 * One radio per guide page, in page order; the pager is expected to have exactly as many
	 * pages.
	 */
	private static final int[] RADIOS = { R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.r6, R.id.r7, R.id.r8, R.id.r9 };

	private static VesionImformation versionScreen() throws Exception {
		// Position 1 of the member grid opens this screen, and next asserts that class.
		return menu(startApp(), 1, VesionImformation.class);
	}

	@Test
	public void userGuidePagesMoveWithTheRadios() throws Exception {
		UsePaper guide = menu(startApp(), 0, UsePaper.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vpContent);
		assertEquals(RADIOS.length, pager.getAdapter().getCount());
		guide.findViewById(R.id.r5).performClick();
		// r5 is index 4 in RADIOS, so page index equals radio index.
		assertEquals(4, pager.getCurrentItem());
		pager.setCurrentItem(7, true);
		// Page 7 corresponds to RADIOS[7], which is r8.
		assertTrue(((RadioButton) guide.findViewById(R.id.r8)).isChecked());
		// getChildAt(0) is the first attached page view, whichever page that is after the moves.
		assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.imgicon)).getDrawable());
		guide.findViewById(R.id.linBack).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void versionCheckOlderSameAndOffline() throws Exception {
		String serverVersion = get("updateVersion?version=0&sysType=android").getJSONObject("result").getString("version");
		VesionImformation older = versionScreen();
		// The app's own version must be older than the server's for the update button to appear.
		assertEquals("2.1.1", text(older, R.id.current_version));
		older.findViewById(R.id.check_version).performClick();
		waitFor(() -> older.findViewById(R.id.updata).getVisibility() == View.VISIBLE);
		assertEquals(serverVersion, text(older, R.id.new_version));
		assertEquals(View.GONE, older.findViewById(R.id.check_version).getVisibility());

		VesionImformation same = start(VesionImformation.class);
		set(VesionImformation.class, same, "version", serverVersion);
		same.findViewById(R.id.check_version).performClick();
		waitFor(() -> same.findViewById(R.id.hbnew).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, same.findViewById(R.id.updata).getVisibility());

		shadowOf((ConnectivityManager) same.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The count is taken before the click, so the assert proves exactly one new toast.
		int toasts = ShadowToast.shownToastCount();
		same.findViewById(R.id.check_version).performClick();
		// A single idle is enough, since with no network the toast does not wait on a reply.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(same.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
		VesionImformation v = versionScreen();
		v.findViewById(R.id.check_version).performClick();
		waitFor(() -> v.findViewById(R.id.updata).getVisibility() == View.VISIBLE);
		v.findViewById(R.id.updata).performClick();
		// The progress layout shows as soon as the button is clicked, before any data arrives.
		assertEquals(View.VISIBLE, v.findViewById(R.id.pglayout).getVisibility());
		waitFor(() -> shadowOf(v).peekNextStartedActivity() != null);
		Intent install = shadowOf(v).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("CAMPING_" + text(v, R.id.new_version) + ".apk", apk.getName());
		ProgressBar bar = (ProgressBar) v.findViewById(R.id.pbRefresh);
		// A positive length, with max and progress both equal to it, shows the bar was sized to
		// the whole file and reached its end.
		assertTrue(apk.length() > 0);
		assertEquals(apk.length(), bar.getMax());
		assertEquals(apk.length(), bar.getProgress());
	}

	@Test
	public void copyrightOpensFromVersionScreenAndGoesBack() throws Exception {
		VesionImformation v = versionScreen();
		v.findViewById(R.id.glance_version).performClick();
		CopyRight copyright = next(v, CopyRight.class);
		ImageView logo = (ImageView) copyright.findViewById(R.id.logo);
		// The logo drawable arrives asynchronously, so the test waits for it.
		waitFor(() -> logo.getDrawable() != null);
		copyright.findViewById(R.id.linBack).performClick();
		assertTrue(copyright.isFinishing());
	}
}
