/*
 * Starts process-wide services and holds shared state: onCreate opens the database, gives
 * ModelProvider the application context, and sets up the image loader's disk cache. The screen
 * layout lives on the instance and stays null until setScreenConfig runs, so screens that read
 * getScreenConfig().link need it set first. The member and the flags are static.
 */
package com.fenvirex.framework.app;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.model.ModelProvider;
import app.model2.MemberInfo;
import app.model2.ScreenConfig;
import app.store.DatabaseManager;
import app.util.ImageCache;

import java.io.File;

/**
 * The application: opens the database and the image loader at start, and holds the layout that
 * StartActivity parsed, the logged-in member and the state flags the screens share.
 */
public class App extends Application {
	public static boolean loggedIn = false;
	public static boolean networkAvailable = true;
	public static boolean hasData = true;
	public static boolean hasInquiry = true;
	public static boolean hasProducts = true;
	public static boolean hasQuotations = true;
	private static MemberInfo member;
	private ScreenConfig config;

	@Override
	public void onCreate() {
		super.onCreate();
		DatabaseManager.getInstance(this).open();
		// Set in onCreate, which runs before any activity of the app is created.
		ModelProvider.context = this;
		// Reads from the folder that ImageCache (and so Updata's download for offline use) fills.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(new ImageCache(this).getImageDirPath()))).build());
	}

	/**
	 * Returns the same field as getScreenConfig.
	 */
	public ScreenConfig getConfig() {
		return config;
	}

	public ScreenConfig getScreenConfig() {
		return config;
	}

	public void setScreenConfig(ScreenConfig config) {
		this.config = config;
	}

	public static MemberInfo getMember() {
		return member;
	}

	/**
	 * Static, so the member outlives any screen; until the first call it is null.
	 */
	public static void setMember(MemberInfo memberInfo) {
		member = memberInfo;
	}
}
