/*
 * Handles a video list response. Each result fills only id, duration, picurl, title and updatetime
 * of a TaskRecord, which is then saved through VideoInfoDao. The picurl values are passed to
 * ImageCache for preloading and the list is posted as code 118. A status other than 1, any
 * exception or an HTTP failure sends 112. A count of 0 sends 114 with the no_data string.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.UiHelper;
import app.model2.TaskRecord;
import com.loopj.android.http.AsyncHttpResponseHandler;
import app.store.VideoInfoDao;
import app.util.AppUtils;
import app.util.ImageCache;
import com.fenvirex.camping.R;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class VideoListHandler extends AsyncHttpResponseHandler {
    final RemoteDataRequester parent;
    private final Handler handler;
    private final Context context;

    VideoListHandler(RemoteDataRequester parent, Handler handler, Context context) {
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
            List<String> icons = new ArrayList<>();
            JSONObject json = new JSONObject(response);
            int status = json.getInt("status");
            String info = json.getString("info");
            String enInfo = json.getString("en_info");
            if (status != 1) {
                UiHelper.sendMessage(h, 112, AppUtils.pickLocalized(ctx, info, enInfo));
                return;
            }
            // count only gates the empty case and is not posted. The loop uses the array length,
            // so count 5 with 3 results posts 3 items.
            int count = json.getInt("count");
            if (count == 0) {
                UiHelper.sendMessage(h, 114, ctx.getString(R.string.no_data));
                return;
            }
            JSONArray resultsArray = json.getJSONArray("results");
            List<TaskRecord> items = new ArrayList<>();
            for (int i = 0; i < resultsArray.length(); i++) {
                JSONObject result = resultsArray.getJSONObject(i);
                TaskRecord item = new TaskRecord();
                item.setStatus(result.getInt("id"));
                item.setStartTime(result.getLong("duration"));
                // picurl goes into title and title into url, the same mapping VideoHandler uses
                // for these keys.
                item.setTitle(result.getString("picurl"));
                icons.add(result.getString("picurl"));
                item.setUrl(result.getString("title"));
                item.setDuration(result.getLong("updatetime"));
                // The DAO is looked up once for each item inside the loop.
                VideoInfoDao.getInstance(ctx).save(item);
                items.add(item);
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
        // An HTTP failure sends 112 with null.
        UiHelper.sendMessage(handler, 112, null);
    }
}
