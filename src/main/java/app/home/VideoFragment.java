/*
 * Shows a paged grid of videos with pull-to-refresh, load-more and a reload button. onCreateView
 * builds the views and calls loadFirstPage. loadFirstPage and loadSavedPage each ask a
 * DataRequester for a page, route the answer to VideoHandler and start ReloadTimeoutHandler. Each
 * load writes pageNum + 1 to PreferenceStore under "video_pageNum", so loadSavedPage, reached
 * through loadMore after a one-second delay, asks for the page after the last one requested.
 * refreshFromUser tells VideoHandler whether to call showRefreshing.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.VideoGridAdapter;
import app.model.ModelProvider;
import app.model2.ScreenConfig;
import app.request.DataRequester;
import app.util.ColorParser;
import app.util.PreferenceStore;
import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.StartActivity;
import com.fenvirex.camping.view.GridLoadListener;
import com.fenvirex.camping.view.PullToRefreshLayout;
import com.fenvirex.camping.view.PullableGridView;
import com.fenvirex.framework.app.App;

import java.util.ArrayList;
import java.util.List;

public final class VideoFragment extends Fragment implements GridLoadListener {
	Context context;
	ProgressBar progressBar;
	TextView reloadButton;
	RelativeLayout backgroundLayout;

	/**
	 * Becomes true the first time setUserVisibleHint reports the fragment visible.
	 */
	boolean hasLoaded = false;
	/**
	 * canLoad lets only one request run at a time. A load clears it, and VideoHandler sets it back
	 * on codes 113, 114, 118, 119, 220, 101 and 112. Any other code leaves it false and blocks later
	 * loads.
	 */
	boolean canLoad = true;
	VideoGridAdapter videoAdapter;
	/**
	 * videoList holds every loaded video and is handed to the adapter with setItems; pageVideos
	 * holds the most recent page. onDestroy sets videoList to null.
	 */
	List videoList, pageVideos;
	PullableGridView videoGrid;
	PullToRefreshLayout refreshLayout;
	Handler videoHandler, timeoutHandler;
	App app;

	int pageSize = 12;
	/**
	 * Index of the most recent page requested; VideoHandler treats 0 as a fresh load.
	 */
	int pageNum = 0;
	int titleColor;
	int backgroundColor;
	/**
	 * Marks the start of the current load; ReloadTimeoutHandler measures its ten-second wait from
	 * here.
	 */
	long loadStartTime;

	boolean reloadShown = false;
	boolean hasVideos = false;
	/**
	 * True for loads from creation, the reload button or re-showing, so VideoHandler skips
	 * showRefreshing for them. The delayed pull and load-more handlers set it to false.
	 */
	boolean refreshFromUser = true;
	/**
	 * Holds the background image read most recently, either the empty-list image or the reload
	 * image; onDestroy recycles it.
	 */
	Bitmap backgroundBitmap;

	public VideoFragment() {
		videoHandler = new VideoHandler(this);
		timeoutHandler = new ReloadTimeoutHandler(this);
	}

	public void loadFirstPage() {
		if (canLoad) {
			canLoad = false;
			// Resets to page 0 and stores 1 as the next page. For example, a following
			// loadSavedPage asks for page 1 and then stores 2.
			pageNum = 0;
			reloadShown = false;
			loadStartTime = System.currentTimeMillis();
			// Starts the timeout poll; reloadShown was cleared above so the poll can show the
			// reload button again.
			timeoutHandler.sendEmptyMessage(0);
			DataRequester localDataRequester = ModelProvider.getInstance().createDataModel();
			localDataRequester.loadVideoPage(videoHandler, context, "videoList", pageNum);
			PreferenceStore.getInstance(context).putInt("video_pageNum", pageNum + 1);
		}
	}

	public void loadSavedPage() {
		if (canLoad) {
			canLoad = false;
			reloadShown = false;
			loadStartTime = System.currentTimeMillis();
			timeoutHandler.sendEmptyMessage(0);
			// Reads the next page stored by the last load, or 0 if nothing has been stored yet.
			pageNum = PreferenceStore.getInstance(context).getInt("video_pageNum", 0);
			DataRequester localDataRequester = ModelProvider.getInstance().createDataModel();
			localDataRequester.loadVideoPage(videoHandler, context, "videoList", pageNum);
			PreferenceStore.getInstance(context).putInt("video_pageNum", pageNum + 1);
		}
	}

	public void setDefaultBackground() {
		// Replaces the background with the empty-list image.
		this.backgroundBitmap = ColorParser.readBitmap(context, R.drawable.video_null);
		BitmapDrawable localBitmapDrawable = new BitmapDrawable(context.getResources(), backgroundBitmap);
		backgroundLayout.setBackgroundDrawable(localBitmapDrawable);
	}

	@Override
	public void loadMore() {
		// Creates a new handler on each call; the load starts one second later through
		// LoadDelayHandler and still passes through the canLoad check in loadSavedPage.
		Handler refreshHandler = new LoadDelayHandler(this);
		refreshHandler.sendEmptyMessageDelayed(0, 1000L);
	}

	/**
	 * Called by VideoHandler for a 118 or 119 result when refreshFromUser is false. It ends the
	 * refresh with code 0 and tells the grid more data may follow.
	 */
	public void showRefreshing() {
		refreshLayout.onRefreshComplete(0);
		videoGrid.setHasMoreData(true);
	}

	/**
	 * Ends the refresh with a different code and tells the grid there is no more data.
	 */
	public void hideRefreshing() {
		refreshLayout.onRefreshComplete(3545);
		videoGrid.setHasMoreData(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		app = (App) context.getApplicationContext();
		ScreenConfig config = app.getConfig();
		int[] color = ColorParser.parseRgb(config.link.title);
		int[] linkColor = ColorParser.parseRgb(config.link.url);
		int[] backgroundRgb = ColorParser.parseRgb(config.footer.color);
		int[] titleRgb = ColorParser.parseRgb(config.footer.link);
		int[] buttonSelectedColor = ColorParser.parseRgb(config.footer.text);

		int buttonSelectedColorcolor = Color.rgb(buttonSelectedColor[0], buttonSelectedColor[1], buttonSelectedColor[2]);
		Color.rgb(color[0], color[1], color[2]);
		int linkColorcolor = Color.rgb(linkColor[0], linkColor[1], linkColor[2]);
		backgroundColor = Color.rgb(backgroundRgb[0], backgroundRgb[1], backgroundRgb[2]);
		titleColor = Color.rgb(titleRgb[0], titleRgb[1], titleRgb[2]);

		RelativeLayout videov = (RelativeLayout) inflater.inflate(R.layout.video_fragment, null); 

		reloadButton = (TextView) videov.findViewById(R.id.reload);
		reloadButton.setBackgroundColor(buttonSelectedColorcolor); 
		reloadButton.setTextColor(linkColorcolor);
		RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) reloadButton.getLayoutParams();
		// The bottom margin is a fifth of StartActivity.screenHeight; for example, 1920 px gives a
		// 384 px margin.
		buttonLayoutParams.setMargins(0, 0, 0, StartActivity.screenHeight / 5);
		reloadButton.setLayoutParams(buttonLayoutParams);
		// Stays hidden until ReloadTimeoutHandler shows it after ten seconds without videos.
		reloadButton.setVisibility(View.GONE);

		// 点击  重新加载
		reloadButton.setOnClickListener(new ReloadClickListener(this));

		// 下拉刷新
		refreshLayout = (PullToRefreshLayout) videov.findViewById(R.id.refresh_view);
		progressBar = (ProgressBar) videov.findViewById(R.id.bar);
		videoGrid = (PullableGridView) videov.findViewById(R.id.video_grid);
		videoAdapter = new VideoGridAdapter(context);
		videoList = new ArrayList();
		// The adapter starts on the same list object that VideoHandler later fills with addAll.
		videoAdapter.setItems(videoList);
		videoGrid.setAdapter(videoAdapter);

		backgroundLayout = (RelativeLayout) videov.findViewById(R.id.bg);
		backgroundLayout.setBackgroundColor(backgroundColor);
		videoGrid.setLoadMoreListener(this);
		videoGrid.setHasMoreData(true);

		// Clears the shared App.hasData flag; VideoHandler sets it again from the size of
		// videoList on each answer.
		App.hasData = false;
		progressBar.setVisibility(View.VISIBLE);
		// Runs after progressBar, videoGrid, reloadButton and backgroundLayout are assigned,
		// because VideoHandler and ReloadTimeoutHandler use those views when answers arrive.
		loadFirstPage();
		videoGrid.setOnItemClickListener(new VideoItemClickListener(this));

		refreshLayout.setRefreshListener(new RefreshListener(this));
		return videov;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.context = getActivity();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Set on every hide or show, so a reload started by re-showing the fragment skips
		// showRefreshing.
		this.refreshFromUser = true;
		if (!hidden) {
			// Does nothing if a load is already running, because loadFirstPage checks canLoad.
			loadFirstPage();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			this.hasLoaded = isVisibleToUser;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles only the last bitmap kept in backgroundBitmap.
		if ((this.backgroundBitmap != null) && (!this.backgroundBitmap.isRecycled())) {
			this.backgroundBitmap.recycle();
		}
		this.videoList.clear();
		// If a message arrives after this, VideoHandler creates a new list.
		this.videoList = null;
		System.gc();
	}
}
