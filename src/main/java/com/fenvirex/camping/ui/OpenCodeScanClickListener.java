/*
 * Opens CodeScanActivity from MainActivity with request code 0, so its result returns to
 * MainActivity's onActivityResult, using a slide-left transition set right after the launch.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

import com.fenvirex.camping.R;

final class OpenCodeScanClickListener implements View.OnClickListener
{
    final MainActivity activity;

    OpenCodeScanClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.activity, CodeScanActivity.class);
        this.activity.startActivityForResult(intent, 0);
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
