/*
 * Calls Token's initViews when code 121 arrives and ignores every other code, so the Token views
 * are rebuilt only on that signal.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

final class TokenHandler extends Handler {
    final Token owner;

    TokenHandler(Token token) {
        this.owner = token;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 121:
                this.owner.initViews();
                return;
            default:
                return;
        }
    }
}
