/*
 * Handles replies for the member apply screen: errors are toasted, a returned token is stored and
 * confirmed in a success dialog, and code 121 passes the result to the handler registered under
 * Token and closes the screen.
 */
package com.fenvirex.camping.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.fenvirex.camping.R;
import app.api.UiHelper;
import app.util.AppUtils;
import app.util.ColorParser;
import app.util.PreferenceStore;

final class MemberApplyHandler extends Handler
{
    final MemberApply activity;

    MemberApplyHandler(final MemberApply activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 201:
                // The progress dialog is dismissed only on this path; code 101 alone shows the
                // text and leaves any dialog up.
                this.activity.dialog.dismiss();
                // falls through: the error text is shown as well
            case 101:
                UiHelper.showToast(this.activity.context, (String)message.obj);
                break;
            case 121:
                UiHelper.sendMessage(ColorParser.getHandler(this.activity.context, "Token"), 121, null);
                this.activity.finish();
                break;
            case 202:
                // With a null payload nothing happens and the progress dialog stays up.
                if (message.obj != null) {
                    this.activity.dialog.dismiss();
                    // The token's bytes use the platform default charset and are stored
                    // Base64-encoded under the key token.
                    PreferenceStore.getInstance(this.activity.context).putString("token", AppUtils.base64Encode(((String)message.obj).getBytes()));
                    final Dialog successDialog = new ApplySuccessDialog(this.activity.context, this.activity.getString(R.string.apply_success), this.activity.handler);
                    successDialog.setCancelable(false);
                    if (!this.activity.isFinishing()) {
                        successDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
