package com.fenvirex.camping.ui;

import android.view.View;

import app.model.ModelProvider;

final class ReloadClickListener implements View.OnClickListener {
    final VideoInfoActivity activity;

    ReloadClickListener(VideoInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears timedOut and resets startTime before messaging timeoutHandler, then requests video info
     * again for the same listBean id.
     */
    @Override
    public final void onClick(View view) {
        this.activity.timedOut = false;
        this.activity.loadBar.setVisibility(View.VISIBLE);
        this.activity.startTime = System.currentTimeMillis();
        this.activity.timeoutHandler.sendEmptyMessage(0);
        ModelProvider.getInstance();
        ModelProvider.createDataModel().loadSingleItem(this.activity.handler, this.activity.context, "videoInfo", this.activity.listBean.getStatus());
    }
}
