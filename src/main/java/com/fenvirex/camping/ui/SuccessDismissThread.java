package com.fenvirex.camping.ui;

import android.os.Message;

/**
 * Timer for ClearSuccessDialog: it sleeps two seconds, then posts the dialog's dismissCode to
 * timerHandler, and repeats while running is true.
 */
final class SuccessDismissThread extends Thread {

    final ClearSuccessDialog dialog;

    SuccessDismissThread(ClearSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        super.run();
        while (this.dialog.running == true) {
            try {
                // The loop keeps posting every two seconds until dismiss clears running; an
                // interrupt only skips that round's message.
                Thread.sleep(2000);
                Message message = this.dialog.timerHandler.obtainMessage();
                message.what = this.dialog.dismissCode;
                this.dialog.timerHandler.sendMessage(message);
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }
}
