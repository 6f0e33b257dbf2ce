/*
 * Any message, whatever its what code, clears home.needsRefresh and reloads the page the list is
 * on through loadCurrentPage.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;

final class HbInquiryHomeHandler extends Handler
{
    final HbInquiryHome home;

    HbInquiryHomeHandler(final HbInquiryHome home) {
        this.home = home;
    }

    @Override
    public final void handleMessage(final Message message) {
        this.home.needsRefresh = false;
        this.home.loadCurrentPage();
    }
}
