/*
 * Routes replies for ProductDetailFragment. Codes 101 and 225 toast the String in msg.obj, 226
 * sets the price text, and 118 and 119 replace the product and rebind the views. Other codes are
 * ignored.
 */
package app.home;

import android.os.Handler;
import android.os.Message;

import app.api.UiHelper;
import app.model2.DeviceSettings;

final class ProductDetailHandler extends Handler {
	final ProductDetailFragment fragment;

	ProductDetailHandler(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			UiHelper.showToast(
					fragment.context, (String) msg.obj);
			break;
		case 226:
			fragment.setPriceText(msg.obj);
			break;
		case 225:
			UiHelper.showToast(
					fragment.context, (String) msg.obj);
			break;
		case 118:
			fragment.product = (DeviceSettings) msg.obj;
			fragment.bindProduct();
			break;
		case 119:
			fragment.product = (DeviceSettings) msg.obj;
			fragment.bindProduct();
			break;
		default:
			break;
		}
	}
}
