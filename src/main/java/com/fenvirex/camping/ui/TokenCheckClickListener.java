/*
 * Opens the Token screen when the stored token, defaulting to empty, is empty. Otherwise it writes
 * the has_token text into beforeLockText and stays on this screen.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

import app.util.PreferenceStore;

import com.fenvirex.camping.R;

final class TokenCheckClickListener implements View.OnClickListener {
    final Updata owner;

    TokenCheckClickListener(Updata updata) {
        this.owner = updata;
    }

    public final void onClick(View v) {
        // An empty string counts as no token, which matches how ClearTokenClickListener clears it.
        if ("".equals(PreferenceStore.getInstance(this.owner.context).getString("token", new String[]{""}))) {
            this.owner.startActivity(new Intent(this.owner.context, Token.class));
        } else {
            this.owner.beforeLockText.setText(this.owner.context.getString(R.string.has_token));
        }
    }
}
