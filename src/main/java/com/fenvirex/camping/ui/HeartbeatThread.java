package com.fenvirex.camping.ui;

import android.os.Message;

final class HeartbeatThread extends Thread {
    final ApplyProgressDialog owner;

    HeartbeatThread(ApplyProgressDialog applyProgressDialog) {
        this.owner = applyProgressDialog;
    }

    public final void run() {
        super.run();
        // Ticks every 900000 ms, which is 15 minutes. running is checked only between sleeps. Each
        // tick sends dotCount as what, which DismissHandler compares to dismiss.
        while (this.owner.running) {
            try {
                Thread.sleep(900000);
                Message msg = this.owner.progressHandler.obtainMessage();
                msg.what = this.owner.dotCount;
                this.owner.progressHandler.sendMessage(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
