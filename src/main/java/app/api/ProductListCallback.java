/*
 * Turns a JSON product-list reply into an ItemGroup of DeviceSettings records for a Handler. On
 * status 1 it posts code 118 with a two-element array {isEdit, group}. On any other status it
 * posts 112 with the locale-chosen info text. On a parse error it posts 112 with the raw info
 * string read so far, which is empty if parsing failed before that point. A transport failure
 * posts 231 with null.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model2.DeviceSettings;
import app.model2.ItemGroup;
import app.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class ProductListCallback extends AsyncHttpResponseHandler {

    private final Handler handler;
    private final Context context;

    ProductListCallback(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Object result = null;
        String message = "";
        try {
            JSONObject json = new JSONObject(content);
            int status = json.getInt("status");
            message = json.getString("info");
            String infoEn = json.getString("en_info");
            // isEdit is read before the status check, so a reply that lacks it fails even on an
            // error status and is reported through the catch block with the untranslated info
            // text.
            int isEdit = json.getInt("isEdit");

            if (status == 1) {
                int count = json.getInt("count");
                JSONArray resultArr = json.getJSONArray("results");

                List<DeviceSettings> places = new ArrayList<>();
                // Each array element becomes one DeviceSettings; a single missing or mistyped key
                // in any element throws and discards the whole list.
                for(int i = 0; i < resultArr.length(); i++){
                    JSONObject temp =resultArr.getJSONObject(i);
                    // Keys map to setters as follows: en_name to model, en_standard to imei, icon
                    // to osVersion, proid to width, isnew to screenDensity, name to brand, price
                    // to timezone, id to height, and standard to macAddress.
                    DeviceSettings item2 = new DeviceSettings();
                    item2.setModel(temp.getString("en_name"));
                    item2.setImei(temp.getString("en_standard"));
                    item2.setOsVersion(temp.getString("icon"));
                    item2.setWidth(temp.getInt("proid"));
                    item2.setScreenDensity(temp.getInt("isnew"));
                    item2.setBrand(temp.getString("name"));
                    item2.setTimezone(temp.getString("price"));
                    item2.setHeight(temp.getInt("id"));
                    item2.setMacAddress(temp.getString("standard"));
                    places.add(item2);
                }
                ItemGroup orderList = new ItemGroup();
                orderList.setCount(count);
                orderList.setItems(places);
                // isEdit is autoboxed to Integer at index 0 and the group sits at index 1;
                // receivers of code 118 must cast in that order. The count comes from the server
                // and need not equal the list size.
                result = new Object[]{isEdit, orderList};
                UiHelper.sendMessage(handler, 118, result);
            }else {
                result = AppUtils.pickLocalized(context, message, infoEn);
                UiHelper.sendMessage(handler, 112, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(handler, 112, message);
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        UiHelper.sendMessage(handler, 231, null);
    }


}
