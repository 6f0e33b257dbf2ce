/*
 * Asks the scan activity's camera to autofocus using its callback; ScanAutoFocusCallback posts
 * this runnable again one second later, which forms a repeating focus cycle.
 */
package com.fenvirex.camping.ui;

final class AutoFocusRunnable implements Runnable {
    final CodeScanActivity activity;

    AutoFocusRunnable(CodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A null camera or callback skips the request and so ends the cycle.
        if ((this.activity.camera == null) || (this.activity.autoFocusCallback == null))
            return;
        this.activity.camera.autoFocus(this.activity.autoFocusCallback);
    }
}
