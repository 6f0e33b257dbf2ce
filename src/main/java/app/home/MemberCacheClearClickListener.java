/*
 * Handles the yes button of the member menu's cache-clearing dialog. It starts
 * MemberCacheClearTask on a new thread, shows a success dialog, then dismisses the confirm dialog
 * it was given.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.ClearSuccessDialog;

final class MemberCacheClearClickListener implements View.OnClickListener {
        final MemberMenuClickListener menuListener;
        private final Dialog dialog;

        MemberCacheClearClickListener(MemberMenuClickListener menuListener,
                Dialog dialog) {
                this.menuListener = menuListener;
                this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
                new Thread(new MemberCacheClearTask(this)).start();
                // The success dialog appears at once and does not wait for the background clear to
                // finish. It is skipped when the activity is finishing. The confirm dialog is
                // dismissed either way.
                Dialog dialog = new ClearSuccessDialog(
                        menuListener.fragment.context, menuListener.fragment.context.getString(R.string.Remove_Success));
                if (!menuListener.fragment.getActivity().isFinishing()) {
                        dialog.show();
                }
                this.dialog.dismiss();
        }
}
