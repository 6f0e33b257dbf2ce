/*
 * Builds the last screen of password recovery: the header colours and back icon come from the
 * shared ScreenConfig, and the confirm button gets a SetPasswordClickListener for the two typed
 * passwords. Replies arrive at handler, which is bound to this screen. The inputs, the error text
 * and the progress bar are package-visible so classes of this package can read and update them.
 */
package com.fenvirex.camping.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageCache;

/**
 * Forgotten password, step C: the new password, typed twice, goes to setNewPassword; on 230
 * RetrievePasswordStepCHandler closes the screen.
 */
public class RetrievePasswordActivityC extends BaseActivity {
	Handler handler = new RetrievePasswordStepCHandler(this);
	/**
	 * newPassword holds the first entry, from the password view, and confirmPassword holds the
	 * repeat, from the espassword view.
	 */
	EditText newPassword, confirmPassword;
	TextView confirmButton, errorText;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_password_c);
		ScreenConfig config = ((App) getApplicationContext()).getScreenConfig();
		int[] bar = ColorParser.parseRgb(config.link.title);
		int[] title = ColorParser.parseRgb(config.link.url);
		// A missing cached icon makes decodeFile return null, which leaves the back image empty.
		findViewById(R.id.relayout).setBackgroundColor(Color.rgb(bar[0], bar[1], bar[2]));
		((TextView) findViewById(R.id.name)).setTextColor(Color.rgb(title[0], title[1], title[2]));
		((ImageView) findViewById(R.id.imgBack)).setImageBitmap(BitmapFactory.decodeFile(
				new ImageCache(context).layoutFileFor(config.link.iconPath).getAbsolutePath()));
		findViewById(R.id.linBack).setOnClickListener(new RetrievePasswordCBackListener(this));
		newPassword = (EditText) findViewById(R.id.password);
		confirmPassword = (EditText) findViewById(R.id.espassword);
		errorText = (TextView) findViewById(R.id.tip);
		progressBar = (ProgressBar) findViewById(R.id.bar);
		confirmButton = (TextView) findViewById(R.id.yes);
		confirmButton.setOnClickListener(new SetPasswordClickListener(this));
	}
}
