/*
 * Opens ServiceAgreementActivity from the MemberRegister screen when the agreement view is
 * clicked, building the intent with the register's context.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

final class AgreementClickListener implements View.OnClickListener {
	final MemberRegister register;

    AgreementClickListener(MemberRegister self) {
        register = self;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(register.context, ServiceAgreementActivity.class);
        register.startActivity(intent);
    }
}
