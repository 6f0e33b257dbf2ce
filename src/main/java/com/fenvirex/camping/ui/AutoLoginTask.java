/*
 * When no member is logged in and the isAutoLogin preference is true, logs in with the last saved
 * auto-login entry, so the login reply goes to StartActivity's handler.
 */
package com.fenvirex.camping.ui;

import com.fenvirex.framework.app.App;

import app.api.ApiRequests;
import app.model2.MenuItem;
import app.store.LoginDao;
import app.util.AppUtils;
import app.util.PreferenceStore;

import java.util.List;

final class AutoLoginTask implements Runnable {
    final StartActivity owner;

    AutoLoginTask(StartActivity startActivity) {
        this.owner = startActivity;
    }

    public final void run() {
        if (!App.loggedIn && PreferenceStore.getInstance(this.owner.context).getBoolean("isAutoLogin", new Boolean[]{false})) {
            // The instance call runs before the static list read, and its result is not kept.
            LoginDao.getInstance(this.owner.context);
            List memberList = LoginDao.getAutoLoginList();
            if (memberList.size() > 0) {
                // The last entry is used. An empty list sends no request.
                MenuItem bean = (MenuItem) memberList.get(memberList.size() - 1);
                ApiRequests.postLogin(this.owner.handler, this.owner.context, "login", bean.label, AppUtils.md5(bean.iconPath), "");
            }
        }
    }
}
