/*
 * Back button for Updata: when canGoBack is set it leaves with the push-right animation pair,
 * otherwise it shows the no_back text and stays on the screen.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.api.UiHelper;

import com.fenvirex.camping.R;

final class BackClickListener implements View.OnClickListener {
    final Updata owner;

    BackClickListener(Updata updata) {
        this.owner = updata;
    }

    public final void onClick(View v) {
        if (this.owner.canGoBack) {
            this.owner.finish();
            // The transition is applied right after finish so that it governs the exit.
            this.owner.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return;
        }
        UiHelper.showToast(this.owner.context, this.owner.context.getString(R.string.no_back));
    }
}
