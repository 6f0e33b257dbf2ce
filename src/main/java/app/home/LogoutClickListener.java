package app.home;

import android.view.View;

import app.api.ApiRequests;

final class LogoutClickListener implements View.OnClickListener {

        /**
         * Holds the menu listener. fragment.fragment reaches the MemberFragment.
         */
        final MemberMenuClickListener fragment;

        LogoutClickListener(MemberMenuClickListener fragment) {
                this.fragment = fragment;
        }

        @Override
        public final void onClick(View arg0) {
                // The reply is delivered to the MemberFragment's handler.
                ApiRequests.fetchDefault(fragment.fragment.handler, fragment.fragment.context,
                        "logout");
        }
}
