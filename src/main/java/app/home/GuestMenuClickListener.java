/*
 * Routes taps on the guest menu grid that MemberFragment builds when no one is logged in. Each
 * switch index is the item's position in that list, so each case matches one entry in the guest
 * branch of populateMenu. Reordering those entries means reordering these cases to match.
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
import com.fenvirex.camping.ui.GlanceSet;
import com.fenvirex.camping.ui.Token;
import com.fenvirex.camping.ui.Updata;
import com.fenvirex.camping.ui.UsePaper;
import com.fenvirex.camping.ui.VesionImformation;

final class GuestMenuClickListener implements AdapterView.OnItemClickListener {
        final MemberFragment fragment;

        GuestMenuClickListener(MemberFragment fragment) {
                this.fragment = fragment;
        }

        @Override
        public final void onItemClick(AdapterView adapter, View paramView, int index, long id) {
                // Positions 7 and 8 hold the two blank entries that populateMenu appends. No case
                // handles them, so taps there do nothing.
                switch (index) {
                case 0:
                        fragment.startActivity(new Intent(fragment.context, UsePaper.class));
                        break;
                case 1:
                        fragment.startActivity(new Intent(fragment.context, VesionImformation.class));
                        break;
                case 2:
                        fragment.startActivity(new Intent(fragment.context, Updata.class));
                        break;
                case 3:
                        fragment.startActivity(new Intent(fragment.context, GlanceSet.class));
                        break;
                case 4:
                	// ColorParser.reportEvent is called with the "memberFragment" tag and the
                	// fragment's handler before Token is opened.
                	ColorParser.reportEvent(fragment.context, "memberFragment", fragment.handler);
                        fragment.startActivity(new Intent(fragment.context, Token.class));
                        break;
                case 5:
                        fragment.startActivity(new Intent(fragment.context, EmailInquiry.class));
                        break;
                case 6:
                        Context c = fragment.context;
                        c.getString(R.string.Cache_Remover);
                        // The confirm dialog is shown only while the activity is not finishing.
                        // Its yes button then gets a GuestCacheClearClickListener that holds this
                        // listener and the dialog, so it can reach the fragment and dismiss the
                        // dialog.
                        Dialog dialog = new ClearConfirmDialog(c);
                        if (!fragment.getActivity().isFinishing()) {
                                dialog.show();
                        }
                        dialog.getWindow().findViewById(R.id.yes).setOnClickListener(
                                new GuestCacheClearClickListener(this, dialog));
                        break;
                }
        }
}
