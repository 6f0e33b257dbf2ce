package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class CloseClickListener implements android.view.View.OnClickListener {
	final CopyRight activity;

	CloseClickListener(CopyRight copyRight) {
		this.activity=copyRight;
	}
	@Override
	public final void onClick(View v) {
		   activity.finish();
		   // Called right after finish so the push-right pair animates this exit.
		   activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
