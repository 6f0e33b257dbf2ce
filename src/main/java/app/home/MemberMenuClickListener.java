/*
 * Routes taps on the nine-item grid that MemberFragment shows to a logged-in member. Each case
 * index is that item's position in the logged-in branch of populateMenu, from 0 (token icon) to 8
 * (exit icon). The list and this switch must be changed together.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.util.ColorParser;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.ClearConfirmDialog;
import com.fenvirex.camping.ui.EmailInquiry;
import com.fenvirex.camping.ui.ExitDialog;
import com.fenvirex.camping.ui.GlanceSet;
import com.fenvirex.camping.ui.NewPasswordActivity;
import com.fenvirex.camping.ui.Token;
import com.fenvirex.camping.ui.Updata;
import com.fenvirex.camping.ui.UsePaper;
import com.fenvirex.camping.ui.VesionImformation;

final class MemberMenuClickListener implements AdapterView.OnItemClickListener {
        final MemberFragment fragment;

        MemberMenuClickListener(MemberFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final void onItemClick(AdapterView adapter, View paramView, int index, long id) {
                switch (index) {
                case 0:
                	// reportEvent is called with the "memberFragment" tag and the fragment's
                	// handler before Token opens, as in the guest menu.
                	ColorParser.reportEvent(fragment.context, "memberFragment", fragment.handler);
                        fragment.startActivity(new Intent(fragment.context, Token.class));
                        break;
                case 1:
                        fragment.startActivity(new Intent(fragment.context, EmailInquiry.class));
                        break;
                case 2:
                        fragment.startActivity(new Intent(fragment.context, GlanceSet.class));
                        break;
                case 3:
                        Context c = fragment.context;
                        c.getString(R.string.Cache_Remover);
                        // The confirm dialog is shown only while the activity is not finishing.
                        // Its yes button gets a MemberCacheClearClickListener, which starts the
                        // clear and dismisses this dialog.
                        Dialog dialog = new ClearConfirmDialog(c);
                        if (!fragment.getActivity().isFinishing()) {
                                dialog.show();
                        }
                        dialog.getWindow().findViewById(R.id.yes).setOnClickListener(
                                new MemberCacheClearClickListener(this, dialog));
                        break;
                case 4:
                        fragment.startActivity(new Intent(fragment.context, Updata.class));
                        break;
                case 5:
                        // Position 5 carries the client_safe icon and opens the password screen.
                        fragment.startActivity(new Intent(fragment.context, NewPasswordActivity.class));
                        break;
                case 6:
                        fragment.startActivity(new Intent(fragment.context, UsePaper.class));
                        break;
                case 7:
                        fragment.startActivity(new Intent(fragment.context, VesionImformation.class));
                        break;
                case 8:
                        Context ctx = fragment.context;
                        ctx.getString(R.string.login_out);
                        // The exit dialog is stored in fragment.dialog rather than a local
                        // variable. MemberFragmentHandler dismisses it when the logout reply
                        // arrives, which is after this method has returned.
                        fragment.dialog = new ExitDialog(ctx);
                        if (!fragment.getActivity().isFinishing()) {
                                fragment.dialog.show();
                        }
                        // Its yes button sends the logout request through LogoutClickListener. The
                        // dialog stays open until the handler closes it.
                        fragment.dialog.getWindow().findViewById(R.id.yes).setOnClickListener(new LogoutClickListener(this));
                        break;
                }
        }
}
