/*
 * Handles the HTTP response for the layout request RemoteDataRequester.loadOfflineLayout starts.
 * On success it swaps a built-in layout JSON in for an empty body, parses the JSON into a
 * ScreenConfig, and preloads the images the config's entries name. It then saves the raw JSON with
 * LayoutDao.writeLayout, the store LocalDataRequester reads with readLayout, records the layout
 * name through ColorParser, and posts the config to the result Handler with code 111. A transport
 * failure posts 105 with the net_layout_error string instead.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.ConfigParser;
import app.api.UiHelper;
import app.model2.ScreenConfig;
import com.loopj.android.http.AsyncHttpResponseHandler;
import app.store.LayoutDao;
import app.util.ColorParser;
import app.util.ImageCache;

import com.fenvirex.camping.R;

import java.util.List;

final class RemoteLayoutCallback extends AsyncHttpResponseHandler {
    final RemoteDataRequester requester;
    /**
     * Receives the 111 or 105 result; it is the Handler passed by whoever started the request.
     */
    private final Handler resultHandler;
    private final Context context;

    RemoteLayoutCallback(RemoteDataRequester requester, Handler resultHandler, Context context) {
        this.requester = requester;
        this.resultHandler = resultHandler;
        this.context = context;
    }

    @Override
    public final void onSuccess(int statusCode, String layoutContent) {
        super.onSuccess(statusCode, layoutContent);
        String content;
        // Only an exactly empty body triggers the built-in default.
        if ("".equals(layoutContent)) {
            // Built-in default layout used when the server returns nothing
            content = "{\"TabBar\":{\"location\":{\"x\":\"0\",\"y\":\"-90\"},\"size\":{\"width\":\"\",\"height\":\"90\"},\"style\":\"block\",\"linePosition\":\"up\",\"backgroundColor\":\"34,30,31\",\"selectColor\":\"247,148,29\",\"isIcon\":\"1\",\"item\":[{\"title\":\"\u95bf\u71b8\u67bb\u93b7\u70fd\u6553\u93c2\u3086\u5af9\",\"en_title\":\"demo\",\"unselect\":\"http://assets.example/images/test/demo/tab_1.png\",\"select\":\"\",\"unFontColor\":\"167,169,172\",\"fontColor\":\"255,255,255\"},{\"title\":\"\u95bf\u71b8\u67bb\u93b7\u70fd\ue576\u705e\u66e0\u305a\",\"en_title\":\"Video Show\",\"unselect\":\"http://assets.example/images/test/demo/tab_2.png\",\"select\":\"\",\"unFontColor\":\"167,169,172\",\"fontColor\":\"255,255,255\"},{\"title\":\"\u95bf\u71b8\u67bb\u93b7\u5cf0\u6427\u705e\u66e0\u305a\",\"en_title\":\"Product Show\",\"unselect\":\"http://assets.example/images/test/demo/tab_3.png\",\"select\":\"\",\"unFontColor\":\"167,169,172\",\"fontColor\":\"255,255,255\"},{\"title\":\"\u95bf\u71b8\u67bb\u93b7\u5cf0\u61b3\u95bf\u71b8\u67bb\u93b7\u70fd\u6553\u93c2\u3086\u5af9\",\"en_title\":\"Vip Center\",\"unselect\":\"http://assets.example/images/test/demo/tab_4.png\",\"select\":\"\",\"unFontColor\":\"167,169,172\",\"fontColor\":\"255,255,255\"}]},\"ToolBar\":{\"location\":{\"x\":\"0\",\"y\":\"0\"},\"size\":{\"width\":\"0\",\"height\":\"0\"},\"backgroundColor\":\"\",\"lineColor\":\"\",\"linePosition\":\"up\",\"button1\":{\"location\":{\"x\":\"\",\"y\":\"\"},\"size\":{\"width\":\"\",\"height\":\"\"},\"imageUrl\":\"\"},\"button2\":{\"location\":{\"x\":\"\",\"y\":\"\"},\"size\":{\"width\":\"\",\"height\":\"\"},\"imageUrl\":\"\"},\"textView\":\"text\"},\"TitleBar\":{\"location\":{\"x\":\"0\",\"y\":\"0\"},\"size\":{\"width\":\"\",\"height\":\"110\"},\"backgroundColor\":\"34,30,31\",\"logo\":{\"location\":{\"x\":\"2\",\"y\":\"2\"},\"size\":{\"width\":\"76\",\"height\":\"76\"},\"imageUrl\":\"http://assets.example/images/test/demo/main_logo.png\"},\"button1\":{\"location\":{\"x\":\"Center\",\"y\":\"Center\"},\"size\":{\"width\":\"150\",\"height\":\"30\"},\"imageUrl\":\"http://assets.example/images/test/demo/main_search.png\"},\"button2\":{\"location\":{\"x\":\"-2\",\"y\":\"2\"},\"size\":{\"width\":\"76\",\"height\":\"76\"},\"imageUrl\":\"http://assets.example/images/test/demo/main_scan.png\"},\"textView\":\"\"},\"ContentView\":{\"location\":{\"x\":\"0\",\"y\":\"110\"},\"size\":{\"width\":\"\",\"height\":\"\"}},\"ThemeColor\":\"247,148,29\",\"NavigationBarBackgroundColor\":\"34,30,31\",\"CategoryCell\":{\"backgroundColor\":\"34,30,34\",\"fontColor\":\"255,255,255\"}}";
        } else {
            content = layoutContent;
        }
        try {
            // Parsing runs before writeLayout, so a body that fails to parse throws first and is
            // never stored, leaving any earlier stored layout in place.
            ScreenConfig layoutInfo = ConfigParser.parseConfig(content);
            ImageCache imageCache = new ImageCache(context);
            List entries = layoutInfo.entries;
            imageCache.preload(entries);
            LayoutDao dao = LayoutDao.getInstance(context);
            // When the body was empty, the built-in default is what gets stored here.
            dao.writeLayout(content);
            String layoutName = layoutInfo.name;
            ColorParser.saveName(context, layoutName);
            UiHelper.sendMessage(resultHandler, 111, layoutInfo);
        } catch (Exception e) {
            UiHelper.showToast(context, context.getString(R.string.net_layout_error));
        }
    }

    @Override
    public final void onFailure(Throwable error, String layoutContent) {
        super.onFailure(error, layoutContent);
        // Network-level failures answer 105 with the localized layout error text.
        UiHelper.sendMessage(resultHandler, 105, context.getString(R.string.net_layout_error));
    }
}
