/*
 * Routes a token response. Success passes the raw text to ConfigParser.sendTokenResult with this
 * handler and context, and failure sends message 201 carrying the token_faile string.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.fenvirex.camping.R;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class TokenCallback extends AsyncHttpResponseHandler
{
  private final Handler handler;
  
  TokenCallback(Handler handler, Context context)
  {
    this.handler = handler;
    this.context = context;
  }
  
  @Override
  public final void onFailure(Throwable error, String response)
  {
    super.onFailure(error, response);
    // Unlike in TokenRefreshCallback, the failure message here carries user-facing text rather
    // than null.
    UiHelper.sendMessage(this.handler, 201, this.context.getString(R.string.token_faile));
  }
  
  @Override
  public final void onSuccess(int statusCode, String response)
  {
    super.onSuccess(statusCode, response);
    ConfigParser.sendTokenResult(this.handler, this.context, response);
  }
  
  private final Context context;
}
