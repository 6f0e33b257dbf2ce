package com.fenvirex.camping;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvirex.framework.app.App;

import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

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
import app.util.PreferenceStore;
import app.util.RefreshRegistry;
import stubserver.ApiServer;

/**
 * Base of the tests that run the app against the stand-in API server: the server starts once,
 * on a free port of this machine, and the setting "api.url" points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = ApiServer.start(0);
		}
		System.setProperty("api.url", server.baseUrl());
	}

	/**
	 * The app's singletons keep the context and database of the test before; each test starts without them, as
	 * a new process would.
	 */
	@Before
	public void resetSingletons() throws Exception {
		if (DatabaseManager.instance != null) {
			DatabaseManager.instance.close();
		}
		for (Class<?> c : new Class<?>[] { PreferenceStore.class, DatabaseManager.class, CompanyInfoDao.class,
				ContactDao.class, DownErrorDao.class, FrontPageDao.class, LayoutDao.class, LoginDao.class,
				ProPriceDao.class, ProductDetailDao.class, ProductTypeDao.class, UpdateTimeDao.class,
				VideoInfoDao.class, ContentViewFactory.class, FrontPageFactory.class, MainTabBar.class,
				SubTabBar.class, TitleBarBuilder.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).open();
		RefreshRegistry.clearListeners();
		App.loggedIn = false;
		App.setMember(null);
	}

	/**
	 * Lets the requests still running end within the test that made them: a reply that reaches the main looper
	 * while Robolectric resets it for the next test makes that test's replies go missing.
	 */
	@After
	public void settleRequests() throws Exception {
		Field client = ApiClient.class.getDeclaredField("httpClient");
		client.setAccessible(true);
		if (client.get(null) != null) {
			Field threadPool = AsyncHttpClient.class.getDeclaredField("threadPool");
			threadPool.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) threadPool.get(client.get(null));
			waitFor(() -> pool.getActiveCount() == 0);
		}
	}

	/**
	 * Runs the main looper, its clock going on with real time, until the condition holds, for up to
	 * 20 seconds.
	 */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			assertTrue("condition not met in time", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
