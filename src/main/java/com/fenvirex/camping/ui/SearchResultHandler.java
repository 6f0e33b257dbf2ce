/*
 * Applies search responses to SeachActivity on the UI thread. Most branches hide the progress bar
 * and set searchFinished. Several rebuild the adapter list and then set the global App.hasData
 * from whether the list is empty, leaving it unchanged when the list is null. Codes 118 and 119
 * pass msg.obj to showResult; the others report failure or no data.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.api.UiHelper;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

final class SearchResultHandler extends Handler {
  final SeachActivity activity;
  
  SearchResultHandler(SeachActivity parentRef) {
    activity = parentRef;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch(msg.what){
    // On a network error the list is left as it is; only the flags, hasData and the toast change.
    case 101:
      activity.showLoadFailed();
      activity.progressBar.setVisibility(View.GONE);
      if (activity.items != null) {
        if (activity.items.size() == 0) {
          App.hasData = false;
        } else {
          App.hasData = true;
        }
      }
      activity.searchFinished = true;
      UiHelper.showToast(activity.context,
          activity.context.getString(R.string.net_error));
      break;
    case 112:
      activity.showLoadFailed();
      UiHelper.showToast(activity.context,
          activity.getString(R.string.no_data));
      activity.progressBar.setVisibility(View.GONE);
      activity.searchFinished = true;
      // Takes the adapter's list and empties it on page 0, so a first-page miss clears old results
      // while a later-page miss keeps what was loaded. For example, pageNo 0 with five items ends
      // with none and hasData false, while pageNo 2 with twenty items keeps them and sets hasData
      // true.
      activity.items = activity.adapter.getItems();
      if(activity.pageNo== 0){
        activity.items.clear();
      }
      activity.adapter.setItems(activity.items);
      activity.adapter.notifyDataSetChanged();
      if (activity.items != null) {
        if (activity.items.size() == 0) {
          App.hasData = false;
        } else {
          App.hasData = true;
        }
      }
      break;
    case 118:
      // While a refresh is running, finishLoading is skipped here; SearchRefreshHandler clears the
      // refreshing flag later.
      if (!activity.refreshing) {
        activity.finishLoading();
      }
      activity.retryView.setVisibility(View.GONE);
      // Setting resultReceived stops SearchTimeoutHandler from showing the retry view.
      activity.resultReceived = true;
      activity.resultLayout
          .setBackgroundColor(activity.highlightColor);
      activity.progressBar.setVisibility(View.GONE);
      activity.searchFinished = true;
      activity.showResult(msg.obj);
      break;
    case 119:
      // Same as 118 except that resultReceived is not set, so the timeout poll keeps running and
      // can still show the retry view after ten seconds.
      if (!activity.refreshing) {
        activity.finishLoading();
      }
      activity.retryView.setVisibility(View.GONE);

      activity.resultLayout
          .setBackgroundColor(activity.highlightColor);
      activity.progressBar.setVisibility(View.GONE);
      activity.searchFinished = true;
      activity.showResult(msg.obj);
      break;
    // Unlike 112, 114 and 115, this code shows no toast.
    case 113:
      activity.progressBar.setVisibility(View.GONE);
      activity.searchFinished = true;
      activity.showLoadFailed();
      activity.items = activity.adapter.getItems();
      if(activity.pageNo== 0){
        activity.items.clear();
      }
      activity.adapter.setItems(activity.items);
      if (activity.items != null) {
        if (activity.items.size() == 0) {
          App.hasData = false;
        } else {
          App.hasData = true;
        }
      }
      activity.adapter.notifyDataSetChanged();
      break;
    case 114:
     activity.showLoadFailed();
      activity.items = activity.adapter.getItems();
      if(activity.pageNo== 0){
        activity.items.clear();
      }
      activity.adapter.setItems(activity.items);
      activity.adapter.notifyDataSetChanged();
      activity.progressBar.setVisibility(View.GONE);
      UiHelper.showToast(activity.context,
          activity.getString(R.string.no_data));
      activity.searchFinished = true;
      if (activity.items != null) {
        if (activity.items.size() == 0) {
          App.hasData = false;
        } else {
          App.hasData = true;
        }
      }
    break;
    case 115:
      activity.showLoadFailed();
      activity.progressBar.setVisibility(View.GONE);
      activity.searchFinished = true;
      UiHelper.showToast(activity.context, activity.getString(R.string.no_data));
      activity.items = activity.adapter.getItems();
      if(activity.pageNo== 0){
        activity.items.clear();
      }
      activity.adapter.setItems(activity.items);
      activity.adapter.notifyDataSetChanged();
      if (activity.items != null) {
        if (activity.items.size() == 0) {
          App.hasData = false;
        } else {
          App.hasData = true;
        }
      }
      break;
   // Only redraws the adapter; the items and hasData stay as they are.
   case 220:
      activity.progressBar.setVisibility(View.GONE);
      activity.searchFinished = true;
      activity.adapter.notifyDataSetChanged();
    break;
      // Any other code stops the spinner, marks the search done and recomputes hasData from the
      // current items.
      default:
        activity.progressBar.setVisibility(View.GONE);
        activity.searchFinished = true;
        if (activity.items != null) {
          if (activity.items.size() == 0) {
            App.hasData = false;
          } else {
            App.hasData = true;
          }
        }
    }
  }
}
