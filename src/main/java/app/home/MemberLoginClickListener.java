/*
 * Sends the guest from MemberFragment's login image to MemberLogin. It first calls
 * ColorParser.reportEvent with the "memberFragment" tag and the fragment's handler.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import app.util.ColorParser;

import com.fenvirex.camping.ui.MemberLogin;

final class MemberLoginClickListener implements View.OnClickListener {
	final MemberFragment fragment;

	MemberLoginClickListener(MemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		ColorParser.reportEvent(fragment.context, "memberFragment", fragment.handler);
		fragment.startActivity(new Intent(fragment.context, MemberLogin.class));
	}
}
