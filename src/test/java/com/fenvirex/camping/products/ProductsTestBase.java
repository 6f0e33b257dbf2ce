package com.fenvirex.camping.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ServerTest;
import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.ProTwoCateActivity;
import com.fenvirex.camping.ui.ProductsListActivity;
import com.fenvirex.camping.ui.StartActivity;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.AppManager;

import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.api.ApiRequests;
import app.model2.MemberInfo;
import app.store.DatabaseManager;
import app.store.LayoutDao;
import app.titlebar.ContentViewFactory;
import app.titlebar.FrontPageFactory;
import app.titlebar.MainTabBar;
import app.titlebar.SubTabBar;
import app.titlebar.TitleBarBuilder;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.PreferenceStore;
import app.util.RefreshRegistry;

/** Starts the app as a user does and walks its screens; resets the statics tests share. */
abstract class ProductsTestBase extends ServerTest {

	@Before
	public void reset() throws Exception {
		for (Class<?> c : new Class<?>[] { MainTabBar.class, TitleBarBuilder.class, ContentViewFactory.class,
				FrontPageFactory.class, SubTabBar.class, LayoutDao.class, PreferenceStore.class, ApiClient.class })
			set(c, "instance", null);
		((List<?>) get(AppManager.class, null, "activities")).clear();
		RefreshRegistry.clearListeners();
		App.loggedIn = false;
		App.setMember(null);
		if (DatabaseManager.instance != null)
			DatabaseManager.instance.close();
		DatabaseManager.instance = null;
		DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).open();
		LayoutDao.getInstance(RuntimeEnvironment.getApplication()).clear();
	}

	/**
	 * Lets the requests still running end within this test: a reply that reaches the main looper
	 * while Robolectric resets it for the next test was seen to make that test's replies go
	 * missing. The offline test switches the stored data model, so later tests get fresh preferences.
	 */
	@After
	public void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) get(AsyncHttpClient.class, get(ApiClient.class, null, "httpClient"), "threadPool");
		waitFor(() -> pool.getActiveCount() == 0);
		set(PreferenceStore.class, "instance", null);
	}

	/**
	 * Starts at the splash screen and returns the main screen it opens. As MainScreenTest does, the
	 * fade is held until the layout has arrived: StartHandler's wait re-posts itself at once, and a
	 * Robolectric looper running that loop may never take in the reply.
	 */
	static MainActivity startApp() throws Exception {
		ShadowChoreographer.setPaused(true);
		ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).create().start().resume();
		long end = System.currentTimeMillis() + 20000;
		while (((App) RuntimeEnvironment.getApplication()).getScreenConfig() == null) {
			assertTrue("no layout in time", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		ShadowChoreographer.setPaused(false);
		StartActivity start = c.visible().get();
		waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		return next(start, MainActivity.class);
	}

	/** Builds the activity that {@code from} started last, which must be of the given class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the row of the list (or grid) with the given id. */
	static void tap(Activity a, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		list.performItemClick(null, position, position);
	}

	/** Rows of a list, without the footers the pull views add. */
	static int rows(Activity a, int listId) {
		ListAdapter adapter = (ListAdapter) ((AdapterView<?>) a.findViewById(listId)).getAdapter();
		return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
	}

	/** Product tab, then the given row on each category level, down to the product list. */
	static ProductsListActivity openList(MainActivity main, int... rows) throws Exception {
		main.findViewById(R.id.product).performClick();
		waitFor(() -> rows(main, R.id.product_list) > 0);
		tap(main, R.id.product_list, rows[0]);
		Activity from = main;
		for (int i = 1; i < rows.length; i++) {
			from = next(from, ProTwoCateActivity.class);
			tap(from, R.id.listview_er, rows[i]);
		}
		return next(from, ProductsListActivity.class);
	}

	/** Family tents (Tents > Family tents): 14 products. */
	static ProductsListActivity familyTents() throws Exception {
		ProductsListActivity list = openList(startApp(), 1, 0);
		waitFor(() -> rows(list, R.id.pro_gridview) == 12);
		return list;
	}

	/** The view of the product page at the position of the pager. */
	static View page(FragmentActivity detail, int position) throws Exception {
		waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.viewpager_content_pro + ":" + position) != null);
		return detail.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.viewpager_content_pro + ":" + position).getView();
	}

	/** Logs the stand-in's member in through the app's login request, as MemberLoginHandler does. */
	static void logIn() throws Exception {
		MemberInfo[] member = new MemberInfo[1];
		ApiRequests.postRegisterWithCode(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 108)
					member[0] = (MemberInfo) msg.obj;
			}
		}, RuntimeEnvironment.getApplication(), "login", "demo", AppUtils.md5("123456"), "");
		waitFor(() -> member[0] != null);
		App.setMember(member[0]);
		App.loggedIn = true;
	}

	static void touch(View v, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static Object field(Object target, String name) throws Exception {
		return get(target.getClass(), target, name);
	}

	static Object get(Class<?> c, Object target, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
