/*
 * Runs the splash-screen message flow for StartActivity. Code 1 re-posts itself until finished is
 * true, then calls goToMain. Code 111 is the one case that sets finished, after storing the screen
 * settings. Codes 116 and 117 fill updateTime and call checkUpdate. Code 108 marks the app logged
 * in with the given member, and 101 clears needCheck.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

import com.fenvirex.framework.app.App;

import app.api.UiHelper;
import app.model2.MemberInfo;
import app.model2.ScreenConfig;
import app.store.LayoutDao;
import app.util.ColorParser;

final class StartHandler extends Handler {
    final StartActivity owner;

    StartHandler(StartActivity startActivity) {
        this.owner = startActivity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (!this.owner.finished) {
                    // The re-post has no delay, so the wait repeats on the looper until finished
                    // becomes true, with other queued messages handled between rounds.
                    sendEmptyMessage(1);
                    return;
                } else {
                    this.owner.goToMain();
                    return;
                }
            case 101:
                this.owner.needCheck = false;
                return;
            // The layout could not be fetched: its text is shown, and the splash goes on waiting.
            case 105:
                UiHelper.showToast(this.owner.context, (String) msg.obj);
                return;
            case 108:
                App.loggedIn = true;
                App.setMember((MemberInfo) msg.obj);
                return;
            // The device's own size replaces the size in the reply. Setting finished releases the
            // case 1 loop. The layout cache is cleared before the current updateTime is stored as its
            // update time.
            case 111:
                App app = (App) this.owner.getApplication();
                this.owner.settings = (ScreenConfig) msg.obj;
                this.owner.settings.screenWidth = ColorParser.getScreenWidth(this.owner.context);
                this.owner.settings.screenHeight = ColorParser.getScreenHeight(this.owner.context);
                app.setScreenConfig(this.owner.settings);
                this.owner.finished = true;
                LayoutDao.getInstance(this.owner.context).clear();
                LayoutDao.getInstance(this.owner.context).insertUpdateTime(this.owner.updateTime);
                return;
            case 116:
                // The stored update time is read as a long and turned into text before checkUpdate
                // uses it.
                this.owner.updateTime = Long.toString(LayoutDao.getInstance(this.owner.context).getUpdateTime());
                this.owner.checkUpdate();
                return;
            case 117:
                this.owner.updateTime = (String) msg.obj;
                // An empty or "null" reply falls back to the stored time. For example, obj ""
                // leaves updateTime equal to the LayoutDao value, as in code 116.
                if ("".equals(this.owner.updateTime) || "null".equals(this.owner.updateTime)) {
                    this.owner.updateTime = Long.toString(LayoutDao.getInstance(this.owner.context).getUpdateTime());
                }
                this.owner.checkUpdate();
                return;
            default:
                return;
        }
    }
}
