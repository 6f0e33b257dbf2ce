/*
 * Builds a MemberInfo profile from the reply and sends it as 224 when status is 1. Other statuses
 * send 223 with the localized info text. Every profile field is required with its type, so one
 * missing key or wrongly typed value sends 223 with null instead of a partial profile. Transport
 * failures also send 223 with null.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import app.model2.MemberInfo;
import app.util.AppUtils;

final class UserInfoCallback extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final Context context;

    UserInfoCallback(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        Handler hand = this.handler;
        Context c = this.context;
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.getInt("status");
            String msg = obj.getString("info");
            String enMsg = obj.getString("en_info");
            if (code != 1) {
                UiHelper.sendMessage(hand, 223, AppUtils.pickLocalized(c, msg, enMsg));
                return;
            }
            JSONObject dataObj = obj.getJSONObject("result");
            MemberInfo memberInfo = new MemberInfo();
            // userid, amount and vip are read as ints, regdate, lastdate and updatetime as longs,
            // and point as a string. A value that cannot convert to its type throws and is
            // reported as 223.
            memberInfo.userId = dataObj.getInt("userid");
            memberInfo.userName = dataObj.getString("username");
            memberInfo.nickName = dataObj.getString("nickname");
            memberInfo.photo = dataObj.getString("photo");
            memberInfo.realName = dataObj.getString("realname");
            memberInfo.mobile = dataObj.getString("mobile");
            memberInfo.regDate = dataObj.getLong("regdate");
            memberInfo.lastDate = dataObj.getLong("lastdate");
            memberInfo.email = dataObj.getString("email");
            memberInfo.amount = dataObj.getInt("amount");
            memberInfo.point = dataObj.getString("point");
            memberInfo.vip = dataObj.getInt("vip");
            memberInfo.updateTime = dataObj.getLong("updatetime");
            // A fresh object is built for each reply, so separate requests never share a
            // MemberInfo through this callback.
            UiHelper.sendMessage(hand, 224, memberInfo);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(hand, 223, null);
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        UiHelper.sendMessage(this.handler, 223, null);
    }
}
