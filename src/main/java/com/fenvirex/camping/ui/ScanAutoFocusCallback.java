/*
 * Runs when a camera autofocus attempt ends, whether it succeeded or not, and schedules the
 * activity's autoFocusRunnable on autoFocusHandler one second later, so focusing repeats about
 * once a second.
 */
package com.fenvirex.camping.ui;

import android.hardware.Camera;

final class ScanAutoFocusCallback implements Camera.AutoFocusCallback {
    final CodeScanActivity activity;

    ScanAutoFocusCallback(CodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        this.activity.autoFocusHandler.postDelayed(this.activity.autoFocusRunnable, 1000L);
    }
}
