/*
 * Reads two timestamps from the reply into a TimeRange and sends it as 218. result.updatetime
 * becomes startTime and result.encrypt_updatetime becomes endTime. Other statuses send 217 with
 * the message, and bad JSON and transport failures send 217 with null.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.model2.TimeRange;
import app.util.AppUtils;

final class UpdateTimeCallback extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final Context context;

    UpdateTimeCallback(Handler handler, Context context) {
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
            // Unlike the sibling callbacks, only info is read and pickLocalized gets an empty
            // English text, so a reply without en_info still parses.
            String msg = obj.getString("info");
            if (code != 1) {
                UiHelper.sendMessage(hand, 217, AppUtils.pickLocalized(c, msg, ""));
                return;
            }
            TimeRange timeRange = new TimeRange();
            JSONObject dataObj = obj.getJSONObject("result");
            // Both fields must be numeric. For example, updatetime 1000 and encrypt_updatetime
            // 2000 give startTime 1000 and endTime 2000.
            timeRange.startTime = dataObj.getLong("updatetime");
            timeRange.endTime = dataObj.getLong("encrypt_updatetime");
            UiHelper.sendMessage(hand, 218, timeRange);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(hand, 217, null);
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        UiHelper.sendMessage(this.handler, 217, null);
    }
}
