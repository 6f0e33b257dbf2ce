/*
 * Activity that lists the products saved for an inquiry, paged from ProPriceDao and filled in from
 * ProductDetailDao, with controls to clear the list and to send it by email or as a member
 * request. The list view calls onLoadStart and onLoadEnd through LoadListener. onLoadStart reloads
 * page 0, and onLoadEnd appends the page whose index is kept in PreferenceStore under ei_pageNum.
 * items is the one list shared by the adapter and the helper listeners, from initAdapter until
 * onDestroy sets it to null. onCreate sets up the views in the order these methods need, then
 * loads the first page.
 */
package com.fenvirex.camping.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.view.LoadListener;
import com.fenvirex.camping.view.eListView;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.InquiryCheckAdapter;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.PreferenceStore;
import app.model2.ScreenConfig;
import app.store.ProPriceDao;
import app.store.ProductDetailDao;

public class EmailInquiry extends BaseActivity implements LoadListener {
    InquiryCheckAdapter adapter;
    StringBuffer buffer;
    Bitmap backBitmap;
    /**
     * Index passed to getPidListPage together with pageSize; onLoadEnd reloads it from
     * PreferenceStore rather than using this field's current value.
     */
    int pageIndex = 0;
    Handler handler = new EmailInquiryHandler(this);
    List items;
    TextView memberSendButton;
    int pageSize = 12;
    TextView numberText;

    /** Returns the text, or the placeholder string when it is null. */
    static String valueOrDefault(EmailInquiry inquiry, String value) {
        return value == null ? inquiry.context.getString(R.string.null_or_string) : value;
    }

    /** Returns a copy of the listed items. */
    static List copyItems(EmailInquiry inquiry) {
        // items must be non-null, which holds after initAdapter and before onDestroy. The new list
        // holds the same element objects, not copies of them.
        List list = new ArrayList();
        int size = inquiry.items.size();
        for (int i = 0; i < size; i++) {
            list.add(inquiry.items.get(i));
        }
        return list;
    }

    public final void initAdapter() {
        // editable is set by a field initializer at construction, so it is already true here even
        // though it is declared later in the class.
        this.adapter = new InquiryCheckAdapter(this.context, this.editable);
        this.items = new ArrayList();
        // Each later change calls setItems again before notifyDataSetChanged, so the adapter
        // always works from the current list.
        this.adapter.setItems(this.items);
        this.listView.setAdapter(this.adapter);
    }

    public final void clearInquiries() {
        // Clears the stored rows first and then the in-memory list, so the count shown becomes 0
        // and matches the store.
        ProPriceDao.getInstance(this.context).clear();
        this.items.clear();
        this.numberText.setText(String.valueOf(this.items.size()));
        this.adapter.setItems(this.items);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoadStart() {
        this.pageIndex = 0;
        // The page of product ids comes back as one string; an empty string means the store has no
        // rows for this page.
        String pids = ProPriceDao.getInstance(this.context).getPidListPage(this.pageIndex, this.pageSize);
        // The counter shows the store's total, not the number of loaded items; for example, 30
        // stored rows show 30 while only the first page is listed.
        int size = ProPriceDao.getInstance(this.context).count();
        if (!pids.equals("")) {
            this.items.clear();
            ProductDetailDao.getInstance(this.context);
            // queryByIds takes the id string exactly as getPidListPage returns it, so the two
            // formats must agree.
            this.items.addAll(ProductDetailDao.queryByIds(pids));
            this.adapter.setItems(this.items);
            this.adapter.notifyDataSetChanged();
            this.numberText.setText(String.valueOf(size));
            // Stores 1, the page index that onLoadEnd fetches next.
            PreferenceStore.getInstance(this.context).putInt("ei_pageNum", Integer.valueOf(this.pageIndex + 1));
            return;
        }
        // With no rows on the page, the list is emptied and the count shown is still the store's
        // total.
        this.items.clear();
        this.adapter.setItems(this.items);
        this.numberText.setText(String.valueOf(size));
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoadEnd() {
        // With 0 as the default, a missing value fetches page 0. For example, after onLoadStart
        // has stored 1, this call fetches page 1 and stores 2, and the next call stores 3.
        this.pageIndex = PreferenceStore.getInstance(this.context).getInt("ei_pageNum", new Integer[]{0});
        String pids = ProPriceDao.getInstance(this.context).getPidListPage(this.pageIndex, this.pageSize);
        int size = ProPriceDao.getInstance(this.context).count();
        // An empty page adds nothing and leaves the stored index unchanged, so further calls ask
        // for the same page again.
        if (!pids.equals("")) {
            ProductDetailDao.getInstance(this.context);
            // Appends without clearing, unlike onLoadStart.
            this.items.addAll(ProductDetailDao.queryByIds(pids));
            this.adapter.setItems(this.items);
            this.adapter.notifyDataSetChanged();
            this.numberText.setText(String.valueOf(size));
            PreferenceStore.getInstance(this.context).putInt("ei_pageNum", Integer.valueOf(this.pageIndex + 1));
        }
    }

    public final void showSendDialog() {
        this.dialog = new Dialog(this, R.style.DialogTheme);
        this.dialog.setContentView(R.layout.send_dialog);
        // 80 px narrower than the screen. StartActivity.screenWidth must already be set.
        this.dialog.getWindow().setLayout(StartActivity.screenWidth - 80, LayoutParams.WRAP_CONTENT);
        this.dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_layout_bg);
        this.dialog.setFeatureDrawableAlpha(0, 0);
        // Showing a dialog on a finishing activity can fail because its window is going away; the
        // buttons below are connected either way, since the dialog's content exists once
        // setContentView has run.
        if (!isFinishing()) {
            this.dialog.show();
        }
        this.emailSendButton = (TextView) this.dialog.findViewById(R.id.email_send);
        this.emailSendButton.setOnClickListener(new ExportClickListener(this));
        this.memberSendButton = (TextView) this.dialog.findViewById(R.id.member_send);
        this.memberSendButton.setOnClickListener(new QuotationSubmitListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config is read before setContentView, and only colors are derived from it until the
        // views exist.
        ScreenConfig proConfig = ((App) this.context.getApplicationContext()).getConfig();
        int[] linkTitle = ColorParser.parseRgb(proConfig.link.title);
        int[] linkUrl = ColorParser.parseRgb(proConfig.link.url);
        int[] footerColor = ColorParser.parseRgb(proConfig.footer.color);
        int[] footerLink = ColorParser.parseRgb(proConfig.footer.link);
        int[] footerText = ColorParser.parseRgb(proConfig.footer.text);
        int themeColor = Color.rgb(footerText[0], footerText[1], footerText[2]);
        int titleBarColor = Color.rgb(linkTitle[0], linkTitle[1], linkTitle[2]);
        int titleTextColor = Color.rgb(linkUrl[0], linkUrl[1], linkUrl[2]);
        int viewBackgroundColor = Color.rgb(footerColor[0], footerColor[1], footerColor[2]);
        int foregroundColor = Color.rgb(footerLink[0], footerLink[1], footerLink[2]);
        setContentView(R.layout.email_inquiry);
        // listView must be found before initAdapter, which sets the adapter on it.
        this.listView = (eListView) findViewById(R.id.listView1);
        // Registers this activity as the list's LoadListener together with the page size, which
        // lets the list call onLoadStart and onLoadEnd.
        this.listView.setLoadListener(this, this.pageSize);
        this.listView.setVisibility(View.VISIBLE);
        initAdapter();
        this.listView.setOnItemClickListener(new ProductItemClickListener(this));
        ImageView hb = (ImageView) findViewById(R.id.hbinquiry);
        hb.setOnClickListener(new OpenHomeListener(this));
        this.numberText = (TextView) findViewById(R.id.number);
        // initAdapter has just created items empty, so this shows 0 until onLoadStart replaces it
        // with the store total.
        this.numberText.setText(String.valueOf(this.items.size()));
        ImageView img = (ImageView) findViewById(R.id.imgBack);
        findViewById(R.id.linBack).setOnClickListener(new CloseListener(this));
        this.radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        this.deleteButton = (TextView) findViewById(R.id.delete);
        this.deleteButton.setOnClickListener(new RefreshListener(this));
        this.inquiryButton = (TextView) findViewById(R.id.inquiry);
        this.inquiryButton.setOnClickListener(new SendListener(this));
        this.emailRadio = (RadioButton) findViewById(R.id.radio0);
        this.memberRadio = (RadioButton) findViewById(R.id.radio1);
        this.emailRadio.setOnClickListener(new ShowListListener(this));
        this.memberRadio.setOnClickListener(new ShowDetailListener(this));
        File file = new ImageCache(this.context).layoutFileFor(proConfig.link.iconPath);
        this.backBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        img.setImageBitmap(this.backBitmap);
        ((TextView) findViewById(R.id.name)).setTextColor(titleTextColor);
        ((RelativeLayout) findViewById(R.id.relayout)).setBackgroundColor(titleBarColor);
        ((LinearLayout) findViewById(R.id.bg)).setBackgroundColor(viewBackgroundColor);
        this.deleteButton.setBackgroundColor(themeColor);
        this.inquiryButton.setBackgroundColor(themeColor);
        // Runs last because it uses items, adapter and numberText, which are all set above.
        onLoadStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.backBitmap != null && !this.backBitmap.isRecycled()) {
            // Unlike in the other screens, the System.gc call below runs whether or not a bitmap
            // was recycled.
            this.backBitmap.recycle();
        }
        this.items.clear();
        // items must not be used after this point, because it is now null.
        this.items = null;
        System.gc();
    }

    Boolean editable = true;
    Dialog dialog;
    TextView emailSendButton;
    TextView inquiryButton;
    RadioGroup radioGroup;
    RadioButton emailRadio;
    RadioButton memberRadio;
    TextView deleteButton;
    eListView listView;
    List selectedItems;
}
