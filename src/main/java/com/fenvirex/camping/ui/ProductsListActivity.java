/*
 * Category product grid with pull-to-refresh and load-more paging. reloadProducts requests page 0,
 * and loadNextPage requests the page number saved under "pl_pageNum"; after each request, the
 * following page number is saved. Both methods run only while isIdle is true, set it to false,
 * record lastRequestTime and post a message to loadingHandler. Replies go to productsHandler, and
 * handleProducts merges them into the adapter's list, replacing the list on page 0 and appending
 * on later pages. finishLoading and showLoadFailed end the refresh and set whether the grid has
 * more data.
 */
package com.fenvirex.camping.ui;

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
import com.fenvirex.camping.view.GridLoadListener;
import com.fenvirex.camping.view.PullToRefreshLayout;
import com.fenvirex.camping.view.PullableGridView;
import com.fenvirex.framework.app.App;
import com.fenvirex.framework.app.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.ProductGridAdapter;
import app.model.ModelProvider;
import app.model2.ItemGroup;
import app.model2.ScreenConfig;
import app.model2.VideoInfo;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.ImageCache;
import app.util.PreferenceStore;

public class ProductsListActivity extends BaseActivity implements GridLoadListener {
	PullableGridView gridView;
	PullToRefreshLayout refreshLayout;
	VideoInfo category;
	ProductGridAdapter productAdapter;
	RelativeLayout reLayout;
	TextView titleText, reloadText;
	ProgressBar progressBar;
	Bitmap backBitmap, cachedBitmap;
	boolean needsRefresh, hasError, loadedAll, isIdle;	
	int currentPage, pageSize, listBackgroundColor, accentColor;	
	/**
	 * Set to the current time in milliseconds whenever a request starts.
	 */
	long lastRequestTime;
	List products, newItems;
	ItemGroup response;
	App app;
	ScreenConfig config;
	/**
	 * Both handlers are created with the activity object; productsHandler is given to every page
	 * request.
	 */
	Handler productsHandler = new ProductsListHandler(this);	
	Handler loadingHandler = new ProductsListTimeoutHandler(this);	
		
	public ProductsListActivity() {
		this.pageSize = 12;
		this.currentPage = 0;
		// Starting idle lets the first request through. reloadProducts and loadNextPage do nothing
		// while isIdle is false.
		this.isIdle = true;
		this.hasError = false;
		this.loadedAll = false;
		this.needsRefresh = true;
	}

	@Override
	public void loadMore() {
		ProductsListReloadHandler reloader = new ProductsListReloadHandler(this);		
		reloader.sendEmptyMessageDelayed(0, 1000);
	}
	
	public void reloadProducts() {
		// Another request can go out only after isIdle is true again, so overlapping calls are
		// ignored.
		if (this.isIdle) {
			this.isIdle = false;
			this.hasError = false;
			this.lastRequestTime = System.currentTimeMillis();
			// Marks the start of a request in loadingHandler straight away, before the network
			// call is made.
			this.loadingHandler.sendEmptyMessage(0);
	
			// A stored token is base64-decoded; an empty token is sent as "".
			String userkey = PreferenceStore.getInstance(context).getString("token", new String[] { "" });
			if (!"".equals(userkey))
				userkey= AppUtils.base64Decode( userkey ) ;
	
			// Page 0 tells handleProducts to replace the grid contents instead of adding to them.
			this.currentPage=0;
			// The new-products list, with "0" as its parameter, is used only when the config flag
			// is 1 and the category width is -1; otherwise the category width is sent as the
			// parameter of the product list.
			if(config.header.backgroundColor == 1 && category.getWidth() == -1) 
				ModelProvider.getInstance().createDataModel().loadProductPage(productsHandler, context, currentPage, "newProductList", "0", userkey);
			else
				ModelProvider.getInstance().createDataModel().loadProductPage(productsHandler, context, currentPage, "productList", new StringBuilder(String.valueOf(category.getWidth())).toString(), userkey);
			// Stores the next page, so after page 0 loadNextPage asks for page 1.
			PreferenceStore.getInstance(context).putInt("pl_pageNum", Integer.valueOf(currentPage+1));
		}
	}
	
	public void handleProducts(Object result) {
		// Works on the adapter's own list, so the notify call below is enough to redraw.
		this.products=this.productAdapter.getItems();
		// currentPage is the page last requested: 0 after reloadProducts, and for example 1 after
		// the first loadNextPage.
		if(currentPage==0) {
			this.products.clear();
		}
		// The result must be an ItemGroup, or the cast throws ClassCastException.
		this.response = (ItemGroup) result;
		this.newItems = response.getItems();
		// Page 0 with 12 items and then page 1 with 12 items leave 24 items.
		this.products.addAll(newItems);

		// App.hasProducts reflects the total in the grid, not the size of this page.
		if (this.products.size()==0)
			App.hasProducts = false;
		else
			App.hasProducts = true;
		
		this.productAdapter.notifyDataSetChanged();
	}
	
	public void loadNextPage() {	
		if (this.isIdle) {
			this.isIdle = false;
			this.hasError=false;
			this.lastRequestTime = System.currentTimeMillis();
			this.loadingHandler.sendEmptyMessage(0);
			
			String userkey = PreferenceStore.getInstance(context).getString("token", new String[] { "" });
			if(!"".equals(userkey)) {
				userkey = AppUtils.base64Decode(userkey);
			}
			// Reads the number saved by the last request, 0 if none; after reloadProducts this is
			// 1.
			this.currentPage = PreferenceStore.getInstance(context).getInt("pl_pageNum", new Integer[] { Integer.valueOf(0) });
			if(config.header.backgroundColor == 1 && category.getWidth() == -1) {
				ModelProvider.getInstance().createDataModel().loadProductPage(productsHandler, context, currentPage, "newProductList", "0", userkey);
			}
			else {
				ModelProvider.getInstance().createDataModel().loadProductPage(productsHandler, context, currentPage, "productList", new StringBuilder(String.valueOf(category.getWidth())).toString(), userkey);	
			}
			
			// Saving currentPage+1 makes the next call ask for the following page, for example 1,
			// then 2, then 3.
			PreferenceStore.getInstance(context).putInt("pl_pageNum", Integer.valueOf(currentPage+1));
		}
	}
	
	public void finishLoading() {
		// Ends the refresh with code 0 and lets the grid ask for more pages again.
		this.refreshLayout.onRefreshComplete(0);
		this.gridView.setHasMoreData(true);
	}
	
	public void showLoadFailed() {
		// Ends the refresh with a different code and marks the grid as having no more data.
		this.refreshLayout.onRefreshComplete(3545);
		this.gridView.setHasMoreData(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is not assigned in this class, so it must already be set when onCreate runs.
		this.app = (App) context.getApplicationContext();
		this.config = app.getScreenConfig();
		
		int[] intR = ColorParser.toRgb(config.link.title);
		int[] intTitle = ColorParser.toRgb(config.link.url);
		int[] intP = ColorParser.toRgb(config.footer.color);
		int[] intG = ColorParser.toRgb(config.footer.link);
		int[] intY = ColorParser.toRgb(config.footer.text);
	
		int nY = Color.rgb(intY[0],intY[1],intY[2]);	
		int nR = Color.rgb(intR[0],intR[1],intR[2]);	
		int nTitle = Color.rgb(intTitle[0],intTitle[1],intTitle[2]);	
		int nP = Color.rgb(intP[0],intP[1],intP[2]);
		// These two colors are kept in fields; the other colors are only used inside onCreate.
		this.listBackgroundColor = nP;
		this.accentColor = Color.rgb(intG[0],intG[1],intG[2]);		
		// The layout is set after the colors are worked out and before the first findViewById.
		this.setContentView(R.layout.productlist_activity);		
		this.category = (VideoInfo)this.getIntent().getSerializableExtra("bean");
		
		this.progressBar = (ProgressBar)findViewById(R.id.bar);
		this.refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);		
		this.gridView = (PullableGridView)findViewById(R.id.pro_gridview);
		this.reLayout = (RelativeLayout)findViewById(R.id.re_layout);
		this.reLayout.setBackgroundColor(this.listBackgroundColor);
		this.reloadText = (TextView)findViewById(R.id.reload);
		this.reloadText.setBackgroundColor(nY);
		this.reloadText.setTextColor(nTitle);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.reloadText.getLayoutParams();
		// Leaves a bottom margin of a fifth of the screen height, for example 384 when the height
		// is 1920. The retry text starts hidden.
		lp.setMargins(0, 0, 0, StartActivity.screenHeight / 5);
		this.reloadText.setLayoutParams(lp);
		this.reloadText.setVisibility(View.GONE);		
		this.reloadText.setOnClickListener(new ProductsListRetryClickListener(this));		
		this.titleText = (TextView)this.findViewById(R.id.title_name);
		this.productAdapter = new ProductGridAdapter(context);
		// The adapter gets a new empty list, which handleProducts later reads back with getItems.
		this.products = new ArrayList();
		this.productAdapter.setItems(this.products);
		this.gridView.setAdapter(this.productAdapter);
		this.refreshLayout.setRefreshListener(new ProductsListRefreshListener(this));
		this.gridView.setOnItemClickListener(new ProductsListItemClickListener(this));
		
		this.titleText.setText(AppUtils.pickLocalized(context, this.category.getUrl(), this.category.getCoverUrl()));
		this.titleText.setTextColor(nTitle);
		
		ImageCache cache = new ImageCache(context);
		String logo = config.link.iconPath;
		File imgback=cache.layoutFileFor(logo);
		String backPath=imgback.getAbsolutePath();
		this.backBitmap = BitmapFactory.decodeFile(backPath);
			
		ImageView back=(ImageView) findViewById(R.id.imgBack);
		back.setImageBitmap(this.backBitmap);
		
		findViewById(R.id.linBack).setOnClickListener(new ProductsListBackClickListener(this));
		RelativeLayout titleLayout=(RelativeLayout) findViewById(R.id.relayout);
		titleLayout.setBackgroundColor(nR);
		// The progress bar is shown before the first request is sent.
		this.progressBar.setVisibility(View.VISIBLE);

		this.gridView.setLoadMoreListener(this);
		this.gridView.setHasMoreData(true);
		// Called last, once the category, config, adapter and listeners are all set, since the
		// request and handleProducts need them.
		this.reloadProducts();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.backBitmap!=null && !this.backBitmap.isRecycled()) {
			this.backBitmap.recycle();
		}
		if (this.cachedBitmap!=null && !this.cachedBitmap.isRecycled()) {
			this.cachedBitmap.recycle();
		}
		// products was set in onCreate; the page list is cleared only if a reply ever arrived.
		this.products.clear();
		this.products = null;
		if (this.newItems!=null) {
			this.newItems.clear();
			this.newItems = null;
		}
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets needsRefresh and redraws the grid every time the screen comes back.
		this.needsRefresh = true;
		this.productAdapter.notifyDataSetChanged();
	}
}
