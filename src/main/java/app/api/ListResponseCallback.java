/*
 * Handles a server reply listing URLs. Status 1 sends message 252 with a list of each result's
 * "url" string, and any other status sends 251 with text from AppUtils.pickLocalized. A parse
 * error or a network failure sends 251 with null.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.util.AppUtils;

final class ListResponseCallback extends AsyncHttpResponseHandler
{
  private final Handler handler;
  
  ListResponseCallback(Handler handler, Context context)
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
      // info and en_info are read before status is checked, so a reply lacking either key goes to
      // the catch and yields 251 with null even when status is 1.
      String info = object.getString("info");
      String enInfo = object.getString("en_info");
      if (status == 1)
      {
        // 收集返回的url列表
        List urls = new ArrayList();
        JSONArray results = object.getJSONArray("results");
        for (int i = 0; i < results.length(); i++)
        {
          urls.add(results.getJSONObject(i).getString("url"));
        }
        UiHelper.sendMessage(this.handler, 252, urls);
        return;
      }
      UiHelper.sendMessage(this.handler, 251, AppUtils.pickLocalized(this.context, info, enInfo));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      UiHelper.sendMessage(this.handler, 251, null);
    }
  }
  
  @Override
  public final void onFailure(Throwable error, String response)
  {
    super.onFailure(error, response);
    UiHelper.sendMessage(this.handler, 251, null);
  }
  private final Context context;
}
