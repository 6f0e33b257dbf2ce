/*
 * Drives the app from its main screen through keyword search and code scanning under Robolectric,
 * against the server the ServerTest base provides. The search test types keywords, waits on toasts
 * and list row counts, opens a result's detail and pages it to load more, then checks the search
 * list and a new search. The scan test opens CodeScanActivity, gives it a preview surface with
 * preview(), draws a code into a camera frame with feed(), and reads which product detail the scan
 * started with product(). The helpers must run in that order: feed needs the Camera that preview
 * returns, and product needs a frame that was decoded.
 */
package com.fenvirex.camping.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ServerTest;
import com.fenvirex.camping.ui.CodeScanActivity;
import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.ProDetailActivity;
import com.fenvirex.camping.ui.SeachActivity;
import com.fenvirex.camping.view.FinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.model2.DeviceSettings;
import app.model2.PagedList;

/** Finding a product by keyword and by scanning its code. */
public class SearchScanTest extends ServerTest {

	@Test
	public void searchesByKeywordLoadsMoreAndOpensAResult() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.search).performClick();
		SeachActivity search = next(main, SeachActivity.class);
		// a search without results turns loading more off; the next search turns it on again
		((EditText) search.findViewById(R.id.search_edit)).setText("xyzzy");
		search.findViewById(R.id.search_btn).performClick();
		// A search without results shows no rows, so the test waits for the no_data toast instead
		// of a row count.
		waitFor(() -> search.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
		((EditText) search.findViewById(R.id.search_edit)).setText("tent");
		search.findViewById(R.id.search_btn).performClick();
		// 17 products shown without a token name a tent: the first page holds 12
		waitFor(() -> rows(search, R.id.search_list) == 12);
		// Row 10 is zero-based, so the detail's title "11/17" is position 11 of all 17 matches,
		// even though only 12 are loaded.
		tap(search, R.id.search_list, 10);
		ProDetailActivity detail = next(search, ProDetailActivity.class);
		assertEquals("11/17", ((TextView) detail.findViewById(R.id.top_title)).getText().toString());
		// paging onto the page's last result asks productSearch for the next page
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager_content_pro);
		// Index 11 is the 12th and last loaded item; the adapter reaching 17 shows that the 5
		// products of the next page arrived.
		pager.setCurrentItem(11);
		waitFor(() -> pager.getAdapter().getCount() == 17);
		ListView list = (ListView) search.findViewById(R.id.search_list);
		list.setSelection(11);
		waitFor(() -> list.getFirstVisiblePosition() > 0);
		// After the search list is scrolled and touched, it must show all 17 rows: the 12 first
		// plus the 5 loaded through the detail.
		touch(list, MotionEvent.ACTION_DOWN, 5, 5);
		touch(list, MotionEvent.ACTION_UP, 5, 5);
		waitFor(() -> rows(search, R.id.search_list) == 17);
		// an empty keyword goes to the server as it is, which matches every product
		((EditText) search.findViewById(R.id.search_edit)).setText("");
		search.findViewById(R.id.search_btn).performClick();
		// A new search starts again from the first page, so the list drops back from 17 rows to
		// 12.
		waitFor(() -> rows(search, R.id.search_list) == 12);
	}

	@Test
	public void scansQrCodesAndBarcodes() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.scan).performClick();
		CodeScanActivity scan = next(main, CodeScanActivity.class);
		Camera camera = preview(scan);
		// an unknown barcode: a toast, and the preview goes on
		feed(scan, camera, BarcodeFormat.EAN_13, "4006381333931");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Product not found", ShadowToast.getTextOfLatestToast());
		// The camera still previewing shows that a failed lookup leaves the scanner running for
		// another try.
		assertTrue(shadowOf(camera).isPreviewing());
		// a product's barcode (productBarCodeInfo)
		feed(scan, camera, BarcodeFormat.EAN_13, "6901234000115");
		assertEquals(11, product(scan));
		// a product's QR code: its URL, the id after "=" (productInfo)
		main.findViewById(R.id.scan).performClick();
		scan = next(main, CodeScanActivity.class);
		camera = preview(scan);
		feed(scan, camera, BarcodeFormat.QR_CODE, server.baseUrl() + "productInfo?id=7");
		assertEquals(7, product(scan));
	}

	/** What the system does when the preview surface appears: the activity opens the camera. */
	static Camera preview(CodeScanActivity scan) throws Exception {
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Surface getSurface() {
				return new Surface();
			}
		};
		set(CodeScanActivity.class, scan, "holder", holder);
		scan.surfaceCreated(holder);
		scan.surfaceChanged(holder, 0, 480, 640);
		Camera camera = (Camera) get(scan, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		return camera;
	}

	/** Hands the camera's preview callback a 640x480 NV21 frame showing the code inside the finder. */
	static void feed(CodeScanActivity scan, Camera camera, BarcodeFormat format, String text) throws Exception {
		// An NV21 frame is a w*h luma plane followed by w*h/2 bytes of interleaved chroma:
		// 640*480*3/2 = 460800 bytes. Filling it with 255 makes the whole picture white.
		int w = 640, h = 480;
		Rect r = ((FinderView) scan.findViewById(R.id.finder_view)).getScaledFrame(w);
		// ScanPreviewCallback crops setCrop(r.top, r.left, r.bottom - r.top, r.right - r.left) = (x, y, width, height)
		int cx = (r.top + r.bottom) / 2, cy = (r.left + r.right) / 2;
		// A QR code is drawn square at 200x200 and a barcode wide at 300x100; both must fit around
		// the centre, or the index below leaves the luma plane.
		BitMatrix code = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? 200 : 300, format == BarcodeFormat.QR_CODE ? 200 : 100);
		byte[] frame = new byte[w * h * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < code.getHeight(); y++)
			for (int x = 0; x < code.getWidth(); x++)
				if (code.get(x, y))
					frame[(cy - code.getHeight() / 2 + y) * w + cx - code.getWidth() / 2 + x] = 0;
		// Clearing toasts first keeps a toast from an earlier frame from satisfying the caller's
		// wait for a new one.
		ShadowToast.reset();
		shadowOf(camera).invokePreviewCallback(frame);
		// The result text view starting with the encoded text shows that the frame was decoded,
		// not only received.
		waitFor(() -> ((TextView) scan.findViewById(R.id.textview)).getText().toString().startsWith(text));
	}

	/** The id of the product whose detail the scan opened. */
	static int product(CodeScanActivity scan) throws Exception {
		waitFor(scan::isFinishing);
		Intent intent = shadowOf(scan).getNextStartedActivity();
		assertEquals(ProDetailActivity.class.getName(), intent.getComponent().getClassName());
		PagedList pack = (PagedList) intent.getSerializableExtra("ListPack");
		assertNotNull(pack);
		// The test takes getWidth() of the first pending entry of the "ListPack" PagedList as the
		// product id and compares it with 11 or 7.
		return ((DeviceSettings) pack.getPending().get(0)).getWidth();
	}
}
