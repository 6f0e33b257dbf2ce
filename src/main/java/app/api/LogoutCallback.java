/*
 * Turns a logout reply into handler messages. Status 1 sends 209, and any other status sends 208
 * with text from AppUtils.pickLocalized. A network failure or a parse error sends 208 with the
 * logout_faile string.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.fenvirex.camping.R;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.util.AppUtils;

final class LogoutCallback extends AsyncHttpResponseHandler
{
  private final Handler handler;
  
  LogoutCallback(Handler handler, Context context)
  {
    this.handler = handler;
    this.context = context;
  }
  
  @Override
  public final void onFailure(Throwable error, String response)
  {
    super.onFailure(error, response);
    UiHelper.sendMessage(this.handler, 208, this.context.getString(R.string.logout_faile));
  }
  
  @Override
  public final void onSuccess(int statusCode, String response)
  {
    super.onSuccess(statusCode, response);
    try
    {
      JSONObject object = new JSONObject(response);
      int status = object.getInt("status");
      // Both info and en_info must be present for either outcome; a reply missing one falls to the
      // catch and reports failure even when status is 1.
      String info = object.getString("info");
      String enInfo = object.getString("en_info");
      if (status != 1)
      {
        UiHelper.sendMessage(this.handler, 208, AppUtils.pickLocalized(this.context, info, enInfo));
      }
      else
      {
        // Success sends 209 with info as received, not passed through pickLocalized.
        UiHelper.sendMessage(this.handler, 209, info);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      UiHelper.sendMessage(this.handler, 208, this.context.getString(R.string.logout_faile));
    }
  }
  
  private final Context context;
}
