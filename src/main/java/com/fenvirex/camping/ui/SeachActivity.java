/*
 * Runs a paged product search. onCreate styles the header and wires the list, the pull layout, and
 * the search, retry and back buttons. refresh and loadNextPage set pageNo and call search, whose
 * reply goes to resultHandler. showResult, finishLoading and showLoadFailed then update the list
 * and the pull header. startTimeout begins the wait that timeoutHandler watches.
 */
package com.fenvirex.camping.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.fenvirex.camping.R;
import com.fenvirex.camping.view.ListLoadListener;
import com.fenvirex.camping.view.PullToRefreshLayout;
import com.fenvirex.camping.view.PullableListView;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ProductGridAdapter;
import app.model.ModelProvider;
import app.model2.ItemGroup;
import app.model2.ScreenConfig;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.PreferenceStore;

/**
 * Finds products by keyword (productSearch), 12 a page. A pull asks for the first page again, the
 * end of the list asks for the next one, and a search that gets no reply in 10 s shows a retry
 * button.
 */
public class SeachActivity extends BaseActivity implements ListLoadListener {
	EditText searchInput;
	View searchLayout, retryView, resultLayout;
	ProgressBar progressBar;
	PullToRefreshLayout refreshLayout;
	PullableListView listView;
	ProductGridAdapter adapter;
	List items;
	ItemGroup dataSource;
	/**
	 * These flags are read and set by other classes of this package; startTimeout clears
	 * resultReceived and timedOut for each new wait.
	 */
	boolean refreshing, searchFinished, resultReceived, timedOut;
	long startTime;
	/**
	 * pageNo counts from 0, and highlightColor is the footer colour from the ScreenConfig.
	 */
	int pageNo, highlightColor;
	Handler resultHandler = new SearchResultHandler(this);
	Handler timeoutHandler = new SearchTimeoutHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seach_activity);
		ScreenConfig config = ((App) getApplicationContext()).getScreenConfig();
		int[] bar = ColorParser.parseRgb(config.link.title);
		int[] title = ColorParser.parseRgb(config.link.url);
		int[] page = ColorParser.parseRgb(config.footer.color);
		highlightColor = Color.rgb(page[0], page[1], page[2]);
		findViewById(R.id.relayout).setBackgroundColor(Color.rgb(bar[0], bar[1], bar[2]));
		searchInput = (EditText) findViewById(R.id.search_edit);
		searchInput.setTextColor(Color.rgb(title[0], title[1], title[2]));
		progressBar = (ProgressBar) findViewById(R.id.bar);
		// searchLayout and resultLayout name the same view, so showing one shows the other.
		searchLayout = resultLayout = findViewById(R.id.re_layout);
		resultLayout.setBackgroundColor(highlightColor);
		retryView = findViewById(R.id.reload);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		listView = (PullableListView) findViewById(R.id.search_list);
		adapter = new ProductGridAdapter(context);
		items = new ArrayList();
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		listView.setLoadMoreListener(this);
		refreshLayout.setRefreshListener(new SearchRefreshListener(this));
		findViewById(R.id.search_btn).setOnClickListener(new SearchOpenListener(this));
		retryView.setOnClickListener(new SearchReloadClickListener(this));
		findViewById(R.id.linBack).setOnClickListener(new SearchBackListener(this));
	}

	@Override
	public void loadMore() {
		// Each call posts its own SearchRefreshHandler message, delayed by 1 s.
		new SearchRefreshHandler(this).sendEmptyMessageDelayed(0, 1000);
	}

	/** Asks for the first page of the keyword. */
	void refresh() {
		// Goes back to the first page; setHasMoreData(true) lets a list that showLoadFailed ended
		// page again.
		pageNo = 0;
		listView.setHasMoreData(true);
		search();
	}

	/** Asks for the next page of the keyword. */
	void loadNextPage() {
		// The page number is incremented before the request, so after page 0 the first call here
		// asks for page 1.
		pageNo++;
		search();
	}

	private void search() {
		// The stored token is base64-decoded only when one is present; otherwise the stored value
		// goes out unchanged.
		String token = PreferenceStore.getInstance(context).getString("token", new String[] { "" });
		if (!"".equals(token))
			token = AppUtils.base64Decode(token);
		// The keyword is read from the input on each call, so a later page uses whatever the field
		// holds at that time.
		ModelProvider.getInstance().createDataModel().searchProductPage(resultHandler, context, "productSearch",
				pageNo, searchInput.getText().toString(), token);
	}

	void startTimeout() {
		startTime = System.currentTimeMillis();
		resultReceived = false;
		timedOut = false;
		// Both flags are cleared before the first timeout message, so the state of an earlier
		// search does not count for this one.
		timeoutHandler.sendEmptyMessage(0);
	}

	/** A search ended without results: the pull header shows the failure, the list ends. */
	void showLoadFailed() {
		refreshLayout.onRefreshComplete(1);
		listView.setHasMoreData(false);
	}

	/** A pull or a next page arrived: the pull header shows success, the list may load more. */
	void finishLoading() {
		refreshLayout.onRefreshComplete(0);
		listView.setHasMoreData(true);
	}

	/** Shows a page of results (ItemGroup): the first page replaces the list, later ones add to it. */
	void showResult(Object result) {
		// The cast throws ClassCastException if the reply is not an ItemGroup.
		dataSource = (ItemGroup) result;
		items = adapter.getItems();
		// For example, page 0 with 12 rows replaces the list, and page 1 with 12 more rows gives
		// 24.
		if (pageNo == 0)
			items.clear();
		items.addAll(dataSource.getItems());
		adapter.notifyDataSetChanged();
	}
}
