/*
 * Click handler that finishes the Apply activity it was built with, closing that screen.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class ApplyCloseListener implements View.OnClickListener {
	final Apply apply;

	ApplyCloseListener(Apply apply) {
		this.apply = apply;
	}

	@Override
	public final void onClick(View v) {
		apply.finish();
	}
}
