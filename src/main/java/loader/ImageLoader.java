package loader;

/**
 * Holds the log tag the image-loading helpers write under.
 */
public final class ImageLoader {
    public static final String TAG = "ImageLoader";
}
