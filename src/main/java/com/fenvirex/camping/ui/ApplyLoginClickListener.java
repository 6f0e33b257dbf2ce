/*
 * Sends a user who is not logged in from the Apply screen to MemberApply and closes Apply; a click
 * from a logged-in user does nothing.
 */
package com.fenvirex.camping.ui;

import android.content.Intent;
import android.view.View;

import app.util.PreferenceStore;

final class ApplyLoginClickListener implements View.OnClickListener {
	final Apply apply;	

	ApplyLoginClickListener(Apply apply) {
		this.apply = apply;
	}

	@Override
	public final void onClick(View v) {
		PreferenceStore prefs = PreferenceStore.getInstance(apply.context);
        // A missing islogin preference reads as false, so it counts as logged out.
        boolean isLogin = prefs.getBoolean("islogin", new Boolean[]{false});
        if (!isLogin) {
            apply.startActivity(new Intent(apply, MemberApply.class));
            apply.finish();
        }
	}
}
