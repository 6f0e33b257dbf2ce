/*
 * Declares the data calls a screen can make, each reporting back by posting messages to the
 * Handler it is given rather than returning a value. LocalDataRequester answers them from
 * on-device stores and RemoteDataRequester over HTTP.
 */
package app.request;

import android.content.Context;
import android.os.Handler;

public interface DataRequester {
    /**
     * Unlike every other method here, this one takes the Handler last, and implementations must
     * keep that parameter order.
     */
    public abstract void loadProductById(Context context, String productId, String urlKey, Handler handler);
    public abstract void loadCompanyInfo(Handler handler, Context context);
    public abstract void loadProductPage(Handler handler, Context context, int pageNum, String urlKey, String categoryId, String token);
    public abstract void loadArticle(Handler handler, Context context, String urlKey);
    public abstract void loadVideoPage(Handler handler, Context context, String urlKey, int pageNum);
    public abstract void loadProductLocal(Handler handler, Context context, String urlKey, int productId, String token);
    public abstract void searchProductPage(Handler handler, Context context, String urlKey, int pageNum, String keyword, String token);
    public abstract void loadOfflineLayout(Handler handler, Context context, String urlKey, String sysType);
    public abstract void loadContacts(Handler handler, Context context, String urlKey);
    public abstract void loadSingleItem(Handler handler, Context context, String urlKey, int itemId);
    public abstract void loadCategories(Handler handler, Context context, String urlKey, String token);
    public abstract void loadProductByBarcode(Handler handler, Context context, String urlKey, String barcode);
}
