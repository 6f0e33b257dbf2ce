/*
 * Sends the typed apply text, even when empty, with the tag applyToken, after showing a progress
 * dialog that the reply handling later dismisses.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;
import app.api.ApiRequests;

final class MemberApplySubmitListener implements View.OnClickListener
{
    final MemberApply activity;

    MemberApplySubmitListener(final MemberApply activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.applyContent = this.activity.applyInput.getText().toString();
        this.activity.dialog = new ApplyProgressDialog(this.activity.context, this.activity.getString(R.string.is_apply_for), this.activity.handler);
        // The dialog is assigned even when the activity is finishing, so a later dismiss still has
        // an object; only showing it is skipped.
        if (!this.activity.isFinishing()) {
            this.activity.dialog.show();
        }
        ApiRequests.postNote(this.activity.handler, this.activity.context, "applyToken", this.activity.applyContent);
    }
}
