/*
 * Screen activity that themes its title bar from the application's ScreenConfig and connects the
 * form's buttons to listener classes. onCreate parses config color strings into RGB triples,
 * decodes the back icon from the image cache, and hands this activity to each listener and to the
 * handler. onDestroy recycles the decoded icon. The form fields are package-private, so the
 * same-package helpers built with this activity can reach them.
 */
package com.fenvirex.camping.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.io.File;

import app.util.ColorParser;
import app.util.ImageCache;
import app.model2.ScreenConfig;

public class Apply extends BaseActivity {
	Context ctx;
	String authCode;
	/**
	 * Field initializers run at construction, so the handler exists before onCreate connects any
	 * listener.
	 */
	Handler handler = new ApplyHandler(this);
	EditText numberInput;
	Dialog dialog;
	Bitmap backBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply);
		this.ctx = this;
		ScreenConfig proConfig = ((App) this.ctx.getApplicationContext()).getConfig();
		// Each parse must give at least three components, because indices 0 to 2 are read below as
		// red, green and blue.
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
		((TextView) findViewById(R.id.name)).setTextColor(titleTextColor);
		((RelativeLayout) findViewById(R.id.relayout)).setBackgroundColor(titleBarColor);
		ImageView img = (ImageView) findViewById(R.id.imgBack);
		// The cache maps the configured icon path to a local file; decodeFile returns null when
		// that file is missing or cannot be decoded, which leaves the image view empty.
		File file = new ImageCache(this.ctx).layoutFileFor(proConfig.link.iconPath);
		this.backBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		img.setImageBitmap(this.backBitmap);
		img.setOnClickListener(new ApplyCloseListener(this));
		this.numberInput = (EditText) findViewById(R.id.number);
		TextView yes = (TextView) findViewById(R.id.yes);
		yes.setBackgroundColor(themeColor);
		yes.setOnClickListener(new ApplyTokenSubmitListener(this));
		((TextView) findViewById(R.id.memberApply)).setOnClickListener(new ApplyLoginClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a failed decode in onCreate, and the isRecycled check prevents a
		// second recycle.
		if (this.backBitmap != null && !this.backBitmap.isRecycled()) {
			this.backBitmap.recycle();
			System.gc();
		}
	}
}
