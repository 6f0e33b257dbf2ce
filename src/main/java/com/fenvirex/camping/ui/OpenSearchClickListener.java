/*
 * Opens SeachActivity from the main screen's context with the default transition; no result is
 * awaited.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

final class OpenSearchClickListener implements View.OnClickListener
{
    final MainActivity activity;

    OpenSearchClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity.context, SeachActivity.class));
    }
}
