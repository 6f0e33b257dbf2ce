/*
 * Routes product list results to ProDetailActivity: 118 and 119 both append the returned products
 * at selectedPosition, 225 toasts the message string, and other codes are ignored.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

import app.api.UiHelper;

final class ProDetailHandler extends Handler {
	final ProDetailActivity activity;

	ProDetailHandler(ProDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
    	super.handleMessage(message);
        switch (message.what) {
            case 118:
                activity.appendProducts(message.obj, activity.selectedPosition);
                break;

            case 119:
                activity.appendProducts(message.obj, activity.selectedPosition);
                break;

            case 225:
                UiHelper.showToast(activity.context, (String) message.obj);
                break;
        }
	}
}
