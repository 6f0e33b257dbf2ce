package com.fenvirex.camping.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import app.model2.ScreenConfig;
import app.util.ColorParser;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

public final class ApplyProgressDialog extends Dialog {
  int dotCount = 1;
  boolean running = true;
  private Thread loadingThread = new HeartbeatThread(this);
  Handler progressHandler = new DismissHandler(this);
  Handler callerHandler;

  public ApplyProgressDialog(Context context, String s, Handler caller) {
    super(context, R.style.DialogTheme);
    this.setContentView(R.layout.apply_progress);
    callerHandler = caller;
    Context ctx = this.getContext();
    ScreenConfig skin = ((App) ctx.getApplicationContext()).getScreenConfig();

    int[] a = ColorParser.parse(skin.link.title);
    int[] b = ColorParser.parse(skin.link.url);
    int[] c = ColorParser.parse(skin.footer.color);
    int[] e = ColorParser.parse(skin.footer.link);
    int[] f = ColorParser.parse(skin.footer.text);

    int lighter = Color.rgb(f[0], f[1], f[2]);
    int linkNormal = Color.rgb(a[0], a[1], a[2]);
    int linkPresed = Color.rgb(b[0], b[1], b[2]);
    int darker = Color.rgb(c[0], c[1], c[2]);

    int middle = Color.rgb(e[0], e[1], e[2]);
    TextView titleText = (TextView) this.findViewById(R.id.textView1);
    titleText.setTextColor(lighter);

    titleText.setText(s);
    this.getWindow().setLayout(
        StartActivity.screenWidth * 1 / 2,
        LayoutParams.WRAP_CONTENT);
    this.getWindow().setBackgroundDrawable(
        ctx.getResources().getDrawable(R.drawable.dialog_layout_bg));
    this.setFeatureDrawableAlpha(0, 0);
  }

  @Override
  public final void dismiss() {
    super.dismiss();
    running = false;
  }

  @Override
  public final void show() {
    super.show();
    loadingThread.start();
  }

}
