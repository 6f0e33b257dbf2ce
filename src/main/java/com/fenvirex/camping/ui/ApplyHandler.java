/*
 * Handler that reacts to messages for the Apply activity: 101 and 201 show the message text, 201
 * after dismissing its dialog; 202 saves a new token and shows a success dialog; 121 forwards the
 * code to the handler ColorParser returns for "Token" and then finishes the activity.
 */
package com.fenvirex.camping.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.fenvirex.camping.R;

import app.api.UiHelper;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.PreferenceStore;

final class ApplyHandler extends Handler {
	final Apply activity;

	ApplyHandler(Apply activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 101: {
			String errorInfo = (String) message.obj;
			UiHelper.showToast(activity.context, errorInfo);
			break;
		}
		case 201: {
			activity.dialog.dismiss();
			String error = (String) message.obj;
			UiHelper.showToast(activity.getApplicationContext(), error);
			break;
		}
		case 202: {
			// A 202 with a null obj does nothing at all, not even dismissing the progress dialog.
			if (message.obj != null) {
				activity.dialog.dismiss();
				PreferenceStore prefs = PreferenceStore.getInstance(activity.context);
				String newToken = (String) message.obj;
				// The token is stored Base64-encoded under "token", from the bytes of the platform
				// default charset.
				prefs.putString("token", AppUtils.base64Encode(newToken.getBytes()));
				Dialog dialog = new ApplySuccessDialog(activity.context,
						activity.getResources().getString(R.string.apply_success), activity.handler);
				dialog.setCancelable(false);
				// No dialog is shown once the activity is finishing.
				if (!activity.isFinishing()) {
					dialog.show();
				}
			}
			break;
		}
		case 121: {
			Handler handler = ColorParser.getHandler(activity.context,
					"Token");
			UiHelper.sendMessage(handler, 121, null);
			activity.finish();
		}
			break;

		default:
			break;
		}
	}
}
