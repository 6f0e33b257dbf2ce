/*
 * Information screen themed from the application's ScreenConfig. The title bar, title text and
 * content panel take parsed config colors, the back icon is decoded from the image cache, and a
 * logo is loaded through ImageLoaderHelper. A click on the back area goes to CloseClickListener,
 * and onDestroy recycles the decoded icon.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.io.File;

import app.util.ColorParser;
import app.util.ImageCache;
import app.util.ImageLoaderHelper;
import app.model2.ScreenConfig;

public class CopyRight extends BaseActivity {
	Bitmap backBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copyright);

		// Uses the context field inherited from BaseActivity, which this code expects to be set
		// once super.onCreate has run.
		ScreenConfig proConfig = ((App) this.context.getApplicationContext()).getConfig();

		// Each parse must give at least three components, because indices 0 to 2 are read as red,
		// green and blue.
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

		ImageView img = (ImageView) findViewById(R.id.imgBack);
		File file = new ImageCache(this.context).layoutFileFor(proConfig.link.iconPath);
		// A null result, from a missing file or one that cannot be decoded, leaves the image empty
		// and is handled by the null check in onDestroy.
		this.backBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		img.setImageBitmap(this.backBitmap);

		findViewById(R.id.linBack).setOnClickListener(new CloseClickListener(this));

		((RelativeLayout) findViewById(R.id.relayout)).setBackgroundColor(titleBarColor);
		((TextView) findViewById(R.id.name)).setTextColor(titleTextColor);
		((LinearLayout) findViewById(R.id.linlayout)).setBackgroundColor(foregroundColor);

		ImageView iv = (ImageView) findViewById(R.id.logo);
		// The logo source is the config's label text, passed unchanged to the loader.
		ImageLoaderHelper.display(iv, proConfig.label.text);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a failed decode, and the isRecycled check prevents a second
		// recycle.
		if (this.backBitmap != null && !this.backBitmap.isRecycled()) {
			this.backBitmap.recycle();
			System.gc();
		}
	}
}
