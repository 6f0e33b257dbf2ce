/*
 * Adapts an ImageView to the ImageAware interface through a weak reference, so holding this
 * wrapper does not keep the view alive. Each method reads the view from the reference and falls
 * back when the view is gone: the setters return false, the size getters return 0, getScaleType
 * returns null and getId returns the wrapper's own identity hash. Width and height come from the
 * first positive value among the measured size, the layout parameter and the view's maximum size,
 * which is read by reflection.
 */
package image;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import util.Logger;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class ImageViewAware implements ImageAware {

    /**
     * This class only ever sets checkActualViewSize to true, so the measured size is consulted
     * first.
     */
    private ImageViewAware(ImageView imageView, byte unused) {
        this.viewRef = new WeakReference(imageView);
        this.checkActualViewSize = true;
    }

    public ImageViewAware(ImageView imageView) {
        this(imageView, (byte)0);
    }

    /** Reads a positive int field of ImageView by reflection; 0 if it is unset or unreadable. */
    private static int getImageViewFieldValue(Object object, String fieldName) {
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int value = ((Integer) (field.get(object))).intValue();
            if (value > 0 && value < 0x7fffffff) {
                return value;
            }
        } catch (Exception exception) {
            Logger.logException(exception);
            return 0;
        }
        return 0;
    }

    @Override
    public final int getWidth() {
        ImageView imageView = (ImageView)viewRef.get();
        if (imageView != null) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int i = 0;
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, for which the measured width is skipped.
            // For example, a view not yet laid out with MATCH_PARENT (-1) has measured width 0 and
            // parameter -1, so the result falls through to mMaxWidth.
            if (checkActualViewSize && layoutParams != null && layoutParams.width != -2) {
                i = imageView.getWidth();
            }
            if (i <= 0 && layoutParams != null) {
                i = layoutParams.width;
            }
            if (i <= 0) {
                // An unset maximum, equal to the int maximum, fails the range check and gives 0,
                // so 0 here means the width is unknown.
                i = getImageViewFieldValue(imageView, "mMaxWidth");
            }
            return i;
        }
        return 0;
    }

    @Override
    public final boolean setImageBitmap(Bitmap bitmap) {
        ImageView imageView = (ImageView)viewRef.get();
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
            return true;
        }
        return false;
    }

    @Override
    public final boolean setImageDrawable(Drawable drawable) {
        ImageView imageView = (ImageView)viewRef.get();
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
            return true;
        }
        return false;
    }

    @Override
    public final int getHeight() {
        ImageView imageView = (ImageView)viewRef.get();
        if (imageView != null) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int i = 0;
            // Same fallback order as getWidth, applied to the height.
            if (checkActualViewSize && layoutParams != null && layoutParams.height != -2) {
                i = imageView.getHeight();
            }
            if (i <= 0 && layoutParams != null) {
                i = layoutParams.height;
            }
            if (i <= 0) {
                i = getImageViewFieldValue(imageView, "mMaxHeight");
            }
            return i;
        }
        return 0;
    }

    @Override
    public final ViewScaleType getScaleType() {
        ImageView imageView = (ImageView)viewRef.get();
        if (imageView != null) {
            return ViewScaleType.fromImageView(imageView);
        }
        return null;
    }

    @Override
    public final View getWrappedView() {
        return (ImageView)viewRef.get();
    }

    @Override
    public final boolean isCollected() {
        return viewRef.get() == null;
    }

    @Override
    public final int getId() {
        ImageView imageView = (ImageView)viewRef.get();
        if (imageView == null) {
            // After the view is collected, the wrapper's own identity hash is used, so two
            // wrappers whose views are collected get different ids.
            return super.hashCode();
        }
        return imageView.hashCode();
    }

    /**
     * Weak, so the view can be collected while this wrapper is still referenced.
     */
    protected Reference viewRef;
    protected boolean checkActualViewSize;
}
