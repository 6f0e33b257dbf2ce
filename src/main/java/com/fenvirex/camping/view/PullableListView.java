/*
 * A list that adds its own load-more footer and asks a ListLoadListener for more data when the
 * bottom of the list is on screen. checkLoadMore runs on every scroll change and again when the
 * finger lifts, and starts a load only while no finger is down. loadState (0 hidden, 1 loading, 2
 * no more data) stops a second request while one runs; the owner ends a load through
 * setHasMoreData, which sets the footer to 0 or 2. canPullDown serves PullToRefreshLayout as
 * described above the class.
 */
package com.fenvirex.camping.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

import app.request.NetworkChecker;

/**
 * A list with a load-more footer. canPullDown reports whether it is scrolled to the top, which
 * PullToRefreshLayout checks before pulling.
 */
public class PullableListView extends ListView implements NetworkChecker {

	private View footerView;
	private ImageView loadingIcon;
	private TextView stateText;
	private ListLoadListener loadMoreListener;
	private AnimationDrawable loadingAnim;

	/**
	 * Set to 1 when a load starts; only setHasMoreData moves it out of 1 again.
	 */
	private int loadState = 0;
	/**
	 * False between a down and an up, so loads wait for the finger to lift.
	 */
	private boolean notTouching = true;
	private boolean autoLoadEnabled = true;
	private boolean hasMoreData = true;
	Context context;

	public PullableListView(Context context) {
		super(context);
		this.context = context;
		initFooter(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initFooter(context);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initFooter(context);
	}

	/**
	 * State 1 shows the animated icon and loading text; state 2 keeps the footer visible with a
	 * message but no icon.
	 */
	private void setFooterState(int state) {
		loadState = state;
		switch (state) {
		case 0:
			loadingAnim.stop();
			footerView.setVisibility(View.INVISIBLE);
			break;
		case 1:
			footerView.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingAnim.start();
			stateText.setText(R.string.loading);

			break;
		case 2:
			loadingAnim.stop();
			footerView.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.INVISIBLE);
			// Offline, the footer shows empty text rather than claiming there is no more data.
			if (App.networkAvailable) {
				stateText.setText(R.string.no_more_data);
			} else
				stateText.setText("");

			break;
		}
	}

	private void initFooter(Context context) {
		footerView = LayoutInflater.from(context).inflate(R.layout.load_more,
				null);
		loadingIcon = (ImageView) footerView.findViewById(R.id.loading_icon);
		loadingIcon.setBackgroundResource(R.anim.loading_anim);
		loadingAnim = (AnimationDrawable) loadingIcon.getBackground();
		stateText = (TextView) footerView.findViewById(R.id.loadstate_tv);
		// Added with isSelectable false, so the footer row cannot be selected or clicked as a list
		// item.
		addFooterView(footerView, null, false);
	}

	/**
	 * Fires when the last visible position is the last one, that child is laid out with its top
	 * inside the list, and the list is not at its top, or when the list is empty; a short list at
	 * the top does not trigger it.
	 */
	private void checkLoadMore() {
		if ((getLastVisiblePosition() == getCount() - 1
				&& getChildAt(
						getLastVisiblePosition() - getFirstVisiblePosition()) != null
				&& getChildAt(
						getLastVisiblePosition() - getFirstVisiblePosition())
						.getTop() < getMeasuredHeight() && !canPullDown())
				|| getCount() == 0) {
			// Also requires a listener, no load already running, no finger down, and hasMoreData
			// still true.
			if (loadMoreListener != null && loadState != 1 && notTouching
					&& autoLoadEnabled && hasMoreData) {
				setFooterState(1);
				loadMoreListener.loadMore();
			}
		}
	}

	public final void setLoadMoreListener(ListLoadListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Call after each load: false shows the no-more-data footer and blocks further loads, true
	 * hides the footer and allows them.
	 */
	public final void setHasMoreData(boolean has) {
		hasMoreData = has;
		if (!has) {
			setFooterState(2);
		} else {
			setFooterState(0);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		checkLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Tracking the finger here defers loads triggered by scrolling until the up, which
			// rechecks.
			notTouching = false;
			break;
		case MotionEvent.ACTION_UP:
			notTouching = true;
			checkLoadMore();
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public final boolean canPullDown() {
		return getCount() == 0
				|| (getFirstVisiblePosition() == 0)
				&& getChildAt(0).getTop() >= 0;
	}
}
