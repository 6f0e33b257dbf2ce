/*
 * Turns two JSON responses into changes to the local VideoInfoDao store. The constructor parses a
 * list response and a delete response and reads each one's count. load then saves one TaskRecord
 * per list entry and deletes each id named in the delete results. Each list entry's picurl is also
 * appended to the owning loader's imageUrls list. load works only from the state the constructor
 * left, so a response that failed to parse keeps its count at 0 and that phase is skipped.
 */
package app.api;

import app.model2.TaskRecord;
import app.store.VideoInfoDao;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BannerListParser extends LoadTask {

    public BannerListParser(DataLoader loader, String listResponse, String deleteResponse) {
        super(loader);
        this.owner = loader;
        // The four steps run in order inside one try, so a failure stops the rest. For example, if
        // deleteResponse is malformed, listJson is already set but neither count is read, both
        // stay 0, and load then does nothing.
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
            // The count only decides whether this phase runs. The loop follows the real length of
            // results, not count, and a count of 0 skips the array even if it has entries.
            if (this.listCount > 0) {
                JSONArray resultsArray = this.listJson.getJSONArray("results");
                for (int i = 0; i < resultsArray.length(); i++) {
                    JSONObject itemObject = resultsArray.getJSONObject(i);
                    TaskRecord record = new TaskRecord();
                    record.setStatus(itemObject.getInt("id"));
                    record.setNote(itemObject.getString("vurl"));
                    record.setAuthor(itemObject.getString("content"));
                    record.setTitle(itemObject.getString("picurl"));
                    // The URL is appended before the remaining fields are read, so an entry that
                    // fails on a later key still leaves its picurl in the list without a saved
                    // record.
                    this.owner.imageUrls.add(itemObject.getString("picurl"));
                    record.setUrl(itemObject.getString("title"));
                    record.setSummary(itemObject.getString("en_title"));
                    record.setPath(itemObject.getString("size"));
                    record.setStartTime(itemObject.getLong("duration"));
                    record.setEndTime(itemObject.getLong("inputtime"));
                    record.setDuration(itemObject.getLong("updatetime"));
                    record.setCategory(itemObject.getString("en_content"));
                    VideoInfoDao.getInstance(this.owner.context).save(record);
                }
            }
            // Deletes run only after every list entry has been saved, so an id listed in both
            // responses is saved first and then deleted.
            if (this.deleteCount > 0) {
                JSONArray resultsArray = this.deleteJson.getJSONArray("results");
                for (int i = 0; i < resultsArray.length(); i++) {
                    int recordId = resultsArray.getJSONObject(i).getInt("id");
                    VideoInfoDao.getInstance(this.owner.context).deleteById(recordId);
                }
            }
        } catch (Exception e) {
            // A missing key or wrong type ends load at that point. Records already saved stay
            // saved, and the remaining entries and the whole delete phase are skipped.
            e.printStackTrace();
        }
    }

    final DataLoader owner;
    JSONObject listJson;
    JSONObject deleteJson;
    int listCount;
    int deleteCount;
}
