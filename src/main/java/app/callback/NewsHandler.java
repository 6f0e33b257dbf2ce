/*
 * Handles a single article response by turning the result object into an ArticleRecord, saving it
 * through FrontPageDao and posting it as code 118. Before posting, the icon URL is sent to
 * ImageCache for preloading. An empty body sends 114. A status other than 1 sends 112 with the
 * localized server text, and a JSON error or an HTTP failure sends 112 with null.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.UiHelper;
import app.model2.ArticleRecord;
import com.loopj.android.http.AsyncHttpResponseHandler;
import app.store.FrontPageDao;
import app.util.AppUtils;
import app.util.ImageCache;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

final class NewsHandler extends AsyncHttpResponseHandler {
    final RemoteDataRequester parent;
    private final Handler handler;
    private final Context context;

    NewsHandler(RemoteDataRequester parent, Handler handler, Context context) {
        this.parent = parent;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        Handler h = handler;
        Context ctx = context;
        try {
            // The empty body is checked before parsing, because new JSONObject on it would throw
            // and report 112 instead of 114.
            if ("".equals(response)) {
                UiHelper.sendMessage(h, 114, null);
                return;
            }
            List<String> icons = new ArrayList<>();
            JSONObject json = new JSONObject(response);
            int status = json.getInt("status");
            String info = json.getString("info");
            String enInfo = json.getString("en_info");
            if (status != 1) {
                UiHelper.sendMessage(h, 112, AppUtils.pickLocalized(ctx, info, enInfo));
                return;
            }
            JSONObject result = json.getJSONObject("result");
            ArticleRecord article = new ArticleRecord();
            article.content = result.getString("content");
            article.enContent = result.getString("en_content");
            article.enTitle = result.getString("en_title");
            article.icon = result.getString("icon");
            // Only icon is queued for preloading; picture is stored on the record but not
            // preloaded.
            icons.add(result.getString("icon"));
            article.id = result.getInt("id");
            article.inputTime = result.getLong("inputtime");
            article.picture = result.getString("picture");
            // This status belongs to the article and is separate from the top-level status checked
            // above.
            article.status = result.getInt("status");
            article.title = result.getString("title");
            article.updateTime = result.getLong("updatetime");
            article.userId = result.getString("userid");
            FrontPageDao.getInstance(ctx).save(article);
            new ImageCache(ctx).preloadNotifying(icons, h);
            UiHelper.sendMessage(h, 118, article);
        } catch (JSONException e) {
            e.printStackTrace();
            UiHelper.sendMessage(h, 112, null);
        }
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // An HTTP failure sends 112 with null.
        UiHelper.sendMessage(handler, 112, null);
    }
}
