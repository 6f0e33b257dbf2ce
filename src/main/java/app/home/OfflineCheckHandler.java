/*
 * Polls once per second after ProductFragment starts a category load. If the app is online and no
 * success has arrived within 10 seconds, it switches the fragment to its reload state. Polling
 * stops once the "DataModel" preference reads "offLine", the fragment's loadSucceeded flag is set
 * (only ProductLoadHandler's 118 case sets it), or loadTimedOut is set.
 */
package app.home;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.ColorParser;
import app.util.PreferenceStore;

import com.fenvirex.camping.R;

final class OfflineCheckHandler extends Handler {
    final ProductFragment fragment;

    OfflineCheckHandler(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        PreferenceStore sp = PreferenceStore.getInstance(fragment.context);
        String[] defaults = new String[1];
        defaults[0] = "onLine";
        String dataModel = sp.getString("DataModel", defaults);
        if (!"offLine".equals(dataModel) && !fragment.loadSucceeded) {
            // Whole seconds since the load began; integer division turns 9,999 ms into 9, so the
            // timeout fires on the first tick at 10,000 ms or later.
            long elapsedSeconds = (System.currentTimeMillis() - fragment.lastLoadTime) / 1000L;
            if (!fragment.loadTimedOut) {
                if (elapsedSeconds >= 10L) {
                    fragment.loadTimedOut = true;
                    fragment.reloadButton.setVisibility(View.VISIBLE);
                    fragment.backgroundBitmap = ColorParser.decodeBitmap(fragment.context, R.drawable.reload);
                    BitmapDrawable bg = new BitmapDrawable(fragment.context.getResources(), fragment.backgroundBitmap);
                    fragment.contentLayout.setBackgroundDrawable(bg);
                    fragment.listView.setVisibility(View.GONE);
                    fragment.progressBar.setVisibility(View.GONE);
                } else {
                    this.sendEmptyMessageDelayed(0, 1000L);
                }
            }
        }
    }
}
