/*
 * Drives the member screens end to end against the test server. Each test starts a screen, fills
 * its fields with type, clicks a button and polls with waitFor until the reply has arrived. It
 * then checks views, the latest toast or the App.loggedIn flag. Captcha text and mailed codes are
 * read back from the server's console output through logged, and counted with captchas. Tests that
 * change a password register a fresh user from newUser, so the demo account keeps the password
 * other tests log in with. Tests that need a cold start clear App.loggedIn and ApiClient's
 * instance field first.
 */
package com.fenvirex.camping.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.MemberInfoActivity;
import com.fenvirex.camping.ui.MemberLogin;
import com.fenvirex.camping.ui.MemberRegister;
import com.fenvirex.camping.ui.NewPasswordActivity;
import com.fenvirex.camping.ui.RetrievePasswordActivityA;
import com.fenvirex.camping.ui.RetrievePasswordActivityB;
import com.fenvirex.camping.ui.RetrievePasswordActivityC;
import com.fenvirex.camping.ui.ServiceAgreementActivity;
import com.fenvirex.camping.ui.StartActivity;
import com.fenvirex.framework.app.App;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.util.ApiClient;

/** The member's jobs against the stand-in server. */
public class MemberJobsTest extends MemberTestBase {

	@Test
	public void logInShowsTheMemberAndTheMemberMenuOnTheMemberTab() throws Exception {
		// loggedInMemberTab has already logged in as demo, so the tab must have replaced its login
		// area with the member's name and picture.
		Fragment tab = loggedInMemberTab();
		assertEquals("demo", ((TextView) tab.getView().findViewById(R.id.name)).getText().toString());
		assertTrue(tab.getView().findViewById(R.id.user_img).isShown());
		// l_r is the view the base class clicks to reach the login screen; once a member is shown
		// it must be hidden.
		assertFalse(tab.getView().findViewById(R.id.l_r).isShown());
		// Cell 0 holds m1 in the member menu and am1 in the guest menu (see the logout test), so
		// this one cell tells the two menus apart.
		assertEquals(tab.getString(R.string.m1), menuItem(tab, 0));
	}

	@Test
	public void logOutFromTheMemberMenuBringsBackTheGuestMenu() throws Exception {
		// After logging in, grid position 8 is the logout cell; its click opens the dialog kept in
		// the tab's private dialog field, and that dialog's yes button confirms.
		Fragment tab = loggedInMemberTab();
		((GridView) tab.getView().findViewById(R.id.gridview)).performItemClick(null, 8, 8);
		((Dialog) get(tab, "dialog")).findViewById(R.id.yes).performClick();
		// Logging out finishes asynchronously, so the flag is polled before the views are checked.
		waitFor(() -> !App.loggedIn);
		assertTrue(tab.getView().findViewById(R.id.l_r).isShown());
		assertEquals(tab.getString(R.string.am1), menuItem(tab, 0));
	}

	@Test
	public void wrongPasswordShowsTheMessageAndACaptchaAfterThreeFailures() throws Exception {
		// The same wrong password is sent four times; the captcha area must be hidden before each
		// of the four clicks and must appear only after the fourth reply.
		final MemberLogin login = start(MemberLogin.class);
		type(login, R.id.etUsername, "demo");
		type(login, R.id.etPassword, "wrong-password");
		for (int i = 1; i <= 4; i++) {
			assertFalse(login.findViewById(R.id.verifylayout).isShown());
			login.findViewById(R.id.txtLogin).performClick();
			// The toast is read only after txtLogin is enabled again, which the test takes as the
			// end of that request.
			waitFor(() -> login.findViewById(R.id.txtLogin).isEnabled());
			assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
		}
		waitFor(() -> login.findViewById(R.id.verifylayout).isShown());
		// captchas counts the captcha lines the server has logged, so a larger count after vchange
		// proves a new picture was drawn.
		final int shown = captchas();
		login.findViewById(R.id.vchange).performClick();
		waitFor(() -> captchas() > shown);
		// The right password with a made-up code tests the captcha check alone: the reply must be
		// the code error, a fresh captcha must be drawn, and no login may happen.
		type(login, R.id.etPassword, "123456");
		type(login, R.id.esnumber, "0000");
		final int drawn = captchas();
		login.findViewById(R.id.txtLogin).performClick();
		waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()) && captchas() > drawn);
		assertFalse(App.loggedIn);
		// logged reads the newest captcha line, the one drawn after the failed code, so this
		// attempt must close the login screen.
		type(login, R.id.esnumber, logged("captcha: "));
		login.findViewById(R.id.txtLogin).performClick();
		waitFor(() -> login.isFinishing());
		assertTrue(App.loggedIn);
	}

	@Test
	public void rememberedPasswordFillsInAndTheNextStartLogsIn() throws Exception {
		// checkBox2 is ticked for the first login. A second login screen must then show checkBox1
		// ticked and refill the password.
		MemberLogin login = start(MemberLogin.class);
		((CheckBox) login.findViewById(R.id.checkBox2)).setChecked(true);
		type(login, R.id.etUsername, "demo");
		type(login, R.id.etPassword, "123456");
		login.findViewById(R.id.txtLogin).performClick();
		waitFor(() -> login.isFinishing());

		MemberLogin again = start(MemberLogin.class);
		assertTrue(((CheckBox) again.findViewById(R.id.checkBox1)).isChecked());
		EditText user = (EditText) again.findViewById(R.id.etUsername);
		user.setText("demo");
		// The focus listener is called directly with hasFocus false, as if the user had left the
		// field. The saved password must then appear.
		user.getOnFocusChangeListener().onFocusChange(user, false);
		assertEquals("123456", text(again, R.id.etPassword));

		// Clearing App.loggedIn and ApiClient's static instance lets StartActivity begin as on a
		// fresh launch, so the login that follows can only come from the stored credentials.
		App.loggedIn = false;
		set(ApiClient.class, null, "instance", null);
		start(StartActivity.class);
		waitFor(() -> App.loggedIn);
		assertEquals("demo", App.getMember().userName);
	}

	@Test
	public void registerChecksTheFormAndShowsTheAgreement() throws Exception {
		// sevice opens the agreement screen. The register button must stay disabled until
		// checkBox1 is ticked.
		MemberRegister reg = start(MemberRegister.class);
		reg.findViewById(R.id.sevice).performClick();
		next(reg, ServiceAgreementActivity.class);
		assertFalse(reg.findViewById(R.id.txtRegister).isEnabled());
		reg.findViewById(R.id.checkBox1).performClick();
		reg.findViewById(R.id.txtRegister).performClick();
		// The form is submitted empty first; the check only confirms the username field still
		// shows its input_username hint.
		assertEquals(reg.getString(R.string.input_username), ((EditText) reg.findViewById(R.id.Username)).getHint().toString());
		type(reg, R.id.Username, "camper-one");
		type(reg, R.id.password, "secret1");
		type(reg, R.id.espassword, "secret2");
		type(reg, R.id.email, "one@example.com");
		type(reg, R.id.esnumber, "1234");
		// The two passwords differ, and the toast must report that mismatch.
		reg.findViewById(R.id.txtRegister).performClick();
		assertEquals(reg.getString(R.string.psw_not_equal_), ShadowToast.getTextOfLatestToast());

		// A real registration then goes through the base register helper, which types the logged
		// captcha; the new account must accept a login with its password.
		String user = newUser();
		register(user, "secret1", user + "@example.com");
		assertEquals(reg.getString(R.string.register_ok), ShadowToast.getTextOfLatestToast());
		login(user, "secret1");
		assertTrue(App.loggedIn);
	}

	@Test
	public void forgottenPasswordIsResetInThreeSteps() throws Exception {
		// A fresh user is registered so the reset cannot touch demo, whose password 123456 the
		// other tests rely on.
		String user = newUser();
		register(user, "secret1", user + "@example.com");
		final RetrievePasswordActivityA a = start(RetrievePasswordActivityA.class);
		// The captcha image must be on screen before logged reads its text, so an older captcha
		// line is not read instead.
		waitFor(() -> ((ImageView) a.findViewById(R.id.esimage)).getDrawable() != null);
		type(a, R.id.email, user + "@example.com");
		type(a, R.id.esnumber, logged("captcha: "));
		a.findViewById(R.id.send).performClick();
		waitFor(() -> a.isFinishing());
		// Each step closes its screen and starts the next one; next takes the screen that the
		// finished step launched.
		final RetrievePasswordActivityB b = next(a, RetrievePasswordActivityB.class);
		// The code the server reports as mailed is read from its log after the marker
		// "verification code ".
		type(b, R.id.esnumber, logged("verification code "));
		b.findViewById(R.id.next).performClick();
		waitFor(() -> b.isFinishing());
		final RetrievePasswordActivityC c = next(b, RetrievePasswordActivityC.class);
		type(c, R.id.password, "secret9");
		type(c, R.id.espassword, "secret9");
		c.findViewById(R.id.yes).performClick();
		waitFor(() -> c.isFinishing());
		// A login with the new password proves that all three steps reached the server.
		login(user, "secret9");
		assertTrue(App.loggedIn);
	}

	@Test
	public void profileShowsTheMember() throws Exception {
		// The scroll view is awaited before the fields are read, because their values come with
		// the server's reply.
		login("demo", "123456");
		final MemberInfoActivity info = start(MemberInfoActivity.class);
		waitFor(() -> info.findViewById(R.id.scrollView).isShown());
		assertEquals("Demo", text(info, R.id.nick_name));
		assertEquals("13800000000", text(info, R.id.phone));
		assertEquals("demo@example.com", text(info, R.id.email));
		// The picture loads on its own, so it gets a separate wait.
		waitFor(() -> ((ImageView) info.findViewById(R.id.user_img)).getDrawable() != null);
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		String user = newUser();
		register(user, "secret1", user + "@example.com");
		login(user, "secret1");
		final NewPasswordActivity np = start(NewPasswordActivity.class);
		type(np, R.id.UserPassword, "secret1");
		type(np, R.id.password, "secret7");
		type(np, R.id.espassword, "secret7");
		np.findViewById(R.id.txtchange).performClick();
		// The flag and ApiClient's instance are cleared before the second login, so it starts
		// without the earlier session.
		waitFor(() -> np.isFinishing());
		App.loggedIn = false;
		set(ApiClient.class, null, "instance", null);
		login(user, "secret7");
		assertTrue(App.loggedIn);
	}
}
