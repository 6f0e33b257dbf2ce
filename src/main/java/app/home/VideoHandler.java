/*
 * Applies VideoFragment load results on this handler's thread, branching on msg.what. Codes 113,
 * 114 and 112 end a load and, on page 0, empty the list and show the empty-list background. Codes
 * 118 and 119 carry a List of videos in msg.obj, which is appended. Code 101 carries a String
 * shown as a toast, and 220 only re-enables loading. For every code, App.hasData ends up
 * reflecting whether videoList has any items.
 */
package app.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import app.api.UiHelper;
import com.fenvirex.framework.app.App;

import java.util.ArrayList;
import java.util.List;

final class VideoHandler extends Handler {

	final VideoFragment outer;

	VideoHandler(VideoFragment fragment) {
		this.outer = fragment;
	}

	/**
	 * 初始化视频    处理消息
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// onDestroy may have nulled videoList; recreating it keeps the cases below from throwing.
		if (this.outer.videoList == null) {
			this.outer.videoList = new ArrayList<Object>();
		}
		switch (msg.what) {
		case 114:
		case 113:
			this.outer.hideRefreshing();
			this.outer.reloadButton.setVisibility(View.GONE);
			this.outer.canLoad = true;
			ProgressBar progressBar = this.outer.progressBar;
			progressBar.setVisibility(View.GONE);
			if (this.outer.pageNum == 0) {
				this.outer.videoList.clear();
				this.outer.setDefaultBackground();
			}
			this.outer.videoAdapter.setItems(this.outer.videoList);
			if (this.outer.videoList != null) {
				if (this.outer.videoList.size() == 0) {
					App.hasData = false;
				} else {
					App.hasData = true;
				}
			}
			this.outer.videoAdapter.notifyDataSetChanged();
			break;
		case 118:
		case 119:
			// refreshFromUser is false only after the delayed pull or load-more handlers, so only
			// those loads call showRefreshing here.
			if (!this.outer.refreshFromUser) {
				this.outer.showRefreshing();
			}
			this.outer.videoGrid.setVisibility(View.VISIBLE);
			this.outer.reloadButton.setVisibility(View.GONE);
			this.outer.hasVideos = true;
			this.outer.canLoad = true;
			this.outer.progressBar.setVisibility(View.GONE);
			this.outer.backgroundLayout.setBackgroundColor(this.outer.backgroundColor);
			// On page 0, the adapter's current items are cleared before the new page is appended.
			this.outer.pageVideos = this.outer.videoAdapter.getItems();
			if (this.outer.pageNum == 0) {
				this.outer.pageVideos.clear();
			}
			// pageVideos is then pointed at the received page; for example, a third page of 12
			// videos grows a 24-item videoList to 36.
			this.outer.pageVideos = ((List) msg.obj);
			if (this.outer.videoList != null) {
				this.outer.videoList.addAll(this.outer.pageVideos);
				if (this.outer.videoList.size() == 0) {
					App.hasData = false;
				} else {
					App.hasData = true;
				}
			}
			this.outer.videoAdapter.notifyDataSetChanged();
			break;
		// Changes no views: it only frees canLoad, updates App.hasData and refreshes the adapter.
		case 220:
			this.outer.canLoad = true;
			if (this.outer.videoList != null) {
				if (this.outer.videoList.size() == 0) {
					App.hasData = false;
				} else {
					App.hasData = true;
				}
			}
			this.outer.videoAdapter.notifyDataSetChanged();
			break;
		case 101:
			this.outer.hideRefreshing();
			if (this.outer.videoList != null) {
				if (this.outer.videoList.size() == 0) {
					App.hasData = false;
				} else {
					App.hasData = true;
				}
			}
			progressBar = this.outer.progressBar;
			progressBar.setVisibility(View.GONE);
			// msg.obj must be a String here, or the cast throws ClassCastException.
			UiHelper.showToast(this.outer.context, (String) msg.obj);
			this.outer.canLoad = true;
			break;
		case 112:
			this.outer.hideRefreshing();
			this.outer.canLoad = true;
			progressBar = this.outer.progressBar;
			progressBar.setVisibility(View.GONE);
			this.outer.reloadButton.setVisibility(View.GONE);
			// As with 113, a first-page 112 empties the list and shows the empty-list image.
			if (this.outer.pageNum == 0) {
				this.outer.videoList.clear();
				this.outer.setDefaultBackground();
			}
			this.outer.videoAdapter.setItems(this.outer.videoList);
			if (this.outer.videoList != null) {
				if (this.outer.videoList.size() == 0) {
					App.hasData = false;
				} else {
					App.hasData = true;
				}
			}
			this.outer.videoAdapter.notifyDataSetChanged();
			break;
		// Codes not listed above only update App.hasData and end the refresh.
		default:
			if (this.outer.videoList != null) {
				if (this.outer.videoList.size() == 0) {
					App.hasData = false;
				} else {
					App.hasData = true;
				}
			}
			this.outer.hideRefreshing();
			break;
		}
	}
}
