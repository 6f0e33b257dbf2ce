/*
 * Member profile screen: onCreate colours the header from the shared ScreenConfig, loads the
 * cached back icon, then asks ApiRequests.fetchUserInfo for the profile under the key memberInfo,
 * with MemberInfoHandler as the reply target. populateViews copies the fields of memberInfo into
 * the text views and avatar, so memberInfo must be set before it is called. onDestroy recycles the
 * back icon bitmap.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.io.File;

import app.api.ApiRequests;
import app.model2.MemberInfo;
import app.model2.ScreenConfig;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.ImageLoaderHelper;

public class MemberInfoActivity extends BaseActivity {
	/**
	 * Profile shown by populateViews; null until assigned, and populateViews reads its fields
	 * directly, so it must be set first.
	 */
	MemberInfo memberInfo;
	TextView nickNameView;
	TextView trueNameView;
	TextView phoneView;
	TextView reTimeView;
	TextView loginTimeView;
	TextView emailView;
	ProgressBar progressBar;
	ScrollView scrollView;
	ImageView avatarImage;
	   Bitmap backgroundBitmap;
	   ImageView backImage;
	Handler handler = new MemberInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ScreenConfig config = ((App) this.context.getApplicationContext()).getConfig();
		// link
		int[] linkBg = ColorParser.parseColor(config.link.title);// bg color
		int[] linkText = ColorParser.parseColor(config.link.url);// text color
		// footer
		int[] footerLabel = ColorParser.parseColor(config.footer.color);// label color
		int[] footerInput = ColorParser.parseColor(config.footer.link);// input color
		int[] footerBtn = ColorParser.parseColor(config.footer.text);
		
		int btnColor = Color.rgb(footerBtn[0], footerBtn[1], footerBtn[2]);
		
		int bgColor = Color.rgb(linkBg[0], linkBg[1], linkBg[2]);

		int textColor = Color.rgb(linkText[0], linkText[1], linkText[2]);
		
		int labelColor = Color.rgb(footerLabel[0], footerLabel[1], footerLabel[2]);
		
		int inputColor = Color.rgb(footerInput[0], footerInput[1], footerInput[2]);
		
		// The view lookups below depend on this layout being set first; the colour parsing above
		// uses only the config.
		setContentView(R.layout.memberinfo_activity);
		nickNameView = (TextView) this.findViewById(R.id.nick_name);
		trueNameView = (TextView) this.findViewById(R.id.true_name);
		phoneView = (TextView) this.findViewById(R.id.phone);
		reTimeView = (TextView) this.findViewById(R.id.re_time);
		loginTimeView = (TextView) this.findViewById(R.id.login_time);
		emailView = (TextView) this.findViewById(R.id.email);
		avatarImage = (ImageView) this.findViewById(R.id.user_img);
		
		// The back icon comes from the same cached file for link.iconPath as on the other member
		// screens.
		backImage=(ImageView) this.findViewById(R.id.imgBack);
		ImageCache cache = new ImageCache(this.context);
	        File f=cache.layoutFileFor(config.link.iconPath);
	        backgroundBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
	        backImage.setImageBitmap(backgroundBitmap);
		
		((TextView) findViewById(R.id.name)).setTextColor(textColor);
		((RelativeLayout) findViewById(R.id.relayout)).setBackgroundColor(bgColor);
		
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		
		progressBar = (ProgressBar)findViewById(R.id.bar);
		
		// footer.color, named labelColor here, becomes the scroll area background.
		scrollView.setBackgroundColor(labelColor);
		this.findViewById(R.id.linBack).setOnClickListener(new MemberInfoBackListener(this));
		
                // The request is started last, after all views are found, so a reply can fill
                // them; the response goes to this.handler.
                ApiRequests.fetchUserInfo(this.handler, this.context, "memberInfo");
	}
	public final void populateViews()  {
		// The avatar is loaded from the photo value by ImageLoaderHelper; both timestamps are
		// formatted by a fresh AppUtils each time.
		ImageLoaderHelper.display(avatarImage, memberInfo.photo);
		nickNameView.setText(memberInfo.nickName);
		trueNameView.setText(memberInfo.realName);
		phoneView.setText(memberInfo.mobile);
		reTimeView.setText(new AppUtils().formatTimestamp(memberInfo.regDate));
		loginTimeView.setText(new AppUtils().formatTimestamp(memberInfo.lastDate));
		emailView.setText(memberInfo.email);
		
	}

	
	@Override
	protected void onDestroy() {
	             super.onDestroy();
	             // Recycled after super.onDestroy, and only when present and not yet recycled.
	             if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
	                     backgroundBitmap.recycle();
	                     System.gc();
	             }
	     }
}
