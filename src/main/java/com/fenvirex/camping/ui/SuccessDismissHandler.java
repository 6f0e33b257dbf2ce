/*
 * Closes the ClearSuccessDialog when a message carries its dismissCode; dismissing clears the
 * dialog's running flag, which ends the posting thread.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

final class SuccessDismissHandler extends Handler {
    final ClearSuccessDialog dialog;

    SuccessDismissHandler(ClearSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == this.dialog.dismissCode)
            this.dialog.dismiss();
    }
}
