/*
 * Cancel-button listener for ClearConfirmDialog: a click closes the dialog and does nothing else,
 * so whatever the dialog was confirming is not carried out.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class ClearCancelClickListener implements View.OnClickListener {
    final ClearConfirmDialog dialog;

    ClearCancelClickListener(ClearConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing also clears running, so the 15-minute timer stops posting.
        this.dialog.dismiss();
    }
}
