/*
 * Converts a paged JSON reply into a list of Account objects for the Handler. Status 1 sends 228
 * with the list, or 228 with null when count is 0. Other statuses send 227 with the localized
 * message. A parse error partway through the list drops the whole list and sends 227 with whatever
 * info text had been read.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.model2.Account;
import app.util.AppUtils;

final class RecordListCallback extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final Context context;

    RecordListCallback(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        Handler hand = this.handler;
        Context c = this.context;
        // Declared outside the try so the catch can report the server's info text. It stays empty
        // if the reply failed to parse before info was read.
        String msg = "";
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.getInt("status");
            msg = obj.getString("info");
            String enMsg = obj.getString("en_info");
            if (code != 1) {
                UiHelper.sendMessage(hand, 227, AppUtils.pickLocalized(c, msg, enMsg));
                return;
            }
            // The top-level count decides between a list and null, but the loop runs over the
            // length of the results array. A nonzero count with an empty array therefore yields an
            // empty list.
            if (obj.getInt("count") != 0) {
                JSONArray data = obj.getJSONArray("results");
                ArrayList<Account> accounts = new ArrayList();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject temp = data.getJSONObject(i);
                    Account account = new Account();
                    // Every field is required. One missing or mistyped key in any element throws,
                    // and the catch replaces the whole reply with 227.
                    account.setCustomerId(temp.getString("cusid"));
                    account.setId(temp.getInt("id"));
                    account.setCreatedAt(temp.getLong("inputtime"));
                    account.setStatus(temp.getInt("status"));
                    account.setUpdatedAt(temp.getLong("updatetime"));
                    account.setCount(temp.getInt("count"));
                    account.setUserId(temp.getString("userid"));
                    account.setNickname(temp.getString("nickname"));
                    accounts.add(account);
                }
                UiHelper.sendMessage(hand, 228, accounts);
                return;
            }
            // Receivers must accept null under 228 as a valid empty page.
            UiHelper.sendMessage(hand, 228, null);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(hand, 227, msg);
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        UiHelper.sendMessage(this.handler, 227, null);
    }
}
