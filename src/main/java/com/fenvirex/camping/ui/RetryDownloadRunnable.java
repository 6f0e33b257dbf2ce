/*
 * Does the same work as DownloadRunnable: a new DataLoader over Updata's context, handler and
 * updateState runs loadFromCache.
 */
package com.fenvirex.camping.ui;

import app.api.DataLoader;

final class RetryDownloadRunnable implements Runnable {
    final Updata owner;

    RetryDownloadRunnable(Updata updata) {
        this.owner = updata;
    }

    public final void run() {
        new DataLoader(this.owner.context, this.owner.handler, this.owner.updateState).loadFromCache();
    }
}
