/*
 * Keeps remember checked while auto-login is on: any change to the remember box is undone by
 * re-checking it whenever autoLoginCheck is set.
 */
package com.fenvirex.camping.ui;

import android.widget.CompoundButton;

final class MemberLoginRememberCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final MemberLogin activity;

    MemberLoginRememberCheckListener(final MemberLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (this.activity.autoLoginCheck.isChecked()) {
            this.activity.rememberCheck.setChecked(true);
        }
    }
}
