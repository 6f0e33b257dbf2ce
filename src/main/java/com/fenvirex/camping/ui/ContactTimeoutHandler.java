/*
 * Timeout watcher for ContactFragment's link loading, driven by messages the fragment sends and by
 * its own one-second resends. It reads the fragment's requestTime, dataLoaded and reloadShown.
 * When ten seconds pass without data, it replaces the list, header and progress bar with the
 * reload image. Message contents are ignored, so any message triggers a check.
 */
package com.fenvirex.camping.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.ColorParser;
import app.util.PreferenceStore;

import com.fenvirex.camping.R;

final class ContactTimeoutHandler extends Handler {
	final ContactFragment fragment;

	ContactTimeoutHandler(ContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// Shows the reload prompt when no data arrived within 10 seconds; otherwise checks again every second.
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// In offline mode the prompt is never shown and polling stops. An unset value defaults to
		// online.
		if ("offLine".equals(PreferenceStore.getInstance(fragment.context).getString("DataModel",
				new String[] { "onLine" })))
			return;
		if (fragment.dataLoaded)
			return;
		// Elapsed time in whole seconds, truncated, e.g. 9999 ms counts as 9.
		long elapsedSeconds = (System.currentTimeMillis() - fragment.requestTime) / 1000L;
		// Once the prompt is shown, polling stops until loadLinks clears the flag and sends a new
		// message.
		if (fragment.reloadShown)
			return;
		if (elapsedSeconds >= 10L) {
			fragment.reloadShown = true;
			fragment.reloadView.setVisibility(View.VISIBLE);
			// Decoded on each timeout and stored on the fragment, replacing any bitmap from an
			// earlier timeout.
			fragment.reloadBitmap = ColorParser.decodeBitmap(
					fragment.context, R.drawable.reload);
			BitmapDrawable bitmapdrawable = new BitmapDrawable(
					fragment.context.getResources(), fragment.reloadBitmap);
			fragment.contentLayout.setBackgroundDrawable(bitmapdrawable);
			fragment.headerImage.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);
		} else {
			// The what value 0 carries no meaning here, since handleMessage never reads it.
			sendEmptyMessageDelayed(0, 1000L);
		}
	}

}
