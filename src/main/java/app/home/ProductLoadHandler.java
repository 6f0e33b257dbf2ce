/*
 * Receives the result codes posted for ProductFragment's category loads and updates the fragment's
 * views and lists to match. Error codes only stop the progress bar, 115 shows a no-data
 * background, 118 and 119 show the list, 205 starts a fresh load and 220 refreshes the adapter.
 * Other codes are ignored.
 */
package app.home;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.model.ModelProvider;
import app.request.DataRequester;
import app.util.ColorParser;

import com.fenvirex.camping.R;

import java.util.ArrayList;

final class ProductLoadHandler extends Handler {
    final ProductFragment fragment;

    ProductLoadHandler(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // onDestroy sets products to null, so a message arriving afterwards would otherwise find
        // no list.
        if (fragment.products == null) fragment.products = new ArrayList();
        switch (message.what) {
            // 101 and 112 are the offline codes RemoteDataRequester sends; 113 comes from the
            // local video lookups.
            case 101:
                fragment.progressBar.setVisibility(View.GONE);
                break;
            case 112:
                fragment.progressBar.setVisibility(View.GONE);
                break;
            case 113:
                fragment.progressBar.setVisibility(View.GONE);
                break;
            case 114:
                fragment.progressBar.setVisibility(View.GONE);
                break;
            case 115:
                // The bitmap is kept on the fragment so onDestroy can recycle it.
                fragment.emptyBitmap = ColorParser.decodeBitmap(fragment.context, R.drawable.no_date);
                BitmapDrawable bg = new BitmapDrawable(fragment.context.getResources(), fragment.emptyBitmap);
                fragment.contentLayout.setBackgroundDrawable(bg);
                fragment.listView.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.GONE);
                break;
            case 118:
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.reloadButton.setVisibility(View.GONE);
                // 118 differs from 119 only by setting loadSucceeded, which stops
                // OfflineCheckHandler's timeout polling.
                fragment.loadSucceeded = true;
                fragment.progressBar.setVisibility(View.GONE);
                fragment.contentLayout.setBackgroundColor(fragment.backgroundColor);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.showProducts(message.obj);
                break;
            case 119:
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.reloadButton.setVisibility(View.GONE);
                fragment.contentLayout.setBackgroundColor(fragment.backgroundColor);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.showProducts(message.obj);
                break;
            case 205:
                fragment.progressBar.setVisibility(View.VISIBLE);
                // Resets the timeout window as a fresh load does, then reloads with token "0".
                fragment.loadTimedOut = false;
                fragment.lastLoadTime = System.currentTimeMillis();
                fragment.timeoutHandler.sendEmptyMessage(0);
                ModelProvider.getInstance();
                DataRequester model = ModelProvider.createDataModel();
                model.loadCategories(fragment.loadHandler, fragment.context, "categoryList", "0");
                break;
            case 220:
                fragment.progressBar.setVisibility(View.GONE);
                fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
