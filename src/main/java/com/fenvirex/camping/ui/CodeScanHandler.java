/*
 * Handles result messages for CodeScanActivity on its looper. Codes 112 and 115 show a toast,
 * either the message text or the no-data string, and restart the camera preview that
 * ScanDecodeTask stops after a read, so scanning resumes. Codes 118 and 119 take a DeviceSettings
 * result and wrap it as the only entry of a PagedList. They pass that list as the "ListPack" extra
 * to ProDetailActivity and close the scan screen.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenvirex.camping.R;

import app.api.UiHelper;
import app.model2.DeviceSettings;
import app.model2.PagedList;

import java.util.ArrayList;

final class CodeScanHandler extends Handler {
    final CodeScanActivity activity;

    CodeScanHandler(CodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // These objects are created for every message; a code that matches no case does nothing.
        DeviceSettings settings = new DeviceSettings();
        PagedList pagedList = new PagedList();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (message.what) {
            case 112:
                UiHelper.showToast(this.activity.getApplicationContext(), (String) message.obj);
                // The preview must be restarted here because a successful decode stopped it.
                this.activity.camera.startPreview();
                break;
            case 115:
                UiHelper.showToast(this.activity.getApplicationContext(),
                        this.activity.ctx.getString(R.string.no_data));
                this.activity.camera.startPreview();
                break;
            case 118:
                settings = (DeviceSettings) message.obj;
                // scanResults is replaced, not added to, so it always holds just this one item.
                this.activity.scanResults = new ArrayList<DeviceSettings>();
                this.activity.scanResults.add(settings);
                pagedList.setPending(this.activity.scanResults);
                pagedList.setPageSize(0);
                pagedList.setPageIndex(1);
                bundle.putSerializable("ListPack", pagedList);
                intent.putExtras(bundle);
                intent.setClass(this.activity, ProDetailActivity.class);
                this.activity.startActivity(intent);
                // Finishing after startActivity removes the scanner from the back stack.
                this.activity.finish();
                break;
            case 119:
                // Same steps as code 118.
                settings = (DeviceSettings) message.obj;
                this.activity.scanResults = new ArrayList<DeviceSettings>();
                this.activity.scanResults.add(settings);
                pagedList.setPending(this.activity.scanResults);
                pagedList.setPageSize(0);
                pagedList.setPageIndex(1);
                bundle.putSerializable("ListPack", pagedList);
                intent.putExtras(bundle);
                intent.setClass(this.activity, ProDetailActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
        }
    }
}
