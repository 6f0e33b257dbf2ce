/*
 * Submits the token typed into the Apply screen: a non-empty entry is kept in apply.authCode, a
 * progress dialog is shown, and the code is posted under the tag authCodeToken, with the reply
 * delivered to apply.handler.
 */
package com.fenvirex.camping.ui;

import android.view.View;
import android.widget.Toast;

import com.fenvirex.camping.R;
import app.api.ApiRequests;

final class ApplyTokenSubmitListener implements android.view.View.OnClickListener {
    final Apply apply;

    ApplyTokenSubmitListener(final Apply apply) {
        this.apply = apply;
    }

    @Override
    public final void onClick(final View view) {
        // An empty field sends nothing and only shows the token_null toast.
        if (this.apply.numberInput.length() > 0) {
            this.apply.authCode = this.apply.numberInput.getText().toString();
            this.apply.dialog = new ApplyProgressDialog(this.apply.context, this.apply.getString(R.string.is_apply_for), this.apply.handler);
            // On a finishing activity only the dialog is skipped; the request is still posted.
            if (!this.apply.isFinishing()) {
                this.apply.dialog.show();
            }
            ApiRequests.postAuthCode(this.apply.handler, this.apply.context, "authCodeToken", this.apply.authCode);
            return;
        }
        Toast.makeText(this.apply.getApplicationContext(), this.apply.getString(R.string.token_null), Toast.LENGTH_LONG).show();
    }
}
