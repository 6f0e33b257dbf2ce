/*
 * Token screen. initViews rebinds context, colors the header and background from ScreenConfig,
 * loads the back icon, and wires the clear, back and apply clicks to separate listener classes.
 * The token is read from preferences with "1" as the fallback. When the check against "1" passes,
 * the screen switches to its token-present state: the entry and apply views are hidden and the
 * clear button is shown. onCreate must set the layout before initViews runs, because every view
 * lookup depends on it.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.PreferenceStore;

import java.io.File;

public class Token extends BaseActivity {
	Handler handler = new TokenHandler(this);

	/**
	 * The raw stored value; unlike the other screens, it is not base64-decoded here.
	 */
	String token;

	ImageView deleteButton, toukenImage;

	TextView applyButton, confirmText, tokenNumberText, tokenText;

	/**
	 * Holds the decoded back icon, not a background; onDestroy recycles it.
	 */
	Bitmap backgroundBitmap;
	LinearLayout toukenLayout;

	public final void initViews() {
		// Rebinds context to this activity before it is used for the application context and
		// preferences.
		context = this;
		ScreenConfig common = ((App) context.getApplicationContext()).getScreenConfig();
		int[] tmp_hexcolor_top = ColorParser.parseRgb(common.link.title);
		int[] tmp_hexcolor_title = ColorParser.parseRgb(common.link.url);

		// footer 配色
		int[] tmp_hexcolor_footer = ColorParser.parseRgb(common.footer.color);
		int[] tmp_color_type_color = ColorParser.parseRgb(common.footer.link);

		int[] tmp_color_btn = ColorParser.parseRgb(common.footer.text);
		int color_btn = Color.rgb(tmp_color_btn[0], tmp_color_btn[1],
				tmp_color_btn[2]);
		// ---end 配色

		// 指定 color
		int color_top = Color.rgb(tmp_hexcolor_top[0], tmp_hexcolor_top[1],
				tmp_hexcolor_top[2]);
		int color_title = Color.rgb(tmp_hexcolor_title[0],
				tmp_hexcolor_title[1], tmp_hexcolor_title[2]);

		int color_footer = Color.rgb(tmp_hexcolor_footer[0],
				tmp_hexcolor_footer[1], tmp_hexcolor_footer[2]);
		int color_content = Color.rgb(tmp_color_type_color[0],
				tmp_color_type_color[1], tmp_color_type_color[2]);

		TextView titleName = (TextView) this.findViewById(R.id.name);
		titleName.setTextColor(color_title);

		RelativeLayout top = (RelativeLayout) this.findViewById(R.id.relayout);
		top.setBackgroundColor(color_top);

		deleteButton = (ImageView) findViewById(R.id.delete_token);

		token = PreferenceStore.getInstance(context).getString("token", new String[] { "1" });
		tokenNumberText = (TextView) findViewById(R.id.token_number);
		tokenText = (TextView) findViewById(R.id.token);

		LinearLayout all = (LinearLayout) this.findViewById(R.id.allbg);
		
		// The footer color is used as the background of the whole page.
		all.setBackgroundColor(color_footer);

		ImageView back = (ImageView) findViewById(R.id.imgBack);

		toukenImage = (ImageView) findViewById(R.id.touken_img);
		toukenLayout = (LinearLayout) findViewById(R.id.touken_layout);
		// ClearTokenClickListener gets this activity, so it can reach the token fields and views
		// set up here.
		deleteButton.setOnClickListener(new ClearTokenClickListener(this));
		ImageCache manager = new ImageCache(context);
		String icon = common.link.iconPath;
		File file_icon = manager.layoutFileFor(icon);
		backgroundBitmap = BitmapFactory.decodeFile(file_icon.getAbsolutePath());
		back.setImageBitmap(backgroundBitmap);

		this.findViewById(R.id.linBack).setOnClickListener(new FinishClickListener(this));// 返回
		applyButton = (TextView) findViewById(R.id.txtApply);
		// The apply button uses the footer text color as its background.
		applyButton.setBackgroundColor(color_btn);
		applyButton.setOnClickListener(new TokenSubmitClickListener(this));// 确认
		confirmText = (TextView) findViewById(R.id.txtcon);

		// There is no else branch, so if the check fails, the visibilities defined in the token
		// layout stay in effect.
		if (token != "1") {
			tokenNumberText.setText(getString(R.string.touken_ok));
			toukenLayout.setVisibility(View.VISIBLE);
			tokenNumberText.setVisibility(View.VISIBLE);
			tokenText.setVisibility(View.GONE);
			applyButton.setVisibility(View.GONE);
			confirmText.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initViews, whose findViewById calls all look up views in this layout.
		setContentView(R.layout.token);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the icon only once, and only if decoding succeeded.
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
			System.gc();
		}
	}

}
