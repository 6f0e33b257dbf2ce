/*
 * Dialog that colors its top bar and buttons from the app's ScreenConfig and dismisses itself on a
 * timer. show starts ExitTimerThread, which posts messageWhat to ExitHandler on the handler's
 * thread. The handler then calls dismiss. dismiss clears running, so the thread's loop exits once
 * its current sleep ends.
 */
package com.fenvirex.camping.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import app.model2.ScreenConfig;
import app.util.ColorParser;

public final class ExitDialog extends Dialog {
	Context context;
	int messageWhat = 1;// handler的消息码
	boolean running = true;// 定时器是否运行
	/**
	 * A Java Thread can be started only once, so show must not be called twice on the same dialog
	 * instance.
	 */
	private Thread timerThread = new ExitTimerThread(this);// 定时器
	Handler dismissHandler = new ExitHandler(this);// 消息通知处理器

	public ExitDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		setContentView(R.layout.exit_system);
		// The width is four fifths of the screen: a screenWidth of 1080 gives 1080*4/5 = 864
		// pixels. The height wraps the content.
		getWindow().setLayout(StartActivity.screenWidth * 4 / 5, LayoutParams.WRAP_CONTENT);
		getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_dialog_bg));
		setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

		ScreenConfig screenConfig = ((App) this.context.getApplicationContext()).getScreenConfig();

		// parseRgb yields an array that is read as red, green and blue at indexes 0, 1 and 2.
		int[] backColor = ColorParser.parseRgb(screenConfig.link.title);
		int[] fontColor = ColorParser.parseRgb(screenConfig.link.url);
		int[] borderColor = ColorParser.parseRgb(screenConfig.footer.color);

		int[] topColor = ColorParser.parseRgb(screenConfig.footer.link);//顶部颜色
		int[] bottomColor = ColorParser.parseRgb(screenConfig.footer.text);

		int bottomColorInt = Color.rgb(bottomColor[0], bottomColor[1], bottomColor[2]);
		int backColorInt = Color.rgb(backColor[0], backColor[1], backColor[2]);
		int fontColorInt = Color.rgb(fontColor[0], fontColor[1], fontColor[2]);

		int borderColorInt = Color.rgb(borderColor[0], borderColor[1], borderColor[2]);
		int topColorInt = Color.rgb(topColor[0], topColor[1], topColor[2]);
		TextView noView = (TextView) findViewById(R.id.no);
		ViewGroup group = (LinearLayout) findViewById(R.id.top_layout);
		group.setBackgroundColor(topColorInt);
		noView.setBackgroundColor(bottomColorInt);
		TextView yesView = (TextView) findViewById(R.id.yes);
		yesView.setBackgroundColor(bottomColorInt);
		// Only the no button gets a click listener here.
		noView.setOnClickListener(new ExitCancelListener(this));
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		this.running = false;
	}

	@Override
	public final void show() {
		super.show();
		this.timerThread.start();
	}
}
