/*
 * Hands a successful sync reply, unparsed, to DataLoader together with the Handler, Context and
 * UpdataFlag, then starts its tasks. A transport failure instead sends 222 with null.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.fenvirex.camping.ui.UpdataFlag;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class SyncDataCallback extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final Context context;
    private final UpdataFlag callback;

    SyncDataCallback(Handler handler, Context context, UpdataFlag callback) {
        this.handler = handler;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // No status check happens here, so interpreting the body, including error replies, is left
        // entirely to DataLoader.
        DataLoader dataloader = new DataLoader(this.context, this.handler,
                                               response, this.callback);
        dataloader.startTasks();
    }

    @Override
    public final void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        UiHelper.sendMessage(this.handler, 222, null);
    }
}
