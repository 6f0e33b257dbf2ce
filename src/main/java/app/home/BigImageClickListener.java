/*
 * Opens ShowBigImageActivity for the product shown in a ProductDetailFragment. The whole product
 * object goes in the "bean" extra, and the fragment supplies both the launch context and the
 * product.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.fenvirex.camping.ui.ShowBigImageActivity;

final class BigImageClickListener implements View.OnClickListener {
        final ProductDetailFragment fragment;

        BigImageClickListener(ProductDetailFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
                Intent intent = new Intent(fragment.context, ShowBigImageActivity.class);
                intent.putExtra("bean", fragment.product);
                fragment.startActivity(intent);
        }
}
