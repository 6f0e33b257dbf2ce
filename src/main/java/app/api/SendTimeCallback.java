/*
 * Handles the reply to an email verification request. Status 1 with a result object holding a
 * numeric sendTime sends 230 with the localized message, and anything else sends 229. Parse errors
 * and transport failures send 229 with null text.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.model2.MemberInfo;
import app.util.AppUtils;

final class SendTimeCallback extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final Context context;

    SendTimeCallback(Handler handler, Context context) {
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
            String enMsg = obj.getString("en_info");
            if (code != 1) {
                UiHelper.sendMessage(hand, 229, AppUtils.pickLocalized(c, msg, enMsg));
                return;
            }
            JSONObject dataObj = obj.getJSONObject("result");
            MemberInfo memberInfo = new MemberInfo();
            // Reading sendTime acts as a check. If it is missing or not a number, the reply throws
            // into the catch and is reported as 229, even though its status was 1.
            memberInfo.sendTime = dataObj.getLong("sendTime");
            UiHelper.sendMessage(hand, 230, AppUtils.pickLocalized(c, msg, enMsg));
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(hand, 229, null);
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        UiHelper.sendMessage(this.handler, 229, null);
    }
}
