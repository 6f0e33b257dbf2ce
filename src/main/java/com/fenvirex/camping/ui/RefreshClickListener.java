/*
 * Click listener that reloads the contact list: it clears reloadShown, requests "linkList" through
 * the data model, shows the progress bar and starts the timeout check.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.model.ModelProvider;

final class RefreshClickListener implements android.view.View.OnClickListener {
	final ContactFragment owner;
	RefreshClickListener(ContactFragment owner) {
		this.owner=owner;
	}
	@Override
	public final void onClick(View v) {
		owner.reloadShown=false;
		ModelProvider.getInstance();
		ModelProvider.createDataModel().loadContacts(owner.messageHandler, owner.context, "linkList");
		owner.progressBar.setVisibility(View.VISIBLE);
		// requestTime is set before message 0 is sent, so that message sees this request's start
		// time.
		owner.requestTime=System.currentTimeMillis();
		owner.timeoutHandler.sendEmptyMessage(0);
	}
}
