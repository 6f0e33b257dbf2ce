/*
 * Handles a JSON reply that, on success, holds result.updatetime. Status 1 posts code 230 and any
 * other status posts 229; both carry the info or en_info text chosen by locale. Parse errors and
 * transport failures post 229 with null.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import app.model2.MemberInfo;
import app.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class VersionCallback extends AsyncHttpResponseHandler {

    private final Handler handler;
    private final Context context;

    VersionCallback(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Object result = null;
        String message = null;
        try {
            JSONObject obj = new JSONObject(content);
            int status = obj.getInt("status");
            message = obj.getString("info");
            String infoEn = obj.getString("en_info");
            if (status != 1) {
                result = AppUtils.pickLocalized(context, message, infoEn);
                UiHelper.sendMessage(handler, 229, result);
            } else {
                // On status 1, result and its numeric updatetime must be present; if either is
                // missing, the thrown exception turns the success into code 229 with null.
                JSONObject json = obj.getJSONObject("result");
                MemberInfo mem = new MemberInfo();
                mem.updateTime = json.getLong("updatetime");
                result = AppUtils.pickLocalized(context, message, infoEn);
                UiHelper.sendMessage(handler, 230, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(handler, 229, null);
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        UiHelper.sendMessage(handler, 229, null);
    }


}
