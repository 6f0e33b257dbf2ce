/*
 * Registers Token's handler under the name "Token", opens the Apply screen and closes Token.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

import app.util.ColorParser;

final class TokenSubmitClickListener implements View.OnClickListener {
    final Token owner;

    TokenSubmitClickListener(Token token) {
        this.owner = token;
    }

    public final void onClick(View v) {
        // The handler is put on record before this screen is finished.
        ColorParser.registerHandler(this.owner.context, "Token", this.owner.handler);
        this.owner.startActivity(new Intent(this.owner, Apply.class));
        this.owner.finish();
    }
}
