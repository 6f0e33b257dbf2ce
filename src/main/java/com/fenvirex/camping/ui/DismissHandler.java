package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
    final ApplyProgressDialog owner;

    DismissHandler(ApplyProgressDialog applyProgressDialog) {
        this.owner = applyProgressDialog;
    }

    /**
     * Dismisses only when what equals the current dismissCode, which is the value
     * ApplyProgressTimeoutThread posts. Any other message is ignored.
     */
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == this.owner.dismissCode) {
            this.owner.dismiss();
        }
    }
}
