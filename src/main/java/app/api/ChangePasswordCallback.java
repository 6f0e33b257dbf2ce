/*
 * Parses the JSON reply to a password change and reports it to a Handler. A status of 1 with a
 * result object carrying a numeric updatetime sends 228, and anything else sends 227. Both codes
 * carry the server's info or en_info text, as chosen by AppUtils.pickLocalized. Parse errors and
 * transport failures send 227 with no text.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.model2.MemberInfo;
import app.util.AppUtils;

final class ChangePasswordCallback extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final Context context;

    ChangePasswordCallback(Handler handler, Context context) {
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
            // Any status other than 1, including 0 or negative values, counts as failure.
            if (code != 1) {
                UiHelper.sendMessage(hand, 227, AppUtils.pickLocalized(c, msg, enMsg));
                return;
            }
            JSONObject dataObj = obj.getJSONObject("result");
            MemberInfo memberInfo = new MemberInfo();
            // getLong makes a missing or non-numeric updatetime throw into the catch, so a
            // status-1 reply without that field is reported as 227.
            memberInfo.updateTime = dataObj.getLong("updatetime");
            UiHelper.sendMessage(hand, 228, AppUtils.pickLocalized(c, msg, enMsg));
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(hand, 227, null);
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        UiHelper.sendMessage(this.handler, 227, null);
    }
}
