/*
 * Opens the detail screen for a tapped search result and passes the current list state along in a
 * serialized PagedList.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.model2.PagedList;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
  final SeachActivity activity;

  SearchItemClickListener(SeachActivity seachActivity) {
    activity = seachActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    // The keyword is read from the input at tap time, so any edits made since the search are what
    // gets sent.
    String keyword = activity.searchInput.getText().toString();
    Intent intent = new Intent(activity.context, ProDetailActivity.class);
    // The slots are filled as the code gives them: the activity's items go to pending, the tapped
    // position to pageSize and the data source count to pageIndex. The detail screen must read
    // them back the same way.
    PagedList dataPack = new PagedList();
    dataPack.setPending(activity.items);
    dataPack.setPageSize(position);
    dataPack.setPageIndex(activity.dataSource.getCount());
    dataPack.setItems(activity.dataSource.getItems());
    Bundle bundle = new Bundle();
    // putSerializable places the whole pack, including the item list, in the Intent extras under
    // "ListPack".
    bundle.putSerializable("ListPack", dataPack);
    intent.putExtras(bundle);
    intent.putExtra("invoke_type", 238);
    intent.putExtra("keyWord", keyword);
    activity.startActivity(intent);
  }
}
