/*
 * Receives the loaded bitmap for the large-image screen, keeps it on the activity and shows it in
 * the zoom view at a scale that fits the screen width.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
import android.view.View;

import imageloader.ImageLoadListener;

final class ShowBigImageLoadListener implements ImageLoadListener {
  final ShowBigImageActivity activity;

  ShowBigImageLoadListener(ShowBigImageActivity showBigImageActivity) {
    activity = showBigImageActivity;
  }

  @Override
  public final void onLoadingStarted(String imageUri, View view) {
  }

  @Override
  public final void onLoadingComplete(Bitmap loadedImage) {
    // A null bitmap changes nothing, so the progress bar stays visible and the zoom view stays
    // hidden.
    if (loadedImage != null) {
      activity.bitmap = loadedImage;
      // scale the image to fill the screen width
      float sf = StartActivity.screenWidth
          / (float) loadedImage.getWidth();
      // The float cast avoids integer division: a 1080-pixel screen and a 720-pixel image give
      // 1.5, not 1.
      activity.zoomView.setScale(sf);
      activity.zoomView.setImage(loadedImage, true, true);
      activity.progressBar.setVisibility(View.GONE);
      activity.zoomView.setVisibility(View.VISIBLE);

    }
  }

}
