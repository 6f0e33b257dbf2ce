/*
 * Fragment that inflates the member_after_login layout and records in visible whether it has ever
 * been shown to the user.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvirex.camping.R;

public class MemberAfterLogin extends Fragment {
	Context context;
	boolean visible = false;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return (LinearLayout) inflater.inflate(R.layout.member_after_login,null);
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
	}
	
	/**
	 * A true hint sets visible; a false hint leaves it unchanged, so the flag stays true once the
	 * fragment has been shown.
	 */
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			this.visible = isVisibleToUser;
		}
	}


	  @Override
	  public final void onDestroy()  {
	      super.onDestroy();
	  }
}
