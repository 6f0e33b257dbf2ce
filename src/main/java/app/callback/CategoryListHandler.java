/*
 * Handles a category list response by turning each entry of results into a VideoInfo, saving it
 * through ProductTypeDao and posting the list as code 118. In each VideoInfo, catid goes into
 * width, catname into url, en_catname into coverUrl, icon into quality, parentid into height and
 * userid into title. The screen config held by App decides whether an extra first entry is added
 * before the categories. A status other than 1, any exception or an HTTP failure sends 112. An
 * empty results array sends 114 with the no_data string.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.UiHelper;
import app.model2.ScreenConfig;
import app.model2.VideoInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import app.store.ProductTypeDao;
import app.util.AppUtils;
import app.util.ImageCache;
import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class CategoryListHandler extends AsyncHttpResponseHandler {
    final RemoteDataRequester parent;
    private final Handler handler;
    private final Context context;

    CategoryListHandler(RemoteDataRequester parent, Handler handler, Context context) {
        this.parent = parent;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        Handler h = handler;
        Context ctx = context;
        // The cast needs the application context to be an App. This line runs before the try
        // block, so an exception here is not turned into a 112 message.
        ScreenConfig cfg = ((App) ctx.getApplicationContext()).getScreenConfig();
        try {
            List<String> icons = new ArrayList<>();
            JSONObject json = new JSONObject(response);
            int status = json.getInt("status");
            String info = json.getString("info");
            String enInfo = json.getString("en_info");
            if (status != 1) {
                UiHelper.sendMessage(h, 112, AppUtils.pickLocalized(ctx, info, enInfo));
                return;
            }
            JSONArray resultsArray = json.getJSONArray("results");
            // Emptiness is judged by the array length, and the check comes before the extra entry
            // is built. An empty results array therefore never produces a list holding only that
            // entry.
            if (resultsArray.length() == 0) {
                UiHelper.sendMessage(h, 114, ctx.getString(R.string.no_data));
                return;
            }
            List<VideoInfo> items = new ArrayList<>();
            // When header.backgroundColor (isNew) is 1, this entry takes index 0 and the categories start
            // at index 1. It has width -1, uses the new_product string and the configured name,
            // and is never saved.
            if (cfg.header.backgroundColor == 1) {
                VideoInfo item = new VideoInfo();
                item.setWidth(-1);
                item.setUrl(ctx.getString(R.string.new_product));
                item.setCoverUrl(ctx.getString(R.string.new_product));
                item.setBitrate(0);
                item.setQuality(cfg.header.primaryText);
                item.setSizeBytes(0L);
                item.setFrameRate(0);
                item.setHeight(0);
                item.setFormat("");
                item.setDurationMs(0L);
                item.setTitle("");
                items.add(item);
            }
            // With the extra entry present, category i of results ends up at list index i + 1. For
            // example, three categories give a list of four items.
            for (int i = 0; i < resultsArray.length(); i++) {
                JSONObject result = resultsArray.getJSONObject(i);
                VideoInfo video = new VideoInfo();
                video.setWidth(result.getInt("catid"));
                video.setUrl(result.getString("catname"));
                video.setCoverUrl(result.getString("en_catname"));
                video.setBitrate(result.getInt("encrypt"));
                video.setQuality(result.getString("icon"));
                // Only the real categories' icons are queued for preloading; the extra entry's
                // quality value is never added to icons.
                icons.add(result.getString("icon"));
                video.setSizeBytes(result.getLong("inputtime"));
                video.setFrameRate(result.getInt("listorder"));
                video.setHeight(result.getInt("parentid"));
                video.setFormat(result.getString("type"));
                video.setDurationMs(result.getLong("updatetime"));
                video.setTitle(result.getString("userid"));
                ProductTypeDao.getInstance(ctx);
                ProductTypeDao.save(video);
                items.add(video);
            }
            new ImageCache(ctx).preloadNotifying(icons, h);
            UiHelper.sendMessage(h, 118, items);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(h, 112, null);
        }
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // An HTTP failure sends 112 with null, the same code as a bad status but without the
        // server's message.
        UiHelper.sendMessage(handler, 112, null);
    }
}
