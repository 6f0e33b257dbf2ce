/*
 * Reads the layout update time from a JSON reply and posts it to the Handler. Status 1 sends 117
 * with result.updatetime as a string, other statuses send 116 with the localized message, and
 * malformed JSON or a transport failure sends 116 with null.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.util.AppUtils;

final class LayoutUpdateCallback extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final Context context;

    LayoutUpdateCallback(Handler handler, Context context) {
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
            int code = obj.getInt("status");
            String msg = obj.getString("info");
            // en_info is read before the status is checked, so a reply without it fails as 116
            // even when its status is 1.
            String enMsg = obj.getString("en_info");
            if (code == 1) {
                JSONObject dataObj = obj.getJSONObject("result");
                UiHelper.sendMessage(hand, 117, dataObj.getString("updatetime"));
                return;
            }
            UiHelper.sendMessage(hand, 116, AppUtils.pickLocalized(c, msg, enMsg));
        } catch (JSONException e) {
            e.printStackTrace();
            UiHelper.sendMessage(hand, 116, null);
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        UiHelper.sendMessage(this.handler, 116, null);
    }
}
