package image;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Wraps a view that images are shown in. Width and height may be 0 before layout, so callers need
 * a fallback size. Setters return false when nothing was set.
 */
public interface ImageAware {
    /**
     * Returns width of image aware view. Can return {@code 0} if View hasn't width yet (was't laid out).
     */
    int getWidth();

    /**
     * Returns height of image aware view. Can return {@code 0} if View hasn't height yet (was't laid out).
     */
    int getHeight();

    /**
     * Returns scale type of image aware view.
     */
    ViewScaleType getScaleType();

    /** Returns wrapped view */
    View getWrappedView();

    /**
     * Returns {@code true} if this {@link ImageAware image aware} collected by GC, i.e. underlying {@link #getWrappedView()
     * View} is collected by GC.
     */
    boolean isCollected();

    /** Returns id of image aware view. */
    int getId();

    /**
     * Sets {@link Bitmap} to wrapped view
     *
     * @return true - if image is set successfully; false - image isn't set
     */
    boolean setImageBitmap(Bitmap bitmap);

    /**
     * Sets drawable to wrapped view
     *
     * @return true - if image is set successfully; false - image isn't set
     */
    boolean setImageDrawable(Drawable drawable);
}
