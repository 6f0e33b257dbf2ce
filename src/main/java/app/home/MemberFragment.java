/*
 * Shows the member page: a header with either a login image or the member's name and photo, above
 * a grid menu whose entries and click listener depend on App.loggedIn. populateMenu rebuilds the
 * list and attaches MemberMenuClickListener or GuestMenuClickListener. It runs from onCreateView
 * and again on each setUserVisibleHint(true), which MemberFragmentHandler calls after login and
 * logout. The handler and the dialog field are shared with those listeners, and the cache-clearing
 * tasks call clearLocalData on a worker thread.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.MenuListAdapter;
import app.model2.MemberInfo;
import app.model2.ScreenConfig;
import app.model2.Session;
import app.store.CompanyInfoDao;
import app.store.ContactDao;
import app.store.DatabaseManager;
import app.store.DownErrorDao;
import app.store.FrontPageDao;
import app.store.LoginDao;
import app.store.ProPriceDao;
import app.store.ProductDetailDao;
import app.store.ProductListSchema;
import app.store.ProductTypeDao;
import app.store.UpdateTimeDao;
import app.store.VideoInfoDao;
import app.util.ImageLoaderHelper;

import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.StartActivity;
import com.fenvirex.framework.app.App;

import java.util.ArrayList;
import java.util.List;

public final class MemberFragment extends Fragment {
	ScreenConfig appState;
	MemberInfo memberInfo;
	MenuListAdapter menuAdapter;
	TextView nameText;
	ImageView userImage;
	ImageView loginImage;
	GridView gridView;
	/**
	 * Holds the exit dialog that MemberMenuClickListener opens. MemberFragmentHandler dismisses it
	 * after logout, so it must be set before that reply arrives.
	 */
	Dialog dialog;
	Context context;
	boolean visible = false;
	int menuMode = 1;
	/**
	 * Passed to the logout and reportEvent calls so their replies reach MemberFragmentHandler,
	 * which updates App's member state and refreshes this fragment.
	 */
	Handler handler = new MemberFragmentHandler(this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity becomes the context for strings, dialogs and intents.
		// MemberInfoClickListener casts it back to Activity.
		context = getActivity();
		appState = ((App) context.getApplicationContext()).getScreenConfig();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((App) context.getApplicationContext()).getScreenConfig();
		LinearLayout layout = (LinearLayout) inflater
				.inflate(R.layout.member_fragment, null);
		LinearLayout rela = (LinearLayout) layout.findViewById(R.id.layout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rela
				.getLayoutParams();
		params.width = StartActivity.screenWidth;
		// The header height keeps a 481:191 ratio to the screen width using integer division. For
		// example, a width of 1080 gives 1080*191/481 = 428.
		params.height = StartActivity.screenWidth * 191 / 481;
		rela.setLayoutParams(params);
		loginImage = (ImageView) layout.findViewById(R.id.l_r);
		// A device locale with country "CN" gets the login_register image; every other country
		// gets login_register_en.
		if(context.getResources().getConfiguration().locale.getCountry().equals("CN")){
			loginImage.setBackgroundResource(R.drawable.login_register);
		}else{
			loginImage.setBackgroundResource(R.drawable.login_register_en);
		}
		loginImage.setOnClickListener(new MemberLoginClickListener(this));
		userImage = (ImageView) layout.findViewById(R.id.user_img);
		nameText = (TextView) layout.findViewById(R.id.name);
		gridView = (GridView) layout.findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		menuAdapter = new MenuListAdapter(context);
		gridView.setAdapter(menuAdapter);
		populateMenu();
		return layout;
	}
	
	@Override
	public final void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		if (visible) {
			this.visible = visible;
			populateMenu();
		}
	}

	private void populateMenu() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Logged in: the nine entries, in this order, define MemberMenuClickListener's indices 0
		// to 8, and the header then shows the name and photo instead of the login image. Each
		// Session carries a label through setToken and a drawable id through setExpiresIn.
		if (App.loggedIn) {
			// memberInfo is read from App on every rebuild, so the name and photo follow the
			// member that the handler last stored.
			memberInfo = App.getMember();
			MenuListAdapter adapter = menuAdapter;
			List<Session> items = new ArrayList<Session>();
			Session item1 = new Session();
			item1.setToken(context.getString(R.string.m1));
			item1.setExpiresIn(R.drawable.token);
			items.add(item1);
			Session item2 = new Session();
			item2.setToken(context.getString(R.string.m2));
			item2.setExpiresIn(R.drawable.email);
			items.add(item2);
			Session item3 = new Session();
			item3.setToken(context.getString(R.string.m3));
			item3.setExpiresIn(R.drawable.glance_set);
			items.add(item3);
			Session item4 = new Session();
			item4.setToken(context.getString(R.string.m4));
			item4.setExpiresIn(R.drawable.clear);
			items.add(item4);
			Session item5 = new Session();
			item5.setToken(context.getString(R.string.m5));
			item5.setExpiresIn(R.drawable.updata);
			items.add(item5);
			Session item6 = new Session();
			item6.setToken(context.getString(R.string.m6));
			item6.setExpiresIn(R.drawable.client_safe);
			items.add(item6);
			Session item7 = new Session();
			item7.setToken(context.getString(R.string.m7));
			item7.setExpiresIn(R.drawable.usepaper);
			items.add(item7);
			Session item8 = new Session();
			item8.setToken(context.getString(R.string.m8));
			item8.setExpiresIn(R.drawable.copyright);
			items.add(item8);
			Session item9 = new Session();
			item9.setToken(context.getString(R.string.m9));
			item9.setExpiresIn(R.drawable.exit);
			items.add(item9);
			adapter.setItems(items);
			loginImage.setVisibility(View.GONE);
			nameText.setVisibility(View.VISIBLE);
			nameText.setText(memberInfo.userName);
			userImage.setVisibility(View.VISIBLE);
			ImageLoaderHelper.display(userImage, memberInfo.photo);
			userImage.setOnClickListener(new MemberInfoClickListener(this));
			gridView.setOnItemClickListener(new MemberMenuClickListener(this));
		} else {
			nameText.setVisibility(View.GONE);
			userImage.setVisibility(View.GONE);
			loginImage.setVisibility(View.VISIBLE);
			MenuListAdapter adapter = menuAdapter;
			List<Session> items = new ArrayList<Session>();
			Session item1 = new Session();
			item1.setToken(context.getString(R.string.am1));
			item1.setExpiresIn(R.drawable.usepaper);
			items.add(item1);
			Session item2 = new Session();
			item2.setToken(context.getString(R.string.am2));
			item2.setExpiresIn(R.drawable.copyright);
			items.add(item2);
			Session item3 = new Session();
			item3.setToken(context.getString(R.string.am3));
			item3.setExpiresIn(R.drawable.updata);
			items.add(item3);
			Session item4 = new Session();
			item4.setToken(context.getString(R.string.am4));
			item4.setExpiresIn(R.drawable.glance_set);
			items.add(item4);
			Session item5 = new Session();
			item5.setToken(context.getString(R.string.am5));
			item5.setExpiresIn(R.drawable.token);
			items.add(item5);
			Session item6 = new Session();
			item6.setToken(context.getString(R.string.am6));
			item6.setExpiresIn(R.drawable.email);
			items.add(item6);
			Session item7 = new Session();
			item7.setToken(context.getString(R.string.am7));
			item7.setExpiresIn(R.drawable.clear);
			items.add(item7);
			Session item8 = new Session();
			items.add(item8);
			Session item9 = new Session();
			items.add(item9);
			adapter.setItems(items);
			gridView.setOnItemClickListener(new GuestMenuClickListener(this));
		}
		// The adapter is told about the new list only once, after either branch has replaced it.
		menuAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Calls delete with no where clause on eleven tables, fetching the database from
	 * DatabaseManager for each one. It runs on the worker thread started by either cache-clearing
	 * click listener, after the image caches are cleared.
	 */
	public final void clearLocalData() {
		DatabaseManager.getInstance(context).getDatabase()
				.delete(CompanyInfoDao.tableName, null, null);
		DatabaseManager.getInstance(context).getDatabase()
				.delete(ContactDao.tableName, null, null);
		DatabaseManager.getInstance(context).getDatabase()
				.delete(FrontPageDao.tableName, null, null);
		DatabaseManager.getInstance(context).getDatabase()
				.delete(ProductDetailDao.tableName, null, null);
		DatabaseManager.getInstance(context).getDatabase()
				.delete(ProductListSchema.tableName, null, null);
		DatabaseManager.getInstance(context).getDatabase()
				.delete(ProductTypeDao.tableName, null, null);
		DatabaseManager.getInstance(context).getDatabase()
				.delete(LoginDao.tableName, null, null);
		DatabaseManager.getInstance(context).getDatabase()
				.delete(UpdateTimeDao.tableName, null, null);
		DatabaseManager.getInstance(context).getDatabase()
				.delete(VideoInfoDao.tableName, null, null);
		DatabaseManager.getInstance(context).getDatabase()
				.delete(ProPriceDao.tableName, null, null);
		DatabaseManager.getInstance(context).getDatabase()
				.delete(DownErrorDao.tableName, null, null);
	}
}
