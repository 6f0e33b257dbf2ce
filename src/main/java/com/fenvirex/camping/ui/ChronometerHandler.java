/*
 * Drives Updata's timer from messages: code 0 stops it, code 1 restarts it, and other codes are
 * ignored.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

final class ChronometerHandler extends Handler {
    final Updata owner;

    ChronometerHandler(Updata updata) {
        this.owner = updata;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.owner.timer.stop();
                return;
            case 1:
                // The base is set to now before start, so the shown time counts from zero instead
                // of resuming, e.g. reading 00:00 right after code 1.
                this.owner.timer.setBase(SystemClock.elapsedRealtime());
                this.owner.timer.start();
                return;
            default:
                return;
        }
    }
}
