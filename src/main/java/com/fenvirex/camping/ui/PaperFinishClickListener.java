/*
 * Closes the UsePaper screen on click and plays the push-right animation pair, applied right after
 * finish so that it governs the exit.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class PaperFinishClickListener implements View.OnClickListener {
    final UsePaper owner;

    PaperFinishClickListener(UsePaper usePaper) {
        this.owner = usePaper;
    }

    public final void onClick(View v) {
        this.owner.finish();
        this.owner.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
