/*
 * Applies a product list response and a delete response to ProductDetailDao. The constructor
 * parses both and reads their counts. load saves one DeviceSettings per list entry and then
 * deletes each id listed in the delete results. Each entry's icon is also appended to the owning
 * loader's imageUrls list. Entries use the same key-to-setter pairs as
 * ConfigParser.sendProductResult, except that userid is not read here, so setLanguage is never
 * called on these records.
 */
package app.api;

import app.model2.DeviceSettings;
import app.store.ProductDetailDao;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductListParser extends LoadTask {

    public ProductListParser(DataLoader loader, String listResponse, String deleteResponse) {
        super(loader);
        this.owner = loader;
        // Parsing and counting run in this order inside one try. A malformed delete response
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
            // count only gates this phase; the loop follows the array's real length. A count of 0
            // skips reading results entirely, even if the array has entries.
            if (this.listCount > 0) {
                JSONArray resultsArray = this.listJson.getJSONArray("results");
                for (int i = 0; i < resultsArray.length(); i++) {
                    JSONObject itemObject = resultsArray.getJSONObject(i);
                    DeviceSettings record = new DeviceSettings();
                    record.setDeviceId(itemObject.getString("brand"));
                    record.setDpi(itemObject.getInt("catid"));
                    record.setSerialNumber(itemObject.getString("en_brand"));
                    record.setModel(itemObject.getString("en_name"));
                    record.setImei(itemObject.getString("en_standard"));
                    record.setBuildTag(itemObject.getString("encrypt"));
                    record.setOsVersion(itemObject.getString("icon"));
                    // The icon URL is added before the later fields are read, so an entry that
                    // fails afterwards still leaves its icon in the list without a saved record.
                    this.owner.imageUrls.add(itemObject.getString("icon"));
                    record.setWidth(itemObject.getInt("id"));
                    record.setFirstInstallTime(itemObject.getLong("inputtime"));
                    record.setScreenDensity(itemObject.getInt("isnew"));
                    record.setReleaseChannel(itemObject.getString("keyword"));
                    record.setLocale(itemObject.getString("material"));
                    record.setBrand(itemObject.getString("name"));
                    record.setTimezone(itemObject.getString("price"));
                    record.setCarrier(itemObject.getString("size"));
                    record.setExtraInfo(itemObject.getString("barcode"));
                    record.setBuildId(itemObject.getString("qrcode"));
                    record.setMacAddress(itemObject.getString("standard"));
                    record.setBatteryLevel(itemObject.getInt("status"));
                    record.setLastUpdateTime(itemObject.getLong("updatetime"));
                    record.setUserAgent(itemObject.getString("content"));
                    record.setDisplayName(itemObject.getString("en_content"));
                    // Each save is preceded by getInstance with the loader's context. Its return
                    // value is not kept, and save is called statically.
                    ProductDetailDao.getInstance(this.owner.context);
                    ProductDetailDao.save(record);
                }
            }
            // Deletes run only after every list entry has been saved, so an id present in both
            // responses is saved and then deleted.
            if (this.deleteCount > 0) {
                JSONArray resultsArray = this.deleteJson.getJSONArray("results");
                for (int i = 0; i < resultsArray.length(); i++) {
                    int productId = resultsArray.getJSONObject(i).getInt("id");
                    ProductDetailDao.getInstance(this.owner.context);
                    ProductDetailDao.deleteById(productId);
                }
            }
        } catch (Exception e) {
            // Any exception ends load here. Products already saved remain, while the remaining
            // list entries and the whole delete phase are skipped.
            e.printStackTrace();
        }
    }

    final DataLoader owner;
    JSONObject listJson;
    JSONObject deleteJson;
    int listCount;
    int deleteCount;
}
