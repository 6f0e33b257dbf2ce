package app.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import w.h_2;

final class BitmapCallback extends h_2 {

    private final Handler handler;

    BitmapCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void a(int statusCode, byte[] binaryData) {
        super.a(statusCode, binaryData);
        // decodeByteArray returns null for bytes it cannot decode, so message 206 may carry null.
        Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
        UiHelper.sendMessage(handler, 206, bitmap);
    }

}
