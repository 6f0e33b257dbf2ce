/*
 * Gives screens that host support-library fragments the same registration as BaseActivity: they
 * are added to AppManager in onCreate and removed in onDestroy, and context is set to the
 * activity.
 */
package com.fenvirex.framework.app;

import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.os.Bundle;

public class BaseFragmentActivity extends FragmentActivity {
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		AppManager.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.removeActivity(this);
		super.onDestroy();
	}
}
