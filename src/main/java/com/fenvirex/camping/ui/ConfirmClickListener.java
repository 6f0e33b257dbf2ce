/*
 * On confirm, sets Updata's downloadType to 1, zeroes the progress ring and closes the dialog it
 * was built with. Owner state is changed before dismissal.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final Updata owner;
    private final PromoteDialog dialog;

    ConfirmClickListener(Updata updata, PromoteDialog promoteDialog) {
        this.owner = updata;
        this.dialog = promoteDialog;
    }

    public final void onClick(View v) {
        this.owner.downloadType = 1;
        this.owner.progressRing.setProgress(0);
        this.dialog.dismiss();
    }
}
