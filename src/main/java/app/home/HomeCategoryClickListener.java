/*
 * On a click, asks a fresh DataRequester for the category list for ProductFragment and shows its
 * progress bar. It then restarts the fragment's timeout tracking: it clears loadTimedOut, stamps
 * lastLoadTime and sends message 0 to timeoutHandler.
 */
package app.home;

import android.view.View;
import android.view.View.OnClickListener;

import app.model.ModelProvider;
import app.request.DataRequester;

/**
 * 按钮  点击监听
 *
 */
final class HomeCategoryClickListener implements OnClickListener {
	final ProductFragment outer;

	HomeCategoryClickListener(ProductFragment fragment) {
		this.outer = fragment;
	}

	/**
	 * 按钮 点 击事件
	 */
	@Override
	public void onClick(View v) {
		DataRequester localDataRequester = ModelProvider.getInstance().createDataModel();
		localDataRequester.loadCategories(this.outer.loadHandler, this.outer.context, "categoryList", this.outer.token);
		this.outer.progressBar.setVisibility(View.VISIBLE);
		this.outer.loadTimedOut = false;
		this.outer.lastLoadTime = System.currentTimeMillis();
		this.outer.timeoutHandler.sendEmptyMessage(0);
	}

}
