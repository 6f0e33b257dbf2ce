/*
 * Turns a reply-posting response into handler messages: 271 on status 1 and 272 otherwise. When
 * the network call fails or the response cannot be parsed, 272 carries the reply_faile string.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.fenvirex.camping.R;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.util.AppUtils;

final class ReplyCallback extends AsyncHttpResponseHandler
{
  private final Handler handler;
  
  ReplyCallback(Handler handler, Context context)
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
      JSONObject object = new JSONObject(response);
      int status = object.getInt("status");
      // Reading info and en_info can throw before status is used, so a response lacking either key
      // is reported as 272 with the generic text, even if status is 1.
      String info = object.getString("info");
      String enInfo = object.getString("en_info");
      // Any status other than 1 is a failure; both outcomes carry text chosen by
      // AppUtils.pickLocalized.
      if (status != 1)
      {
        UiHelper.sendMessage(this.handler, 272, AppUtils.pickLocalized(this.context, info, enInfo));
      }
      else
      {
        UiHelper.sendMessage(this.handler, 271, AppUtils.pickLocalized(this.context, info, enInfo));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      UiHelper.sendMessage(this.handler, 272, this.context.getString(R.string.reply_faile));
    }
  }
  
  @Override
  public final void onFailure(Throwable error, String response)
  {
    super.onFailure(error, response);
    UiHelper.sendMessage(this.handler, 272, this.context.getString(R.string.reply_faile));
  }
  
  private final Context context;
}
