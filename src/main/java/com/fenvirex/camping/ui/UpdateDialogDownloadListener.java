/*
 * Closes the PromoteDialog, then starts the Updata activity with the extra downLoadType set to 1;
 * dismissing first means the dialog is gone when the user comes back to the main screen.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

final class UpdateDialogDownloadListener implements View.OnClickListener
{
    final MainActivity activity;
    private final PromoteDialog dialog;

    UpdateDialogDownloadListener(final MainActivity activity, final PromoteDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        final Intent intent = new Intent(this.activity.context, Updata.class);
        intent.putExtra("downLoadType", 1);
        this.activity.startActivity(intent);
    }
}
