/*
 * Swipeable product detail pager opened from a product list. Its intent carries the list as
 * "ListPack", the position of the opened item and an "invoke_type". onCreate fills the pager from
 * the pack's pending items and keeps the favorite checkbox in step with ProPriceDao for
 * currentItem. showProduct and onResume repeat that check. loadProducts asks for another page from
 * the source picked by invokeType, with replies going to dataHandler. appendProducts adds a
 * returned group to the shared items list, refreshes the adapter and moves the pager. onDestroy
 * recycles the back icon and empties the items list.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

import java.io.File;
import java.util.List;

import app.adapter.ProductPagerAdapter;
import app.api.ApiRequests;
import app.model.ModelProvider;
import app.model2.DeviceSettings;
import app.model2.ItemGroup;
import app.model2.PagedList;
import app.model2.ScreenConfig;
import app.store.ProPriceDao;
import app.store.ProductDetailDao;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.PreferenceStore;

public class ProDetailActivity extends FragmentActivity {
	ViewPager contentPager;
	ProductPagerAdapter pagerAdapter;	
	TextView titleText, sendPriceText;
	CheckBox addPriceCheckBox;	
	/**
	 * Created when the activity object is constructed and passed to every request made in
	 * loadProducts.
	 */
	Handler dataHandler = new ProDetailHandler(this);
	Context context;
	Bitmap backBitmap;
	/**
	 * Written by loadProducts, so the item to show is remembered while a page is being fetched.
	 */
	int selectedPosition;
	PagedList listPack;	
	int pageSize, currentPage;
	Boolean isBusy = false;
	int invokeType;
	public  List items;    
	DeviceSettings currentItem;
	
	/**
	 * pageSize 12 sets the page length for pageCount and for the local DAO request in
	 * loadProducts.
	 */
	public ProDetailActivity() {
		super();
		this.currentPage = 0;
		this.selectedPosition = 0;
		this.pageSize=12;
	}
	
	/**
	 * The stored token is base64-decoded only when it is non-empty; an empty token is passed on as
	 * "". Each of the four handled invoke types uses its own source, and any other value requests
	 * nothing.
	 */
	public void loadProducts(int page, int selectedItem) {
		this.selectedPosition = selectedItem;
		PreferenceStore ps = PreferenceStore.getInstance(this.context);
		String userkey = ps.getString("token", new String[] { "" });
		if (!"".equals(userkey))
			userkey = AppUtils.base64Decode(userkey);
		
		switch(this.invokeType) {
			case 239:
				// Goes on with the list it was opened from: the new products, or the category.
				if (this.getIntent().getBooleanExtra("newProducts", false))
					ModelProvider.getInstance().createDataModel().loadProductPage(this.dataHandler, this.context, page, "newProductList", "0", userkey);
				else
					ModelProvider.getInstance().createDataModel().loadProductPage(this.dataHandler, this.context, page, "productList", new StringBuilder(String.valueOf(currentItem.getDpi())).toString(), userkey);			
				break;
			case 236:
				// Reads this page from the local ProductDetailDao, using pageSize as the page
				// length.
				ProductDetailDao.getInstance(this.context).sendProductList(this.dataHandler, page, this.pageSize);
				break;
			case 237:
				// A missing "QuotationId" extra becomes 0.
				int quotationId = this.getIntent().getIntExtra("QuotationId", 0);
				ApiRequests.fetchPageById(this.dataHandler, this.context, "productQuotationDetailList", page, quotationId);
				break;
			case 238:
				String keyword = this.getIntent().getStringExtra("keyWord");
				ModelProvider.getInstance();
				ModelProvider.createDataModel().searchProductPage(this.dataHandler, this.context, "productSearch", page, keyword, userkey);
				break;
		}
	}
	
	public void showProduct(Object bean) {
		// The argument must be a DeviceSettings, or the cast throws ClassCastException.
		this.currentItem = (DeviceSettings)bean;
		
		ProPriceDao dao = ProPriceDao.getInstance(context);		
		// setChecked calls FavoriteCheckedListener only when the checked state actually changes.
		if (dao.existsByPid(this.currentItem.getWidth()))
			this.addPriceCheckBox.setChecked(true);
		else
			this.addPriceCheckBox.setChecked(false);		
	}

	public void appendProducts(Object data, int selectedItem) {
		// Mode 237 (ProductListCallback) sends Object[]{isEdit, ItemGroup}.
		ItemGroup group = (ItemGroup) (data instanceof Object[] ? ((Object[]) data)[1] : data);
		// Items are added to the same list that onCreate gave the adapter, so notifyDataSetChanged
		// is enough to show them.
		this.items.addAll(group.getItems());
		this.pagerAdapter.notifyDataSetChanged();
		this.contentPager.setCurrentItem(selectedItem);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.prodetail_activity);
		// context must be set here, before the DAO, ImageCache and loadProducts use it.
		this.context= this;

		App app = (App) this.context.getApplicationContext();
		ScreenConfig config = app.getScreenConfig();		
		
		int[] intR = ColorParser.toRgb(config.link.title);
		int[] intTitle = ColorParser.toRgb(config.link.url);
		int[] intP = ColorParser.toRgb(config.footer.color);
		int[] intG = ColorParser.toRgb(config.footer.link);
		int[] intY = ColorParser.toRgb(config.footer.text);
		
		int nY = Color.rgb(intY[0],intY[1],intY[2]);	
		int nR = Color.rgb(intR[0],intR[1],intR[2]);	
		int nTitle = Color.rgb(intTitle[0],intTitle[1],intTitle[2]);	
		int nP = Color.rgb(intP[0],intP[1],intP[2]);
		int nG = Color.rgb(intG[0],intG[1],intG[2]);
		
		LinearLayout upLayout=(LinearLayout)findViewById(R.id.up_layout);
		upLayout.setBackgroundColor(nP);
		RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.relayout);
		titleLayout.setBackgroundColor(nR);
		
		this.titleText = (TextView) this.findViewById(R.id.top_title);
		this.titleText.setTextColor(nTitle);
		
		ImageCache cache = new ImageCache(this.context);
		String logo = config.link.iconPath;
		File imgback = cache.layoutFileFor(logo);
		String backPath = imgback.getAbsolutePath();
		this.backBitmap = BitmapFactory.decodeFile(backPath);

		ImageView back = (ImageView) this.findViewById(R.id.imgBack);
		back.setImageBitmap(this.backBitmap);
		
		// The intent must carry extras with a "ListPack" entry; otherwise getExtras or getPending
		// fails with NullPointerException.
		this.listPack = (PagedList) this.getIntent().getExtras().getSerializable("ListPack");
		this.items = this.listPack.getPending();
		this.invokeType = this.getIntent().getIntExtra("invoke_type", 0);
		// The pack's getPageSize value is used as the index of the opened item, both here and for
		// the pager's starting page and the title.
		this.currentItem = (DeviceSettings) this.items.get(listPack.getPageSize());
		
		this.addPriceCheckBox = (CheckBox) this.findViewById(R.id.addPrice);
		ProPriceDao dao = ProPriceDao.getInstance(this.context);		
		if (dao.existsByPid(this.currentItem.getWidth()))
			addPriceCheckBox.setChecked(true);
		else
			addPriceCheckBox.setChecked(false);
		addPriceCheckBox.setOnCheckedChangeListener(new FavoriteCheckedListener(this));
		this.sendPriceText = (TextView) this.findViewById(R.id.sendPrice);
		this.sendPriceText.setOnClickListener(new EmailInquiryClickListener(this));
		
		this.contentPager=(ViewPager)this.findViewById(R.id.viewpager_content_pro);
		// The pager is made square, with each side equal to the screen width.
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams)this.contentPager.getLayoutParams();
		lp.width=StartActivity.screenWidth;
		lp.height=lp.width;
		this.contentPager.setLayoutParams(lp);

		// The title shows a one-based position over the pack's getPageIndex value: 4 and 30 give
		// "5/30".
		this.titleText.setText(new StringBuilder(String.valueOf(listPack.getPageSize() + 1)).append("/").append(listPack.getPageIndex()).toString());
		this.pagerAdapter=new ProductPagerAdapter(getSupportFragmentManager());
		// The adapter is given this.items, the list that appendProducts later adds to.
		this.pagerAdapter.setItems(this.items);
		this.contentPager.setAdapter(this.pagerAdapter);
		this.contentPager.setCurrentItem(this.listPack.getPageSize());
		this.contentPager.setOnPageChangeListener(new ProDetailPageChangeListener(this));		
		
		View backLayout=findViewById(R.id.linBack);
		backLayout.setOnClickListener(new ProDetailBackClickListener(this));
	}

	/**
	 * Rounds up: 25 items with a page size of 12 give 25/12+1 = 3 pages, 24 items give 2, and an
	 * empty list gives 0.
	 */
	public int pageCount(){
		return this.items.size() % pageSize==0?this.items.size() / pageSize:this.items.size() / pageSize+1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checks the stored state again each time the screen returns, so a change saved while it
		// was paused is shown.
		ProPriceDao dao = ProPriceDao.getInstance(this.context);		
		if (dao.existsByPid(this.currentItem.getWidth()))
			this.addPriceCheckBox.setChecked(true);
		else
			this.addPriceCheckBox.setChecked(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.backBitmap!=null && !this.backBitmap.isRecycled()) {
			this.backBitmap.recycle();
		}
		// Emptying the list drops its references to the products; items is null after this.
		this.items.clear();
		this.items= null;
		System.gc();
	}
}
