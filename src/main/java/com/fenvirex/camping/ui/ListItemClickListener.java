/*
 * Item-click listener for the contact list in ContactFragment. It reads the tapped ContactItem
 * from the adapter and acts on its type: "weburl" opens the address in a browser, "email" starts a
 * mail through ColorParser, "phone" opens the dialer with the number filled in, and "add" shows
 * the value in a dialog. Any other type is ignored.
 */
package com.fenvirex.camping.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvirex.camping.R;

import app.adapter.ContactAdapter;
import app.api.UiHelper;
import app.model2.ContactItem;
import app.util.AppUtils;
import app.util.ColorParser;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ContactFragment owner;
	
	public ListItemClickListener(ContactFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ContactAdapter adapter = ((ContactAdapter)parent.getAdapter());
		ContactItem ci = (ContactItem)adapter.getItems().get(position);
		String type=ci.type;
		if ("weburl".equals(type)) {
			Context context=owner.context;
			String url = ci.value;
			if (AppUtils.isBlank(url) || !url.startsWith("http")){
			   	UiHelper.showToast(context, context.getString(R.string.toast_no_openurl));
			}
			else {
				try {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
					context.startActivity(intent);
			   	} catch (Exception e) {
			   		e.printStackTrace();
			   	}
			}
		}
		else if ("email".equals(type)) {
			ColorParser.sendEmail(owner.context, ci.value, "");
		}
		else if ("phone".equals(type)) {
		   	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ci.value));
		   	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   	owner.context.startActivity(intent);
		}
		else if ("add".equals(type)) {
			Dialog dialog = new Dialog(owner.context, R.style.DialogTheme);
			dialog.setContentView(R.layout.address_dialog);
			// The dialog is 80 pixels narrower than the screen width StartActivity recorded, and
			// as tall as its content.
			dialog.getWindow().setLayout(StartActivity.screenWidth - 80, LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_layout_bg);
			dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
			TextView text = (TextView) dialog.getWindow().findViewById(R.id.address);
			text.setText(AppUtils.pickLocalized(owner.context, ci.value, ci.value));
			// No dialog is shown once the hosting activity is finishing.
			if (!owner.getActivity().isFinishing()) {
				dialog.show();
			}
		}
	}
}
