/*
 * Declares one method that supplies an Android Bitmap on demand.
 */
package bitmap;

import android.graphics.Bitmap;

public interface BitmapSource {
    Bitmap getBitmap();
}
