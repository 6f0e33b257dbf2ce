/*
 * Clears the saved token by storing an empty string. It then returns the Token screen to its
 * no-token layout: the token views and delete button are hidden, and the apply button and confirm
 * text are shown.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.util.PreferenceStore;

final class ClearTokenClickListener implements View.OnClickListener {
    final Token owner;

    ClearTokenClickListener(Token token) {
        this.owner = token;
    }

    public final void onClick(View v) {
        // TokenCheckClickListener treats an empty string as no token.
        PreferenceStore.getInstance(this.owner.context).putString("token", "");
        this.owner.toukenLayout.setVisibility(View.GONE);
        this.owner.tokenNumberText.setVisibility(View.GONE);
        this.owner.tokenText.setVisibility(View.GONE);
        this.owner.applyButton.setVisibility(View.VISIBLE);
        this.owner.confirmText.setVisibility(View.VISIBLE);
        this.owner.deleteButton.setVisibility(View.GONE);
    }
}
