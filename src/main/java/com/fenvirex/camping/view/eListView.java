/*
 * Pages a list by watching scroll events: onScroll checks whether the visible end has reached the
 * row count. setLoadListener must supply the listener and a page size first; until then nothing is
 * asked for.
 */
package com.fenvirex.camping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that pages: when its last row shows and it holds whole pages (the row count a
 * non-zero multiple of pageSize), it asks its LoadListener for the next page with onLoadEnd, once
 * for each row count. The screens load the first page themselves (onLoadStart); when that leaves
 * fewer rows than before, the next page may be asked for again.
 */
public class eListView extends ListView implements AbsListView.OnScrollListener {
	private LoadListener loadListener;
	private int pageSize;
	/**
	 * Holds the row count at the last request, or -1 when there was none; it stops repeat requests
	 * while the same rows show.
	 */
	private int askedAt = -1;
	private int lastTotal;

	public eListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public eListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public eListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	public final void setLoadListener(LoadListener loadListener, int pageSize) {
		this.loadListener = loadListener;
		this.pageSize = pageSize;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With pageSize 12, a refresh that shrinks 24 rows to 12 resets askedAt, so 12 rows can
		// ask again.
		if (totalItemCount < lastTotal) {
			askedAt = -1;
		}
		lastTotal = totalItemCount;
		// With pageSize 12, 12 rows ask once and a full page more makes 24, which asks again; a
		// short page of 5 makes 29, which is not a multiple, so paging stops.
		if (loadListener != null && pageSize > 0 && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount % pageSize == 0 && totalItemCount != askedAt) {
			askedAt = totalItemCount;
			loadListener.onLoadEnd();
		}
	}
}
