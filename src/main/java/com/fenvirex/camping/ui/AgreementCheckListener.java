/*
 * Enables the register button in MemberRegister only while the agreement checkbox is checked, so
 * unchecking it disables registration again.
 */
package com.fenvirex.camping.ui;

import android.widget.CompoundButton;

final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MemberRegister register;

    AgreementCheckListener(MemberRegister self) {
        register = self;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        register.registerText.setEnabled(checked);
    }
}
