/*
 * Handles a single video response by copying the result object into a TaskRecord, saving it
 * through VideoInfoDao and posting it as code 118. In the TaskRecord, id goes into status, vurl
 * into note, content into author, picurl into title, title into url, size into path, duration into
 * startTime, inputtime into endTime and updatetime into duration. A status other than 1 sends 112
 * with the localized server text. Any exception or an HTTP failure sends 112 with null.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.UiHelper;
import app.model2.TaskRecord;
import com.loopj.android.http.AsyncHttpResponseHandler;
import app.store.VideoInfoDao;
import app.util.AppUtils;
import org.json.JSONObject;

final class VideoHandler extends AsyncHttpResponseHandler {
    final RemoteDataRequester parent;
    private final Handler handler;
    private final Context context;

    VideoHandler(RemoteDataRequester parent, Handler handler, Context context) {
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
            JSONObject json = new JSONObject(response);
            int status = json.getInt("status");
            String info = json.getString("info");
            String enInfo = json.getString("en_info");
            if (status != 1) {
                UiHelper.sendMessage(h, 112, AppUtils.pickLocalized(ctx, info, enInfo));
                return;
            }
            // No image URL is passed to ImageCache here, so picurl is stored but not preloaded.
            JSONObject result = json.getJSONObject("result");
            TaskRecord video = new TaskRecord();
            video.setStatus(result.getInt("id"));
            video.setNote(result.getString("vurl"));
            video.setAuthor(result.getString("content"));
            video.setTitle(result.getString("picurl"));
            video.setUrl(result.getString("title"));
            video.setSummary(result.getString("en_title"));
            video.setPath(result.getString("size"));
            video.setStartTime(result.getLong("duration"));
            video.setEndTime(result.getLong("inputtime"));
            video.setDuration(result.getLong("updatetime"));
            // The record is saved before 118 is posted, so a failing save sends 112 instead.
            VideoInfoDao.getInstance(ctx).save(video);
            UiHelper.sendMessage(h, 118, video);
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
