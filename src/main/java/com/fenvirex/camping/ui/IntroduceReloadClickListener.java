/*
 * Requests the company info again from the reload view and resets timedOut and startTime, so the
 * timeout poll counts a fresh 10-second window from the click.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.model.ModelProvider;

final class IntroduceReloadClickListener implements View.OnClickListener {
	final IntroduceFragment fragment;

	IntroduceReloadClickListener(IntroduceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
        ModelProvider.getInstance();
        ModelProvider.createDataModel().loadCompanyInfo(fragment.dataHandler, fragment.context);
        fragment.timedOut = false;
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.startTime = System.currentTimeMillis();
        fragment.timeoutHandler.sendEmptyMessage(0);
    }
}
