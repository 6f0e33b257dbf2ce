/*
 * Nine-page guide. A ViewPager backed by PaperPagerAdapter shows the pages, and nine radio buttons
 * each get their own click listener that is handed the pager. A page-change listener receives this
 * activity. pageImageIds holds the drawables v1 to v9 in page order on the activity that the
 * adapter and listeners receive. The class extends FragmentActivity directly, so it keeps its own
 * context field and styles the header, radio bar and pager background from ScreenConfig itself.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageCache;

import java.io.File;

public class UsePaper extends FragmentActivity {
	/**
	 * Declared here because FragmentActivity has no inherited context field; onCreate sets it to
	 * this activity.
	 */
	Context context;
	/**
	 * Decoded back icon, recycled in onDestroy.
	 */
	Bitmap bitmap;
	/**
	 * Index i holds the image for page i; the order matches r1 to r9.
	 */
	int[] pageImageIds;
	RadioButton radioButton1, radioButton2, radioButton3, radioButton4,
			radioButton5, radioButton6, radioButton7, radioButton8,
			radioButton9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usepaper);
		context = UsePaper.this;

		ScreenConfig common = ((App) context.getApplicationContext()).getScreenConfig();

		/********************** settings ************/

		int tmp_hexcolor_top[] = ColorParser.parseRgb(common.link.title);
		int tmp_hexcolor_title[] = ColorParser.parseRgb(common.link.url);

		// footer 配色
		int tmp_hexcolor_footer[] = ColorParser.parseRgb(common.footer.color);
		int tmp_color_type_color[] = ColorParser.parseRgb(common.footer.link);

		int tmp_color_btn[] = ColorParser.parseRgb(common.footer.text);
		// 指定 color
		int color_btn = Color.rgb(tmp_color_btn[0], tmp_color_btn[1],
				tmp_color_btn[2]);
		int color_top = Color.rgb(tmp_hexcolor_top[0], tmp_hexcolor_top[1],
				tmp_hexcolor_top[2]);
		int color_title = Color.rgb(tmp_hexcolor_title[0],
				tmp_hexcolor_title[1], tmp_hexcolor_title[2]);

		int color_footer = Color.rgb(tmp_hexcolor_footer[0],
				tmp_hexcolor_footer[1], tmp_hexcolor_footer[2]);
		int color_content = Color.rgb(tmp_color_type_color[0],
				tmp_color_type_color[1], tmp_color_type_color[2]);

		RelativeLayout lineLayout = (RelativeLayout) this
				.findViewById(R.id.relayout);
		lineLayout.setBackgroundColor(color_top);

		TextView name = (TextView) this.findViewById(R.id.name);
		name.setTextColor(color_title);

		RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.rdgroup);
		// The radio bar uses the footer link color, and the pager below uses the footer color.
		radioGroup.setBackgroundColor(color_content);
		ViewPager pageNav = (ViewPager) this.findViewById(R.id.vpContent);
		pageImageIds = new int[] { R.drawable.v1, R.drawable.v2, R.drawable.v3,
				R.drawable.v4, R.drawable.v5, R.drawable.v6, R.drawable.v7,
				R.drawable.v8, R.drawable.v9 };

		ImageView back = (ImageView) findViewById(R.id.imgBack);
		ImageCache manager = new ImageCache(context);
		String icon = common.link.iconPath;
		File file_icon = manager.layoutFileFor(icon);
		bitmap = BitmapFactory.decodeFile(file_icon.getAbsolutePath());
		back.setImageBitmap(bitmap);
		this.findViewById(R.id.linBack).setOnClickListener(new PaperFinishClickListener(this));

		// Built with the support fragment manager, so pages are support fragments.
		PaperPagerAdapter pAdapter = new PaperPagerAdapter(this, getSupportFragmentManager());
		// Keeps one page on each side of the current one, so at most three page fragments are held
		// at once; 1 is also the smallest limit ViewPager accepts.
		pageNav.setOffscreenPageLimit(1);
		pageNav.setAdapter(pAdapter);
		radioButton1 = (RadioButton) findViewById(R.id.r1);
		radioButton2 = (RadioButton) findViewById(R.id.r2);
		radioButton3 = (RadioButton) findViewById(R.id.r3);
		radioButton4 = (RadioButton) findViewById(R.id.r4);
		radioButton5 = (RadioButton) findViewById(R.id.r5);
		radioButton6 = (RadioButton) findViewById(R.id.r6);
		radioButton7 = (RadioButton) findViewById(R.id.r7);
		radioButton8 = (RadioButton) findViewById(R.id.r8);
		radioButton9 = (RadioButton) findViewById(R.id.r9);
		// Buttons pair in order: r1 goes with PaperPage0ClickListener and r9 with
		// PaperPage8ClickListener, and each listener gets the pager.
		radioButton1.setOnClickListener(new PaperPage0ClickListener(this,pageNav));
		radioButton2.setOnClickListener(new PaperPage1ClickListener(this,pageNav));
		radioButton3.setOnClickListener(new PaperPage2ClickListener(this,pageNav));
		radioButton4.setOnClickListener(new PaperPage3ClickListener(this,pageNav));
		radioButton5.setOnClickListener(new PaperPage4ClickListener(this,pageNav));
		radioButton6.setOnClickListener(new PaperPage5ClickListener(this,pageNav));
		radioButton7.setOnClickListener(new PaperPage6ClickListener(this,pageNav));
		radioButton8.setOnClickListener(new PaperPage7ClickListener(this,pageNav));
		radioButton9.setOnClickListener(new PaperPage8ClickListener(this,pageNav));
		pageNav.setBackgroundColor(color_footer);
		// Set after the adapter, so it reports page changes from the pager that is now filled.
		pageNav.setOnPageChangeListener(new PaperPageChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recycle and gc run only for a bitmap that decoded and is still live.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
	}
}
