/*
 * Handles a single company profile response by copying the result object field by field into a
 * CompanyInfo, storing it through CompanyInfoDao and posting it to the Handler as code 118. Before
 * posting, the logo URL is passed to ImageCache for preloading. A status other than 1 sends 112
 * with the localized server message, and a JSON error or an HTTP failure sends 112 with null.
 * There is no empty case: a missing result key counts as a JSON error.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.UiHelper;
import app.model2.CompanyInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import app.store.CompanyInfoDao;
import app.util.AppUtils;
import app.util.ImageCache;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

final class CompanyHandler extends AsyncHttpResponseHandler {
    final RemoteDataRequester parent;
    private final Handler handler;
    private final Context context;

    CompanyHandler(RemoteDataRequester parent, Handler handler, Context context) {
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
            // This list only ever holds one URL, the logo, but it is passed as a list because
            // preloadNotifying takes a list.
            List<String> icons = new ArrayList<>();
            JSONObject json = new JSONObject(response);
            int status = json.getInt("status");
            String info = json.getString("info");
            String enInfo = json.getString("en_info");
            if (status != 1) {
                UiHelper.sendMessage(h, 112, AppUtils.pickLocalized(ctx, info, enInfo));
                return;
            }
            // The payload is one object under result, not an array, so no count is read.
            JSONObject result = json.getJSONObject("result");
            CompanyInfo company = new CompanyInfo();
            company.email = result.getString("email");
            company.enLinkman = result.getString("en_linkman");
            company.enName = result.getString("en_name");
            company.enProducts = result.getString("en_products");
            company.enProfile = result.getString("en_profile");
            company.enSlogan = result.getString("en_slogan");
            company.inputTime = result.getLong("inputtime");
            company.linkman = result.getString("linkman");
            company.logo = result.getString("logo");
            icons.add(result.getString("logo"));
            company.name = result.getString("name");
            // overduedate, vip and the two time fields are numeric reads. A value the JSON library
            // cannot convert throws and sends 112.
            company.overdueDate = result.getInt("overduedate");
            company.products = result.getString("products");
            company.profile = result.getString("profile");
            company.slogan = result.getString("slogan");
            company.updateTime = result.getLong("updatetime");
            company.vip = result.getInt("vip");
            company.apUrl = result.getString("apurl");
            company.enApUrl = result.getString("en_apurl");
            CompanyInfoDao.getInstance(ctx);
            // The record is stored before the image preload and before the UI message, so it is in
            // the DAO by the time 118 is posted.
            CompanyInfoDao.save(company);
            new ImageCache(ctx).preloadNotifying(icons, h);
            UiHelper.sendMessage(h, 118, company);
        } catch (JSONException e) {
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
