/*
 * Every message, whatever its code or payload, makes MainActivity show its download-again dialog
 * through showDownAgainDialog.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

final class MainActivityHandler extends Handler
{
    final MainActivity activity;

    MainActivityHandler(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        this.activity.showDownAgainDialog();
    }
}
