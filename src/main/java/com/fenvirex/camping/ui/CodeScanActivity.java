/*
 * Activity that shows the camera preview on a SurfaceView for barcode scanning with the ZBar
 * ImageScanner, themed from the application's ScreenConfig. The surface callbacks drive the
 * camera. surfaceCreated opens it, surfaceChanged restarts the rotated preview with the preview
 * and autofocus callbacks, and surfaceDestroyed detaches and releases it. The scanner, decode
 * task, result view, finder overlay and handlers are package-private fields, shared with the
 * callback, runnable and task classes that receive this activity at construction.
 */
package com.fenvirex.camping.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.view.FinderView;
import com.fenvirex.framework.app.App;

import java.io.File;
import java.util.List;

import net.sourceforge.zbar.ImageScanner;

import app.util.ColorParser;
import app.util.ImageCache;
import app.model2.ScreenConfig;

public class CodeScanActivity extends Activity implements SurfaceHolder.Callback {
	static String tag = "tester";
	Context ctx;
	private ImageView backImage;
	Bitmap backBitmap;
	Camera camera;
	/**
	 * Field initializers, including the two callbacks declared at the end of the class, run at
	 * construction, so every callback exists before the surface can report creation.
	 */
	Runnable autoFocusRunnable = new AutoFocusRunnable(this);
	FinderView finderView;
	private SurfaceHolder holder;
	Handler mHandler = new CodeScanHandler(this);
	List scanResults;
	ImageScanner scanner;
	private SurfaceView sfView;
	ScanDecodeTask task;
	Handler autoFocusHandler;
	TextView resultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_zbar_finder);
		this.ctx = this;
		ScreenConfig proConfig = ((App) this.ctx.getApplicationContext()).getConfig();
		int[] linkTitle = ColorParser.parseRgb(proConfig.link.title);
		int[] linkUrl = ColorParser.parseRgb(proConfig.link.url);
		int[] footerColor = ColorParser.parseRgb(proConfig.footer.color);
		int[] footerLink = ColorParser.parseRgb(proConfig.footer.link);
		int[] footerText = ColorParser.parseRgb(proConfig.footer.text);
		int themeColor = Color.rgb(footerText[0], footerText[1], footerText[2]);
		int titleBarColor = Color.rgb(linkTitle[0], linkTitle[1], linkTitle[2]);
		int titleTextColor = Color.rgb(linkUrl[0], linkUrl[1], linkUrl[2]);
		int viewBackgroundColor = Color.rgb(footerColor[0], footerColor[1], footerColor[2]);
		int foregroundColor = Color.rgb(footerLink[0], footerLink[1], footerLink[2]);
		TextView name = (TextView) findViewById(R.id.name);
		RelativeLayout relay = (RelativeLayout) findViewById(R.id.relayout);
		LinearLayout lin = (LinearLayout) findViewById(R.id.layout);
		this.backImage = (ImageView) findViewById(R.id.imgBack);
		// A missing file or one that cannot be decoded gives a null bitmap and an empty image
		// view; onDestroy checks for that null.
		File file = new ImageCache(this.ctx).layoutFileFor(proConfig.link.iconPath);
		this.backBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		this.backImage.setImageBitmap(this.backBitmap);
		lin.setBackgroundColor(foregroundColor);
		relay.setBackgroundColor(titleBarColor);
		name.setTextColor(titleTextColor);
		this.sfView = (SurfaceView) findViewById(R.id.surface_view);
		this.finderView = (FinderView) findViewById(R.id.finder_view);
		this.resultText = (TextView) findViewById(R.id.textview);
		this.holder = this.sfView.getHolder();
		// Older platform versions need push buffers for camera preview.
		this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Registering the callback starts the camera lifecycle, and the surface methods below run
		// only after this registration.
		this.holder.addCallback(this);
		this.scanner = new ImageScanner();
		// Scanner settings are applied here, before any frame can arrive, because the preview and
		// its frame callback start only in surfaceChanged.
		this.scanner.setConfig(0, 256, 3);
		this.scanner.setConfig(0, 257, 3);
		// Created on the thread running onCreate, so runnables posted to it run on that thread's
		// looper.
		this.autoFocusHandler = new Handler();
		this.task = new ScanDecodeTask(this);
		findViewById(R.id.linBack).setOnClickListener(new ScanBackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.backBitmap != null && !this.backBitmap.isRecycled()) {
			this.backBitmap.recycle();
			System.gc();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		// This runs on each size or format change, so the preview is stopped first and then fully
		// restarted.
		if (this.holder.getSurface() != null) {
			try {
				// Stopping can fail when no preview is running yet, as on the first change, or
				// when camera is null; that failure is ignored.
				this.camera.stopPreview();
			} catch (Exception e) {
			}
			try {
				// Rotates the displayed preview 90 degrees clockwise; the frame data passed to the
				// preview callback is not rotated by this call.
				this.camera.setDisplayOrientation(90);
				this.camera.setPreviewDisplay(this.holder);
				this.camera.setPreviewCallback(this.previewCallback);
				this.camera.startPreview();
				// Autofocus is requested after startPreview because the camera can focus only
				// while a preview is running.
				this.camera.autoFocus(this.autoFocusCallback);
			} catch (Exception e2) {
				// When Camera.open failed, camera is null here, so the setup fails at once and is
				// only logged.
				Log.d("DBG", "Error starting camera preview: " + e2.getMessage());
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		try {
			// Opens the first back-facing camera; any failure, such as no camera or a camera
			// already in use, leaves camera null.
			this.camera = Camera.open();
		} catch (Exception e) {
			this.camera = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		if (this.camera != null) {
			// The preview callback is cleared before release so that no frame is delivered to a
			// released camera.
			this.camera.setPreviewCallback(null);
			this.camera.release();
			// Nulling marks the camera as closed, so the next surfaceCreated opens a fresh one.
			this.camera = null;
		}
	}

	Camera.PreviewCallback previewCallback = new ScanPreviewCallback(this);
	Camera.AutoFocusCallback autoFocusCallback = new ScanAutoFocusCallback(this);
}
