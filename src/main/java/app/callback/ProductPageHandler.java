/*
 * Handles a product page response by parsing each result into a DeviceSettings, saving it through
 * ProductDetailDao and posting an ItemGroup, with the server count, as code 118. On top of the
 * list fields it maps inputtime into firstInstallTime, isnew into screenDensity and the item's
 * status into batteryLevel. A status other than 1, any exception or an HTTP failure sends 112. A
 * count of 0 sends 114 with the no_data string.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.UiHelper;
import app.model2.DeviceSettings;
import app.model2.ItemGroup;
import com.loopj.android.http.AsyncHttpResponseHandler;
import app.store.ProductDetailDao;
import app.util.AppUtils;
import app.util.ImageCache;
import com.fenvirex.camping.R;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class ProductPageHandler extends AsyncHttpResponseHandler {
    final RemoteDataRequester parent;
    private final Handler handler;
    private final Context context;

    ProductPageHandler(RemoteDataRequester parent, Handler handler, Context context) {
        this.parent = parent;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        Handler h = handler;
        Context ctx = context;
        try {
            List<String> icons = new ArrayList<>();
            JSONObject json = new JSONObject(response);
            int status = json.getInt("status");
            String info = json.getString("info");
            String enInfo = json.getString("en_info");
            if (status != 1) {
                UiHelper.sendMessage(h, 112, AppUtils.pickLocalized(ctx, info, enInfo));
                return;
            }
            int count = json.getInt("count");
            // results may be left out when count is 0.
            JSONArray resultsArray = json.optJSONArray("results");
            if (count == 0) {
                UiHelper.sendMessage(h, 114, ctx.getString(R.string.no_data));
                return;
            }
            List<DeviceSettings> items = new ArrayList<>();
            // The loop runs over the array's own length, not count. For example, count 30 with 10
            // results parses 10 items and still reports 30.
            for (int i = 0; i < resultsArray.length(); i++) {
                JSONObject result = resultsArray.getJSONObject(i);
                DeviceSettings device = new DeviceSettings();
                device.setDeviceId(result.getString("brand"));
                device.setDpi(result.getInt("catid"));
                device.setSerialNumber(result.getString("en_brand"));
                device.setImei(result.getString("en_standard"));
                device.setBuildTag(result.getString("encrypt"));
                device.setOsVersion(result.getString("icon"));
                icons.add(result.getString("icon"));
                device.setWidth(result.getInt("id"));
                device.setFirstInstallTime(result.getLong("inputtime"));
                // Every key read with getInt or getLong must be present on each entry, or the
                // whole page ends in 112.
                device.setScreenDensity(result.getInt("isnew"));
                device.setReleaseChannel(result.getString("keyword"));
                device.setLocale(result.getString("material"));
                device.setBrand(result.getString("name"));
                device.setModel(result.getString("en_name"));
                device.setTimezone(result.getString("price"));
                device.setCarrier(result.getString("size"));
                device.setMacAddress(result.getString("standard"));
                // This is the item's own status, separate from the top-level status tested before
                // the loop.
                device.setBatteryLevel(result.getInt("status"));
                device.setLastUpdateTime(result.getLong("updatetime"));
                ProductDetailDao.getInstance(ctx);
                ProductDetailDao.save(device);
                items.add(device);
            }
            // Preloading is started before the wrapper is built and before 118 is posted.
            new ImageCache(ctx).preloadNotifying(icons, h);
            ItemGroup wrapper = new ItemGroup();
            wrapper.setCount(count);
            wrapper.setItems(items);
            UiHelper.sendMessage(h, 118, wrapper);
        } catch (Exception e) {
            e.printStackTrace();
            UiHelper.sendMessage(h, 112, null);
        }
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // An HTTP failure sends 112 with null.
        UiHelper.sendMessage(handler, 112, null);
    }
}
