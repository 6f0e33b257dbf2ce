/*
 * Closes the service agreement screen from its back control with the right-push exit animation.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import com.fenvirex.camping.R;

final class ServiceAgreementBackListener implements View.OnClickListener {
  final ServiceAgreementActivity activity;

  ServiceAgreementBackListener(ServiceAgreementActivity serviceAgreementActivity) {
    activity = serviceAgreementActivity;
  }

  @Override
  public final void onClick(View view) {
    // The transition call comes right after finish() so that Android uses these animations for
    // this exit.
    activity.finish();
    activity.overridePendingTransition(R.anim.push_right_in,
        R.anim.push_right_out);
  }
}
