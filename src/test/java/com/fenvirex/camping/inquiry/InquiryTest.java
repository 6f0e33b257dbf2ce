/*
 * Tests the inquiry basket kept in ProPriceDao and the member's quotations on the test server.
 * fillBasket loads two pages of the "11" product list through RemoteDataRequester into the
 * products list, then inserts the getWidth value of the first n products as pids. The quotation
 * tests log in, post pids, open HbInquiryHome, and open its first row as HbInquiry; the home and
 * opened fields keep that screen and intent for deleteAfterConfirming. All handlers run on the
 * main looper, so every reply needs waitFor.
 */
package com.fenvirex.camping.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ServerTest;
import com.fenvirex.camping.ui.EmailInquiry;
import com.fenvirex.camping.ui.HbInquiry;
import com.fenvirex.camping.ui.HbInquiryHome;
import com.fenvirex.camping.ui.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequests;
import app.callback.RemoteDataRequester;
import app.model2.Account;
import app.model2.DeviceSettings;
import app.model2.PagedList;
import app.store.ProPriceDao;

/** The inquiry basket, and the member's quotations on the stand-in server. */
public class InquiryTest extends ServerTest {

	@Before
	public void reset() throws Exception {
		// The start screen never runs in these tests, so the layout config it would set on App is
		// set directly.
		useLayout();
		// The screen size statics are normally filled by StartActivity, so fixed values are set
		// here.
		StartActivity.screenWidth = 480;
		StartActivity.screenHeight = 800;
	}

	@Test
	public void reviewBasket() throws Exception {
		// Fourteen products is more than the 12 rows shown at first, so the list has to load more.
		fillBasket(14);
		EmailInquiry basket = start(EmailInquiry.class);
		ListView list = (ListView) basket.findViewById(R.id.listView1);
		assertEquals(12, rows(list));
		assertEquals("14", text(basket, R.id.number));
		assertEquals("2 persons", text(list.getAdapter().getView(0, null, list), R.id.pro_standard));
		// Selecting row 11, the last one shown, loads the rest: 12 + 2 = 14.
		list.setSelection(11);
		waitFor(() -> rows(list) == 14);

		// radio0 switches to the mode with checkboxes, which check needs.
		basket.findViewById(R.id.radio0).performClick();
		check(list, 0);
		check(list, 1);
		basket.findViewById(R.id.delete).performClick();
		// 14 − 2 ticked rows leaves 12, both stored and shown.
		assertEquals(12, ProPriceDao.getInstance(app).count());
		assertEquals(12, rows(list));
		assertEquals("12", text(basket, R.id.number));

		list.performItemClick(null, 2, 2);
		Intent detail = shadowOf(basket).getNextStartedActivity();
		assertEquals("com.fenvirex.camping.ui.ProDetailActivity", detail.getComponent().getClassName());
		// The detail screen gets a serializable PagedList whose pending list holds the rows in
		// basket order, so clicked row 2 is entry 2.
		PagedList pack = (PagedList) detail.getSerializableExtra("ListPack");
		assertEquals(2, pack.getPageSize());
		assertEquals(list.getAdapter().getItem(2), pack.getPending().get(2));
	}

	@Test
	public void emailBasket() throws Exception {
		boolean[] contacts = new boolean[1];
		new RemoteDataRequester().loadContacts(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Uses |= so that once a message with what 118 arrives, later messages with other
				// codes do not clear the flag.
				contacts[0] |= msg.what == 118;
			}
		}, app, "linkList");
		waitFor(() -> contacts[0]);
		fillBasket(2);
		EmailInquiry basket = send();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.email_send)).performClick();
		waitFor(() -> shadowOf(basket).peekNextStartedActivity() != null);
		Intent mail = shadowOf(basket).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:sales@example.com", mail.getDataString());
		// products is filled by fillBasket; entry 1 is the second product put in the basket.
		String name = ((DeviceSettings) products.get(1)).getBrand();
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(name));
		// Sending empties both the stored basket and the shown count.
		assertEquals(0, ProPriceDao.getInstance(app).count());
		assertEquals("0", text(basket, R.id.number));
	}

	@Test
	public void sendAsQuotation() throws Exception {
		logIn();
		fillBasket(3);
		EmailInquiry basket = send();
		ShadowDialog.getLatestDialog().findViewById(R.id.member_send).performClick();
		// The toast text is polled, since the send reply arrives asynchronously.
		waitFor(() -> app.getString(R.string.send_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ProPriceDao.getInstance(app).count());
		assertEquals("0", text(basket, R.id.number));
		// The newest quotation holds the 3 products sent.
		assertEquals(3, newestQuotation().getCount());
	}

	@Test
	public void listAndOpenQuotation() throws Exception {
		HbInquiry detail = openNewQuotation("1,2,3");
		assertEquals("3", text(detail, R.id.number));
		assertEquals(3, rows((ListView) detail.findViewById(R.id.listView1)));
	}

	@Test
	public void setPricesAndSubmit() throws Exception {
		HbInquiry detail = openNewQuotation("4,5");
		ListView list = (ListView) detail.findViewById(R.id.listView1);
		detail.findViewById(R.id.edit_img).performClick();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1 persons", text(row, R.id.pro_standard));
		((TextView) row.findViewById(R.id.edit_price)).setText("12.5");
		detail.findViewById(R.id.sure).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		TextView reply = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1);
		assertEquals(app.getString(R.string.reply_success), reply.getText().toString());
		// The 12.5 that was typed is expected back as "12.50", with two decimals.
		waitFor(() -> "12.50".equals(((DeviceSettings) list.getAdapter().getItem(0)).getTimezone()));
		// The newest quotation's status is expected to be 1 after submitting.
		assertEquals(1, newestQuotation().getStatus());
	}

	@Test
	public void deleteAfterConfirming() throws Exception {
		HbInquiry detail = openNewQuotation("6");
		int id = newestQuotation().getId();
		detail.findViewById(R.id.delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.yes).performClick();
		waitFor(() -> detail.isFinishing());
		// The result is handed to the list screen by hand, since the two activities were built
		// separately and Robolectric does not pass results between them.
		assertEquals(235, shadowOf(detail).getResultCode());
		// opened is the intent that home started for a result, so receiveResult matches it to that
		// request.
		shadowOf(home).receiveResult(opened, 235, null);
		waitFor(() -> !ids(home).contains(id));
	}

	// ---- helpers ----

	List products = new ArrayList();
	HbInquiryHome home;
	Intent opened;

	/** Loads the family tents as the product list does (saved to productDetail), and marks the first n. */
	void fillBasket(int n) throws Exception {
		for (int page = 0; page < 2; page++) {
			Object[] got = new Object[1];
			new RemoteDataRequester().loadProductPage(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 118)
						got[0] = msg.obj;
				}
			}, app, page, "productList", "11", "");
			waitFor(() -> got[0] != null);
			// Items from both pages are appended, so n must not exceed their total or get(i)
			// throws.
			products.addAll(((app.model2.ItemGroup) got[0]).getItems());
		}
		for (int i = 0; i < n; i++) {
			ProPriceDao.getInstance(app).insertPid(((DeviceSettings) products.get(i)).getWidth());
		}
	}

	/** Opens the basket in view mode and its send dialog. */
	EmailInquiry send() {
		EmailInquiry basket = start(EmailInquiry.class);
		// radio1 selects the view mode; the inquiry button then opens the send dialog.
		basket.findViewById(R.id.radio1).performClick();
		basket.findViewById(R.id.inquiry).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return basket;
	}

	/** Sends a quotation request for the products, then opens it from the member's list. */
	HbInquiry openNewQuotation(String pids) throws Exception {
		logIn();
		boolean[] sent = new boolean[1];
		ApiRequests.postPids(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Plain assignment, so the flag follows the latest message; only a last message
				// with what 226 ends the wait.
				sent[0] = msg.what == 226;
			}
		}, app, "setProductQuotation", pids);
		waitFor(() -> sent[0]);
		home = start(HbInquiryHome.class);
		ListView list = (ListView) home.findViewById(R.id.listView1);
		waitFor(() -> rows(list) > 0);
		// For "1,2,3" the split gives 3, so the first row's count text must match quotation_count
		// with 3.
		assertEquals(app.getString(R.string.quotation_count, pids.split(",").length),
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.quotation_count)).getText().toString());
		list.performItemClick(null, 0, 0);
		// getNextStartedActivityForResult takes the intent off the queue; the detail activity is
		// built by hand from it.
		opened = shadowOf(home).getNextStartedActivityForResult().intent;
		HbInquiry detail = Robolectric.buildActivity(HbInquiry.class, opened).setup().get();
		ListView items = (ListView) detail.findViewById(R.id.listView1);
		waitFor(() -> rows(items) == pids.split(",").length);
		return detail;
	}

	/** The member's newest quotation, as the app's list request reads it. */
	static Account newestQuotation() throws Exception {
		List<?>[] got = new List<?>[1];
		ApiRequests.fetchPage(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Takes the obj of any message, so a reply that is not a List fails the cast.
				got[0] = (List<?>) msg.obj;
			}
		}, RuntimeEnvironment.getApplication(), "productQuotationList", 0);
		waitFor(() -> got[0] != null);
		// Takes item 0 as the newest, which depends on the order of the server's list.
		return (Account) got[0].get(0);
	}

	static List<Integer> ids(HbInquiryHome home) {
		ListView list = (ListView) home.findViewById(R.id.listView1);
		List<Integer> ids = new ArrayList<Integer>();
		// Uses the base rows, which unwraps the adapter, so footer rows are not counted.
		for (int i = 0; i < rows(list); i++) {
			ids.add(((Account) list.getAdapter().getItem(i)).getId());
		}
		return ids;
	}

	/** Ticks the checkbox of a basket row. */
	static void check(ListView list, int position) {
		// getView with a null view builds a new row rather than using the one on screen; the click
		// counts only through the state the adapter keeps.
		list.getAdapter().getView(position, null, list).findViewById(R.id.check).performClick();
	}
}
