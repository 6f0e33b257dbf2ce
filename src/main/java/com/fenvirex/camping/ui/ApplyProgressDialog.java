/*
 * Shows a themed progress dialog with one line of message text. The window is half the screen
 * width, and the text is tinted with the footer text colour from the app's ScreenConfig. The
 * constructor builds the whole view; show() then starts the timer thread and dismiss() clears the
 * running flag. ApplyProgressTimeoutThread and DismissHandler both receive this dialog when they
 * are created, so they share its fields.
 */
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
  int dismissCode = 1;
  boolean running = true;
  /**
   * The thread is created together with the dialog, so show() can start it only once per instance;
   * a second show() makes Thread.start throw IllegalThreadStateException.
   */
  private Thread timerThread = new ApplyProgressTimeoutThread(this);
  Handler dismissHandler = new DismissHandler(this);
  Handler callerHandler;

  public ApplyProgressDialog(Context context, String message, Handler caller) {
    super(context, R.style.DialogTheme);
    this.setContentView(R.layout.apply_progress);
    callerHandler = caller;
    Context ctx = this.getContext();
    ScreenConfig skin = ((App) ctx.getApplicationContext()).getScreenConfig();

    // Each parsed result is read as three components in red, green, blue order by the Color.rgb
    // calls below, so it must hold at least three entries.
    int[] linkTitle = ColorParser.parse(skin.link.title);
    int[] linkUrl = ColorParser.parse(skin.link.url);
    int[] footerColor = ColorParser.parse(skin.footer.color);
    int[] footerLink = ColorParser.parse(skin.footer.link);
    int[] footerText = ColorParser.parse(skin.footer.text);

    int lighter = Color.rgb(footerText[0], footerText[1], footerText[2]);
    int linkNormal = Color.rgb(linkTitle[0], linkTitle[1], linkTitle[2]);
    int linkPressed = Color.rgb(linkUrl[0], linkUrl[1], linkUrl[2]);
    int darker = Color.rgb(footerColor[0], footerColor[1], footerColor[2]);

    int middle = Color.rgb(footerLink[0], footerLink[1], footerLink[2]);
    TextView titleText = (TextView) this.findViewById(R.id.textView1);
    titleText.setTextColor(lighter);

    titleText.setText(message);
    // Integer arithmetic multiplies before dividing, so a 1080-pixel screen gives a 540-pixel
    // window; the height follows the content.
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
    // The flag is cleared after the window is gone; it starts true and nothing in this class sets
    // it back.
    running = false;
  }

  @Override
  public final void show() {
    super.show();
    timerThread.start();
  }

}
