/*
 * Background timer for ApplyProgressDialog that posts owner.dismissCode to owner.dismissHandler
 * after each 15-minute sleep, for as long as owner.running stays true.
 */
package com.fenvirex.camping.ui;

import android.os.Message;

final class ApplyProgressTimeoutThread extends Thread {
    final ApplyProgressDialog owner;

    ApplyProgressTimeoutThread(ApplyProgressDialog applyProgressDialog) {
        this.owner = applyProgressDialog;
    }

    public final void run() {
        // Thread.run with no Runnable does nothing.
        super.run();
        // Ticks every 900000 ms, which is 15 minutes. running is checked only between sleeps. Each
        // tick sends dismissCode as what, which DismissHandler compares to dismiss.
        while (this.owner.running) {
            try {
                Thread.sleep(900000);
                Message msg = this.owner.dismissHandler.obtainMessage();
                msg.what = this.owner.dismissCode;
                this.owner.dismissHandler.sendMessage(msg);
            } catch (InterruptedException e) {
                // An interrupt only ends the current sleep and the loop goes on, so clearing
                // running is what stops the thread.
                e.printStackTrace();
            }
        }
    }
}
