/*
 * Opens ShowMutilImageActivity for the current ProductDetailFragment product and passes
 * product.getWidth() as "pid". That same getWidth() value is the id that onCreate and
 * PriceClickListener send with their product requests.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.fenvirex.camping.ui.ShowMutilImageActivity;

final class ImagesClickListener implements View.OnClickListener {
        final ProductDetailFragment fragment;

        ImagesClickListener(ProductDetailFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
                Intent intent = new Intent(fragment.context, ShowMutilImageActivity.class);
                intent.putExtra("pid", fragment.product.getWidth());
                fragment.startActivity(intent);
        }
}
