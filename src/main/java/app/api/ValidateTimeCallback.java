/*
 * Handles the reply to a verification-code post. Status 1 with a result object holding a numeric
 * validateTime sends 230 with the localized message, and other statuses send 229. It uses the same
 * two codes as SendTimeCallback, so a Handler serving both cannot tell them apart by code alone.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.model2.MemberInfo;
import app.util.AppUtils;

final class ValidateTimeCallback extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final Context context;

    ValidateTimeCallback(Handler handler, Context context) {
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
            // A missing or non-numeric validateTime throws into the catch, turning a status-1
            // reply into 229 with null.
            memberInfo.validateTime = dataObj.getLong("validateTime");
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
