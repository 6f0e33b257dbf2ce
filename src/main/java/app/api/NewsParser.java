/*
 * Saves a single article from one JSON response. The constructor parses the response and reads
 * count. When count is above 0, load copies the results object into an ArticleRecord, saves it
 * through FrontPageDao and appends its icon to the owning loader's imageUrls list.
 */
package app.api;

import app.model2.ArticleRecord;
import app.store.FrontPageDao;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsParser extends LoadTask {

    public NewsParser(DataLoader loader, String responseText) {
        super(loader);
        this.owner = loader;
        try {
            // If parsing fails, json stays null and count stays 0, so load skips all work.
            this.json = new JSONObject(responseText);
            this.count = this.json.getInt("count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void load() {
        try {
            if (this.count > 0) {
                // results is read as one object, not an array, so at most one article is saved per
                // response whatever count says.
                JSONObject resultObject = this.json.getJSONObject("results");
                ArticleRecord article = new ArticleRecord();
                article.content = resultObject.getString("content");
                article.enContent = resultObject.getString("en_content");
                article.enTitle = resultObject.getString("en_title");
                article.icon = resultObject.getString("icon");
                // The icon URL is added before the remaining keys are read, so an article that
                // fails later still leaves its icon in the list.
                owner.imageUrls.add(resultObject.getString("icon"));
                article.id = resultObject.getInt("id");
                article.inputTime = resultObject.getLong("inputtime");
                article.picture = resultObject.getString("picture");
                article.status = resultObject.getInt("status");
                article.title = resultObject.getString("title");
                article.updateTime = resultObject.getLong("updatetime");
                article.userId = resultObject.getString("userid");
                FrontPageDao.getInstance(this.owner.context).save(article);
            }
        } catch (Exception e) {
            // A missing key or wrong type ends load without saving the article.
            e.printStackTrace();
        }
    }

    final DataLoader owner;
    JSONObject json;
    int count;
}
