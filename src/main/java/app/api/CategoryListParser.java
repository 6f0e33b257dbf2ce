/*
 * Applies a category list response and a delete response to ProductTypeDao. The constructor parses
 * both and reads their counts. load saves one VideoInfo per list entry, then deletes by each
 * delete entry's catid. Each list entry's icon is also appended to the owning loader's imageUrls
 * list.
 */
package app.api;

import app.model2.VideoInfo;
import app.store.ProductTypeDao;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryListParser extends LoadTask {

    public CategoryListParser(DataLoader loader, String listResponse, String deleteResponse) {
        super(loader);
        this.owner = loader;
        // Parsing and counting happen in this order inside one try. A malformed delete response
        // leaves listJson set but both counts at 0, so load then saves and deletes nothing.
        try {
            this.listJson = new JSONObject(listResponse);
            this.deleteJson = new JSONObject(deleteResponse);
            this.listCount = this.listJson.getInt("count");
            this.deleteCount = this.deleteJson.getInt("count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void load() {
        try {
            // count only gates this phase. The loop runs over the actual results length, and a
            // count of 0 skips the array entirely.
            if (this.listCount > 0) {
                JSONArray resultsArray = this.listJson.getJSONArray("results");
                for (int i = 0; i < resultsArray.length(); i++) {
                    JSONObject itemObject = resultsArray.getJSONObject(i);
                    VideoInfo record = new VideoInfo();
                    // Keys go to setters as they stand: catid is stored through setWidth, and the
                    // delete phase reads catid from its own entries as well.
                    record.setWidth(itemObject.getInt("catid"));
                    record.setUrl(itemObject.getString("catname"));
                    record.setCoverUrl(itemObject.getString("en_catname"));
                    record.setBitrate(itemObject.getInt("encrypt"));
                    record.setQuality(itemObject.getString("icon"));
                    // The icon URL is added before the later fields are read, so an entry that
                    // fails afterwards still leaves its icon in the list.
                    this.owner.imageUrls.add(itemObject.getString("icon"));
                    record.setSizeBytes(itemObject.getLong("inputtime"));
                    record.setFrameRate(itemObject.getInt("listorder"));
                    record.setHeight(itemObject.getInt("parentid"));
                    record.setFormat(itemObject.getString("type"));
                    record.setDurationMs(itemObject.getLong("updatetime"));
                    record.setTitle(itemObject.getString("userid"));
                    // Each save is preceded by getInstance with the loader's context. Its return
                    // value is not kept, and save is called statically.
                    ProductTypeDao.getInstance(this.owner.context);
                    ProductTypeDao.save(record);
                }
            }
            // Deletes follow all saves, so a catid present in both responses is saved and then
            // deleted.
            if (this.deleteCount > 0) {
                JSONArray resultsArray = this.deleteJson.getJSONArray("results");
                for (int i = 0; i < resultsArray.length(); i++) {
                    int categoryId = resultsArray.getJSONObject(i).getInt("catid");
                    ProductTypeDao.getInstance(this.owner.context);
                    ProductTypeDao.deleteById(categoryId);
                }
            }
        } catch (Exception e) {
            // Any exception ends load here. Saved entries remain, while the rest of the list and
            // the delete phase are skipped.
            e.printStackTrace();
        }
    }

    final DataLoader owner;
    JSONObject listJson;
    JSONObject deleteJson;
    int listCount;
    int deleteCount;
}
