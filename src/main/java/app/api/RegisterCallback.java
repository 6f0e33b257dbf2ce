/*
 * Maps a registration reply to Handler code 211 when status is 1 and 210 otherwise, and both carry
 * the localized info text. Unparsable replies and transport failures send 210 with null, so
 * receivers must handle a missing message.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.util.AppUtils;

final class RegisterCallback extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final Context context;

    RegisterCallback(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        Handler hand = this.handler;
        Context c = this.context;
        try {
            JSONObject obj = new JSONObject(response);
            // status must convert to an int. A value that isn't numeric throws and is reported as
            // 210 with no text.
            int code = obj.getInt("status");
            String msg = obj.getString("info");
            String enMsg = obj.getString("en_info");
            if (code == 1) {
                UiHelper.sendMessage(hand, 211, AppUtils.pickLocalized(c, msg, enMsg));
            } else {
                UiHelper.sendMessage(hand, 210, AppUtils.pickLocalized(c, msg, enMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(hand, 210, null);
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        UiHelper.sendMessage(this.handler, 210, null);
    }
}
