/*
 * On a pull-to-refresh, clears home.needsRefresh and restarts loading from the first page through
 * reloadFromStart, rather than reloading the current page.
 */
package com.fenvirex.camping.ui;

import com.fenvirex.camping.view.RefreshListener;

final class HbInquiryHomeRefreshListener implements RefreshListener
{
    final HbInquiryHome home;

    HbInquiryHomeRefreshListener(final HbInquiryHome home) {
        this.home = home;
    }

    @Override
    public final void onRefresh() {
        this.home.needsRefresh = false;
        this.home.reloadFromStart();
    }
}
