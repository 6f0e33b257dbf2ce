/*
 * Static entry points that turn UI calls into HTTP requests against the app's server. Each method
 * first checks connectivity through NetworkUtil and, when offline, posts the localized net_error
 * text to the caller's Handler instead of sending anything. When online it puts the method's
 * arguments into a RequestParams as string form fields, builds the full URL from an endpoint name
 * via ApiUrls.buildUrl, and issues a GET or POST through ApiClient with a response callback that
 * keeps the same Handler and Context. Results reach the caller as Handler messages whose what-code
 * separates success from failure. The offline code is 101 for most methods, 116 for the
 * layout-time fetch and 201 for postNote and postAuthCode.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.UpdataFlag;

import com.loopj.android.http.RequestParams;
import app.util.ApiClient;
import app.util.ApiUrls;
import app.util.NetworkUtil;

/**
 * Holds no state and every method is static, so calls made from different screens share nothing
 * here beyond the ApiClient they delegate to.
 */
public final class ApiRequests {

    /**
     * Uses the fixed endpoint name layoutUpdatetime, unlike the other methods, which take the
     * endpoint from the caller. The offline path and every failure in LayoutUpdateCallback both
     * arrive as 116, and success arrives as 117, so one Handler case covers all errors.
     */
    public static void fetchLayoutUpdateTime(Handler handler, Context context) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 116, context.getString(R.string.net_error));
        } else {
            // Every method in this class calls getInstance before the static get or post, and a
            // new request method should keep that order.
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl("layoutUpdatetime"), null, new LayoutUpdateCallback(handler, context));
        }
    }

    /**
     * The int is sent as the id field in text form, so number 42 becomes id=42. PriceCallback
     * parses the reply.
     */
    public static void fetchById(Handler handler, Context context, int number, String endpoint) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("id", Integer.toString(number));
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl(endpoint), params, new PriceCallback(handler, context));
        }
    }

    /**
     * Passes null params, so only the URL built from the endpoint is requested, and
     * StatusCheckCallback parses the reply.
     */
    public static void fetchSimple(Handler handler, Context context, String endpoint) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl(endpoint), null, new StatusCheckCallback(handler, context));
        }
    }

    /**
     * offset is sent as pageNum exactly as given, with no range check here, so offset 0 is sent as
     * pageNum=0.
     */
    public static void fetchPage(Handler handler, Context context, String endpoint, int offset) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("pageNum", Integer.toString(offset));
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl(endpoint), params, new RecordListCallback(handler, context));
        }
    }

    /**
     * Same as fetchPage plus an id field. Both ints are converted through StringBuilder, which
     * gives the same text as Integer.toString, so offset 2 and number 7 send pageNum=2 and id=7.
     */
    public static void fetchPageById(Handler handler, Context context, String endpoint, int offset, int number) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("pageNum", new StringBuilder(String.valueOf(offset)).toString());
            params.put("id", new StringBuilder(String.valueOf(number)).toString());
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl(endpoint), params, new ProductListCallback(handler, context));
        }
    }

    /**
     * The token is forwarded unchanged as encryptToken, next to the id, and ListResponseCallback
     * handles the reply.
     */
    public static void fetchByIdWithToken(Handler handler, Context context, String endpoint, int number, String token) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("id", Integer.toString(number));
            params.put("encryptToken", token);
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl(endpoint), params, new ListResponseCallback(handler, context));
        }
    }

    /**
     * The offline path uses 201 rather than 101, so the Handler that receives it must treat 201 as
     * this request's network error.
     */
    public static void postNote(Handler handler, Context context, String endpoint, String content) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 201, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("note", content);
            ApiClient.getInstance();
            ApiClient.post(ApiUrls.buildUrl(endpoint), params, new TokenCallback(handler, context));
        }
    }

    /**
     * The offline path sends 101, while ChangePasswordCallback reports a failed reply as 227, so
     * the calling screen has to handle both codes as failure.
     */
    public static void postChangePassword(Handler handler, Context context, String endpoint, String oldPassword, String newPassword) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("oldPassword", oldPassword);
            params.put("newPassword", newPassword);
            ApiClient.getInstance();
            ApiClient.post(ApiUrls.buildUrl(endpoint), params, new ChangePasswordCallback(handler, context));
        }
    }

    /**
     * The credentials and verification code go as POST form fields named username, password and
     * verifycode, and the server must use these exact names.
     */
    public static void postLogin(Handler handler, Context context, String endpoint, String username, String password, String code) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("username", username);
            params.put("password", password);
            params.put("verifycode", code);
            ApiClient.getInstance();
            ApiClient.post(ApiUrls.buildUrl(endpoint), params, new LoginCallback(handler, context));
        }
    }

    /**
     * The three query strings map by position to updatetime, encryptUpdatetime and encryptToken,
     * so arguments passed in the wrong order send wrong values with no error. The UpdataFlag
     * travels through SyncDataCallback into DataLoader. A transport failure arrives as 222, while
     * the offline path sends 101.
     */
    public static void fetchSyncData(Handler handler, Context context,
                                    String endpoint, String query1, String query2, String query3,
                                    UpdataFlag updataFlag) {
        String text;
        if (!NetworkUtil.isNetworkConnected(context)) {
            text = context.getString(R.string.net_error);
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("updatetime", query1);
            params.put("encryptUpdatetime", query2);
            params.put("encryptToken", query3);
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl(endpoint), params, new SyncDataCallback(handler, context, updataFlag));
        }
    }

    /**
     * Like postLogin but also posts email. RegisterCallback handles the reply: 211 on
     * success, 210 otherwise.
     */
    public static void postRegisterWithEmail(Handler handler, Context context, String endpoint, String username, String password, String email, String verifyCode) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("username", username);
            params.put("password", password);
            // email sits between password and verifycode in the same form. The offline path sends
            // 101, not the 210 that RegisterCallback uses for a failed reply.
            params.put("email", email);
            params.put("verifycode", verifyCode);
            ApiClient.getInstance();
            ApiClient.post(ApiUrls.buildUrl(endpoint), params, new RegisterCallback(handler, context));
        }
    }

    /**
     * Sends no parameters, and LogoutCallback handles the reply.
     */
    public static void fetchDefault(Handler handler, Context context, String endpoint) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl(endpoint), null, new LogoutCallback(handler, context));
        }
    }

    /**
     * Like postNote, this reports the offline case as 201. The auth code is the only form field.
     */
    public static void postAuthCode(Handler handler, Context context, String endpoint, String authCode) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 201, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("authCode", authCode);
            ApiClient.getInstance();
            ApiClient.post(ApiUrls.buildUrl(endpoint), params, new TokenRefreshCallback(handler, context));
        }
    }

    /**
     * SendTimeCallback reports 230 when status is 1 and 229 otherwise, while the offline path
     * reports 101.
     */
    public static void postEmailVerify(Handler handler, Context context, String endpoint, String email, String verifyCode) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("email", email);
            params.put("verifycode", verifyCode);
            ApiClient.getInstance();
            ApiClient.post(ApiUrls.buildUrl(endpoint), params, new SendTimeCallback(handler, context));
        }
    }

    /**
     * The id is posted as a form field, not a query string, and StatusCallback handles the reply.
     */
    public static void postWithId(Handler handler, Context context, String endpoint, int number) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("id", new StringBuilder(String.valueOf(number)).toString());
            ApiClient.getInstance();
            ApiClient.post(ApiUrls.buildUrl(endpoint), params, new StatusCallback(handler, context));
        }
    }

    /**
     * The int becomes pqId and content becomes ps, so (5, "hi") posts pqId=5 and ps=hi.
     */
    public static void postPqAndPs(Handler handler, Context context, String endpoint, int number, String content) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("pqId", Integer.toString(number));
            params.put("ps", content);
            ApiClient.getInstance();
            ApiClient.post(ApiUrls.buildUrl(endpoint), params, new ReplyCallback(handler, context));
        }
    }

    /**
     * UpdateTimeCallback turns a status-1 reply into a TimeRange sent as 218. Other replies and
     * transport failures send 217.
     */
    public static void fetchEncryptUpdateTime(Handler handler, Context context, String endpoint) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl(endpoint), null, new UpdateTimeCallback(handler, context));
        }
    }

    /**
     * sysType is always the literal android, so the server answers for this platform.
     * VersionCheckCallback sends 216 with an UpdateInfo on success.
     */
    public static void fetchVersionInfo(Handler handler, Context context, String endpoint, String version) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("version", version);
            params.put("sysType", "android");
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl(endpoint), params, new VersionCheckCallback(handler, context));
        }
    }

    /**
     * Sends an empty RequestParams rather than null. UserInfoCallback replies with 224 and a
     * MemberInfo, or with 223.
     */
    public static void fetchUserInfo(Handler handler, Context context, String endpoint) {
        String text;
        if (!NetworkUtil.isNetworkConnected(context)) {
            text = context.getString(R.string.net_error);
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl(endpoint), params, new UserInfoCallback(handler, context));
        }
    }

    /**
     * pids is posted as one string, so any joining of several ids has to be done by the caller
     * before this call.
     */
    public static void postPids(Handler handler, Context context, String endpoint, String pids) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("pids", pids);
            ApiClient.getInstance();
            ApiClient.post(ApiUrls.buildUrl(endpoint), params, new PidsCallback(handler, context));
        }
    }

    /**
     * BitmapCallback receives only the Handler, so the Context here is used only for the
     * connectivity check and the error text.
     */
    public static void fetchRaw(Handler handler, Context context, String endpoint) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            ApiClient.getInstance();
            ApiClient.get(ApiUrls.buildUrl(endpoint), null, new BitmapCallback(handler));
        }
    }

    /**
     * ValidateTimeCallback handles the reply and sends 230 when status is 1 and 229 otherwise. The
     * offline path sends 101.
     */
    public static void postVerifyCode(Handler handler, Context context, String endpoint, String verifyCode) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("verifycode", verifyCode);
            ApiClient.getInstance();
            ApiClient.post(ApiUrls.buildUrl(endpoint), params, new ValidateTimeCallback(handler, context));
        }
    }

    /**
     * Only the new password is posted, with no old password, and VersionCallback handles the
     * reply.
     */
    public static void postNewPassword(Handler handler, Context context, String endpoint, String newPassword) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            UiHelper.sendMessage(handler, 101, context.getString(R.string.net_error));
        } else {
            RequestParams params = new RequestParams();
            params.put("newPassword", newPassword);
            ApiClient.getInstance();
            ApiClient.post(ApiUrls.buildUrl(endpoint), params, new VersionCallback(handler, context));
        }
    }
}
