package com.fenvirex.camping.ui;

import com.fenvirex.camping.view.OnRefreshListener;

final class HbInquiryHomeRefreshListener implements OnRefreshListener
{
    final HbInquiryHome home;

    HbInquiryHomeRefreshListener(final HbInquiryHome home) {
        this.home = home;
    }

    @Override
    public final void onRefresh() {
        this.home.loading = false;
        this.home.refreshList();
    }
}
