/*
 * Shows a static screen: onCreate loads the service_agreement layout, colours the header bar and
 * title from the shared ScreenConfig, sets the back icon from the image cache, and gives the back
 * link a ServiceAgreementBackListener. Nothing here loads from the network.
 */
package com.fenvirex.camping.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageCache;

/**
 * Shows the service agreement (string service_agreement) that registration asks the member to
 * accept.
 */
public class ServiceAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_agreement);
		ScreenConfig config = ((App) getApplicationContext()).getScreenConfig();
		// link.title gives the bar colour and link.url the title colour; parseRgb's first three
		// entries are red, green and blue.
		int[] bar = ColorParser.parseRgb(config.link.title);
		int[] title = ColorParser.parseRgb(config.link.url);
		findViewById(R.id.relayout).setBackgroundColor(Color.rgb(bar[0], bar[1], bar[2]));
		((TextView) findViewById(R.id.name)).setTextColor(Color.rgb(title[0], title[1], title[2]));
		((ImageView) findViewById(R.id.imgBack)).setImageBitmap(BitmapFactory.decodeFile(
				new ImageCache(context).layoutFileFor(config.link.iconPath).getAbsolutePath()));
		findViewById(R.id.linBack).setOnClickListener(new ServiceAgreementBackListener(this));
	}
}
