/*
 * Applies the results of a contact load to a ContactFragment on the thread that owns this handler,
 * choosing the action from message.what. It reads and writes the fragment's package-private fields
 * directly, so the fragment's views must already be created when a message arrives. Success codes
 * show the list and pass message.obj to setItems; the no-data code replaces the content background
 * with an image and hides the list.
 */
package com.fenvirex.camping.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.ColorParser;

import com.fenvirex.camping.R;

final class ContactMessageHandler extends Handler {
	final ContactFragment fragment;

	ContactMessageHandler(ContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// ===========================================================================
	// Super Methods
	// ===========================================================================

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Codes 101, 112 and 113 only hide the progress bar.
		switch (message.what) {
		case 101:
			fragment.progressBar.setVisibility(View.GONE);
			break;

		case 112:
			fragment.progressBar.setVisibility(View.GONE);
			break;

		case 113:
			fragment.progressBar.setVisibility(View.GONE);
			break;

		// Code 114 has no break, so after hiding the header it falls into default, which hides the
		// progress bar too.
		case 114:
			fragment.headerImage.setVisibility(View.INVISIBLE);

		default:
			fragment.progressBar.setVisibility(View.GONE);
			break;

		case 115:
			// The decoded bitmap is stored on the fragment so onDestroy can recycle it.
			fragment.noDataBitmap = ColorParser.decodeBitmap(
					fragment.context, R.drawable.no_date);
			fragment.headerImage.setVisibility(View.INVISIBLE);
			BitmapDrawable bitmapdrawable = new BitmapDrawable(
					fragment.context.getResources(), fragment.noDataBitmap);
			fragment.contentLayout.setBackgroundDrawable(bitmapdrawable);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
			break;

		// Codes 118 and 119 update the views in the same way; only 118 also marks the data as
		// loaded.
		case 118:
			fragment.contentLayout.setBackgroundColor(fragment.backgroundColor);
			fragment.headerImage.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.reloadView.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.dataLoaded = true;
			// message.obj must be a List, because setItems casts it to one.
			fragment.setItems(message.obj);
			break;

		case 119:
			fragment.contentLayout
			.setBackgroundColor(fragment.backgroundColor);
			fragment.headerImage.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.reloadView.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment
			.setItems(message.obj);
			break;

		// Code 220 refreshes the adapter from its current list without new data.
		case 220:
			fragment.progressBar.setVisibility(View.GONE);
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
