/*
 * Drives the version screen from check and download messages. 216 stores the UpdateInfo and shows
 * the new version name with the update view. 244 and 212 size and advance the progress bar. 213
 * installs the APK and 214 deletes it. 101 and 215 only show their text, and 124 shows its text
 * and restores the check views.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.UiHelper;
import app.model2.UpdateInfo;

import com.fenvirex.camping.R;

final class VersionHandler extends Handler {
    final VesionImformation owner;

    VersionHandler(VesionImformation vesionImformation) {
        this.owner = vesionImformation;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
            case 215:
                UiHelper.showToast(this.owner.context, (String) msg.obj);
                return;
            case 124:
                UiHelper.showToast(this.owner.context, (String) msg.obj);
                this.owner.newVersionView.setVisibility(View.VISIBLE);
                this.owner.checkVersionView.setVisibility(View.VISIBLE);
                this.owner.updateView.setVisibility(View.GONE);
                // break here has the same effect as return, because nothing follows the switch.
                // canDownload is not set on this path.
                break;
            case 212:
                this.owner.progressBar.setProgress(((Integer) msg.obj).intValue());
                return;
            // Setting canDownload again lets the update button start another download, then the APK
            // is installed.
            case 213:
                this.owner.canDownload = true;
                this.owner.installApk();
                return;
            case 214:
                // canDownload stays as it was here, as it does for 101, 124, 215 and 216.
                this.owner.deleteApk();
                return;
            case 216:
                this.owner.updateInfo = (UpdateInfo) msg.obj;
                // contentLayout is assigned only here, so it stays unset until a 216 arrives.
                TextView textView = (TextView) this.owner.findViewById(R.id.new_version);
                this.owner.contentLayout = (LinearLayout) this.owner.findViewById(R.id.newlayout);
                textView.setText(this.owner.updateInfo.versionName);
                this.owner.contentLayout.setVisibility(View.VISIBLE);
                this.owner.checkVersionView.setVisibility(View.GONE);
                this.owner.updateView.setVisibility(View.VISIBLE);
                return;
            case 244:
                // Values from 212 are measured against this maximum, e.g. max 200 and progress 50
                // shows a quarter.
                this.owner.progressBar.setMax(((Integer) msg.obj).intValue());
                return;
            // Any other code sets canDownload, so the update button works again.
            default:
                this.owner.canDownload = true;
                return;
        }
    }
}
