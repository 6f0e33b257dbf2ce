/*
 * Shows one quotation's detail rows as a paged list, keyed by the "QuotationId" extra. onCreate
 * builds the themed views and adapter, then calls onLoadStart to request page 0 of
 * "productQuotationDetailList". Later pages come from onLoadEnd, which the eListView calls through
 * LoadListener. Each request reads or writes the next page number under the "qd_pageNum"
 * preference, and replies come back through loadHandler. onQuotationLoaded merges a page into the
 * shared items list and refreshes the count. buildPriceJson turns an id-to-price map into a JSON
 * array string.
 */
package com.fenvirex.camping.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import adapter.QuotationDetailAdapter;
import app.api.ApiRequests;
import app.model2.ItemGroup;
import app.model2.ScreenConfig;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.PreferenceStore;
import com.fenvirex.camping.view.LoadListener;
import com.fenvirex.camping.view.eListView;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

    public class HbInquiry extends BaseActivity implements LoadListener {
        Bitmap backBitmap;
        QuotationDetailAdapter adapter;
        ImageView editImage;
        List items;
        ProgressBar progressBar;
        ScreenConfig appData;
        TextView deleteButton;
        TextView editText;
        TextView numberTextView;
        TextView sureButton;
        /**
         * The total reported by the latest loaded ItemGroup, shown in numberTextView.
         */
        int totalCount;
        boolean editAllowed = false;
        boolean editing = false;
        /**
         * Passed to the eListView as its page size.
         */
        int pageSize = 12;
        /**
         * Zero means the next loaded page replaces the list instead of appending to it.
         */
        int pageIndex = 0;
        /**
         * Read from the "QuotationId" extra, 0 when absent, and sent with every page request.
         */
        int quotationId = 0;
        Handler loadHandler = new HbInquiryHandler(this);

        /**
         * Each entry becomes {"id": key, "price": value as float}, in the map's key iteration
         * order. For example, {7: "12.5"} gives [{"id":7,"price":12.5}], and an empty map gives
         * "[]". Keys must be Integer and values parseable String objects.
         */
        public static String buildPriceJson(Map prices) {
            Iterator keyIterator = prices.keySet().iterator();
            JSONArray jsonArray = new JSONArray();
            try {
                while (keyIterator.hasNext()) {
                    Integer id = (Integer) keyIterator.next();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", id);
                    // A null price throws NullPointerException and bad text throws
                    // NumberFormatException. Both reach the catch below.
                    jsonObject.put("price", Float.parseFloat((String) prices.get(id)));
                    jsonArray.put(jsonObject);
                }
            } catch (Exception e) {
                // Any failure ends the loop. Entries added before it stay in the array, so a
                // partial array string is returned with no error signal.
                e.printStackTrace();
            }
            return jsonArray.toString();
        }

        /**
         * data[0] equal to 1 sets editAllowed. Any other value leaves it as it was, since it is
         * never reset to false here. data[1] is the ItemGroup for the page. Page 0 replaces the
         * list, and later pages append to it.
         */
        public final void onQuotationLoaded(Object[] data) {
            if (pageIndex == 0 && items != null) {
                items.clear();
            }
            if (((Integer) data[0]).intValue() == 1) {
                this.editAllowed = true;
            }
            ItemGroup group = (ItemGroup) data[1];
            this.totalCount = group.getCount();
            // The count is shown as plain decimal text, so 25 becomes "25".
            this.numberTextView.setText(new StringBuilder(String.valueOf(this.totalCount)).toString());
            // Appends this page's rows. The adapter is handed the same list object, then told to
            // redraw.
            this.items.addAll(group.getItems());
            this.adapter.setItems(this.items);
            this.adapter.notifyDataSetChanged();
        }

        @Override
        public final void onLoadStart() {
            // This always requests page 0 and stores 1 as the next page under "qd_pageNum".
            this.pageIndex = 0;
            // The endpoint name, page index and quotation id go to the request. The reply is
            // delivered through loadHandler.
            ApiRequests.fetchPageById(this.loadHandler, this.context, "productQuotationDetailList", this.pageIndex, this.quotationId);
            PreferenceStore.getInstance(this.context).putInt("qd_pageNum", Integer.valueOf(this.pageIndex + 1));
        }

        @Override
        public final void onLoadEnd() {
            // Reads the stored next page, or 0 if none is stored. After onLoadStart has stored 1,
            // the first call requests page 1 and stores 2. The counter advances when the request
            // is sent, not when a reply arrives.
            this.pageIndex = PreferenceStore.getInstance(this.context).getInt("qd_pageNum", 0);
            ApiRequests.fetchPageById(this.loadHandler, this.context, "productQuotationDetailList", this.pageIndex, this.quotationId);
            PreferenceStore.getInstance(this.context).putInt("qd_pageNum", Integer.valueOf(this.pageIndex + 1));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            int[] linkTitle;
            int[] linkUrl;
            int[] footerColor;
            int[] footerLink;
            int[] footerText;
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hbinquiry_list);
            this.context = this;
            this.appData = ((App) this.context.getApplicationContext()).getScreenConfig();
            linkTitle = ColorParser.parseRgb(this.appData.link.title);
            linkUrl = ColorParser.parseRgb(this.appData.link.url);
            footerColor = ColorParser.parseRgb(this.appData.footer.color);
            footerLink = ColorParser.parseRgb(this.appData.footer.link);
            footerText = ColorParser.parseRgb(this.appData.footer.text);
            // themeColor (footer.text) fills the sure and delete buttons. titleBarColor
            // (link.title) fills the title bar, titleTextColor (link.url) colours the name, and
            // viewBackgroundColor (footer.color) fills the bg layout.
            int themeColor = Color.rgb(footerText[0], footerText[1], footerText[2]);
            int titleBarColor = Color.rgb(linkTitle[0], linkTitle[1], linkTitle[2]);
            int titleTextColor = Color.rgb(linkUrl[0], linkUrl[1], linkUrl[2]);
            int viewBackgroundColor = Color.rgb(footerColor[0], footerColor[1], footerColor[2]);
            int foregroundColor = Color.rgb(footerLink[0], footerLink[1], footerLink[2]);
            this.numberTextView = (TextView) findViewById(R.id.number);
            this.sureButton = (TextView) findViewById(R.id.sure);
            this.editText = (TextView) findViewById(R.id.edit_text);
            this.sureButton.setBackgroundColor(themeColor);
            this.quotationId = getIntent().getIntExtra("QuotationId", 0);
            eListView mListView = (eListView) findViewById(R.id.listView1);
            // Registers this activity for the list's onLoadStart and onLoadEnd calls, with a page
            // size of 12.
            mListView.setLoadListener(this, this.pageSize);
            this.adapter = new QuotationDetailAdapter(this.context);
            // The list must exist before onLoadStart runs, because onQuotationLoaded appends to
            // it.
            this.items = new ArrayList();
            this.adapter.setItems(this.items);
            mListView.setAdapter(this.adapter);
            this.progressBar = (ProgressBar) findViewById(R.id.bar);
            // The progress bar starts hidden. Nothing here shows it again.
            this.progressBar.setVisibility(View.GONE);
            this.sureButton.setOnClickListener(new SubmitQuotationListener(this));
            mListView.setOnItemClickListener(new HbInquiryItemClickListener(this));
            this.deleteButton = (TextView) findViewById(R.id.delete);
            this.deleteButton.setBackgroundColor(themeColor);
            this.deleteButton.setOnClickListener(new DeleteInquiryClickListener(this));
            ImageView mImageView = (ImageView) findViewById(R.id.imgBack);
            findViewById(R.id.linBack).setOnClickListener(new HbInquiryCloseListener(this));
            this.backBitmap = BitmapFactory.decodeFile(new ImageCache(this.context).layoutFileFor(this.appData.link.iconPath).getAbsolutePath());
            mImageView.setImageBitmap(this.backBitmap);
            ((TextView) findViewById(R.id.name)).setTextColor(titleTextColor);
            ((RelativeLayout) findViewById(R.id.relayout)).setBackgroundColor(titleBarColor);
            ((LinearLayout) findViewById(R.id.bg)).setBackgroundColor(viewBackgroundColor);
            this.editImage = (ImageView) findViewById(R.id.edit_img);
            this.editImage.setOnClickListener(new EditModeListener(this));
            this.editText.setOnClickListener(new ViewModeListener(this));
            // Called last, once numberTextView and the adapter exist, because loaded results
            // update both.
            onLoadStart();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (this.backBitmap != null && !this.backBitmap.isRecycled()) {
                this.backBitmap.recycle();
            }
            // items is cleared and then set to null after the bitmap is recycled.
            this.items.clear();
            this.items = null;
            System.gc();
        }
    }
