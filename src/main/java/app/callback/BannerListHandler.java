/*
 * Handles the HTTP response for a list of entries by parsing them into ContactItem objects, saving
 * each one through ContactDao and posting the list to the Handler. Each path sends one message
 * with a code. A status other than 1, a JSON error or an HTTP failure sends 112. A count of 0
 * sends 114 with null. Otherwise it sends 118 with the parsed list, after every icon URL has been
 * handed to ImageCache.preloadNotifying together with the same Handler.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.UiHelper;
import app.model2.ContactItem;
import com.loopj.android.http.AsyncHttpResponseHandler;
import app.store.ContactDao;
import app.util.AppUtils;
import app.util.ImageCache;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BannerListHandler extends AsyncHttpResponseHandler {
    final RemoteDataRequester parent;
    private final Handler handler;
    private final Context context;

    BannerListHandler(RemoteDataRequester parent, Handler handler, Context context) {
        this.parent = parent;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        Handler h = handler;
        Context ctx = context;
        // A missing key or a wrong type throws JSONException, which drops the rest of the response
        // and sends 112 with null. Save calls made for earlier entries are not undone here.
        try {
            List<String> icons = new ArrayList<>();
            JSONObject json = new JSONObject(response);
            int status = json.getInt("status");
            // info and en_info must both be present even when status is 1, because getString
            // throws on a missing key and that ends in 112.
            String info = json.getString("info");
            String enInfo = json.getString("en_info");
            if (status != 1) {
                // AppUtils.pickLocalized picks between info and en_info using the Context, so the
                // failure message carries the server's own text.
                UiHelper.sendMessage(h, 112, AppUtils.pickLocalized(ctx, info, enInfo));
                return;
            }
            int count = json.getInt("count");
            // The test uses the count field rather than the array length, so with count 0 the
            // results key is never read and may be absent.
            if (count == 0) {
                UiHelper.sendMessage(h, 114, null);
                return;
            }
            JSONArray resultsArray = json.getJSONArray("results");
            List<ContactItem> items = new ArrayList<>();
            for (int i = 0; i < resultsArray.length(); i++) {
                JSONObject result = resultsArray.getJSONObject(i);
                ContactItem contact = new ContactItem();
                contact.value = result.getString("addurl");
                contact.enTitle = result.getString("en_title");
                contact.id = result.getInt("id");
                contact.icon = result.getString("icon");
                // Icon URLs are gathered in the same order as the items, so they can all be
                // preloaded in one call after the loop.
                icons.add(result.getString("icon"));
                contact.inputTime = result.getLong("inputtime");
                contact.title = result.getString("title");
                contact.type = result.getString("type");
                contact.updateTime = result.getLong("updatetime");
                contact.listOrder = result.getInt("listorder");
                ContactDao.getInstance(ctx).save(contact);
                items.add(contact);
            }
            // Preloading is started before the 118 message is posted, and ImageCache is given the
            // same Handler.
            new ImageCache(ctx).preloadNotifying(icons, h);
            UiHelper.sendMessage(h, 118, items);
        } catch (JSONException e) {
            e.printStackTrace();
            UiHelper.sendMessage(h, 112, null);
        }
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // An HTTP failure sends 112 with null rather than any text from the server.
        UiHelper.sendMessage(handler, 112, null);
    }
}
