package com.fenvirex.camping.ui;

import android.view.View;

import app.api.UiHelper;
import app.util.VersionDownloader;

import com.fenvirex.camping.R;

final class VersionUpdateClickListener implements View.OnClickListener {
    final VesionImformation owner;

    VersionUpdateClickListener(VesionImformation vesionImformation) {
        this.owner = vesionImformation;
    }

    /**
     * canDownload blocks a second download while one runs. It is cleared here and set again by
     * VersionHandler, on 213 or any unhandled code.
     */
    public final void onClick(View v) {
        if (this.owner.canDownload) {
            new VersionDownloader(this.owner.context, this.owner.updateInfo, this.owner.version, this.owner.handler).start();
            this.owner.centerLayout.setVisibility(View.GONE);
            this.owner.progressLayout.setVisibility(View.VISIBLE);
            this.owner.canDownload = false;
            return;
        }
        UiHelper.showToast(this.owner.context, this.owner.context.getString(R.string.no_back));
    }
}
