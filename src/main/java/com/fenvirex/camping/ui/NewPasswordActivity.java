/*
 * Password change screen that colors its views from the app's ScreenConfig, shows the cached back
 * icon, and attaches listeners to the submit text and the back area. passwordHandler is a
 * PasswordResultHandler created with the activity object and bound to this activity. The form
 * fields, tip text and progress bar are kept in fields for those listeners and the handler to use.
 * onDestroy recycles the back icon.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.io.File;

import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageCache;

public class NewPasswordActivity extends BaseActivity {
	EditText userPasswordEdit, passwordEdit, esPasswordEdit;
	ImageView backImage;
	TextView changeText, tipText;
	ProgressBar progressBar;
	Bitmap backBitmap;
	/**
	 * Created when the activity object is constructed, so it exists before onCreate runs.
	 */
	Handler passwordHandler = new PasswordResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Relies on context already being set when onCreate runs, since this class never
		// assigns it.
		App app = (App) context.getApplicationContext();
		ScreenConfig config = app.getScreenConfig();		
		
		// Each configured color value becomes an RGB array, and the five colors are built from
		// indexes 0 to 2.
		int[] intR = ColorParser.toRgb(config.link.title);
		int[] intTitle = ColorParser.toRgb(config.link.url);
		int[] intP = ColorParser.toRgb(config.footer.color);
		int[] intG = ColorParser.toRgb(config.footer.link);
		int[] intY = ColorParser.toRgb(config.footer.text);
	
		int nY = Color.rgb(intY[0],intY[1],intY[2]);	
		int nR = Color.rgb(intR[0],intR[1],intR[2]);	
		int nTitle = Color.rgb(intTitle[0],intTitle[1],intTitle[2]);	
		int nP = Color.rgb(intP[0],intP[1],intP[2]);
		int nG = Color.rgb(intG[0],intG[1],intG[2]);
		// The layout is set only after the colors are worked out, but it must come before the
		// first findViewById below, which returns null without it.
		this.setContentView(R.layout.client_safe);
		
		this.backImage = (ImageView) this.findViewById(R.id.back);
		this.userPasswordEdit = (EditText) this.findViewById(R.id.UserPassword);
		this.passwordEdit = (EditText) this.findViewById(R.id.password);
		this.esPasswordEdit = (EditText) this.findViewById(R.id.espassword);
		this.changeText = (TextView) this.findViewById(R.id.txtchange);
		// The submit text takes the footer text color as its background.
		this.changeText.setBackgroundColor(nY);
		this.tipText = (TextView) this.findViewById(R.id.tip);
		
		ImageCache cache = new ImageCache(context);
		String logo = config.link.iconPath;
		File imgback = cache.layoutFileFor(logo);
		String backPath = imgback.getAbsolutePath();
		// decodeFile returns null if the cached icon file is missing or unreadable; the view then
		// stays empty, and onDestroy checks for null.
		this.backBitmap = BitmapFactory.decodeFile(backPath);		
		this.backImage.setImageBitmap(this.backBitmap);

		TextView title_name = (TextView)findViewById(R.id.name);
		title_name.setTextColor(nTitle);
		
		this.progressBar = (ProgressBar)this.findViewById(R.id.bar);
		
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.relayout);
		titleLayout.setBackgroundColor(nR);

		LinearLayout bgLayout = (LinearLayout)findViewById(R.id.bg);
		// The page background uses the footer color.
		bgLayout.setBackgroundColor(nP);
		
		changeText.setOnClickListener(new PasswordSubmitClickListener(this));
		findViewById(R.id.linBack).setOnClickListener(new PasswordBackClickListener(this));
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The icon is recycled only once, and System.gc is requested only when something was
		// recycled.
		if (this.backBitmap!=null && !this.backBitmap.isRecycled()) {
			this.backBitmap.recycle();
			System.gc();
		}
	}	
}
