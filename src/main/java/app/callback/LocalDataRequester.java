/*
 * Answers DataRequester calls from on-device stores instead of the network. Each method asks a DAO
 * singleton for its data and posts the outcome to the caller's Handler through
 * UiHelper.sendMessage. A found record or a non-empty list goes out with code 119. A missing or
 * empty result goes out with 115, or with 113 for the two video-store lookups, carrying either
 * null or a localized no-data string. Paged product queries wrap the page and a separate total
 * count in an ItemGroup, and the layout call answers 111 with a parsed ScreenConfig. The urlKey
 * arguments are not read here.
 */
package app.callback;

import android.content.Context;
import android.os.Handler;

import app.api.UiHelper;
import app.model2.ArticleRecord;
import app.model2.CompanyInfo;
import app.model2.DeviceSettings;
import app.model2.ItemGroup;
import app.model2.ScreenConfig;
import app.model2.TaskRecord;
import app.request.DataRequester;
import app.store.CompanyInfoDao;
import app.store.ContactDao;
import app.store.FrontPageDao;
import app.store.LayoutDao;
import app.store.ProductDetailDao;
import app.store.ProductTypeDao;
import app.store.VideoInfoDao;
import app.util.ColorParser;
import app.util.ImageCache;

import com.fenvirex.camping.R;

import java.io.File;
import java.util.List;

import app.api.ConfigParser;

public final class LocalDataRequester implements DataRequester {

    @Override
    public final void loadProductById(Context context, String productId, String urlKey, Handler handler) {
        ProductDetailDao dao = ProductDetailDao.getInstance(context);
        // productId must be a decimal integer string, e.g. "42" becomes 42, while "A42" makes
        // Integer.parseInt throw NumberFormatException before any message is sent.
        int id = Integer.parseInt(productId);
        DeviceSettings detail = ProductDetailDao.findById(id);

        if (detail == null) {
            UiHelper.sendMessage(handler, 115, null);
        } else {
            UiHelper.sendMessage(handler, 119, detail);
        }
    }

    @Override
    public final void loadCompanyInfo(Handler handler, Context context) {
        CompanyInfoDao dao = CompanyInfoDao.getInstance(context);
        CompanyInfo info = CompanyInfoDao.getCompanyInfo();

        if (info == null) {
            UiHelper.sendMessage(handler, 115, null);
        } else {
            UiHelper.sendMessage(handler, 119, info);
        }
    }

    @Override
    public final void loadProductPage(Handler handler, Context context, int pageNum, String urlKey, String categoryId, String token) {
        ProductDetailDao dao = ProductDetailDao.getInstance(context);
        int catId = Integer.parseInt(categoryId);
        // Fetches one page of the category; the total below counts the whole category, so the
        // ItemGroup pairs them, e.g. three items on page 2 with a count of 23.
        List pageData = ProductDetailDao.queryPage(pageNum, catId);

        dao = ProductDetailDao.getInstance(context);
        int total = ProductDetailDao.countByCatid(categoryId);

        // An empty page answers 115 with no payload, whatever total is.
        if (pageData.size() == 0) {
            UiHelper.sendMessage(handler, 115, null);
        } else {
            ItemGroup group = new ItemGroup();
            group.setCount(total);
            group.setItems(pageData);
            UiHelper.sendMessage(handler, 119, group);
        }
    }

    @Override
    public final void loadArticle(Handler handler, Context context, String urlKey) {
        FrontPageDao dao = FrontPageDao.getInstance(context);
        ArticleRecord articlesList = dao.getArticle();

        if (articlesList == null) {
            UiHelper.sendMessage(handler, 115, null);
        } else {
            UiHelper.sendMessage(handler, 119, articlesList);
        }
    }

    @Override
    public final void loadVideoPage(Handler handler, Context context, String urlKey, int pageNum) {
        VideoInfoDao dao = VideoInfoDao.getInstance(context);
        List videoList = dao.queryPage(pageNum);

        // Unlike the product lookups, an empty video page answers 113 and carries the localized
        // no_data string rather than null.
        if (videoList.size() == 0) {
            String errorMsg = context.getString(R.string.no_data);
            UiHelper.sendMessage(handler, 113, errorMsg);
        } else {
            UiHelper.sendMessage(handler, 119, videoList);
        }
    }

    @Override
    public final void loadProductLocal(Handler handler, Context context, String urlKey, int productId, String token) {
        ProductDetailDao dao = ProductDetailDao.getInstance(context);
        // Same lookup as loadProductById but with an int id, so no parsing step can fail here; the
        // token argument is not read either.
        DeviceSettings result = ProductDetailDao.findById(productId);

        if (result == null) {
            UiHelper.sendMessage(handler, 115, null);
        } else {
            UiHelper.sendMessage(handler, 119, result);
        }
    }

    @Override
    public final void searchProductPage(Handler handler, Context context, String urlKey, int pageNum, String keyword, String token) {
        ProductDetailDao dao = ProductDetailDao.getInstance(context);
        // Keyword search mirrors loadProductPage: one page of matches plus the countByKeyword
        // total for all matches.
        List pageData = ProductDetailDao.searchPage(pageNum, keyword);
        dao = ProductDetailDao.getInstance(context);
        int total = ProductDetailDao.countByKeyword(keyword);

        // An empty search result still uses 115 but, unlike loadProductPage, attaches the no_data
        // string as its payload.
        if (pageData.size() == 0) {
            String errorMsg = context.getString(R.string.no_data);
            UiHelper.sendMessage(handler, 115, errorMsg);
        } else {
            ItemGroup group = new ItemGroup();
            group.setCount(total);
            group.setItems(pageData);
            UiHelper.sendMessage(handler, 119, group);
        }
    }

    @Override
    public final void loadOfflineLayout(Handler handler, Context context, String urlKey, String sysType) {
        LayoutDao layoutDao = LayoutDao.getInstance(context);
        String layoutContent = layoutDao.readLayout();

        // Only an exactly empty stored string counts as having no layout; any other content, even
        // malformed, goes on to parsing.
        if ("".equals(layoutContent)) {
            String errorMsg = context.getString(R.string.request_local_no_data);
            UiHelper.sendMessage(handler, 115, errorMsg);
        } else {
            // If parsing or preloading throws, the user sees a toast and the handler receives no
            // message at all, so a caller waiting for 111 or 115 gets neither.
            try {
                ScreenConfig config = ConfigParser.parseConfig(layoutContent);
                List entries = config.entries;
                ImageCache imageCache = new ImageCache(context);
                File[] cachedImages = new File(imageCache.getImageDirPath()).listFiles();
                imageCache = new ImageCache(context);
                // Images named in the config's entries are preloaded before the layout name is
                // saved and the config is handed back.
                imageCache.preload(entries);
                String name = config.name;
                ColorParser.saveName(context, name);
                // A successful layout load answers 111 with the parsed ScreenConfig rather than
                // the 119 the other calls use.
                UiHelper.sendMessage(handler, 111, config);
            } catch (Exception e) {
                UiHelper.showToast(context, context.getString(R.string.net_layout_error));
            }
        }
    }

    @Override
    public final void loadContacts(Handler handler, Context context, String urlKey) {
        ContactDao dao = ContactDao.getInstance(context);
        List banners = dao.getAll();

        // An empty contacts list gives 115 with the request_local_no_data string, the same text
        // the empty-layout case sends.
        if (banners.size() == 0) {
            String errorMsg = context.getString(R.string.request_local_no_data);
            UiHelper.sendMessage(handler, 115, errorMsg);
        } else {
            UiHelper.sendMessage(handler, 119, banners);
        }
    }

    @Override
    public final void loadSingleItem(Handler handler, Context context, String urlKey, int itemId) {
        VideoInfoDao dao = VideoInfoDao.getInstance(context);
        // Single items come from the video store by id, and a missing one answers 113 with
        // no_data, like an empty video page.
        TaskRecord task = dao.queryById(itemId);

        if (task == null) {
            String errorMsg = context.getString(R.string.no_data);
            UiHelper.sendMessage(handler, 113, errorMsg);
        } else {
            UiHelper.sendMessage(handler, 119, task);
        }
    }

    @Override
    public final void loadCategories(Handler handler, Context context, String urlKey, String token) {
        ProductTypeDao typeDao = ProductTypeDao.getInstance(context);
        List types = ProductTypeDao.listAll();

        // Returns every stored product type; token is not read.
        if (types.size() == 0) {
            UiHelper.sendMessage(handler, 115, null);
        } else {
            UiHelper.sendMessage(handler, 119, types);
        }
    }

    @Override
    public final void loadProductByBarcode(Handler handler, Context context, String urlKey, String barcode) {
        ProductDetailDao dao = ProductDetailDao.getInstance(context);
        // barcode must parse as a long, or NumberFormatException escapes.
        long id = Long.parseLong(barcode);
        // The number parsed from the barcode is the lookup key; a miss answers 115 with null.
        DeviceSettings data = ProductDetailDao.findByBarcode(id);

        if (data == null) {
            UiHelper.sendMessage(handler, 115, null);
        } else {
            UiHelper.sendMessage(handler, 119, data);
        }
    }
}
