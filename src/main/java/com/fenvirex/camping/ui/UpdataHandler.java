/*
 * Drives Updata's download screen from loader messages. 218 stores remoteVersion and enables the
 * update button. 219 sizes the progress ring, and 220 and 288 move it forward. 221 and 270 end a
 * run by stopping the timer, replacing the UpdateTimeDao record with remoteVersion and returning
 * to idle; only 221 restarts the app. 101 shows an error and returns to idle.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.api.UiHelper;
import app.model2.TimeRange;
import app.store.UpdateTimeDao;

import java.util.List;

final class UpdataHandler extends Handler {
    final Updata owner;

    UpdataHandler(Updata updata) {
        this.owner = updata;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                UiHelper.showToast(this.owner.context, (String) msg.obj);
                this.owner.setIdle();
                this.owner.progressBar.setVisibility(View.GONE);
                return;
            case 218:
                this.owner.remoteVersion = (TimeRange) msg.obj;
                this.owner.progressBar.setVisibility(View.GONE);
                this.owner.updateButton.setEnabled(true);
                return;
            case 219:
                this.owner.completedCount = 0;
                // expectedCount is both the ring's maximum and the value 221 fills it to, so the
                // ring shows full at the end whatever count was reached.
                this.owner.expectedCount = ((Integer) msg.obj).intValue();
                this.owner.progressRing.setMax(this.owner.expectedCount);
                return;
            case 220:
                this.owner.onItemDownloaded();
                return;
            case 221:
                this.owner.progressRing.setProgress(this.owner.expectedCount);
                this.owner.uiHandler.sendEmptyMessage(0);
                UpdateTimeDao.getInstance(this.owner.context);
                // The old record is cleared before remoteVersion from an earlier 218 is inserted.
                UpdateTimeDao.clear();
                UpdateTimeDao.getInstance(this.owner.context);
                UpdateTimeDao.insert(this.owner.remoteVersion);
                this.owner.setIdle();
                this.owner.restartApp();
                return;
            case 270:
                // confirmRedownload gets the message list before the version is recorded. Unlike
                // 221, the app is not restarted.
                this.owner.confirmRedownload((List) msg.obj);
                UpdateTimeDao.getInstance(this.owner.context);
                UpdateTimeDao.clear();
                UpdateTimeDao.getInstance(this.owner.context);
                UpdateTimeDao.insert(this.owner.remoteVersion);
                this.owner.uiHandler.sendEmptyMessage(0);
                this.owner.setIdle();
                return;
            case 288:
                this.owner.progressRing.setProgress(((Integer) msg.obj).intValue());
                return;
            default:
                return;
        }
    }
}
