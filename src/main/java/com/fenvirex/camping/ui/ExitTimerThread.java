/*
 * Background loop that keeps sleeping while the dialog's running flag stays set, then asks the
 * dialog's handler to dismiss it.
 */
package com.fenvirex.camping.ui;

import android.os.Message;

final class ExitTimerThread extends Thread {
	final ExitDialog dialog;

	ExitTimerThread(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		super.run();
		while (this.dialog.running) {
			try {
				// 900000 ms is 15 minutes.
				Thread.sleep(900000L);
				Message msg = this.dialog.dismissHandler.obtainMessage();
				msg.what = this.dialog.messageWhat;
				this.dialog.dismissHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
