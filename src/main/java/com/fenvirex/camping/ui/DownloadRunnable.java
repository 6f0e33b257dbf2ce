/*
 * Builds a new DataLoader over Updata's context, handler and updateState and runs its
 * loadFromCache; it does nothing else.
 */
package com.fenvirex.camping.ui;

import app.api.DataLoader;

final class DownloadRunnable implements Runnable {
    final Updata owner;

    DownloadRunnable(Updata updata) {
        this.owner = updata;
    }

    public final void run() {
        new DataLoader(this.owner.context, this.owner.handler, this.owner.updateState).loadFromCache();
    }
}
