/*
 * Opens MemberInfoActivity when the logged-in member's photo is tapped. MemberFragment attaches
 * this listener only in its logged-in branch.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.MemberInfoActivity;

final class MemberInfoClickListener implements View.OnClickListener {
        final MemberFragment fragment;

        MemberInfoClickListener(MemberFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
                Intent intent = new Intent(fragment.context, MemberInfoActivity.class);
                // overridePendingTransition must follow startActivity to apply the slide
                // animation. The cast holds because fragment.context is the hosting activity set
                // in onCreate.
                fragment.startActivity(intent);
                ((Activity) fragment.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
}
