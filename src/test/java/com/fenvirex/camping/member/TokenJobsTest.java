/*
 * Checks the access token that the app keeps Base64-encoded under the "token" preference. The
 * tests cover redeeming a code, applying as a logged-in member, deleting the token and sending it
 * with catalogue requests. storedToken decodes the preference so tests can compare plain text.
 * showsToken opens a new Token screen and reports whether it shows the token number instead of the
 * apply button. Tests that seed a token encode it the same way before writing it.
 */
package com.fenvirex.camping.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.Apply;
import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.MemberApply;
import com.fenvirex.camping.ui.Token;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model2.VideoInfo;
import app.util.AppUtils;
import app.util.PreferenceStore;

/** The access token against the stand-in server. */
public class TokenJobsTest extends MemberTestBase {

	static String storedToken() {
		// The preference holds the token Base64-encoded, so it is decoded before comparison.
		return AppUtils.base64Decode(PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getString("token", ""));
	}

	static boolean showsToken() {
		Token token = start(Token.class);
		// Both checks together tell the two states apart: the token number is shown and the apply
		// button is hidden.
		return token.findViewById(R.id.token_number).isShown() && !token.findViewById(R.id.txtApply).isShown();
	}

	@Test
	public void redeemingACodeStoresTheToken() throws Exception {
		// No token is stored at the start, so the first screen offers the apply button.
		assertFalse(showsToken());
		Token token = start(Token.class);
		token.findViewById(R.id.txtApply).performClick();
		// txtApply closes the Token screen at once and launches Apply, which next picks up.
		assertTrue(token.isFinishing());
		final Apply apply = next(token, Apply.class);
		// An empty code is refused with token_null without any wait, so no server reply is
		// involved.
		apply.findViewById(R.id.yes).performClick();
		assertEquals(apply.getString(R.string.token_null), ShadowToast.getTextOfLatestToast());
		type(apply, R.id.number, "NO-SUCH-CODE");
		apply.findViewById(R.id.yes).performClick();
		// An unknown code goes to the server, and its error arrives later as a toast.
		waitFor(() -> "Invalid authorisation code".equals(ShadowToast.getTextOfLatestToast()));
		type(apply, R.id.number, "CAMP-2024-DEALER");
		apply.findViewById(R.id.yes).performClick();
		waitFor(() -> apply.isFinishing());
		// The token returned for the accepted code must be stored and shown on a newly opened
		// Token screen.
		assertEquals("dealer-token-01", storedToken());
		assertTrue(showsToken());
	}

	@Test
	public void memberAppliesWithANote() throws Exception {
		login("demo", "123456");
		Token token = start(Token.class);
		token.findViewById(R.id.txtApply).performClick();
		Apply apply = next(token, Apply.class);
		// memberApply is the member route inside Apply; it opens MemberApply, where the note is
		// typed.
		apply.findViewById(R.id.memberApply).performClick();
		final MemberApply memberApply = next(apply, MemberApply.class);
		type(memberApply, R.id.member_apply_edtext, "We sell tents in Lyon.");
		memberApply.findViewById(R.id.apply).performClick();
		waitFor(() -> memberApply.isFinishing());
		// The token's value comes from the server, so only its presence is checked.
		assertFalse(storedToken().isEmpty());
		assertTrue(showsToken());
	}

	@Test
	public void deletingTheTokenBringsBackTheApplyButton() throws Exception {
		// The token is seeded encoded and written directly, so the screen opens in its token
		// state.
		PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString("token", AppUtils.base64Encode("fair-token-02".getBytes()));
		Token token = start(Token.class);
		View delete = token.findViewById(R.id.delete_token);
		assertTrue(delete.isShown());
		// Deleting must swap the delete button for the apply button and empty the stored
		// preference at once.
		delete.performClick();
		assertTrue(token.findViewById(R.id.txtApply).isShown());
		assertFalse(delete.isShown());
		assertEquals("", storedToken());
	}

	@Test
	public void storedTokenIsSentWithTheCatalogueRequests() throws Exception {
		PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString("token", AppUtils.base64Encode("fair-token-02".getBytes()));
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.product).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The product fragment is read from MainActivity's productFragment field after the looper
		// has run its transaction.
		final ListView list = (ListView) ((Fragment) get(main, "productFragment")).getView().findViewById(R.id.product_list);
		waitFor(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (((VideoInfo) list.getAdapter().getItem(i)).width == 5) {
					return true; // the dealers' category, shown only to a request with a token
				}
			}
			return false;
		});
	}
}
