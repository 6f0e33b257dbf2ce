/*
 * Opens GraffitiActivity from a ProductDetailFragment and passes the product's getOsVersion()
 * value as "gra_path". ProductDetailFragment.bindProduct builds its cached graffiti file name from
 * that same value.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.fenvirex.camping.ui.GraffitiActivity;

final class GraffitiClickListener implements View.OnClickListener {
	final ProductDetailFragment fragment;
	 GraffitiClickListener(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(fragment.context, GraffitiActivity.class);
		intent.putExtra("gra_path", fragment.product.getOsVersion());
		fragment.startActivity(intent);
	}
}
