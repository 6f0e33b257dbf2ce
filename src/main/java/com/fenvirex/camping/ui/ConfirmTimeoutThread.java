/*
 * Timeout loop for ClearConfirmDialog: it sleeps 900000 ms, which is fifteen minutes, then posts
 * dismissCode to the dialog's timerHandler, and repeats while running is true.
 */
package com.fenvirex.camping.ui;

import android.os.Message;

final class ConfirmTimeoutThread extends Thread {
    final ClearConfirmDialog dialog;

    ConfirmTimeoutThread(ClearConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        super.run();
        while (this.dialog.running == true) {
            try {
                // An interrupt skips this round's message and the loop sleeps again; running going
                // false is the only exit.
                Thread.sleep(900000L);
                Message message = this.dialog.timerHandler.obtainMessage();
                message.what = this.dialog.dismissCode;
                this.dialog.timerHandler.sendMessage(message);
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }
}
