/*
 * Background timer for ApplySuccessDialog: it sleeps two seconds, posts the dialog's dismissCode
 * to timerHandler, then clears running, so the loop completes only once.
 */
package com.fenvirex.camping.ui;

import android.os.Message;

final class AutoDismissThread extends Thread {

    final ApplySuccessDialog dialog;

    AutoDismissThread(ApplySuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        super.run();
        while (this.dialog.running == true) {
            try {
                // If the sleep is interrupted, nothing is posted and running stays true, so the
                // loop sleeps a further two seconds.
                Thread.sleep(2000);
                Message message = this.dialog.timerHandler.obtainMessage();
                message.what = this.dialog.dismissCode;
                this.dialog.timerHandler.sendMessage(message);
                this.dialog.running = false;
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }
}
