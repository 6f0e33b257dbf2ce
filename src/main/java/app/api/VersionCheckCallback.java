/*
 * Parses version information from the reply into an UpdateInfo and sends it as 216 when status is
 * 1. Other statuses send 124 with the localized message. A parse error sends 215 with a fixed
 * message string, and a transport failure sends 215 with the net_error resource text. Receivers
 * therefore see 124 for a refused request but 215 for broken or failed ones.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.fenvirex.camping.R;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.model2.UpdateInfo;
import app.util.AppUtils;

final class VersionCheckCallback extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final Context context;

    VersionCheckCallback(Handler handler, Context context) {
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
                UiHelper.sendMessage(hand, 124, AppUtils.pickLocalized(c, msg, enMsg));
                return;
            }
            JSONObject dataObj = obj.getJSONObject("result");
            UpdateInfo update = new UpdateInfo();
            // Both platform download URLs and tccodeurl are read, so each must be present even on
            // this Android path. If any one is missing, the callback sends 215.
            update.downloadUrl = dataObj.getString("androiddlurl");
            update.cid = dataObj.getInt("cid");
            update.iosDownloadUrl = dataObj.getString("iosdlurl");
            update.tcCodeUrl = dataObj.getString("tccodeurl");
            update.versionName = dataObj.getString("version");
            UiHelper.sendMessage(hand, 216, update);
        } catch (Exception e) {
            e.printStackTrace();
            // This message is a fixed literal, not a resource or a pickLocalized choice, so it
            // does not follow the app's language selection.
            UiHelper.sendMessage(hand, 215, "请求新版本信息失败");
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        UiHelper.sendMessage(this.handler, 215, this.context.getString(R.string.net_error));
    }
}
