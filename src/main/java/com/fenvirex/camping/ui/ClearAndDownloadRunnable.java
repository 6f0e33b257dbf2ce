/*
 * Empties the product detail, product type and download-error tables, then requests the full data
 * set with "0", "0", Updata's token and updateState, with replies going to Updata's handler.
 */
package com.fenvirex.camping.ui;

import app.api.ApiRequests;
import app.store.DatabaseManager;
import app.store.DownErrorDao;
import app.store.ProductDetailDao;
import app.store.ProductTypeDao;

final class ClearAndDownloadRunnable implements Runnable {
    final Updata owner;

    ClearAndDownloadRunnable(Updata updata) {
        this.owner = updata;
    }

    public final void run() {
        // A null selection makes SQLiteDatabase.delete remove every row of the table.
        DatabaseManager.getInstance(this.owner.context).getDatabase().delete(ProductDetailDao.tableName, null, null);
        DatabaseManager.getInstance(this.owner.context).getDatabase().delete(ProductTypeDao.tableName, null, null);
        DatabaseManager.getInstance(this.owner.context).getDatabase().delete(DownErrorDao.tableName, null, null);
        // The request is sent only after all three deletes have returned.
        ApiRequests.fetchSyncData(this.owner.handler, this.owner.context, "downloadData", "0", "0", this.owner.token, this.owner.updateState);
    }
}
