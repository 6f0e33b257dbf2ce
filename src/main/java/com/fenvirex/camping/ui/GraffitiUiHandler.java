/*
 * Updates GraffitiActivity's save controls by message code. 0 shows the progress bar and disables
 * save, and 1 hides the bar and enables save again. 2 toasts success and finishes the activity,
 * and 3 toasts failure. Other codes do nothing.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import app.api.UiHelper;

final class GraffitiUiHandler extends Handler {
	final GraffitiActivity activity;

	GraffitiUiHandler(GraffitiActivity graffitiActivity) {
		this.activity = graffitiActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.saveButton.setEnabled(false);
			break;
		case 1:
			activity.progressBar.setVisibility(View.GONE);
			activity.saveButton.setEnabled(true);
			break;
		case 2:
			// Only success closes the activity; after a failure it stays open.
			UiHelper.showToast(activity.context, activity.context.getString(R.string.save_graffiti));
			activity.finish();
			break;
		case 3:
			UiHelper.showToast(activity.context, activity.context.getString(R.string.save_graffiti_faile));
			break;
		}
	}
}
