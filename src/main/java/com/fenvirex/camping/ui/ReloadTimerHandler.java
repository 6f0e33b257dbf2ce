/*
 * Checks once per message and reschedules itself each second until HbInquiryHome gets a reply.
 * After 10 seconds with no reply it shows the reload button and background and hides the list and
 * progress bar.
 */
package com.fenvirex.camping.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import app.util.ColorParser;
import app.util.PreferenceStore;

final class ReloadTimerHandler extends Handler {
	final HbInquiryHome home;

	ReloadTimerHandler(HbInquiryHome home) {
		this.home = home;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String isOnline = PreferenceStore.getInstance(home.context).getString("DataModel", new String[] { "onLine" });
		// Polling stops when the stored DataModel value is offLine or a reply has already arrived.
		if (("offLine".equals(isOnline)) || (home.responded))
			return;
		// Integer division floors the elapsed time: 9999 ms gives 9 and reschedules, while 10000
		// ms gives 10 and times out.
		long elapsedSeconds = (System.currentTimeMillis() - home.lastRefreshTime) / 1000L;
		if (home.timedOut)
			return;
		if (elapsedSeconds >= 10L) {
			// timedOut makes later messages return at once, so the switch to the reload state
			// happens only once.
			home.timedOut = true;
			home.reloadButton.setVisibility(View.VISIBLE);
			home.extraBitmap = ColorParser.loadBitmap(home.context, R.drawable.reload);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(home.context.getResources(),
					home.extraBitmap);
			home.contentLayout.setBackgroundDrawable(bitmapDrawable);
			home.listView.setVisibility(View.GONE);
			home.progressBar.setVisibility(View.GONE);
		} else {
			sendEmptyMessageDelayed(0, 1000L);
		}
	}
}
