/*
 * Drives the ten-second load timeout for HomeFragment: each message checks the fragment's flags
 * and either reschedules itself one second later or switches the screen to the reload view.
 */
package com.fenvirex.camping.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import app.util.ColorParser;
import app.util.PreferenceStore;

final class HomeFragmentTimeoutHandler extends Handler
{
    final HomeFragment fragment;

    HomeFragmentTimeoutHandler(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    // Polls every second; after ten seconds without data the reload view is shown.
    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        // In offLine data mode no timeout applies and the chain of messages stops.
        if ("offLine".equals(PreferenceStore.getInstance(this.fragment.context).getString("DataModel", new String[] { "onLine" }))) {
            return;
        }
        if (this.fragment.dataLoaded) {
            return;
        }
        // Whole elapsed seconds by integer division: 9,999 ms gives 9 and reschedules, 10,000 ms
        // gives 10 and times out.
        final long n = (System.currentTimeMillis() - this.fragment.startTime) / 1000L;
        if (this.fragment.timedOut) {
            return;
        }
        if (n >= 10L) {
            // timedOut stops further polling until a reload clears it; the decoded background is
            // kept so onDestroy can recycle it.
            this.fragment.timedOut = true;
            this.fragment.reloadText.setVisibility(View.VISIBLE);
            this.fragment.scrollView.setVisibility(View.GONE);
            this.fragment.backgroundBitmap = ColorParser.decodeResource(this.fragment.context, R.drawable.reload);
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(this.fragment.context.getResources(), this.fragment.backgroundBitmap);
            this.fragment.layoutView.setBackgroundDrawable(bitmapDrawable);
            this.fragment.progressBar.setVisibility(View.GONE);
        }
        else {
            this.sendEmptyMessageDelayed(0, 1000L);
        }
    }
}
