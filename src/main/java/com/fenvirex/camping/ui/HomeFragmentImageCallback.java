/*
 * Resizes the home image view to the full screen width once its picture has loaded, with the
 * height from HomeFragment.computeScaledHeight so the aspect ratio holds.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import imageloader.ImageLoadListener;

final class HomeFragmentImageCallback implements ImageLoadListener
{
    final HomeFragment fragment;

    HomeFragmentImageCallback(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingComplete(final Bitmap bitmap) {
        // A null bitmap leaves the layout unchanged; the view's layout params must be LinearLayout
        // params or the cast throws.
        if (bitmap != null) {
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.fragment.imageView.getLayoutParams();
            layoutParams.width = StartActivity.screenWidth;
            layoutParams.height = HomeFragment.computeScaledHeight(bitmap, this.fragment.context);
            this.fragment.imageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onLoadingStarted(final String s, final View view) {
    }
}
