package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
    final ApplyProgressDialog owner;

    DismissHandler(ApplyProgressDialog applyProgressDialog) {
        this.owner = applyProgressDialog;
    }

    /**
     * Dismisses only when what equals the current dotCount, which is the value HeartbeatThread
     * posts. Any other message is ignored.
     */
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == this.owner.dotCount) {
            this.owner.dismiss();
        }
    }
}
