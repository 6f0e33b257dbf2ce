/*
 * Applies list-load outcomes to HbInquiryHome by message code. 228 shows the loaded list, 101 and
 * 227 report failure with a toast, and 235 resets or reloads the list. Other codes end the refresh
 * as failed. Every path sets responded, and all but 228 update App.hasInquiry from whether items
 * is empty.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import app.api.UiHelper;

final class HomeHandler extends Handler {
	final HbInquiryHome home;

	HomeHandler(HbInquiryHome home) {
		this.home = home;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 228:
			// When needsRefresh has been set by a retry or a reload, this reply skips
			// refreshSucceeded.
			if (!this.home.needsRefresh) {
				home.refreshSucceeded();
			}
			home.listView.setVisibility(View.VISIBLE);
			home.reloadButton.setVisibility(View.GONE);
			// Every branch sets responded, which makes ReloadTimerHandler stop polling.
			home.responded = true;
			home.contentLayout.setBackgroundColor(home.layoutColor);
			home.progressBar.setVisibility(View.GONE);
			home.onListLoaded(msg.obj);
			break;
		case 101:
			home.refreshFailed();
			// hasInquiry is left unchanged while items is still null.
			if (home.items != null) {
				if (home.items.size() == 0) {
					App.hasInquiry = false;
				} else {
					App.hasInquiry = true;
				}
			}
			home.progressBar.setVisibility(View.GONE);
			UiHelper.showToast(home.context, home.getString(R.string.net_error));
			home.responded = true;
			break;
		case 227:
			home.refreshFailed();
			if (home.items != null) {
				if (home.items.size() == 0) {
					App.hasInquiry = false;
				} else {
					App.hasInquiry = true;
				}
			}
			home.progressBar.setVisibility(View.GONE);
			UiHelper.showToast(home.context, (String) msg.obj);
			home.responded = true;
			break;
		case 235:
			home.responded = true;
			home.progressBar.setVisibility(View.GONE);
			// When items was never set, the adapter's list is used so the size check below has
			// data.
			if (this.home.items == null) {
				this.home.items = this.home.listAdapter.getItems();
			}
			// With exactly one item the list is reset directly. Otherwise needsRefresh is set and
			// a reload from the start is requested.
			if (this.home.items.size() == 1) {
				home.resetList();
			} else {
				home.needsRefresh = true;
				home.reloadFromStart();
			}
			if (home.items != null) {
				if (home.items.size() == 0) {
					App.hasInquiry = false;
				} else {
					App.hasInquiry = true;
				}
			}
			break;
		default:
			home.refreshFailed();
			home.responded = true;
			if (home.items != null) {
				if (home.items.size() == 0) {
					App.hasInquiry = false;
				} else {
					App.hasInquiry = true;
				}
			}
			home.progressBar.setVisibility(View.GONE);
			break;
		}
	}
}
