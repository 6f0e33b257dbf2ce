/*
 * Serves DataRequester calls over HTTP. Each method first checks NetworkUtil.isConnected. When the
 * device is offline, it posts the localized net_error string to the caller's Handler at once: code
 * 112 for the id and barcode product lookups, 101 for every other call. When connected, it builds
 * RequestParams, turns urlKey (or the fixed key "companyInfo") into a URL with ApiUrls.buildUrl,
 * and starts an ApiClient GET. The response handler for that GET is a per-call class built from
 * this requester, the Handler and the Context. Results therefore reach the Handler later, from
 * those response handlers, not from these methods.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.UiHelper;
import com.loopj.android.http.RequestParams;
import app.request.DataRequester;
import app.util.ApiClient;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.NetworkUtil;
import app.util.PreferenceStore;

import com.fenvirex.camping.R;

public final class RemoteDataRequester implements DataRequester {

    @Override
    public final void loadProductById(Context context, String productId, String urlKey, Handler handler) {
        if (NetworkUtil.isConnected(context)) {
            // The stored "token" preference is read and passed through AppUtils.base64Decode
            // before sending; productId goes out as given, without the numeric parsing the local
            // lookup applies.
            PreferenceStore sp = PreferenceStore.getInstance(context);
            String defaultToken = "";
            // Reads the "token" key and decodes it without checking for an empty value.
            String tokenValue = sp.getString("token", new String[]{defaultToken});
            tokenValue = AppUtils.base64Decode(tokenValue);
            RequestParams params = new RequestParams();
            params.put("id", productId);
            params.put("encryptToken", tokenValue);
            ApiClient.getInstance();
            String url = ApiUrls.buildUrl(urlKey);
            ScanCallback callback = new ScanCallback(this, handler, context);
            ApiClient.get(url, params, callback);
        } else {
            context.getString(R.string.net_error);
            // The offline code here is 112, not the 101 most other calls use, so a receiving
            // handler must treat both as network errors; ProductLoadHandler hides its progress bar
            // for either.
            UiHelper.sendMessage(handler, 112, context.getString(R.string.net_error));
        }
    }

    @Override
    public final void loadCompanyInfo(Handler handler, Context context) {
        if (NetworkUtil.isConnected(context)) {
            ApiClient.getInstance();
            // Company info takes no urlKey and always uses the fixed "companyInfo" key with no
            // query parameters.
            String url = ApiUrls.buildUrl("companyInfo");
            CompanyHandler callback = new CompanyHandler(this, handler, context);
            ApiClient.get(url, null, callback);
        } else {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        }
    }

    @Override
    public final void loadProductPage(Handler handler, Context context, int pageNum, String urlKey, String categoryId, String token) {
        if (NetworkUtil.isConnected(context)) {
            RequestParams params = new RequestParams();
            // The page number travels as text, e.g. page 3 becomes "3", and categoryId is sent
            // unparsed.
            String pageText = Integer.toString(pageNum);
            params.put("pageNum", pageText);
            params.put("catid", categoryId);
            // Sends the caller's token argument as encryptToken, not the stored token.
            params.put("encryptToken", token);
            ApiClient.getInstance();
            String url = ApiUrls.buildUrl(urlKey);
            ProductPageHandler callback = new ProductPageHandler(this, handler, context);
            ApiClient.get(url, params, callback);
        } else {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        }
    }

    @Override
    public final void loadArticle(Handler handler, Context context, String urlKey) {
        if (NetworkUtil.isConnected(context)) {
            ApiClient.getInstance();
            String url = ApiUrls.buildUrl(urlKey);
            NewsHandler callback = new NewsHandler(this, handler, context);
            // Articles are requested with no query parameters at all.
            ApiClient.get(url, null, callback);
        } else {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        }
    }

    @Override
    public final void loadVideoPage(Handler handler, Context context, String urlKey, int pageNum) {
        if (NetworkUtil.isConnected(context)) {
            // Only the page number is sent; video pages carry no token.
            RequestParams params = new RequestParams();
            String pageText = Integer.toString(pageNum);
            params.put("pageNum", pageText);
            ApiClient.getInstance();
            String url = ApiUrls.buildUrl(urlKey);
            VideoListHandler callback = new VideoListHandler(this, handler, context);
            ApiClient.get(url, params, callback);
        } else {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        }
    }

    @Override
    public final void loadProductLocal(Handler handler, Context context, String urlKey, int productId, String token) {
        if (NetworkUtil.isConnected(context)) {
            RequestParams params = new RequestParams();
            // The int id is sent as decimal text, e.g. 42 becomes "42", together with the caller's
            // token.
            String idText = Integer.toString(productId);
            params.put("id", idText);
            params.put("encryptToken", token);
            ApiClient.getInstance();
            String url = ApiUrls.buildUrl(urlKey);
            ScanFailCallback callback = new ScanFailCallback(this, handler, context);
            ApiClient.get(url, params, callback);
        } else {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        }
    }

    @Override
    public final void searchProductPage(Handler handler, Context context, String urlKey, int pageNum, String keyword, String token) {
        if (NetworkUtil.isConnected(context)) {
            RequestParams params = new RequestParams();
            String pageText = Integer.toString(pageNum);
            params.put("pageNum", pageText);
            // The keyword goes out as given, alongside the page number text and the caller's
            // token.
            params.put("keyword", keyword);
            params.put("encryptToken", token);
            ApiClient.getInstance();
            String url = ApiUrls.buildUrl(urlKey);
            ProductListHandler callback = new ProductListHandler(this, handler, context);
            ApiClient.get(url, params, callback);
        } else {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        }
    }

    @Override
    public final void loadOfflineLayout(Handler handler, Context context, String urlKey, String sysType) {
        if (NetworkUtil.isConnected(context)) {
            RequestParams params = new RequestParams();
            params.put("sysType", sysType);
            // updatetime is always "0", so no stored layout time is ever sent; sysType is
            // forwarded as given.
            params.put("updatetime", "0");
            ApiClient.getInstance();
            String url = ApiUrls.buildUrl(urlKey);
            // RemoteLayoutCallback parses and stores the returned layout and answers 111, or 105
            // when the request fails.
            RemoteLayoutCallback callback = new RemoteLayoutCallback(this, handler, context);
            ApiClient.get(url, params, callback);
        } else {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        }
    }

    @Override
    public final void loadContacts(Handler handler, Context context, String urlKey) {
        if (NetworkUtil.isConnected(context)) {
            ApiClient.getInstance();
            String url = ApiUrls.buildUrl(urlKey);
            BannerListHandler callback = new BannerListHandler(this, handler, context);
            // Contacts are requested with no parameters, and BannerListHandler receives the
            // response.
            ApiClient.get(url, null, callback);
        } else {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        }
    }

    @Override
    public final void loadSingleItem(Handler handler, Context context, String urlKey, int itemId) {
        if (NetworkUtil.isConnected(context)) {
            RequestParams params = new RequestParams();
            String idText = Integer.toString(itemId);
            // The item id is sent as text with no token.
            params.put("id", idText);
            ApiClient.getInstance();
            String url = ApiUrls.buildUrl(urlKey);
            VideoHandler callback = new VideoHandler(this, handler, context);
            ApiClient.get(url, params, callback);
        } else {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        }
    }

    @Override
    public final void loadCategories(Handler handler, Context context, String urlKey, String token) {
        if (NetworkUtil.isConnected(context)) {
            RequestParams params = new RequestParams();
            // Sends the token argument as encryptToken. ProductFragment passes either the decoded
            // stored token or "0".
            params.put("encryptToken", token);
            ApiClient.getInstance();
            String url = ApiUrls.buildUrl(urlKey);
            CategoryListHandler callback = new CategoryListHandler(this, handler, context);
            ApiClient.get(url, params, callback);
        } else {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        }
    }

    @Override
    public final void loadProductByBarcode(Handler handler, Context context, String urlKey, String barcode) {
        if (NetworkUtil.isConnected(context)) {
            PreferenceStore sp = PreferenceStore.getInstance(context);
            String defaultToken = "";
            // Like loadProductById, this reads and decodes the stored token instead of taking one
            // from the caller; the barcode string is sent without the Long parsing the local
            // version applies.
            String tokenValue = sp.getString("token", new String[]{defaultToken});
            tokenValue = AppUtils.base64Decode(tokenValue);
            RequestParams params = new RequestParams();
            params.put("barcode", barcode);
            params.put("encryptToken", tokenValue);
            ApiClient.getInstance();
            String url = ApiUrls.buildUrl(urlKey);
            ScanErrorCallback callback = new ScanErrorCallback(this, handler, context);
            ApiClient.get(url, params, callback);
        } else {
            context.getString(R.string.net_error);
            // Offline barcode lookups also answer 112.
            UiHelper.sendMessage(handler, 112, context.getString(R.string.net_error));
        }
    }
}
