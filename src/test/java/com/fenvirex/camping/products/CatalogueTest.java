/*
 * Walks the product catalogue from the Product tab. openList taps a row of the top category list
 * and then one row on each ProTwoCateActivity level, and returns the product list screen. Product
 * grids show twelve items at first, and the tests check paging by touching the end of the list and
 * refreshing by a pull gesture. The detail pager counts its position against the total and fetches
 * more items as it is paged. page finds a pager page by the tag FragmentPagerAdapter gives its
 * fragments. Prices, inquiry marks, picture screens and drawings are checked on the detail screen.
 */
package com.fenvirex.camping.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ServerTest;
import com.fenvirex.camping.ui.EmailInquiry;
import com.fenvirex.camping.ui.GraffitiActivity;
import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.ProDetailActivity;
import com.fenvirex.camping.ui.ProTwoCateActivity;
import com.fenvirex.camping.ui.ProductsListActivity;
import com.fenvirex.camping.ui.ShowBigImageActivity;
import com.fenvirex.camping.ui.ShowMutilImageActivity;
import com.fenvirex.camping.view.GraffitiView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.model2.DeviceSettings;
import app.store.ProPriceDao;
import app.util.ImageCache;
import app.util.PreferenceStore;

/** The Product tab, category lists, product grid and product detail screens. */
public class CatalogueTest extends ServerTest {

	/** Product tab, then the given row on each category level, down to the product list. */
	static ProductsListActivity openList(MainActivity main, int... rows) throws Exception {
		main.findViewById(R.id.product).performClick();
		// The top list is read only after it has rows.
		waitFor(() -> rows(main, R.id.product_list) > 0);
		tap(main, R.id.product_list, rows[0]);
		Activity from = main;
		// Each row after the first goes one category level deeper. openList(main, 1, 0) opens the
		// second top row and then its first subcategory, while openList(main, 0) goes straight
		// from the top row to its product list.
		for (int i = 1; i < rows.length; i++) {
			from = next(from, ProTwoCateActivity.class);
			tap(from, R.id.listview_er, rows[i]);
		}
		return next(from, ProductsListActivity.class);
	}

	/** Family tents (Tents > Family tents): 14 products. */
	static ProductsListActivity familyTents() throws Exception {
		ProductsListActivity list = openList(startApp(), 1, 0);
		// Twelve rows means the first page of the fourteen products has loaded.
		waitFor(() -> rows(list, R.id.pro_gridview) == 12);
		return list;
	}

	/** The name the product grid shows at the position. */
	static String shownName(Activity list, int position) {
		GridView grid = (GridView) list.findViewById(R.id.pro_gridview);
		// getView is called with no view to reuse, so the adapter builds a cell for the position
		// even when it is off screen.
		return text(grid.getAdapter().getView(position, null, grid), R.id.pro_name);
	}

	/** The view of the product page at the position of the pager. */
	static View page(FragmentActivity detail, int position) throws Exception {
		// FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position. The
		// page is awaited because the pager creates it only when it is at or near the current
		// item.
		waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.viewpager_content_pro + ":" + position) != null);
		return detail.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.viewpager_content_pro + ":" + position).getView();
	}

	@Test
	public void browsesTheCategoryTree() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.product).performClick();
		// "New products" and the four top-level categories categoryList shows without a token
		waitFor(() -> rows(main, R.id.product_list) == 5);
		tap(main, R.id.product_list, 1);
		ProTwoCateActivity tents = next(main, ProTwoCateActivity.class);
		assertEquals("Tents", text(tents, R.id.cat_name));
		// Tents has two subcategories; the second, Trekking tents, must list three products.
		assertEquals(2, rows(tents, R.id.listview_er));
		tap(tents, R.id.listview_er, 1);
		ProductsListActivity trekking = next(tents, ProductsListActivity.class);
		assertEquals("Trekking tents", text(trekking, R.id.title_name));
		waitFor(() -> rows(trekking, R.id.pro_gridview) == 3);
	}

	@Test
	public void pagesAndRefreshesAProductList() throws Exception {
		MainActivity main = startApp();
		ProductsListActivity list = openList(main, 1, 0);
		waitFor(() -> rows(list, R.id.pro_gridview) == 12);
		assertEquals("Family Tent F01", shownName(list, 0));
		GridView grid = (GridView) list.findViewById(R.id.pro_gridview);
		// The test expects a touch at the end of the list to load the next page: 12 rows become
		// 14.
		grid.setSelection(grid.getCount() - 1);
		waitFor(() -> grid.getFirstVisiblePosition() > 0);
		touch(grid, MotionEvent.ACTION_DOWN, 5, 5);
		touch(grid, MotionEvent.ACTION_UP, 5, 5);
		waitFor(() -> rows(list, R.id.pro_gridview) == 14);
		grid.setSelection(0);
		waitFor(() -> grid.getFirstVisiblePosition() == 0);
		View pull = list.findViewById(R.id.refresh_view);
		// A drag from y 10 down to 400, in steps of 30, pulls the list. Releasing it must reload
		// the first page, so the count drops back to 12.
		touch(pull, MotionEvent.ACTION_DOWN, 100, 10);
		for (int y = 40; y <= 400; y += 30)
			touch(pull, MotionEvent.ACTION_MOVE, 100, y);
		touch(pull, MotionEvent.ACTION_UP, 100, 400);
		waitFor(() -> rows(list, R.id.pro_gridview) == 12);
		// Row 0, New products, opens a product list directly from the top level.
		ProductsListActivity news = openList(main, 0);
		waitFor(() -> rows(news, R.id.pro_gridview) == 12);
	}

	@Test
	public void pagesNewProductDetailsOnThroughTheNewList() throws Exception {
		ProductsListActivity news = openList(startApp(), 0);
		waitFor(() -> rows(news, R.id.pro_gridview) == 12);
		// Item 10 is opened, then the pager moves to index 11, the last loaded item. The new list
		// must then grow by its thirteenth product.
		tap(news, R.id.pro_gridview, 10);
		ProDetailActivity detail = next(news, ProDetailActivity.class);
		((ViewPager) detail.findViewById(R.id.viewpager_content_pro)).setCurrentItem(11);
		// the 13th new product (Folding Chair C01), not the next page of the 12th one's category
		waitFor(() -> detail.items.size() == 13);
		assertEquals(21, ((DeviceSettings) detail.items.get(12)).getWidth());
	}

	@Test
	public void browsesWhatWasStoredWhenOffline() throws Exception {
		MainActivity main = startApp();
		ProductsListActivity online = openList(main, 1, 0);
		waitFor(() -> rows(online, R.id.pro_gridview) == 12);
		tap(online, R.id.pro_gridview, 0);
		View seen = page(next(online, ProDetailActivity.class), 0);
		waitFor(() -> text(seen, R.id.content).startsWith("Family Tent F01:"));
		// With DataModel set to offLine, the same list and detail must still show the products
		// that were opened online.
		PreferenceStore.getInstance(main).putString("DataModel", "offLine");
		ProductsListActivity offline = openList(main, 1, 0);
		waitFor(() -> rows(offline, R.id.pro_gridview) == 12);
		// Position 1 is checked too, so the whole stored list is read, not just the product that
		// was opened.
		assertEquals("Family Tent F02", shownName(offline, 1));
		tap(offline, R.id.pro_gridview, 0);
		View page = page(next(offline, ProDetailActivity.class), 0);
		waitFor(() -> text(page, R.id.content).startsWith("Family Tent F01:"));
	}

	@Test
	public void pagesThroughDetailsAndShowsThePriceToMembers() throws Exception {
		ProductsListActivity list = familyTents();
		tap(list, R.id.pro_gridview, 10);
		ProDetailActivity detail = next(list, ProDetailActivity.class);
		View title = detail.findViewById(R.id.top_title);
		// The title counts from 1 over the list's total: index 10 shows 11/14, though only 12
		// items are loaded.
		assertEquals("11/14", ((TextView) title).getText().toString());
		View page = page(detail, 10);
		waitFor(() -> text(page, R.id.content).equals("Family Tent F11: light and strong, made for camping."));
		assertEquals("4 persons", text(page, R.id.btn));
		waitFor(() -> ((ImageView) page.findViewById(R.id.img)).getDrawable() != null);
		// pprice is hidden for guests. After logging in it must be visible, and clicking it must
		// fill in the price.
		assertEquals(View.GONE, page.findViewById(R.id.pprice).getVisibility());
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager_content_pro);
		pager.setCurrentItem(11);
		assertEquals("12/14", ((TextView) title).getText().toString());
		// Moving to index 11, the last loaded item, must grow the adapter to all 14, after which
		// index 13 can be selected.
		waitFor(() -> pager.getAdapter().getCount() == 14);
		pager.setCurrentItem(13);
		assertEquals("14/14", ((TextView) title).getText().toString());

		// After logging in, the detail is opened again so its page is built for a member.
		logIn();
		tap(list, R.id.pro_gridview, 0);
		View first = page(next(list, ProDetailActivity.class), 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.pprice).getVisibility());
		first.findViewById(R.id.pprice).performClick();
		waitFor(() -> text(first, R.id.pprice).equals("224.00"));
	}

	@Test
	public void marksAProductForInquiry() throws Exception {
		ProductsListActivity list = familyTents();
		// The item's getWidth value is the product id checked in ProPriceDao below.
		int id = ((DeviceSettings) ((GridView) list.findViewById(R.id.pro_gridview)).getAdapter().getItem(0)).getWidth();
		tap(list, R.id.pro_gridview, 0);
		ProDetailActivity detail = next(list, ProDetailActivity.class);
		CheckBox box = (CheckBox) detail.findViewById(R.id.addPrice);
		// Each click toggles the mark in ProPriceDao: the first adds the product and the second
		// removes it.
		box.performClick();
		assertTrue(ProPriceDao.getInstance(detail).existsByPid(id));
		box.performClick();
		assertFalse(ProPriceDao.getInstance(detail).existsByPid(id));
		detail.findViewById(R.id.sendPrice).performClick();
		// sendPrice must start EmailInquiry; the start is read from the shadow rather than run.
		assertEquals(EmailInquiry.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void showsAllPicturesAndOneEnlarged() throws Exception {
		ProductsListActivity list = familyTents();
		tap(list, R.id.pro_gridview, 1);
		ProDetailActivity detail = next(list, ProDetailActivity.class);
		View page = page(detail, 1);
		// btn_layout opens the multi-picture screen, which must leave a merged picture under
		// muti_2.png in the image cache.
		page.findViewById(R.id.btn_layout).performClick();
		ShowMutilImageActivity all = next(detail, ShowMutilImageActivity.class);
		View merged = all.findViewById(R.id.show_big_photo_zoom_miv);
		waitFor(() -> merged.getVisibility() == View.VISIBLE);
		assertTrue(new ImageCache(all).fileFor("muti_2.png").exists());
		// img on the same page opens a single picture enlarged.
		page.findViewById(R.id.img).performClick();
		ShowBigImageActivity big = next(detail, ShowBigImageActivity.class);
		ImageView zoom = (ImageView) big.findViewById(R.id.show_big_photo_zoom_miv);
		waitFor(() -> zoom.getVisibility() == View.VISIBLE);
		assertTrue(zoom.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void drawsOnAPictureAndTheDetailShowsTheDrawing() throws Exception {
		ProductsListActivity list = familyTents();
		String icon = ((DeviceSettings) ((GridView) list.findViewById(R.id.pro_gridview)).getAdapter().getItem(0)).getOsVersion();
		ImageCache cache = new ImageCache(RuntimeEnvironment.getApplication());
		// The drawing starts from the first product's cached picture, named by getOsVersion, so
		// that file is awaited before the detail opens.
		waitFor(() -> cache.fileFor(icon).length() > 0);
		tap(list, R.id.pro_gridview, 0);
		ProDetailActivity detail = next(list, ProDetailActivity.class);
		page(detail, 0).findViewById(R.id.graffi_btn).performClick();
		GraffitiActivity graffiti = next(detail, GraffitiActivity.class);
		GraffitiView canvas = (GraffitiView) graffiti.findViewById(R.id.gra_canvas);
		// Colour rgb_2 and stroke 12 are picked, then two horizontal strokes are drawn 20 pixels
		// apart.
		graffiti.findViewById(R.id.rgb_2).performClick();
		graffiti.findViewById(R.id.stroke_12).performClick();
		for (int i = 0; i < 2; i++) {
			touch(canvas, MotionEvent.ACTION_DOWN, 10, 10 + i * 20);
			touch(canvas, MotionEvent.ACTION_MOVE, 40, 10 + i * 20);
			touch(canvas, MotionEvent.ACTION_UP, 40, 10 + i * 20);
		}
		// After redo, one of the two strokes must remain.
		graffiti.findViewById(R.id.redo).performClick();
		assertEquals(1, canvas.strokes.size());
		graffiti.findViewById(R.id.g_save).performClick();
		waitFor(graffiti::isFinishing);
		assertEquals("Drawing saved.", ShadowToast.getTextOfLatestToast());
		// The drawing is saved in the cache as "sl_graffiti" plus the picture's name. The reopened
		// detail must load its bitmap from that file.
		File drawing = cache.fileFor("sl_graffiti" + icon);
		tap(list, R.id.pro_gridview, 0);
		ProDetailActivity again = next(list, ProDetailActivity.class);
		ImageView img = (ImageView) page(again, 0).findViewById(R.id.img);
		assertEquals(drawing.getAbsolutePath(), shadowOf(((BitmapDrawable) img.getDrawable()).getBitmap()).getCreatedFromPath());
		// drawing on it again starts from the saved strokes
		page(again, 0).findViewById(R.id.graffi_btn).performClick();
		GraffitiView reopened = (GraffitiView) next(again, GraffitiActivity.class).findViewById(R.id.gra_canvas);
		waitFor(() -> reopened.strokes.size() == 1);
	}
}
