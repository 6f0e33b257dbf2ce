package imaging;

import android.widget.ImageView;

/**
 * How an image is scaled into its view: FIT_INSIDE keeps the whole image visible, CROP fills the
 * view and cuts off what sticks out.
 */
public enum CategoryItemsCallback {
    FIT_INSIDE, CROP;

    public static CategoryItemsCallback fromImageView(ImageView imageView) {
        switch (imageView.getScaleType()) {
            case FIT_CENTER:
            case FIT_XY:
            case FIT_START:
            case FIT_END:
            case CENTER_INSIDE:
                return FIT_INSIDE;
            default:
                return CROP;
        }
    }
}
