/*
 * Tapping the reload view repeats the article request and restarts the ten-second timeout poll
 * from the current time.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.model.ModelProvider;

final class HomeFragmentReloadListener implements View.OnClickListener
{
    final HomeFragment fragment;

    HomeFragmentReloadListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        ModelProvider.getInstance();
        ModelProvider.createDataModel().loadArticle(this.fragment.updateHandler, this.fragment.context, "showInfo");
        // Clearing timedOut lets the timeout handler poll again; left set, its first message would
        // return at once.
        this.fragment.timedOut = false;
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.startTime = System.currentTimeMillis();
        this.fragment.timeoutHandler.sendEmptyMessage(0);
    }
}
