/*
 * Saves three logins through LoginDao and checks that a second user gets its own row, that saving
 * a known user again replaces its password without adding a row, and that the auto-login list ends
 * with the user saved last.
 */
package com.fenvirex.camping.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvirex.camping.ServerTest;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import app.model2.MenuItem;
import app.store.LoginDao;

/** The login table remembers each user the login screen saves, not only the first. */
public class LoginDaoTest extends ServerTest {

	@Before
	public void openTable() {
		// getInstance must run before the static save and get calls; its result is not kept.
		LoginDao.getInstance(app);
	}

	private static boolean remember(String user, String password) {
		MenuItem row = new MenuItem(); // as MemberLogin.saveLoginState fills it
		row.label = user;
		row.iconPath = password;
		row.visibility = 1;
		return LoginDao.save(row);
	}

	@Test
	public void remembersSecondUserAndUpdatesFirst() {
		assertTrue(remember("alice", "a1"));
		assertTrue(remember("bob", "b1"));
		assertTrue(remember("alice", "a2"));

		assertEquals("a2", LoginDao.getPassword("alice"));
		assertEquals("b1", LoginDao.getPassword("bob"));
		List rows = LoginDao.getAutoLoginList();
		assertEquals(2, rows.size());
		// auto-login takes the last row: the user saved last
		assertEquals("alice", ((MenuItem) rows.get(rows.size() - 1)).label);
	}
}
