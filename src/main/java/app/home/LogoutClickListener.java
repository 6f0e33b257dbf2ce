/*
 * Handles the yes button of the exit dialog that MemberMenuClickListener opens. It sends a
 * "logout" request through ApiRequests.fetchDefault with the fragment's handler, where
 * MemberFragmentHandler's logout cases clear the login state and dismiss that dialog.
 */
package app.home;

import android.view.View;

import app.api.ApiRequests;

final class LogoutClickListener implements View.OnClickListener {

        /**
         * Holds the menu listener. menuListener.fragment reaches the MemberFragment.
         */
        final MemberMenuClickListener menuListener;

        LogoutClickListener(MemberMenuClickListener menuListener) {
                this.menuListener = menuListener;
        }

        @Override
        public final void onClick(View view) {
                ApiRequests.fetchDefault(menuListener.fragment.handler, menuListener.fragment.context,
                        "logout");
        }
}
