/*
 * Builds the first screen of password recovery: onCreate colours the header from the shared
 * ScreenConfig, wires the back, send and refresh listeners, and asks for a captcha at once.
 * Network replies reach handler, which is bound to this screen. The view fields and the captcha
 * bitmap are package-visible, not private, so classes of this package can read and update them.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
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

import app.api.ApiRequests;
import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageCache;

/**
 * Forgotten password, step A: the e-mail address and the captcha go to sendVertifyCode, which mails
 * a code; on 230 RetrievePasswordHandler opens step B.
 */
public class RetrievePasswordActivityA extends BaseActivity {
	/**
	 * Created by the field initialisers, before onCreate runs, and holding this activity; every
	 * request this screen makes names it as the reply target.
	 */
	Handler handler = new RetrievePasswordHandler(this);
	EditText accountInput, codeInput;
	TextView sendCodeButton, errorText;
	ImageView captchaView;
	ProgressBar progressBar;
	Bitmap captchaBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_password_a);
		ScreenConfig config = ((App) getApplicationContext()).getScreenConfig();
		// parseRgb yields at least three entries, red, green and blue, which Color.rgb takes in
		// that order; link.title colours the bar and link.url the title.
		int[] bar = ColorParser.parseRgb(config.link.title);
		int[] title = ColorParser.parseRgb(config.link.url);
		// If the cached icon file is missing, decodeFile returns null and the back image is left
		// empty.
		findViewById(R.id.relayout).setBackgroundColor(Color.rgb(bar[0], bar[1], bar[2]));
		((TextView) findViewById(R.id.name)).setTextColor(Color.rgb(title[0], title[1], title[2]));
		((ImageView) findViewById(R.id.imgBack)).setImageBitmap(BitmapFactory.decodeFile(
				new ImageCache(context).layoutFileFor(config.link.iconPath).getAbsolutePath()));
		findViewById(R.id.linBack).setOnClickListener(new RetrievePasswordBackListener(this));
		accountInput = (EditText) findViewById(R.id.email);
		codeInput = (EditText) findViewById(R.id.esnumber);
		captchaView = (ImageView) findViewById(R.id.esimage);
		errorText = (TextView) findViewById(R.id.tip);
		progressBar = (ProgressBar) findViewById(R.id.bar);
		sendCodeButton = (TextView) findViewById(R.id.send);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		findViewById(R.id.refresh).setOnClickListener(new CaptchaRefreshListener(this));
		// The first captcha is asked for as soon as the screen opens, before any send is possible.
		loadCaptcha();
	}

	/**
	 * Loads a new captcha image (206). Runs at start, after a refresh (207) and after a refused
	 * send (229), since the server then expects a new captcha.
	 */
	public void loadCaptcha() {
		// The reply goes to handler, and nothing is returned here; the captcha view keeps its
		// current image until that reply arrives.
		ApiRequests.fetchRaw(handler, context, "captch");
	}

	/** Clears the old captcha text after a refused send. */
	public void onSendFailed() {
		codeInput.setText("");
	}
}
