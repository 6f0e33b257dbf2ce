/*
 * Shows a message in a dialog half the screen wide that closes itself about two seconds after it
 * appears. show starts an AutoDismissThread, which sleeps and then posts dismissCode to
 * timerHandler. That handler dismisses the dialog and sends code 121 to the caller's
 * resultHandler. The thread and the handler share the dismissCode and running fields.
 */
package com.fenvirex.camping.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

import app.model2.ScreenConfig;
import app.util.ColorParser;

public final class ApplySuccessDialog extends Dialog {
    /**
     * Message.what value that both the timer thread and the handler read from this one field, so
     * the sent code and the checked code always match.
     */
    int dismissCode = 1;
    /**
     * Loop condition of the timer thread, which clears it itself after posting its first message,
     * so only one dismiss is posted.
     */
    boolean running = true;
    /**
     * Created together with the dialog, so show may be called only once per instance; a second
     * Thread.start on the same thread throws IllegalThreadStateException.
     */
    private Thread timerThread = new AutoDismissThread(this);
    /**
     * Built in a field initializer, so it is bound to the looper of the thread that constructs the
     * dialog, and dismiss runs there.
     */
    Handler timerHandler = new AutoDismissHandler(this);
    /**
     * Set from the constructor argument; it receives code 121 with no payload once the dialog has
     * closed itself.
     */
    Handler resultHandler;

    public ApplySuccessDialog(Context context, String message, Handler resultHandler) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.apply_success);
        Context ctx = getContext();
        App app = (App) ctx.getApplicationContext();
        ScreenConfig config = app.getScreenConfig();
        // Each parsed colour is read at indices 0, 1 and 2 as red, green and blue, so every parse
        // result needs at least three entries.
        int[] linkPrimary = ColorParser.parse(config.link.title);
        int[] linkSecondary = ColorParser.parse(config.link.url);
        int[] footerTertiary = ColorParser.parse(config.footer.color);
        int[] footerPrimary = ColorParser.parse(config.footer.link);
        int[] footerSecondary = ColorParser.parse(config.footer.text);
        int footerBg = Color.rgb(footerSecondary[0], footerSecondary[1], footerSecondary[2]);
        int linkPrimaryColor = Color.rgb(linkPrimary[0], linkPrimary[1], linkPrimary[2]);
        int linkSecondaryColor = Color.rgb(linkSecondary[0], linkSecondary[1], linkSecondary[2]);
        int footerTertiaryColor = Color.rgb(footerTertiary[0], footerTertiary[1], footerTertiary[2]);
        int footerPrimaryColor = Color.rgb(footerPrimary[0], footerPrimary[1], footerPrimary[2]);
        TextView textView = (TextView) findViewById(R.id.textView1);
        // The message text takes the footer.text colour.
        textView.setTextColor(footerBg);
        this.resultHandler = resultHandler;
        textView.setText(message);
        // Half the screen width, e.g. 1080 gives 540.
        int width = StartActivity.screenWidth * 1 / 2;
        // WRAP_CONTENT lets the dialog's height follow the length of the message.
        int height = LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
        getWindow().setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.dialog_layout_bg));
        setFeatureDrawableAlpha(0, 0);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
        // The thread starts only after super.show, so the two-second countdown begins with the
        // dialog already on screen.
        this.timerThread.start();
    }
}
