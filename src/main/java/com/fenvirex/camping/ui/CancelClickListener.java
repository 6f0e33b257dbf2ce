/*
 * Closes the given PromoteDialog on click and changes no Updata state, unlike
 * ConfirmClickListener, which also resets download fields.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final Updata owner;
    private final PromoteDialog dialog;

    CancelClickListener(Updata updata, PromoteDialog promoteDialog) {
        this.owner = updata;
        this.dialog = promoteDialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
