/*
 * Passes a successful response body, with the Handler and Context, to
 * ConfigParser.sendProductResult for parsing and messaging. On an HTTP failure it sends code 112.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.ConfigParser;
import app.api.UiHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class ScanFailCallback extends AsyncHttpResponseHandler {
    final RemoteDataRequester parent;
    private final Handler handler;
    private final Context context;

    ScanFailCallback(RemoteDataRequester parent, Handler handler, Context context) {
        this.parent = parent;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // All parsing, storage and success messages come from ConfigParser, the same call the
        // other scan callbacks make.
        ConfigParser.sendProductResult(handler, context, response);
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The failure carries null, not the scan_error text that ScanCallback and
        // ScanErrorCallback send.
        UiHelper.sendMessage(handler, 112, null);
    }
}
