/*
 * Maps one company record from a JSON payload into a CompanyInfo and stores it locally. The
 * constructor parses the text and reads "count". load, run later by DataLoader.startTasks, builds
 * the record only when that count is above zero and adds its logo URL to the loader's shared
 * imageUrls list for later preloading.
 */
package app.api;

import org.json.JSONException;
import org.json.JSONObject;

import app.model2.CompanyInfo;
import app.store.CompanyInfoDao;

public final class CompanyTask extends LoadTask {

    int count;
    JSONObject companyJson;
    final DataLoader owner;

    public CompanyTask(DataLoader loader, String json) {
        super(loader);
        this.owner = loader;
        // A parse failure leaves count at 0, so load then stores nothing.
        try {
            this.companyJson = new JSONObject(json);
            count = this.companyJson.getInt("count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void load() {

        try {

            if (count > 0) {
                // Here "results" is a single object, not an array, so at most one record is stored
                // per load however large count is.
                JSONObject results = companyJson.getJSONObject("results");

                CompanyInfo companyInfo = new CompanyInfo();
                companyInfo.email = results.getString("email");
                companyInfo.enLinkman = results.getString("en_linkman");
                companyInfo.enName = results.getString("en_name");
                companyInfo.enProducts = results.getString("en_products");
                companyInfo.enProfile = results.getString("en_profile");
                companyInfo.enSlogan = results.getString("en_slogan");
                companyInfo.inputTime = results.getLong("inputtime");
                companyInfo.linkman = results.getString("linkman");
                companyInfo.logo = results.getString("logo");
                owner.imageUrls.add(results.getString("logo"));
                companyInfo.name = results.getString("name");
                companyInfo.overdueDate = results.getInt("overduedate");
                companyInfo.products = results.getString("products");
                companyInfo.profile = results.getString("profile");
                companyInfo.slogan = results.getString("slogan");
                companyInfo.updateTime = results.getLong("updatetime");
                companyInfo.vip = results.getInt("vip");

                // The instance returned here is not kept; the store goes through the static save.
                CompanyInfoDao.getInstance(owner.context);
                CompanyInfoDao.save(companyInfo);// 存入本地
            }

        } catch (Exception e) {
            e.printStackTrace();
            String msg = e.getMessage();
        }
    }
}
