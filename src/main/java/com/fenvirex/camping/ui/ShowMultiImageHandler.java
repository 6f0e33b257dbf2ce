/*
 * Drives the multi-image screen from background results. An image list triggers saving, and a
 * saved file is shown zoomed. Error codes toast the String in msg.obj and hide the progress bar.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.api.UiHelper;

import com.fenvirex.camping.R;

import java.io.File;
import java.util.List;

final class ShowMultiImageHandler extends Handler {
  final ShowMutilImageActivity activity;

  ShowMultiImageHandler(ShowMutilImageActivity showMutilImageActivity) {
    activity = showMutilImageActivity;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 252:
      List images = (List) msg.obj;
      // An empty list ends the load with a no-data toast, while a non-empty one keeps the spinner
      // up while saveImagesAsync runs.
      if (images.size() > 0) {
        activity.saveImagesAsync(images);

      } else {
        UiHelper.showToast(activity.context,
            activity.context.getString(R.string.no_data));
        activity.progressBar.setVisibility(View.GONE);
      }
      break;
    case 250:
      // The file is stored before showZoomImage is called, so that call can read it.
      activity.imageFile = (File) msg.obj;
      activity.showZoomImage();
      break;
    case 251:
    case 101:
      UiHelper.showToast(activity.context, (String) msg.obj);
      activity.progressBar.setVisibility(View.GONE);
      break;
    }
  }
}
