/*
 * Computes the subsampling factor for decoding an image toward a target size, according to the
 * view's scale type.
 */
package util;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public final class ImageSizeUtils {

    /**
     * When smallerOrLarger is true the result is a power of two, and when false it is the plain
     * integer ratio. The target width and height must be non-zero because they divide. For
     * example, 1000x800 into 200x300 gives, for CROP, min(5, 2) = 2, or 2 by halving. For
     * FIT_INSIDE it gives max(5, 2) = 5, or 4 by halving to 250x200.
     */
    public static int computeSampleSize(ImageSize size, ImageSize targetSize, ViewScaleType viewScaleType, boolean smallerOrLarger) {
        int orgWidth = size.getWidth();
        int orgHeight = size.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        int widthScale = orgWidth / targetWidth;
        int heightScale = orgHeight / targetHeight;
        int sampleSize = 1;
        switch (viewScaleType) {
            case CROP:
                if (!smallerOrLarger) {
                    sampleSize = Math.min(widthScale, heightScale);
                } else
                    while(true) {
                        // Stops as soon as either half would drop below the target, so both sides
                        // stay at least the target size.
                        if (orgWidth / 2 < targetWidth || orgHeight / 2 < targetHeight) {
                            break;
                        } else {
                            orgWidth /= 2;
                            orgHeight /= 2;
                            sampleSize *= 2;
                        }
                    }
                break;
            case FIT_INSIDE:
                if (!smallerOrLarger) {
                    sampleSize = Math.max(widthScale, heightScale);
                } else
                    while(true) {
                        // Stops only when both halves would fall below the target, so the result
                        // favors the smaller decoded size.
                        if (orgWidth / 2 < targetWidth && orgHeight / 2 < targetHeight) {
                            break;
                        } else {
                            orgWidth /= 2;
                            orgHeight /= 2;
                            sampleSize *= 2;
                        }
                    }
                break;
            default:
                sampleSize = 1;
                break;
        }
        // A source smaller than the target gives a ratio of 0, for example 100/200, which is
        // raised to 1.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        return sampleSize;
    }
}
