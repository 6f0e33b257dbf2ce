/*
 * Polls once a second after IntroduceFragment starts a request; if no data has arrived after 10
 * seconds, it hides the content and shows the reload view with its background image.
 */
package com.fenvirex.camping.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import app.util.ColorParser;
import app.util.PreferenceStore;

final class IntroduceTimeoutHandler extends Handler {
    final IntroduceFragment fragment;

	IntroduceTimeoutHandler(IntroduceFragment fragment) {
		this.fragment = fragment;
	}	

	@Override
	public final void handleMessage(Message message) {
        super.handleMessage(message);
        PreferenceStore prefs = PreferenceStore.getInstance(fragment.context);
        // In offLine data mode the poll ends at once; a missing DataModel preference counts as
        // onLine.
        if (!"offLine".equals(prefs.getString("DataModel", new String[] {
                "onLine"
            }))) {
        	if (!fragment.loaded) {
        		// Whole seconds come from integer division: a message 9.8 seconds after startTime
        		// gives 9 and re-posts, while one at 10.1 seconds gives 10 and times out.
        		long seconds = (System.currentTimeMillis() - fragment.startTime) / 1000L;
                if (!fragment.timedOut) {
                    // Poll every second; after 10 seconds without data show the reload view
                    if (seconds >= 10L) {
                    	// Setting timedOut stops any further posting until a restart clears it.
                    	fragment.timedOut = true;
                    	fragment.reloadText.setVisibility(View.VISIBLE);
                    	fragment.scrollView.setVisibility(View.GONE);
                        fragment.reloadBitmap = ColorParser.decodeBitmap(fragment.context, R.drawable.reload);
                        BitmapDrawable bitmapdrawable = new BitmapDrawable(fragment.context.getResources(), fragment.reloadBitmap);
                        fragment.contentLayout.setBackgroundDrawable(bitmapdrawable);
                        fragment.progressBar.setVisibility(View.GONE);
                    } else {
                        sendEmptyMessageDelayed(0, 1000L);
                    }
                }
        	}
        }
    }
}
