/*
 * Asks the server for version information on click, passing VesionImformation's current version,
 * and the reply goes to that screen's handler.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.api.ApiRequests;

final class VersionCheckClickListener implements View.OnClickListener {
    final VesionImformation owner;

    VersionCheckClickListener(VesionImformation vesionImformation) {
        this.owner = vesionImformation;
    }

    public final void onClick(View v) {
        ApiRequests.fetchVersionInfo(this.owner.handler, this.owner.context, "updateVersion", this.owner.version);
    }
}
