/*
 * Drives the data sync. The JSON constructor splits one server response into six load tasks, and
 * startTasks runs them in order on the calling thread and then preloads images. The tasks share
 * this loader's context and imageUrls and fill that list during load, which is why image
 * preloading comes last. Progress goes to the handler as message 219 with a total, then as message
 * 220 after each task. The three-argument constructor builds no tasks and serves loadFromCache,
 * which preloads the image URLs read from DownErrorDao labels.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import com.fenvirex.camping.ui.UpdataFlag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.model2.Option;
import app.store.DownErrorDao;
import app.util.ImageCache;

public final class DataLoader {

    List tasks;
    /**
     * Filled by the tasks' load methods with icon and logo URLs; startTasks hands it to ImageCache
     * once the task loop ends.
     */
    List imageUrls;
    String json;
    Context context;
    Handler handler;
    ExecutorService executor;
    UpdataFlag callback;

    boolean loadingPresentation = false;// 内页
    boolean loadingCompany = false;// 公司简介
    boolean loadingComlink = false;// 快递查询
    boolean loadingCategory = false;// 分类目录
    boolean loadingProduct = false;// 产品列表
    boolean loadingVideo = false;// 展柜列表

    int total;
    int pendingCount = 0;
    private static boolean cancelled = false;

    /**
     * loadFromCache uses only context, handler, executor and callback, all of which are set here.
     */
    public DataLoader(Context context, Handler handler, UpdataFlag callback) {
        tasks = new ArrayList();
        imageUrls = new ArrayList();
        this.context = context;
        this.handler = handler;
        this.callback = callback;
        executor = Executors.newFixedThreadPool(5);
    }

    public DataLoader(Context context, Handler handler, String json,
            UpdataFlag callback) {
        tasks = new ArrayList();
        imageUrls = new ArrayList();
        this.context = context;
        this.handler = handler;
        this.json = json;
        this.callback = callback;
        // The response must hold a "results" object with every section key below; a missing key
        // throws, leaving only the tasks added so far and sending no 219 message.
        try {
            JSONObject object = new JSONObject(this.json);
            object = object.getJSONObject("results");
            String infoList = object.getString("presentation");
            NewsParser infoparser = new NewsParser(this, infoList);
            tasks.add(infoparser);

            String companyInfo = object.getString("company");
            CompanyTask companyParser = new CompanyTask(this, companyInfo);
            tasks.add(companyParser);

            String comLink = object.getString("comlink");
            String comLinkDelete = object.getString("comlink_delete");
            ComlinkTask comlinkParser = new ComlinkTask(this, comLink,
                    comLinkDelete);
            tasks.add(comlinkParser);

            String category = object.getString("category");
            String category_del = object.getString("category_delete");
            CategoryListParser categoryparser = new CategoryListParser(this,
                    category, category_del);
            tasks.add(categoryparser);

            String product = object.getString("product");
            String product_del = object.getString("product_delete");
            ProductListParser parser = new ProductListParser(this, product,
                    product_del);
            tasks.add(parser);

            String video = object.getString("video");
            String video_del = object.getString("video_delete");
            BannerListParser vlistParser = new BannerListParser(this, video,
                    video_del);
            tasks.add(vlistParser);

            // Task count plus each parser's item count; e.g. six tasks and 10 items give 16.
            total = tasks.size() + infoparser.count + companyParser.count
                    + comlinkParser.count
                    + categoryparser.listCount + parser.listCount
                    + vlistParser.listCount;

            UiHelper.sendMessage(handler, 219, total);

        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
        }
        // Created after the try block, so the pool exists even when parsing fails.
        executor = Executors.newFixedThreadPool(5);
    }

    public final void startTasks() {
        ImageCache cache = new ImageCache(context);
        // 逐一加载
        for (int i = 0; i < tasks.size(); i++) {
            // cancelled is static, so it is shared by every DataLoader instance.
            if (cancelled) {
                break;
            }
            LoadTask task = (LoadTask) tasks.get(i);
            // Runs on the caller's thread; each task's load finishes, and any images it found are
            // listed, before 220 is sent.
            task.load();
            UiHelper.sendMessage(handler, 220, null);
        }
        // 加载图片
        cache.preloadInBackground(imageUrls, handler, executor, callback);
    }

    /**
     * 从缓存获数据图
     */
    public final void loadFromCache() {
        DownErrorDao dao = DownErrorDao.getInstance(context);
        // 查询出来
        List<Option> model = dao.getAll();
        // This local list shadows the field.
        List<String> imageUrls = new ArrayList<String>();
        for (int i = 0; i < model.size(); i++) {
            imageUrls.add(model.get(i).label);
        }
        // Here total is just the row count, one per image URL, with no task count added.
        total = model.size();
        UiHelper.sendMessage(handler, 219, total);
        new ImageCache(context).preloadInBackground(imageUrls, handler,
                executor, callback);
    }
}
