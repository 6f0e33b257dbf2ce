/*
 * Requests the current product's price under "productPrice", keyed by product.getWidth().
 * ProductDetailHandler's case 226 writes a price string into the price text.
 */
package app.home;

import android.view.View;

import app.api.ApiRequests;

final class PriceClickListener implements View.OnClickListener {
        final ProductDetailFragment fragment;

        PriceClickListener(ProductDetailFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
                ApiRequests.fetchById(fragment.handler, fragment.context, fragment.product.getWidth(),
                        "productPrice");
        }
}
