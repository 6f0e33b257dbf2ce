/*
 * Turns a login reply into handler messages. Status 1 yields message 108 carrying a MemberInfo
 * built from the "result" object, and any other status yields 107 with text from
 * AppUtils.pickLocalized. A network failure or a parse error yields 107 with the login_faile
 * string.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.fenvirex.camping.R;

import org.json.JSONObject;

import app.model2.MemberInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import app.util.AppUtils;

final class LoginCallback extends AsyncHttpResponseHandler
{
  private final Handler handler;
  
  LoginCallback(Handler handler, Context context)
  {
    this.handler = handler;
    this.context = context;
  }
  
  @Override
  public final void onFailure(Throwable error, String response)
  {
    super.onFailure(error, response);
    UiHelper.sendMessage(this.handler, 107, this.context.getString(R.string.login_faile));
  }
  
  @Override
  public final void onSuccess(int statusCode, String response)
  {
    super.onSuccess(statusCode, response);
    try
    {
      // info and en_info are required even on success; if either is missing, the catch sends the
      // generic failure text instead of a member.
      JSONObject object = new JSONObject(response);
      int status = object.getInt("status");
      String info = object.getString("info");
      String enInfo = object.getString("en_info");
      if (status != 1)
      {
        UiHelper.sendMessage(this.handler, 107, AppUtils.pickLocalized(this.context, info, enInfo));
      }
      else
      {
        // 解析会员信息
        JSONObject result = object.getJSONObject("result");
        // Every field read from "result", singular, is required, so one missing value or a
        // non-numeric "userid" sends the whole login to the catch.
        MemberInfo member = new MemberInfo();
        member.userId = result.getInt("userid");
        member.userName = result.getString("username");
        member.nickName = result.getString("nickname");
        member.photo = result.getString("photo");
        member.realName = result.getString("realname");
        member.mobile = result.getString("mobile");
        member.regDate = result.getLong("regdate");
        member.lastDate = result.getLong("lastdate");
        member.email = result.getString("email");
        member.amount = result.getInt("amount");
        member.point = result.getString("point");
        member.vip = result.getInt("vip");
        member.updateTime = result.getLong("updatetime");
        member.type = result.getString("type");
        UiHelper.sendMessage(this.handler, 108, member);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      UiHelper.sendMessage(this.handler, 107, this.context.getString(R.string.login_faile));
    }
  }
  
  private final Context context;
}
