/*
 * Opens the HbInquiry screen for a tapped row, passing the row's Account id as the QuotationId
 * extra and waiting for a result with request code 0.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model2.Account;
import app.util.ColorParser;

final class HbInquiryHomeItemClickListener implements AdapterView.OnItemClickListener
{
    final HbInquiryHome home;

    HbInquiryHomeItemClickListener(final HbInquiryHome home)
    {
        this.home = home;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
    {
        final Account account = (Account)this.home.listAdapter.getItems().get(position);
        final Intent intent = new Intent(this.home, HbInquiry.class);
        intent.putExtra("QuotationId", account.getId());
        // The list's loadHandler is registered under the key deleteQuotation before the launch, so
        // a later lookup of that key with ColorParser reaches this list.
        ColorParser.registerHandler(this.home.context, "deleteQuotation", this.home.loadHandler);
        this.home.startActivityForResult(intent, 0);
    }
}
