package image;

/**
 * The same listener as imageloader.ImageLoadListener, under the name the big-image screen uses.
 */
public interface ImageLoadListener extends imageloader.ImageLoadListener {
}
