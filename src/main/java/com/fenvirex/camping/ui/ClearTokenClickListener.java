package com.fenvirex.camping.ui;

import android.view.View;

import app.util.PreferenceStore;

final class ClearTokenClickListener implements View.OnClickListener {
    final Token owner;

    ClearTokenClickListener(Token token) {
        this.owner = token;
    }

    /**
     * Empties the stored token, then hides the token views (8 is GONE) and shows the apply
     * controls (0 is VISIBLE).
     */
    public final void onClick(View v) {
        PreferenceStore.getInstance(this.owner.context).putString("token", "");
        this.owner.toukenLayout.setVisibility(8);
        this.owner.tokenNumberText.setVisibility(8);
        this.owner.tokenText.setVisibility(8);
        this.owner.applyButton.setVisibility(0);
        this.owner.confirmText.setVisibility(0);
        this.owner.deleteButton.setVisibility(8);
    }
}
