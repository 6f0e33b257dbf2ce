/*
 * Routes a token refresh response. Success goes to ConfigParser.sendTokenResult just as in
 * TokenCallback, while failure sends message 201 with a null payload, so the handler receives no
 * error text.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class TokenRefreshCallback extends AsyncHttpResponseHandler
{
  private final Handler handler;
  
  TokenRefreshCallback(Handler handler, Context context)
  {
    this.handler = handler;
    this.context = context;
  }
  
  @Override
  public final void onFailure(Throwable error, String response)
  {
    super.onFailure(error, response);
    UiHelper.sendMessage(this.handler, 201, null);
  }
  
  @Override
  public final void onSuccess(int statusCode, String response)
  {
    super.onSuccess(statusCode, response);
    ConfigParser.sendTokenResult(this.handler, this.context, response);
  }
  
  private final Context context;
}
