/*
 * Sends message 207, with no payload, only when the response parses and its status is 1.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class StatusCheckCallback extends AsyncHttpResponseHandler
{
  private final Handler handler;
  
  StatusCheckCallback(Handler handler, Context context)
  {
    this.handler = handler;
    this.context = context;
  }
  
  @Override
  public final void onSuccess(int statusCode, String response)
  {
    super.onSuccess(statusCode, response);
    try
    {
      // Any other status, a parse error and a network failure all send nothing, so the handler
      // hears only about success.
      if (new JSONObject(response).getInt("status") == 1)
      {
        UiHelper.sendMessage(this.handler, 207, null);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public final void onFailure(Throwable error, String response)
  {
    super.onFailure(error, response);
  }
  
  private final Context context;
}
