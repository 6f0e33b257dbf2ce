/*
 * Dismisses the ExitDialog when a message with the dialog's messageWhat code arrives; it ignores
 * every other code.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 */
final class ExitHandler extends Handler {
	final ExitDialog dialog;

	ExitHandler(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == this.dialog.messageWhat)
			this.dialog.dismiss();
	}
}
