/*
 * Click listener that asks the API for a fresh captcha; the reply is delivered to the activity's
 * handler rather than returned here.
 */
package com.fenvirex.camping.ui;

import android.view.View;

import app.api.ApiRequests;

final class CaptchaRefreshListener implements View.OnClickListener {
  final RetrievePasswordActivityA activity;

  CaptchaRefreshListener(RetrievePasswordActivityA rfA) {
    activity = rfA;
  }

  @Override
  public final void onClick(View v) {

    ApiRequests.fetchSimple(activity.handler, activity.context,
        "captchRefresh");
  }
}
