/*
 * When the username field gains or loses focus and remember is checked, fills the password field
 * with the password LoginDao holds for the typed username.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.store.LoginDao;

final class MemberLoginFocusListener implements View.OnFocusChangeListener
{
    final MemberLogin activity;

    MemberLoginFocusListener(final MemberLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        if (this.activity.rememberCheck.isChecked()) {
            LoginDao.getInstance(this.activity.context);
            final String password = LoginDao.getPassword(this.activity.usernameEdit.getText().toString());
            this.activity.passwordEdit.setText(password);
        }
    }
}
