/*
 * Closes the PromoteDialog it was built with and does nothing else; no download starts.
 */
package com.fenvirex.camping.ui;

import android.view.View;

final class UpdateDialogDismissListener implements View.OnClickListener
{
    final MainActivity activity;
    private final PromoteDialog dialog;

    UpdateDialogDismissListener(final MainActivity activity, final PromoteDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
