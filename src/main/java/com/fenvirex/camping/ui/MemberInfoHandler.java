/*
 * Handles the member info load: codes 101 and 223 hide the progress bar and toast the message in
 * the payload, while 224 reveals the scroll view and fills it from the MemberInfo payload.
 */
package com.fenvirex.camping.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.api.UiHelper;
import app.model2.MemberInfo;

final class MemberInfoHandler extends Handler
{
    final MemberInfoActivity activity;

    MemberInfoHandler(final MemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 101:
                this.activity.progressBar.setVisibility(View.GONE);
                UiHelper.showToast(this.activity.context, (String)message.obj);
                break;
            case 223:
                this.activity.progressBar.setVisibility(View.GONE);
                UiHelper.showToast(this.activity.context, (String)message.obj);
                break;
            case 224:
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.scrollView.setVisibility(View.VISIBLE);
                // memberInfo must be stored before populateViews, which reads it; other codes are
                // ignored and leave the progress bar showing.
                this.activity.memberInfo = (MemberInfo)message.obj;
                this.activity.populateViews();
                break;
            default:
                break;
        }
    }
}
