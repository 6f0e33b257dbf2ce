package com.fenvirex.camping.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvirex.camping.R;

public class MemberAfterLogin extends Fragment {
	Context context;
	boolean visible = false;

	@Override
	public final View a(LayoutInflater inflater) {
		return (LinearLayout) inflater.inflate(R.layout.member_after_login,null);
	}


	@Override
	public final void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		context = this.c();
	}
	
	@Override
	public final void c(boolean isVisibleToUser) {
		super.c(isVisibleToUser);
		if (isVisibleToUser) {
			this.visible = isVisibleToUser;
		}
	}


	  @Override
	  public final void s()  {
	      super.s();
	  }
}
