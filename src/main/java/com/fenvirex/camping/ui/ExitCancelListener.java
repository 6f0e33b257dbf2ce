/*
 * Cancel button handler for ExitDialog. Dismissing also clears the dialog's running flag, which
 * ends the timer loop.
 */
package com.fenvirex.camping.ui;

import android.view.View;

/**
 * CANCEL按钮事件
 */
final class ExitCancelListener implements View.OnClickListener {
	final ExitDialog dialog;

	ExitCancelListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
