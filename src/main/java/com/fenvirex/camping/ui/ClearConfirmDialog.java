/*
 * Shows a confirmation dialog four fifths of the screen wide and colours its top area and its yes
 * and no buttons from the app's screen config. The no button gets a ClearCancelClickListener; no
 * listener is set on yes here. show starts a ConfirmTimeoutThread that posts dismissCode to
 * ConfirmTimeoutHandler every fifteen minutes while running is true, and that handler dismisses
 * the dialog. dismiss clears running, so the thread ends once its current sleep finishes.
 */
package com.fenvirex.camping.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

import app.model2.ScreenConfig;
import app.util.ColorParser;

public final class ClearConfirmDialog extends Dialog {
    /**
     * The what value that the timeout thread sends and that ConfirmTimeoutHandler checks.
     */
    int dismissCode = 1;
    /**
     * Polled by the timeout thread after each sleep; only dismiss clears it.
     */
    boolean running = true;
    private Thread timerThread = new ConfirmTimeoutThread(this);
    /**
     * Bound to the looper of the constructing thread, so the timeout dismiss runs there.
     */
    Handler timerHandler = new ConfirmTimeoutHandler(this);
    /**
     * Kept so the background drawable and the App instance can be fetched from it.
     */
    Context context;

    public ClearConfirmDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        setContentView(R.layout.clear_sure);
        // Four fifths of the screen width, e.g. 1080 gives 864.
        int width = StartActivity.screenWidth * 4 / 5;
        int height = LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
        getWindow().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.selector_dialog_bg));
        setFeatureDrawableAlpha(0, 0);
        App app = (App) this.context.getApplicationContext();
        ScreenConfig config;
        config = app.getScreenConfig();
        int[] linkPrimary = ColorParser.parse(config.link.title);
        int[] linkSecondary = ColorParser.parse(config.link.url);
        int[] footerTertiary = ColorParser.parse(config.footer.color);
        int[] footerPrimary = ColorParser.parse(config.footer.link);
        int[] footerSecondary = ColorParser.parse(config.footer.text);
        // Built from footer.text and used as the background of both buttons.
        int footerBg = Color.rgb(footerSecondary[0], footerSecondary[1], footerSecondary[2]);
        int linkPrimaryColor = Color.rgb(linkPrimary[0], linkPrimary[1], linkPrimary[2]);
        int linkSecondaryColor = Color.rgb(linkSecondary[0], linkSecondary[1], linkSecondary[2]);
        int footerTertiaryColor = Color.rgb(footerTertiary[0], footerTertiary[1], footerTertiary[2]);
        int footerPrimaryColor = Color.rgb(footerPrimary[0], footerPrimary[1], footerPrimary[2]);
        TextView yes = (TextView) findViewById(R.id.yes);
        LinearLayout top = (LinearLayout) findViewById(R.id.top_layout);
        // The top area takes the footer.link colour.
        top.setBackgroundColor(footerPrimaryColor);
        yes.setBackgroundColor(footerBg);
        TextView no = (TextView) findViewById(R.id.no);
        no.setBackgroundColor(footerBg);
        no.setOnClickListener(new ClearCancelClickListener(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The thread reads this only when its sleep ends, so it stops within fifteen minutes of
        // the dialog being dismissed.
        this.running = false;
    }

    @Override
    public final void show() {
        super.show();
        // The thread can be started once, so this dialog must be shown at most once.
        this.timerThread.start();
    }
}
