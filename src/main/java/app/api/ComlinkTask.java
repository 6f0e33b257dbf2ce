/*
 * Turns two JSON payloads into local contact changes: one list of records to store and one list of
 * ids to remove. The constructor parses both texts and reads their counts. load, called later by
 * DataLoader.startTasks, saves each record through ContactDao and adds its icon URL to the
 * loader's shared imageUrls list, then deletes the listed ids.
 */
package app.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model2.ContactItem;
import app.store.ContactDao;

public final class ComlinkTask extends LoadTask {

    int count;
    int deleteCount;
    JSONObject deleteJson;
    JSONObject comlinkJson;
    final DataLoader owner;

    public ComlinkTask(DataLoader loader, String json, String deleteJson) {
        super(loader);
        this.owner = loader;
        // If the first text fails to parse, both counts stay 0 and load does nothing; if only the
        // delete text fails, count is already set, so saves still run and deletes are skipped.
        try {
            this.comlinkJson = new JSONObject(json);
            this.deleteJson = new JSONObject(deleteJson);
            count = this.comlinkJson.getInt("count");
            deleteCount = this.deleteJson.getInt("count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void load() {
        try {

            // Saves run before deletes, so an id listed in both payloads is saved and then passed
            // to deleteById. One exception anywhere ends the whole load, skipping the remaining
            // records and all deletes.
            if (count > 0) {
                JSONArray results = comlinkJson.getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject itemJson = results.getJSONObject(i);
                    ContactItem item = new ContactItem();
                    item.value = itemJson.getString("addurl");
                    item.enTitle = itemJson.getString("en_title");
                    item.id = itemJson.getInt("id");
                    item.icon = itemJson.getString("icon");
                    owner.imageUrls.add(itemJson.getString("icon"));
                    item.inputTime = itemJson.getLong("inputtime");
                    item.title = itemJson.getString("title");
                    item.type = itemJson.getString("type");
                    item.listOrder = itemJson.getInt("listorder");
                    item.updateTime = itemJson.getLong("updatetime");

                    // 存入本地数据库
                    ContactDao.getInstance(owner.context).save(item);
                }

            }
            // 从本地数据库删除
            if (deleteCount > 0) {
                JSONArray results = deleteJson.getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject itemJson = results.getJSONObject(i);
                    int id = itemJson.getInt("id");
                    ContactDao.getInstance(owner.context).deleteById(id);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
        }
    }
}
