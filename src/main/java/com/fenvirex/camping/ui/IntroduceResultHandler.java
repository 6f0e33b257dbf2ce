/*
 * Applies the result messages of the company info request to IntroduceFragment on the main thread;
 * most codes only hide the progress bar, 115 shows the no-data background, 118 and 119 show the
 * content, and 251 only toasts.
 */
package com.fenvirex.camping.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import app.api.UiHelper;
import app.util.ColorParser;

final class IntroduceResultHandler extends Handler {
	final IntroduceFragment fragment;

	IntroduceResultHandler(IntroduceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        // Passes the message string to the fragment's callback, then falls into the 101 case to
        // hide the progress bar.
        case 250:
        	fragment.callback.setValue((String) message.obj);
        	// falls through to hide the progress bar
        
        case 101:
        	fragment.progressBar.setVisibility(View.GONE);
            break;

        case 114:
        	fragment.progressBar.setVisibility(View.GONE);
            break;
            
        // Replaces the content background with the no-data image and hides the web view and play
        // box; a later loadIntroduce shows them again.
        case 115:
            fragment.noDataBitmap = ColorParser.decodeBitmap(fragment.context, R.drawable.no_date);
            BitmapDrawable bitmapdrawable = new BitmapDrawable(fragment.context.getResources(), fragment.noDataBitmap);
            fragment.contentLayout.setBackgroundDrawable(bitmapdrawable);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.introduceView.setVisibility(View.GONE);
            fragment.playCheckBox.setVisibility(View.GONE);
            break;
            
        case 220:
        	fragment.progressBar.setVisibility(View.GONE);
            break;

        case 112:
        	fragment.progressBar.setVisibility(View.GONE);
            break;

        case 118:
        	fragment.contentLayout.setBackgroundColor(fragment.backgroundColor);
        	fragment.scrollView.setVisibility(View.VISIBLE);
        	fragment.reloadText.setVisibility(View.GONE);
        	fragment.progressBar.setVisibility(View.GONE);
        	// Marking loaded stops the timeout poll; setBean must come before loadIntroduce, which
        	// reads the bean.
        	fragment.loaded = true;
        	fragment.setBean(message.obj);
        	fragment.loadIntroduce();
            break;

        // Same as 118 except loaded stays unchanged, so the timeout poll keeps running.
        case 119:
        	fragment.contentLayout.setBackgroundColor(fragment.backgroundColor);
        	fragment.scrollView.setVisibility(View.VISIBLE);
        	fragment.reloadText.setVisibility(View.GONE);
        	fragment.progressBar.setVisibility(View.GONE);
        	fragment.setBean(message.obj);
        	fragment.loadIntroduce();
            break;
            
        // Leaves the progress bar as it is.
        case 251:
            UiHelper.showToast(fragment.context, (String) message.obj);
            break;

        default:
        	fragment.progressBar.setVisibility(View.GONE);
            break;
        }
	}
	
}
