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

		// context is provided by BaseActivity and must be set by the time onCreate runs here.
		ScreenConfig proConfig = ((App) this.context.getApplicationContext()).getConfig();

		// Each parsed array must hold at least three entries for Color.rgb.
		int[] linkBg = ColorParser.parseRgb(proConfig.link.title);
		int[] linkPageBg = ColorParser.parseRgb(proConfig.link.url);
		int[] footerText = ColorParser.parseRgb(proConfig.footer.color);
		int[] pageText = ColorParser.parseRgb(proConfig.footer.link);
		int[] pageBg = ColorParser.parseRgb(proConfig.footer.text);
		int color1 = Color.rgb(pageBg[0], pageBg[1], pageBg[2]);
		int color2 = Color.rgb(linkBg[0], linkBg[1], linkBg[2]);
		int color3 = Color.rgb(linkPageBg[0], linkPageBg[1], linkPageBg[2]);
		int color4 = Color.rgb(footerText[0], footerText[1], footerText[2]);
		int color5 = Color.rgb(pageText[0], pageText[1], pageText[2]);

		ImageView img = (ImageView) findViewById(R.id.imgBack);
		File file = new ImageCache(this.context).layoutFileFor(proConfig.link.iconPath);
		// decodeFile gives null if the cached icon is missing or undecodable; the image view is
		// then empty.
		this.backBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		img.setImageBitmap(this.backBitmap);

		findViewById(R.id.linBack).setOnClickListener(new CloseClickListener(this));

		((RelativeLayout) findViewById(R.id.relayout)).setBackgroundColor(color2);
		((TextView) findViewById(R.id.name)).setTextColor(color3);
		((LinearLayout) findViewById(R.id.linlayout)).setBackgroundColor(color5);

		ImageView iv = (ImageView) findViewById(R.id.logo);
		// The logo comes from the brand config through the shared loader helper.
		ImageLoaderHelper.display(iv, proConfig.label.text);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released only once; the null check covers a failed decode.
		if (this.backBitmap != null && !this.backBitmap.isRecycled()) {
			this.backBitmap.recycle();
			System.gc();
		}
	}
}
