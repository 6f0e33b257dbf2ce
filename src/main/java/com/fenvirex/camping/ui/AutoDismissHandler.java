/*
 * Runs on the dialog's looper when the timer thread's message arrives, closes the
 * ApplySuccessDialog, then notifies its resultHandler with code 121 and a null payload.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

import app.api.UiHelper;

final class AutoDismissHandler extends Handler {
    final ApplySuccessDialog dialog;

    AutoDismissHandler(ApplySuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages with any other what value are ignored.
        if (message.what == this.dialog.dismissCode) {
            this.dialog.dismiss();
            UiHelper.sendMessage(this.dialog.resultHandler, 121, null);
        }
    }
}
