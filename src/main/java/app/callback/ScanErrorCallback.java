/*
 * Passes a successful response body, with the Handler and Context, to
 * ConfigParser.sendProductResult for parsing and messaging. On an HTTP failure it sends code 112
 * with the scan_error string.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.ConfigParser;
import app.api.UiHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fenvirex.camping.R;

final class ScanErrorCallback extends AsyncHttpResponseHandler {
    final RemoteDataRequester parent;
    private final Handler handler;
    private final Context context;

    ScanErrorCallback(RemoteDataRequester parent, Handler handler, Context context) {
        this.parent = parent;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // This handler never reads the body itself, so a body that fails to parse is handled by
        // ConfigParser.
        ConfigParser.sendProductResult(handler, context, response);
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The scan_error text is resolved from the Context each time a failure is reported.
        UiHelper.sendMessage(handler, 112, context.getString(R.string.scan_error));
    }
}
