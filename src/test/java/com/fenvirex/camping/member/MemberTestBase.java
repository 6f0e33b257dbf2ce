/*
 * Shared helpers for the member tests. A static block tees System.out into log, so everything the
 * process prints can be searched later, including the server's captcha and mailed-code lines.
 * login and register fill a screen, click and wait for it to close. loggedInMemberTab walks the
 * main screen to a Member tab that is logged in. The log is never cleared, so its readers look
 * only at the last occurrence or the total count.
 */
package com.fenvirex.camping.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ServerTest;
import com.fenvirex.camping.ui.MainActivity;
import com.fenvirex.camping.ui.MemberLogin;
import com.fenvirex.camping.ui.MemberRegister;
import com.fenvirex.framework.app.App;

import org.junit.Before;

import java.io.OutputStream;
import java.io.PrintStream;

import app.model2.Session;

/**
 * Gives the app the stand-in's layout and reads the stand-in's log, where it writes the captcha text and the
 * codes it "mails".
 */
abstract class MemberTestBase extends ServerTest {
	/**
	 * StringBuffer is synchronized, so appends from any printing thread and reads by the tests
	 * never interleave within a call.
	 */
	static final StringBuffer log = new StringBuffer();
	static {
		final PrintStream out = System.out;
		// Each byte goes both to the original stream and to the log. Bytes are cast straight to
		// char, so only single-byte text is kept exactly. Autoflush passes every println through
		// at once.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				log.append((char) b);
			}
		}, true));
	}

	@Before
	public void reset() throws Exception {
		useLayout();
	}

	/** The last value the stand-in wrote after the marker, e.g. "captcha: ". */
	static String logged(String marker) {
		String s = log.toString();
		// Example: if the log ends with "captcha: abcd\n", lastIndexOf finds that newest marker, i
		// moves just past it, and the text up to the next newline, trimmed, is abcd. A missing
		// marker, or a value with no newline after it, makes substring throw.
		int i = s.lastIndexOf(marker) + marker.length();
		return s.substring(i, s.indexOf('\n', i)).trim();
	}

	/** How many captchas the stand-in has drawn so far. */
	static int captchas() {
		// The limit of -1 keeps trailing empty pieces, so n markers always give n+1 pieces, even
		// when the log ends with a marker. For example, "a captcha: x captcha: y" splits into 3
		// pieces, which gives a count of 2.
		return log.toString().split("captcha: ", -1).length - 1;
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Logs in on a new login screen and waits until it closes. */
	static MemberLogin login(String user, String password) throws Exception {
		return login(start(MemberLogin.class), user, password);
	}

	static MemberLogin login(final MemberLogin login, String user, String password) throws Exception {
		type(login, R.id.etUsername, user);
		type(login, R.id.etPassword, password);
		login.findViewById(R.id.txtLogin).performClick();
		// The login screen finishing is the sign of success; a rejected login never satisfies this
		// wait.
		waitFor(() -> login.isFinishing());
		return login;
	}

	/** Opens the Member tab of the main screen and logs in from its login image; returns the tab. */
	static Fragment loggedInMemberTab() throws Exception {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.member).performClick();
		// Idling the main looper runs the fragment transaction for the tab, so memberFragment has
		// a view to click.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment tab = (Fragment) get(main, "memberFragment");
		tab.getView().findViewById(R.id.l_r).performClick();
		// Clicking l_r launches MemberLogin; next picks it up and the overload above drives it.
		login(next(main, MemberLogin.class), "demo", "123456");
		// The member object is awaited as well as the closed screen, so the member data is in
		// before callers check the tab's views.
		waitFor(() -> App.getMember() != null);
		return tab;
	}

	/** The label of the menu cell at the position on the Member tab. */
	static String menuItem(Fragment tab, int position) {
		// Menu cells are Session objects, and their token holds the label.
		return ((Session) ((GridView) tab.getView().findViewById(R.id.gridview)).getAdapter().getItem(position)).getToken();
	}

	/** Registers a member on the register screen, typing the captcha it shows, and waits until it closes. */
	static MemberRegister register(String user, String password, String email) throws Exception {
		final MemberRegister reg = start(MemberRegister.class);
		// The captcha must be visible before logged reads it, so the line read belongs to this
		// screen.
		waitFor(() -> reg.findViewById(R.id.verifycode).isShown());
		type(reg, R.id.Username, user);
		type(reg, R.id.password, password);
		type(reg, R.id.espassword, password);
		type(reg, R.id.email, email);
		type(reg, R.id.esnumber, logged("captcha: "));
		reg.findViewById(R.id.checkBox1).performClick();
		reg.findViewById(R.id.txtRegister).performClick();
		waitFor(() -> reg.isFinishing());
		return reg;
	}

	/** A user name no earlier test of this run has taken. */
	static String newUser() {
		// The last nine decimal digits of nanoTime are written in base 36, at most six characters;
		// for example, 123456789 becomes 21i3v9. The value wraps every 10^9 nanoseconds.
		return "camper" + Long.toString(System.nanoTime() % 1000000000L, 36);
	}
}
