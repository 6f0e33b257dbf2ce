/*
 * Reads a reply that carries only a status and texts. Status 1 posts code 234 with the info text.
 * Any other status posts 233 with the text chosen by locale. A parse error posts 233 with whatever
 * info text was read before the failure, which is empty if none was. A transport failure posts 233
 * with null.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import app.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class StatusCallback extends AsyncHttpResponseHandler {

    private final Handler handler;
    private final Context context;

    StatusCallback(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Object result = null;
        String message = "";
        try {
            JSONObject json = new JSONObject(content);
            int status = json.getInt("status");
            message = json.getString("info");
            String infoEn = json.getString("en_info");

            if (status != 1) {
                result = AppUtils.pickLocalized(context, message, infoEn);
                UiHelper.sendMessage(handler, 233, result);
            } else {
                // The success text is the info field as received, not passed through
                // pickLocalized, so it is the same whatever the device locale.
                UiHelper.sendMessage(handler, 234, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(handler, 233, message);
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        UiHelper.sendMessage(handler, 233, null);
    }


}
