/*
 * Back button for the scan screen: it finishes CodeScanActivity and applies the push-right
 * animation pair, calling overridePendingTransition straight after finish so that the pair applies
 * to this exit.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class ScanBackClickListener implements View.OnClickListener {
    final CodeScanActivity activity;

    ScanBackClickListener(CodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
