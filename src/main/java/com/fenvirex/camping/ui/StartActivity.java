/*
 * Splash screen. It stores the screen size in static fields, asks the server for the layout update
 * time, fades the splash image in over three seconds and starts AutoLoginTask on a background
 * thread. checkUpdate loads the "layout" data for "aphone" through either a remote or a local
 * DataRequester, and the result goes to handler. It depends on updateTime already holding the
 * server's value. goToMain starts MainActivity with a slide transition and then finishes this
 * activity.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.BaseActivity;

import app.api.ApiRequests;
import app.callback.LocalDataRequester;
import app.callback.RemoteDataRequester;
import app.model2.ScreenConfig;
import app.model.ModelProvider;
import app.request.DataRequester;
import app.store.LayoutDao;
import app.util.ColorParser;

public class StartActivity extends BaseActivity {

	/**
	 * Static so that other classes can read the display size. Both values stay 0 until onCreate
	 * has run.
	 */
	public static int screenWidth = 0;

	public static int screenHeight = 0;

	ScreenConfig settings;

	String updateTime;

	/**
	 * When false, checkUpdate skips the freshness test and always uses the stored layout.
	 */
	boolean needCheck = true;

	boolean finished = false;

	Handler handler = new StartHandler(this);

	// 启动页图片
	Bitmap splashBitmap;

	/**
	 * Loads the layout from the server when the stored layout is older than updateTime, or when none is
	 * stored. In every other case, including needCheck false, it loads the stored copy. updateTime must
	 * be set before this runs.
	 */
	public final void checkUpdate() {

		if (needCheck) {
			if (LayoutDao.getInstance(context).isNewer(updateTime)
					|| LayoutDao.getInstance(context).isEmpty()) {
				ModelProvider.getInstance();
				DataRequester requester = new RemoteDataRequester();
				requester.loadOfflineLayout(handler, context, "layout", "aphone");
			} else {
				ModelProvider.getInstance();
				DataRequester requester = new LocalDataRequester();
				requester.loadOfflineLayout(handler, context, "layout", "aphone");
			}
		} else {
			ModelProvider.getInstance();
			DataRequester requester = new LocalDataRequester();
			requester.loadOfflineLayout(handler, context, "layout", "aphone");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.start_activity);

		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		// widthPixels and heightPixels describe the display in its current orientation.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		String info = "PhoneWidth:" + screenWidth + "   PhoneHeight:"
				+ screenHeight;

		// 获取屏幕密度
		float density = dm.density;
		int densityDpi = dm.densityDpi;

		// 请求数据更新
		ApiRequests.fetchLayoutUpdateTime(handler, context);
		ImageView view = (ImageView) this.findViewById(R.id.view);
		LinearLayout liner = (LinearLayout) findViewById(R.id.start_layout);
		splashBitmap = ColorParser.loadBitmap(context, R.drawable.splash);
		view.setImageBitmap(splashBitmap);
		// Fades the whole start layout from 30% to full opacity over 3000 ms.
		// StartAnimationListener reacts to the animation's events.
		AlphaAnimation vaAnim = new AlphaAnimation(0.3f, 1.0f);
		vaAnim.setDuration(3000);
		liner.startAnimation(vaAnim);
		vaAnim.setAnimationListener(new StartAnimationListener(this));

		// Auto-login runs on its own thread, in parallel with the fade and the update-time
		// request.
		new Thread(new AutoLoginTask(this)).start();
	}

	public final void goToMain() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		// Must come right after startActivity for the push_left animations to replace the default
		// transition.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.gc runs only when a bitmap was actually recycled.
		if (splashBitmap != null && !splashBitmap.isRecycled()) {
			splashBitmap.recycle();
			System.gc();
		}
	}

}
