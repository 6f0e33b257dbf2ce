/*
 * UI helpers shared by the loaders and the response callbacks.
 */
package app.api;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

public final class UiHelper {

    /**
     * 显示一条文本信息
     */
    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void sendMessage(Handler handler, int type, Object object) {
        // obtainMessage sets what to type, arg1 and arg2 to 0, and obj to object; the handler's
        // own thread then processes it.
        handler.sendMessage(handler.obtainMessage(type, 0, 0, object));
    }
}
