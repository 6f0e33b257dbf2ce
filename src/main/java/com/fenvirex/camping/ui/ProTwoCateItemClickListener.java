/*
 * Decides where a clicked category leads: if any item in allItems has a height equal to the
 * clicked item's width, another ProTwoCateActivity opens; otherwise ProductsListActivity opens.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.model2.PagedList;
import app.model2.VideoInfo;

import java.util.Iterator;

final class ProTwoCateItemClickListener implements AdapterView.OnItemClickListener {
	final ProTwoCateActivity activity;

	ProTwoCateItemClickListener(ProTwoCateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		VideoInfo video = activity.adapter.getBean(position);
		Boolean hasChildren = Boolean.valueOf(false);
		// Open another category level if any item belongs under the clicked one
		Iterator itor = activity.allItems.iterator();
		// Stops at the first match; an empty allItems list goes straight to ProductsListActivity.
		do {
			if (!itor.hasNext())
				break;
			VideoInfo child = (VideoInfo) itor.next();
			if (child.height != video.width)
				continue;
			hasChildren = Boolean.valueOf(true);
			break;
		} while (true);
		Class cls;
		if (hasChildren.booleanValue())
			cls = ProTwoCateActivity.class;
		else
			cls = ProductsListActivity.class;
		Intent intent = new Intent(activity.context, cls);
		intent.putExtra("bean", video);
		// Either screen receives the whole allItems list in a PagedList under ListPack, and the
		// clicked item under bean.
		PagedList listPack = new PagedList();
		listPack.setItems(activity.allItems);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ListPack", listPack);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
