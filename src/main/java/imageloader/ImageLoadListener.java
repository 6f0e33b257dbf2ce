/*
 * Narrows the image loader's listener: implementers write onLoadingStarted and the one-argument
 * onLoadingComplete, and the defaults cover the rest.
 */
package imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * An image loader listener that only needs the start and the loaded bitmap; failure and
 * cancelling are ignored.
 */
public interface ImageLoadListener extends ImageLoadingListener {
    void onLoadingComplete(Bitmap loadedImage);

    /**
     * Drops the URI and the view and passes only the bitmap on.
     */
    @Override
    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        onLoadingComplete(loadedImage);
    }

    /**
     * A failed load calls nothing on the implementer, so anything shown at the start stays as it
     * was.
     */
    @Override
    default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    default void onLoadingCancelled(String imageUri, View view) {
    }
}
