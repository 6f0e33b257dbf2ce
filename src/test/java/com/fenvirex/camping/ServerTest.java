/*
 * Shared base for Robolectric tests that drive the app's activities against one ApiServer kept in
 * a static field for the whole JVM. Before each test it points "api.url" at that server, closes
 * the open database, nulls the static "instance" field of each listed singleton and empties
 * AppManager's activity list, so the next getInstance call builds a fresh object. After each test
 * it waits for ApiClient's HTTP pool to drain. Subclasses walk the screens with startApp, menu,
 * next and tap, use waitFor to let replies reach the main looper, and reach private fields with
 * get and set.
 */
package com.fenvirex.camping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.StartActivity;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.AppManager;

import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import app.api.ApiRequests;
import app.api.ConfigParser;
import app.model2.MemberInfo;
import app.store.CompanyInfoDao;
import app.store.ContactDao;
import app.store.DatabaseManager;
import app.store.DownErrorDao;
import app.store.FrontPageDao;
import app.store.LayoutDao;
import app.store.LoginDao;
import app.store.ProPriceDao;
import app.store.ProductDetailDao;
import app.store.ProductTypeDao;
import app.store.UpdateTimeDao;
import app.store.VideoInfoDao;
import app.titlebar.ContentViewFactory;
import app.titlebar.FrontPageFactory;
import app.titlebar.MainTabBar;
import app.titlebar.SubTabBar;
import app.titlebar.TitleBarBuilder;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.PreferenceStore;
import app.util.RefreshRegistry;
import stubserver.ApiServer;

/**
 * Base of the tests that run the app against the stand-in API server: the server starts once,
 * on a free port of this machine, and the setting "api.url" points the app at it. Holds the helpers
 * the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	/**
	 * Static, so it is shared by every subclass and outlives each test class; the null check in
	 * startServer keeps it from being started twice.
	 */
	protected static ApiServer server;
	/**
	 * Refreshed in every resetSingletons call from the Robolectric application, which must be an
	 * App or the cast fails.
	 */
	protected App app;

	@BeforeClass
	public static void startServer() throws Exception {
		// @BeforeClass runs once per subclass, so only the first subclass to run starts the server
		// and later ones reuse it.
		if (server == null) {
			server = ApiServer.start(0);
		}
	}

	/**
	 * The app's singletons keep the context and database of the test before; each test starts without them, as
	 * a new process would, and with "api.url" pointing at the stand-in again.
	 */
	@Before
	public void resetSingletons() throws Exception {
		// Reset on every test because some tests point the property at an unreachable address, and
		// that value would otherwise carry into the next test.
		System.setProperty("api.url", server.baseUrl());
		app = (App) RuntimeEnvironment.getApplication();
		// The old database is closed while its singleton is still reachable; once the field is
		// nulled below, nothing would be left to close it.
		if (DatabaseManager.instance != null) {
			DatabaseManager.instance.close();
		}
		// Each class listed must declare a static field named exactly "instance", or
		// getDeclaredField throws NoSuchFieldException and every test fails in setup. A new
		// singleton in the app has to be added here, or it keeps the previous test's context.
		for (Class<?> c : new Class<?>[] { PreferenceStore.class, DatabaseManager.class, CompanyInfoDao.class,
				ContactDao.class, DownErrorDao.class, FrontPageDao.class, LayoutDao.class, LoginDao.class,
				ProPriceDao.class, ProductDetailDao.class, ProductTypeDao.class, UpdateTimeDao.class,
				VideoInfoDao.class, ContentViewFactory.class, FrontPageFactory.class, MainTabBar.class,
				SubTabBar.class, TitleBarBuilder.class, ApiClient.class }) {
			set(c, null, "instance", null);
		}
		((List<?>) get(AppManager.class, null, "activities")).clear();
		// Opened at once with the new application, so the rebuilt DatabaseManager is open before
		// any DAO or activity uses it.
		DatabaseManager.getInstance(app).open();
		// Clearing the stored layout makes each start behave as a first run, unless a test writes
		// its own layout beforehand.
		LayoutDao.getInstance(app).clear();
		RefreshRegistry.clearListeners();
		// Login state lives in static fields of App, which survive from one test to the next.
		App.loggedIn = false;
		App.setMember(null);
	}

	/**
	 * Lets the requests still running end within the test that made them: a reply that reaches the main looper
	 * while Robolectric resets it for the next test makes that test's replies go missing. Some tests switch the
	 * stored data model, so what comes after gets fresh preferences.
	 */
	@After
	public void settleRequests() throws Exception {
		// Null until ApiClient has built its client; in that case no request can be running and
		// the wait is skipped.
		Object client = get(ApiClient.class, null, "httpClient");
		if (client != null) {
			// Reads AsyncHttpClient's private threadPool field, which must be a ThreadPoolExecutor
			// for the cast to work; getActiveCount counts the threads currently running a task.
			ThreadPoolExecutor pool = (ThreadPoolExecutor) get(AsyncHttpClient.class, client, "threadPool");
			waitFor(() -> pool.getActiveCount() == 0);
		}
		set(PreferenceStore.class, null, "instance", null);
		RefreshRegistry.clearListeners();
	}

	/**
	 * Runs the main looper, its clock going on with real time, until the condition holds, for up to
	 * 20 seconds.
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Moves the main looper's clock on by 20 ms and runs whatever is due, including
			// replies that worker threads posted to it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			// The condition is checked before the deadline, so a condition that turns true on the
			// last pass still passes.
			assertTrue("condition not met in time", System.currentTimeMillis() < end);
			// A real sleep lets the HTTP worker threads progress; together with idleFor, the
			// looper clock keeps roughly to real time.
			Thread.sleep(20);
		}
	}

	/**
	 * Runs StartActivity until it has asked for the main screen, and returns it. The splash is shown, and its
	 * 3 s fade-in begins, only once the layout has arrived: after the fade, StartHandler waits by re-posting
	 * itself with no delay, and a looper idling through that loop would not return until the layout is in, so
	 * a missing layout would hang the test instead of failing it. (Pausing ShadowChoreographer instead also
	 * holds the frames that a late image of the test before asks for, and their sync barrier blocks the replies.)
	 */
	protected static StartActivity splash() throws Exception {
		ActivityController<StartActivity> starting = Robolectric.buildActivity(StartActivity.class).create().start()
				.resume();
		// Polls StartActivity's private boolean "finished" by reflection; renaming that field or
		// changing its type breaks this wait.
		waitFor(() -> (boolean) get(starting.get(), "finished"));
		StartActivity start = starting.visible().get();
		// Uses peek rather than get, so the started intent stays queued for next to take.
		waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		return start;
	}

	/** Starts the app at its splash screen and returns the main screen it opens. */
	protected static MainActivity startApp() throws Exception {
		// Splash returns only once a start is queued, and next asserts that it is a MainActivity.
		return next(splash(), MainActivity.class);
	}

	protected static <T extends Activity> T start(Class<T> type) {
		// setup runs the whole lifecycle up to visible with no intent, so the activity sees no
		// extras.
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * Builds the activity that {@code from} started last, which must be of the given class, from a copy of its
	 * intent made through a Parcel, as on a device: the extras it gets are not the objects the caller put in.
	 */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the intent off the queue, so a second call on the same activity reads the
		// following start; if nothing was started, the next line throws NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinds the parcel before reading; without this, createFromParcel would start reading at
		// the end of what was written.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return Robolectric.buildActivity(type, copy).setup().get();
	}

	/** Member tab, then the guest menu item at the position. */
	protected static void menu(MainActivity main, int position) throws Exception {
		main.findViewById(R.id.member).performClick();
		// The grid appears only after the member tab's fragment is shown, so findViewById can
		// return null at first. The wait needs more than position rows, so tap never clicks past
		// the end.
		waitFor(() -> main.findViewById(R.id.gridview) != null && rows(main, R.id.gridview) > position);
		tap(main, R.id.gridview, position);
	}

	/** Member tab, then the guest menu item at the position; returns the activity it opens. */
	protected static <T extends Activity> T menu(MainActivity main, int position, Class<T> type) throws Exception {
		menu(main, position);
		return next(main, type);
	}

	/** Taps the row of the list (or grid) with the given id. */
	protected static void tap(Activity a, int listId, int position) {
		((AdapterView<?>) a.findViewById(listId)).performItemClick(null, position, position);
	}

	/** Rows of a list, without the footers the pull views add; none before it has an adapter. */
	protected static int rows(AdapterView<?> list) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// For example, a wrapping adapter with 12 items plus one footer reports 13, while its
		// wrapped adapter reports 12.
		return adapter == null ? 0 : adapter instanceof WrapperListAdapter
				? ((WrapperListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
	}

	protected static int rows(Activity a, int listId) {
		return rows((AdapterView<?>) a.findViewById(listId));
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static void touch(View v, int action, float x, float y) {
		// Down time, event time and meta state are all 0; the event goes through the view's own
		// touch dispatch and listeners.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		// Events from obtain come from a shared pool and go back to it after use.
		e.recycle();
	}

	/** What the stand-in answers at the endpoint. */
	protected static JSONObject get(String endpoint) throws Exception {
		// The test reads the server directly, so tests can compare what the app shows with the raw
		// reply; try-with-resources closes the stream.
		try (InputStream in = new URL(server.baseUrl() + endpoint).openStream()) {
			// The "\\A" delimiter matches only at the start of input, so next returns the whole
			// body as one token; an empty body throws NoSuchElementException.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	/** Gives the app the stand-in's layout, as the start screen would. */
	protected void useLayout() throws Exception {
		// Not static, because it writes to the per-test app.
		app.setScreenConfig(ConfigParser.parseConfig(get("layout").toString()));
	}

	/** Logs the stand-in's member in through the app's login request, as MemberLoginHandler does. */
	protected static void logIn() throws Exception {
		// A one-element array lets the anonymous handler store the result that the waitFor lambda
		// reads.
		MemberInfo[] member = new MemberInfo[1];
		// The handler is bound to the main looper, so its messages are handled only while waitFor
		// idles that looper.
		ApiRequests.postLogin(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only a message whose what is 108 fills the slot; any other reply leaves it null,
				// and waitFor fails after 20 s.
				if (msg.what == 108)
					member[0] = (MemberInfo) msg.obj;
			}
		}, RuntimeEnvironment.getApplication(), "login", "demo", AppUtils.md5("123456"), "");
		waitFor(() -> member[0] != null);
		App.setMember(member[0]);
		App.loggedIn = true;
	}

	/** The value of the target's field, declared by its class. */
	protected static Object get(Object target, String name) throws Exception {
		// Only sees fields declared by the target's exact runtime class, not inherited ones; use
		// the three-argument form with the declaring class for those.
		return get(target.getClass(), target, name);
	}

	/** The value of the field the class declares, of the target or, for a static field, null. */
	protected static Object get(Class<?> c, Object target, String name) throws Exception {
		// getDeclaredField finds private fields of c but not of its superclasses; setAccessible
		// lifts the access check.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	protected static void set(Class<?> c, Object target, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// A null target works only for static fields, which is how resetSingletons uses it.
		f.set(target, value);
	}
}
