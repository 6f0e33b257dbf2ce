/*
 * Turns the reply to a pids post into Handler code 226 when status is 1 and 225 otherwise. A
 * failure carries the localized info text when it could be read, and null on a transport failure.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.util.AppUtils;

final class PidsCallback extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final Context context;

    PidsCallback(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        Handler hand = this.handler;
        Context c = this.context;
        // These start as empty strings so the catch can still call pickLocalized. If parsing fails
        // before info is read, both values stay empty.
        String msg = "";
        String enMsg = "";
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.getInt("status");
            msg = obj.getString("info");
            enMsg = obj.getString("en_info");
            if (code == 1) {
                // Success carries no payload, so the receiver gets only the code.
                UiHelper.sendMessage(hand, 226, null);
            } else {
                UiHelper.sendMessage(hand, 225, AppUtils.pickLocalized(c, msg, enMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(hand, 225, AppUtils.pickLocalized(c, msg, enMsg));
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        UiHelper.sendMessage(this.handler, 225, null);
    }
}
