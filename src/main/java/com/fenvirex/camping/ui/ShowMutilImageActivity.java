/*
 * Shows one product picture, chosen by the "pid" intent extra, in a zoomable WebView, and colors
 * the title bar and back icon from the application's ScreenConfig. onCreate first looks for a
 * cached file named muti_<pid>.png. If it exists, the file is posted to handler with message 250;
 * if not, "productPicList" is requested with the stored token and the reply goes to the same
 * handler. showZoomImage reads imageFile and progressBar, so both must be set before it is called.
 * saveImagesAsync hands a list of models to MergeImageRunnable on a new thread.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import app.api.ApiRequests;
import app.api.UiHelper;
import app.model2.EmptyPayload;
import app.model2.ScreenConfig;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.PreferenceStore;

import java.io.File;
import java.util.List;

public class ShowMutilImageActivity extends BaseActivity {
  /**
   * Receives both the cached-file message and the server reply, so both paths end in the same
   * handling code.
   */
  Handler handler = new ShowMultiImageHandler(this);
  WebView webView;
  ImageCache fileManager;
  /**
   * While false, the back key shows the no_back toast instead of finishing; see onKeyDown.
   */
  boolean canGoBack = true;
  ProgressBar progressBar;
  int pid;
  /**
   * Image shown by showZoomImage; it must be non-null there or getAbsolutePath throws.
   */
  File imageFile;
  /**
   * Decoded back icon, held so onDestroy can recycle it.
   */
  Bitmap bitmap;

  public final void showZoomImage() {
    webView = (WebView) findViewById(R.id.show_big_photo_zoom_miv);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    // The page shows a local file, which WebView refuses by default from target SDK 30 on.
    webView.getSettings().setAllowFileAccess(true);
    // The file: prefix turns the absolute path into a URL, e.g. /data/x/muti_7.png becomes
    // file:/data/x/muti_7.png. Passing the same URL as the base gives the page a file origin from
    // which the img tag can load it.
    String path = "file:" + imageFile.getAbsolutePath();
    // A width of 100% scales the image to the view's width, and wide viewport plus overview mode
    // start the page zoomed out to fit.
    String html = "<HTML><IMG src=\"" + path + "\"" + "width=\""
        + "100%" + "\"/>";
    webView.loadDataWithBaseURL(path, html, "text/html", "utf-8", null);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.getSettings().setSupportZoom(true);
    webView.setSaveEnabled(true);
    // Replaces the spinner made visible in onCreate with the loaded page.
    progressBar.setVisibility(View.GONE);
    webView.setVisibility(View.VISIBLE);
  }

  /**
   * Each call starts its own thread, so two calls run at the same time on the same activity.
   */
  public final void saveImagesAsync(final List models) {
    new Thread(new MergeImageRunnable(this, models)).start();
  }

  EmptyPayload productInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.show_image_activity);

    // getSerializableExtra returns null when the intent carries no "bean" extra.
    productInfo = (EmptyPayload) this.getIntent().getSerializableExtra("bean");

    ScreenConfig common = ((App) context.getApplicationContext()).getScreenConfig();

    // Only the first three entries of each parsed array are used, as red, green and blue. Note the
    // pairing: link.title colors the top bar and link.url colors the title text.
    int tmp_hexcolor_top[] = ColorParser.parseRgb(common.link.title);
    int tmp_hexcolor_title[] = ColorParser.parseRgb(common.link.url);

    // footer 配色
    int tmp_hexcolor_footer[] = ColorParser.parseRgb(common.footer.color);
    int tmp_color_type_color[] = ColorParser.parseRgb(common.footer.link);
    int tmp_color_btn[] = ColorParser.parseRgb(common.footer.text);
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

    LinearLayout linearLayout = (LinearLayout) this
        .findViewById(R.id.layout);
    linearLayout.setBackgroundColor(color_top);

    ImageView left_btn = (ImageView) findViewById(R.id.left_btn);
    fileManager = new ImageCache(context);
    String icon = common.link.iconPath;
    // layoutFileFor maps the configured icon path to a local file. decodeFile returns null if that
    // file can't be decoded, and setImageBitmap(null) then leaves the button without an image.
    File file_icon = fileManager.layoutFileFor(icon);
    bitmap = BitmapFactory.decodeFile(file_icon.getAbsolutePath());
    left_btn.setImageBitmap(bitmap);

    TextView title_name = (TextView) this.findViewById(R.id.title_name);
    title_name.setTextColor(color_title);

    progressBar = (ProgressBar) findViewById(R.id.bar);

    this.findViewById(R.id.linBack).setOnClickListener(new ShowMultiImageBackListener(this));

    progressBar.setVisibility(View.VISIBLE);

    // The token is stored base64-encoded under "token". It is decoded only when the stored value
    // is non-empty; otherwise the empty default is sent as is.
    String strtoken = PreferenceStore.getInstance(context).getString("token", new String[] { "" });
    if (!"".equals(strtoken)) {
      strtoken = AppUtils.base64Decode(strtoken);
    }
    // Falls back to 0 when the extra is missing, which gives the cache name muti_0.png.
    pid = getIntent().getIntExtra("pid", 0);
    File fileFor = fileManager.fileFor("muti_" + pid + ".png");
    if (fileFor.exists()) {
      UiHelper.sendMessage(handler, 250, fileFor);
    } else {
      ApiRequests.fetchByIdWithToken(handler, context, "productPicList",
          pid, strtoken);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The isRecycled guard avoids recycling twice, and the null check covers a failed decode.
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
    System.gc();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean flag;
    // Consumes only back key-down events, returning true so the superclass does not also handle
    // them; every other key goes to super.onKeyDown.
    if (event.getAction() == KeyEvent.ACTION_DOWN
        && keyCode == KeyEvent.KEYCODE_BACK) {
      if (canGoBack) {
        finish();
      } else {
        UiHelper.showToast(context, context.getString(R.string.no_back));
      }
      flag = true;
    } else {
      flag = super.onKeyDown(keyCode, event);
    }

    return flag;
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
