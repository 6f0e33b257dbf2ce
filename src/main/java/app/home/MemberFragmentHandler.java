package app.home;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import app.api.UiHelper;
import app.model2.MemberInfo;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.ClearSuccessDialog;
import com.fenvirex.framework.app.App;

/**
 * Applies request results to MemberFragment on the thread that created it. Codes without a case
 * are ignored.
 */
final class MemberFragmentHandler extends Handler {
	final MemberFragment fragment;

	MemberFragmentHandler(MemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Stores the member carried in msg.obj, then rebuilds the menu through setUserVisibleHint(true).
		case 108:
			App.setMember((MemberInfo) msg.obj);
			fragment.setUserVisibleHint(true);
			break;
		case 208:
			// Both logout outcomes clear App.loggedIn and the member before setUserVisibleHint(true), so the guest
			// menu is the one rebuilt.
			App.loggedIn = false;
			App.setMember((MemberInfo) null);
			fragment.setUserVisibleHint(true);
			fragment.dialog.dismiss();
			UiHelper
					.showToast(fragment.context, (String) msg.obj);
			break;
		case 209:
			Dialog dialog = new ClearSuccessDialog(fragment.context,
					fragment.context.getString(R.string.logout));
			// The success dialog is skipped while the activity is finishing.
			if (!fragment.getActivity().isFinishing())
				dialog.show();
			fragment.dialog.dismiss();
			App.loggedIn = false;
			App.setMember((MemberInfo) null);
			fragment.setUserVisibleHint(true);
			break;
		}
	}
}
