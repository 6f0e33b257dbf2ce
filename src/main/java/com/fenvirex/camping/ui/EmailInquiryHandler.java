/*
 * Handler for the EmailInquiry screen. Codes 101, 225 and 242 toast the message text, 226 clears
 * the inquiries and toasts a send-ok text, and 243 opens a mail app with the message body,
 * addressed to the stored "email" contact. After every message, unknown codes included, it
 * dismisses the owner's progress dialog if it is showing.
 */
package com.fenvirex.camping.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.fenvirex.camping.R;

import app.api.UiHelper;
import app.model2.ContactItem;
import app.store.ContactDao;

final class EmailInquiryHandler extends Handler {
	final EmailInquiry owner;

	EmailInquiryHandler(EmailInquiry emailInquiry) {
		this.owner = emailInquiry;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 101: {
			UiHelper.showToast(owner.context, (String) message.obj);
			break;
		}
		case 225: {
			UiHelper.showToast(owner.context, (String) message.obj);
			break;
		}
		case 226:
			owner.clearInquiries();
			UiHelper.showToast(owner.context, owner.context.getString(R.string.send_ok));
			break;
		case 242: {
			UiHelper.showToast(owner.context, (String) (message.obj));
			break;
		}
		case 243: {
			String defaultEmail;
			ContactItem item = ContactDao.getInstance(owner.context).getByType("email");
			// With no stored email contact the address is empty, so the mailto URI carries no
			// recipient.
			defaultEmail = item != null ? item.value : "";
			Context context = owner.context;
			String body = (String) message.obj;
			BaseInquiryHelper callback = new EmailSendCallback(this, owner);
			// several addresses are separated by ',' in the contact data and by ';' in a mailto URI
			StringBuilder recipients = new StringBuilder();
			if (defaultEmail.contains(",")) {
				for (String address : defaultEmail.split(",")) {
					recipients.append(address).append(";");
				}
			} else {
				recipients.append(defaultEmail);
			}
			boolean send;
			try {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:" + recipients.toString()));
				intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.appchaxunemial));
				intent.putExtra(Intent.EXTRA_TEXT, body);
				// startActivity throws ActivityNotFoundException when no app handles the intent,
				// which sends control to the chooser fallback.
				context.startActivity(intent);
				send = true;
			} catch (Exception e) {
				e.printStackTrace();
				// no app handles mailto: fall back to a chooser of mail apps
				try {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("message/rfc822");
					// The fallback passes the stored string as a single address, commas included.
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] { defaultEmail });
					intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.appchaxunemial));
					intent.putExtra(Intent.EXTRA_TEXT, body);
					context.startActivity(Intent.createChooser(intent,
							"\u8bf7\u9009\u62e9\u90ae\u4ef6\u7c7b\u5e94\u7528"));
					send = true;
				} catch (Exception e1) {
					e1.printStackTrace();
					send = false;
				}
			}
			// The inquiries are cleared only after a mail app was launched; if both attempts fail
			// they are kept.
			if (send) {
				callback.refresh();
			}
			break;
		}
		default:
			break;
		}
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
	}
}
