package com.fenvirex.camping.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import app.model2.ScreenConfig;
import app.model2.UpdateInfo;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.ImageLoaderHelper;

import java.io.File;

public class VesionImformation extends BaseActivity {
	TextView updateView;
	LinearLayout centerLayout;
	LinearLayout progressLayout;
	/**
	 * installApk and deleteApk read its versionName, so it must be set before either is called.
	 */
	UpdateInfo updateInfo;
	ProgressBar progressBar;
	TextView checkVersionView;
	boolean canDownload = true;
	LinearLayout contentLayout;
	TextView newVersionView;
	/**
	 * Directory where installApk and deleteApk look for the package, taken from ImageCache's image
	 * directory in onCreate.
	 */
	String apkDirectory;
	/**
	 * ImageCache layout directory that holds the QR image.
	 */
	String qrDirectory;
	/**
	 * Current version text, which also names the QR file.
	 */
	String version;
	int themeColor;
	Handler handler = new VersionHandler(this);
	/**
	 * Both bitmaps are decoded in onCreate and recycled in onDestroy.
	 */
	Bitmap backBitmap, qrBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context is set first because the next line reads the App from it.
		context = this;
		App app = (App) context.getApplicationContext();
		ScreenConfig config = app.getScreenConfig();
		// 获取颜色
		int[] linkbg = ColorParser.parseRgb(config.link.title);
		int[] linktext = ColorParser.parseRgb(config.link.url);
		int[] footSecond = ColorParser.parseRgb(config.footer.color);
		int[] footPrimary = ColorParser.parseRgb(config.footer.link);
		int[] footTheme = ColorParser.parseRgb(config.footer.text);
		// Each parseRgb result is read as red, green and blue at indexes 0 to 2; footer.text gives
		// the theme color used for the buttons, the divider and the progress fill.
		themeColor = Color.rgb(footTheme[0], footTheme[1], footTheme[2]);
		int linkcbg = Color.rgb(linkbg[0], linkbg[1], linkbg[2]);
		int linkctext = Color.rgb(linktext[0], linktext[1], linktext[2]);
		int footcSecond = Color.rgb(footSecond[0], footSecond[1], footSecond[2]);
		int footcPrimary = Color.rgb(footPrimary[0], footPrimary[1], footPrimary[2]);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vesion_imformation);
		version = "2.1.1";
		newVersionView = (TextView)findViewById(R.id.hbnew);
		TextView vision = (TextView)findViewById(R.id.current_version);
		 vision.setText(version);
		RelativeLayout lay=(RelativeLayout) findViewById(R.id.relayout);
		lay.setBackgroundColor(linkcbg);
		TextView text = (TextView) findViewById(R.id.name);
		text.setTextColor(linkctext);
		View view=findViewById(R.id.view);
		view.setBackgroundColor(themeColor);
		ImageView img = (ImageView) findViewById(R.id.logo);
		// Loads the logo from config.label.text into the view.
		ImageLoaderHelper.display(img, config.label.text);

		LinearLayout linlayout = (LinearLayout)findViewById(R.id.linlayout);
		linlayout.setBackgroundColor(footcPrimary);
		LinearLayout allayout = (LinearLayout)findViewById(R.id.allayout);
		allayout.setBackgroundColor(footcSecond);
        LinearLayout center=(LinearLayout)findViewById(R.id.center_layout);
        center.setBackgroundColor(footcSecond);
        
      //设置背景图片
		ImageView imagback = (ImageView) findViewById(R.id.imgBack);
		ImageCache imageCache = new ImageCache(context);
		File backFile = imageCache.layoutFileFor(config.link.iconPath);
		// decodeFile returns null when the file is missing or can't be decoded, and a null bitmap
		// leaves the view empty.
		backBitmap = BitmapFactory.decodeFile(backFile.getAbsolutePath());
		imagback.setImageBitmap(backBitmap);
		
		qrDirectory = new ImageCache(context).getLayoutDirPath();
		// The QR file is named after version, e.g. "2.1.1" reads "<layout dir>/CAMPING_2.1.1.png".
		File qrCodeFile = new File(qrDirectory+"/CAMPING_"+version+".png");
		ImageView qrImage=(ImageView)findViewById(R.id.qrimg);
		qrBitmap=BitmapFactory.decodeFile(qrCodeFile.getAbsolutePath());
		qrImage.setImageBitmap(qrBitmap);
		

		// 返回
		View backLayout = findViewById(R.id.linBack);
		backLayout.setOnClickListener(new VersionFinishClickListener(this));
		
		
		TextView glanceVersion=(TextView)findViewById(R.id.glance_version);
		glanceVersion.setBackgroundColor(themeColor);
		glanceVersion.setOnClickListener(new CopyRightClickListener(this));
		
		
		// 版本号和检查更新
		updateView = (TextView) findViewById(R.id.updata);
		updateView.setBackgroundColor(themeColor);
		updateView.setOnClickListener(new VersionUpdateClickListener(this));
		checkVersionView=(TextView)findViewById(R.id.check_version);
		checkVersionView.setBackgroundColor(themeColor);
		checkVersionView.setOnClickListener(new VersionCheckClickListener(this));
		apkDirectory = new ImageCache(context).getImageDirPath();
		
		progressBar=(ProgressBar)findViewById(R.id.pbRefresh);
		progressBar.setBackgroundColor(footcPrimary);
		// The fill is the theme color clipped from the left, so the bar grows left to right as the
		// progress level rises.
		ClipDrawable drawable=new ClipDrawable(new ColorDrawable(Color.rgb(footTheme[0], footTheme[1], footTheme[2])),  Gravity.LEFT, ClipDrawable.HORIZONTAL);
		progressBar.setProgressDrawable(drawable);
		 
		centerLayout=(LinearLayout)findViewById(R.id.center_layout);
		progressLayout=(LinearLayout)findViewById(R.id.pglayout);
	}

	public final void installApk()
	{
		// Example: versionName "3.0" gives "<apkDirectory>/CAMPING_3.0.apk"; a missing file makes
		// the method return silently.
		File file = new File(apkDirectory+"/CAMPING_"+updateInfo.versionName+".apk");
		if(!file.exists())
		{
			return;
		}
		Intent installIntent = new Intent();
		installIntent.setAction(Intent.ACTION_VIEW);
		// This MIME type on a view intent hands the file to the system package installer.
		installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		((Activity)context).startActivity(installIntent);
	}

	public final void deleteApk()
	{
		File file = new File(apkDirectory+"/CAMPING_"+updateInfo.versionName+".apk");
		if(file.exists())
		{
			file.delete();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover images whose file could not be decoded.
		if(backBitmap!=null&&!backBitmap.isRecycled()){
			backBitmap.recycle();
		}
		if(qrBitmap!=null&&!qrBitmap.isRecycled()){
			qrBitmap.recycle();
		}
		System.gc();
	}
}
