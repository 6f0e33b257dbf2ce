/*
 * Applies the article load results posted to fragment.updateHandler: most codes only hide the
 * progress bar, one shows a no-data background, and two show the loaded article.
 */
package com.fenvirex.camping.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import app.util.ColorParser;

final class HomeFragmentHandler extends Handler
{
    final HomeFragment fragment;

    HomeFragmentHandler(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // Codes 101, 112, 113, 114 and 220 leave the screen as it is apart from hiding the
            // progress bar.
            case 101:
                this.fragment.progressBar.setVisibility(View.GONE);
                break;
            case 112:
                this.fragment.progressBar.setVisibility(View.GONE);
                break;
            case 113:
                this.fragment.progressBar.setVisibility(View.GONE);
                break;
            case 114:
                this.fragment.progressBar.setVisibility(View.GONE);
                break;
            case 115: {
                // Kept in noDateBitmap so onDestroy can recycle it.
                this.fragment.noDateBitmap = ColorParser.decodeResource(this.fragment.context, R.drawable.no_date);
                final BitmapDrawable bitmapDrawable = new BitmapDrawable(this.fragment.context.getResources(), this.fragment.noDateBitmap);
                this.fragment.layoutView.setBackgroundDrawable(bitmapDrawable);
                // The image view is hidden here; showImage makes it visible again on a later load.
                this.fragment.imageView.setVisibility(View.GONE);
            }
            // falls through: the progress bar is hidden as well
            default:
                // default sits before 118 in the source, but it matches only codes no case names;
                // its position does not change matching.
                this.fragment.progressBar.setVisibility(View.GONE);
                break;
            // 118 and 119 do the same work: show the content, hide the reload view and set
            // dataLoaded, which stops the timeout poll.
            case 118:
                this.fragment.layoutView.setBackgroundColor(this.fragment.backgroundColor);
                this.fragment.scrollView.setVisibility(View.VISIBLE);
                this.fragment.reloadText.setVisibility(View.GONE);
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.dataLoaded = true;
                // The article must be stored before showImage, which reads its picture.
                this.fragment.setArticle(message.obj);
                this.fragment.showImage();
                break;
            case 119:
                this.fragment.layoutView.setBackgroundColor(this.fragment.backgroundColor);
                this.fragment.scrollView.setVisibility(View.VISIBLE);
                this.fragment.reloadText.setVisibility(View.GONE);
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.dataLoaded = true;
                this.fragment.setArticle(message.obj);
                this.fragment.showImage();
                break;
            case 220:
                this.fragment.progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
