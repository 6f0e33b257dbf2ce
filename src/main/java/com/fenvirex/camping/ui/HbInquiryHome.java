/*
 * A pull-to-refresh list of quotations. onCreate builds the themed views, adapter and listeners,
 * then calls reloadFromStart to request page 0 of "productQuotationList". loadCurrentPage requests
 * whatever page is stored under "ql_pageNum" and stores the next one. loadMore only posts a
 * delayed message to a new HbInquiryHomeHandler. Replies reach onListLoaded through loadHandler,
 * which merges them into the items list and updates the static App.hasQuotations flag. A result
 * code of 235 from a child screen either empties the list locally or reloads it from page 0.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import app.adapter.InquiryListAdapter;
import app.api.ApiRequests;
import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.PreferenceStore;
import com.fenvirex.camping.view.ListLoadListener;
import com.fenvirex.camping.view.PullToRefreshLayout;
import com.fenvirex.camping.view.PullableListView;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

    public class HbInquiryHome extends BaseActivity implements ListLoadListener {
        Bitmap backBitmap;
        Bitmap extraBitmap;
        InquiryListAdapter listAdapter;
        Context context;
        /**
         * Built from footer.link. Stored for use beyond onCreate.
         */
        int accentColor;
        PullableListView listView;
        /**
         * Built from footer.color and applied to contentLayout.
         */
        int layoutColor;
        List items;
        RelativeLayout contentLayout;
        ProgressBar progressBar;
        PullToRefreshLayout refreshLayout;
        TextView reloadButton;
        App app;
        /**
         * Reset to false at the start of every load.
         */
        boolean timedOut = false;
        boolean responded = false;
        int pageSize = 2;
        int pageIndex = 0;
        /**
         * Set to true on each onResume and before the reload that result code 235 triggers.
         */
        boolean needsRefresh = true;
        Handler loadHandler = new HomeHandler(this);
        Handler timeoutHandler = new ReloadTimerHandler(this);
        /**
         * Wall-clock milliseconds at which the latest load started.
         */
        long lastRefreshTime;

        /**
         * After the clear the size is 0, so App.hasQuotations ends up false and the adapter
         * redraws an empty list.
         */
        public final void resetList() {
            this.items.clear();
            this.listAdapter.setItems(this.items);
            if (this.items.size() == 0) {
                App.hasQuotations = false;
            } else {
                App.hasQuotations = true;
            }
            this.listAdapter.notifyDataSetChanged();
        }

        /**
         * Results are dropped once items is null, which onDestroy sets. Page 0 replaces the rows
         * and later pages append. results is a List, or null for an empty page.
         */
        public final void onListLoaded(Object results) {
            if (this.items != null) {
                if (this.pageIndex == 0) {
                    this.items.clear();
                }
                if (results != null) this.items.addAll((List) results);
                this.listAdapter.setItems(this.items);
                if (this.items != null) {
                    // App.hasQuotations is static and shared across screens. It becomes true only
                    // when rows remain after the merge, so an empty page 0 sets it to false.
                    if (this.items.size() == 0) {
                        App.hasQuotations = false;
                    } else {
                        App.hasQuotations = true;
                    }
                }
                this.listAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Shows the progress bar, records the start time, starts the progress handler, and
         * requests page 0. It then stores 1 under "ql_pageNum".
         */
        public final void reloadFromStart() {
            progressBar.setVisibility(View.VISIBLE);
            this.timedOut = false;
            this.lastRefreshTime = System.currentTimeMillis();
            // lastRefreshTime is set just before, so it already holds this load's start time when
            // message 0 is posted with no delay.
            this.timeoutHandler.sendEmptyMessage(0);
            this.pageIndex = 0;
            ApiRequests.fetchPage(this.loadHandler, this.context, "productQuotationList", this.pageIndex);
            PreferenceStore.getInstance(this.context).putInt("ql_pageNum", Integer.valueOf(this.pageIndex + 1));
        }

        public final void loadCurrentPage() {
            progressBar.setVisibility(View.VISIBLE);
            this.timedOut = false;
            this.lastRefreshTime = System.currentTimeMillis();
            this.timeoutHandler.sendEmptyMessage(0);
            // Same setup as reloadFromStart, but the page comes from "ql_pageNum", defaulting to
            // 0. After reloadFromStart has stored 1, this requests page 1 and stores 2.
            this.pageIndex = PreferenceStore.getInstance(this.context).getInt("ql_pageNum", 0);
            ApiRequests.fetchPage(this.loadHandler, this.context, "productQuotationList", this.pageIndex);
            PreferenceStore.getInstance(this.context).putInt("ql_pageNum", Integer.valueOf(this.pageIndex + 1));
        }

        @Override
        public final void loadMore() {
            // A new handler is created on each call, and its message 0 is posted 1000 ms later.
            new HbInquiryHomeHandler(this).sendEmptyMessageDelayed(0, 1000);
        }

        public final void refreshSucceeded() {
            // Completes the pull with 0 and re-enables loading more pages.
            this.refreshLayout.onRefreshComplete(0);
            this.listView.setHasMoreData(true);
        }

        public final void refreshFailed() {
            // Completes the pull with 3534 instead of 0, and turns off loading more pages.
            this.refreshLayout.onRefreshComplete(3534);
            this.listView.setHasMoreData(false);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The switch tests resultCode, not requestCode. With 235, a list holding exactly one
            // item is emptied without a request. With, say, 3 items, page 0 is fetched again.
            switch (resultCode) {
                case 235:
                    if (this.items.size() == 1) {
                        resetList();
                        return;
                    } else {
                        this.needsRefresh = true;
                        reloadFromStart();
                        return;
                    }
                default:
                    return;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            int[] linkTitle;
            int[] linkUrl;
            int[] footerColor;
            int[] footerLink;
            int[] footerText;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hbinquiry);
            this.context = this;
            this.app = (App) this.context.getApplicationContext();
            ScreenConfig appData = this.app.getScreenConfig();
            linkTitle = ColorParser.parseRgb(appData.link.title);
            linkUrl = ColorParser.parseRgb(appData.link.url);
            footerColor = ColorParser.parseRgb(appData.footer.color);
            footerLink = ColorParser.parseRgb(appData.footer.link);
            footerText = ColorParser.parseRgb(appData.footer.text);
            int themeColor = Color.rgb(footerText[0], footerText[1], footerText[2]);
            int titleBarColor = Color.rgb(linkTitle[0], linkTitle[1], linkTitle[2]);
            int titleTextColor = Color.rgb(linkUrl[0], linkUrl[1], linkUrl[2]);
            this.layoutColor = Color.rgb(footerColor[0], footerColor[1], footerColor[2]);
            this.accentColor = Color.rgb(footerLink[0], footerLink[1], footerLink[2]);
            this.contentLayout = (RelativeLayout) findViewById(R.id.re_layout);
            this.contentLayout.setBackgroundColor(this.layoutColor);
            this.progressBar = (ProgressBar) findViewById(R.id.bar);
            this.refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
            this.reloadButton = (TextView) findViewById(R.id.reload);
            this.reloadButton.setBackgroundColor(themeColor);
            this.reloadButton.setTextColor(titleTextColor);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) this.reloadButton.getLayoutParams();
            // The bottom margin is one fifth of StartActivity.screenHeight, so a height of 1920
            // gives 384.
            lp1.setMargins(0, 0, 0, StartActivity.screenHeight / 5);
            this.reloadButton.setLayoutParams(lp1);
            // The reload button starts hidden. Its taps go to HomeRetryListener.
            this.reloadButton.setVisibility(View.GONE);
            this.reloadButton.setOnClickListener(new HomeRetryListener(this));
            ImageView mImageView = (ImageView) findViewById(R.id.imgBack);
            this.backBitmap = BitmapFactory.decodeFile(new ImageCache(this.context).layoutFileFor(appData.link.iconPath).getAbsolutePath());
            mImageView.setImageBitmap(this.backBitmap);
            ((TextView) findViewById(R.id.name)).setTextColor(titleTextColor);
            ((RelativeLayout) findViewById(R.id.relayout)).setBackgroundColor(titleBarColor);
            // The close listener is attached to the back image itself.
            mImageView.setOnClickListener(new HomeCloseListener(this));
            this.listView = (PullableListView) findViewById(R.id.listView1);
            this.listAdapter = new InquiryListAdapter(this.context);
            // The list exists before reloadFromStart, because onListLoaded appends to it.
            this.items = new ArrayList();
            this.listAdapter.setItems(this.items);
            this.listView.setAdapter(this.listAdapter);
            this.listView.setOnItemClickListener(new HbInquiryHomeItemClickListener(this));
            this.refreshLayout.setRefreshListener(new HbInquiryHomeRefreshListener(this));
            // Registers this activity as the list's load-more listener, which leads to loadMore.
            this.listView.setLoadMoreListener(this);
            this.listView.setHasMoreData(true);
            // Called last, once the adapter, progress bar and handlers are in place.
            reloadFromStart();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (this.backBitmap != null && !this.backBitmap.isRecycled()) {
                this.backBitmap.recycle();
            }
            if (this.extraBitmap != null && !this.extraBitmap.isRecycled()) {
                this.extraBitmap.recycle();
            }
            // Setting items to null makes any late onListLoaded call skip its work.
            this.items.clear();
            this.items = null;
            System.gc();
        }

        @Override
        protected void onRestoreInstanceState(Bundle savedInstanceState) {
            super.onRestoreInstanceState(savedInstanceState);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Set on every resume, including the first one after onCreate.
            this.needsRefresh = true;
        }
    }
