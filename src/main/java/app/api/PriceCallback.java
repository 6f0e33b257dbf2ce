/*
 * Parses a JSON price reply and reports it to a Handler. Code 226 carries the result.i_price
 * string when status is 1. Code 225 carries the info or en_info text, chosen by locale, for any
 * other status, or null when parsing fails or the request itself fails. The Context is used only
 * to make that language choice.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import app.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class PriceCallback extends AsyncHttpResponseHandler {

    private final Handler handler;
    private final Context context;

    PriceCallback(Handler handler, Context context) {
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
            // getInt and getString throw when a key is missing or has the wrong type, so a reply
            // without status, info or en_info ends in the catch block as code 225 with null.
            int status = json.getInt("status");
            message = json.getString("info");
            String infoEn = json.getString("en_info");

            if (status != 1) {
                result = AppUtils.pickLocalized(context, message, infoEn);
                UiHelper.sendMessage(handler, 225, result);
            } else {
                // A success reply without a result object or without i_price throws here and is
                // reported as code 225 with null, not as 226.
                result = json.getJSONObject("result").getString("i_price");
                UiHelper.sendMessage(handler, 226, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(handler, 225, null);
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        UiHelper.sendMessage(handler, 225, null);
    }


}
