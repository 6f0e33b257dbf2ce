/*
 * Decodes a successful binary HTTP reply into a Bitmap and hands it to the given Handler through
 * UiHelper.sendMessage under code 206.
 */
package app.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.loopj.android.http.BinaryHttpResponseHandler;

final class BitmapCallback extends BinaryHttpResponseHandler {

    private final Handler handler;

    BitmapCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, byte[] binaryData) {
        super.onSuccess(statusCode, binaryData);
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image, so
        // the receiver of code 206 can get a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
        UiHelper.sendMessage(handler, 206, bitmap);
    }

}
