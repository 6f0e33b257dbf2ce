/*
 * Builds the home screen from a ViewPager made by FrontPageFactory and a SubTabBar of three radio
 * buttons. When config.toolbar.title is "up" the bar goes first; otherwise the pager goes first
 * with a height computed from the screen. Three child fragments fill the pager in the order
 * profile, product, contact, and the pager opens on the product page. Radio clicks move the pager
 * through the HomePage listeners, and HomePageChangeListener checks the matching radio after a
 * swipe. onCreate sets context and config, which onCreateView reads, and registers reloadHandler
 * so message 205 refreshes the product tab.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import app.adapter.HomePagerAdapter;
import app.model2.ScreenConfig;
import app.titlebar.FrontPageFactory;
import app.titlebar.SubTabBar;
import app.util.ColorParser;
import com.fenvirex.camping.R;
import com.fenvirex.camping.ui.ContactFragment;
import com.fenvirex.camping.ui.IntroduceFragment;
import com.fenvirex.camping.view.LinearSizeListener;
import com.fenvirex.camping.view.ResizeLinearLayout;
import com.fenvirex.framework.app.App;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three tabs in a ViewPager with a radio bar placed above or below it, as
 * config.toolbar.title (the SubTabBar location) says.
 */
public final class HomeFragment extends Fragment implements LinearSizeListener {
	Context context;
	ScreenConfig config;
	ViewPager viewPager;
	/**
	 * Looked up from the bar in onCreateView; HomePageChangeListener checks one of them for each
	 * selected page.
	 */
	RadioButton homeRadio, profilesRadio, contactRadio;
	IntroduceFragment profileTab;
	com.fenvirex.camping.ui.HomeFragment productTab;
	ContactFragment contactTab;
	HomePagerAdapter pagerAdapter;
	Handler reloadHandler;
	/**
	 * Becomes true the first time setUserVisibleHint reports the fragment visible; nothing in this
	 * class sets it back to false.
	 */
	boolean pageLoaded = false;

	/**
	 * Created in the constructor so the handler already exists when onCreate registers it under
	 * "homeFragment".
	 */
	public HomeFragment() {
		reloadHandler = new HomeHandler(this);
	}

	/**
	 * When the bar is not "up", the pager height is recomputed the same way as at creation. For
	 * example, menu.labels[1] "50" and titleBar.sizes[1] "48" give 50 + 48 + 35 = 133 dip,
	 * converted and subtracted from the screen height. A height that is not an integer string
	 * throws NumberFormatException.
	 */
	@Override
	public void updateLayoutHeight() {
		if (!"up".equals(config.toolbar.title)) {
			LinearLayout.LayoutParams vlps = new LinearLayout.LayoutParams(0, 0);
			vlps.width = LinearLayout.LayoutParams.MATCH_PARENT;
			vlps.height = ColorParser.getScreenHeight(context) - ColorParser.dipToPx(context, (float) Integer.parseInt(config.menu.labels[1])) - ColorParser.dipToPx(context, (float) Integer.parseInt(config.titleBar.sizes[1]))
					- ColorParser.dipToPx(context, 35.0F);
			viewPager.setLayoutParams(vlps);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Hands this fragment to the layout as its LinearSizeListener, whose callback is
		// updateLayoutHeight.
		ResizeLinearLayout homev = (ResizeLinearLayout) inflater.inflate(R.layout.com_fragment, null);
		homev.setSizeChangedListener(this);
		int[] tabSelectedarr = ColorParser.parseRgb(config.footer.link);
		int[] tabLinearr = ColorParser.parseRgb(config.link.title);
		Color.rgb(tabSelectedarr[0], tabSelectedarr[1], tabSelectedarr[2]);
		Color.rgb(tabLinearr[0], tabLinearr[1], tabLinearr[2]);

		// 创建派驻视图
		viewPager = FrontPageFactory.getInstance(context, config).createView();
		// 创建子页签栏目
		final RelativeLayout bar = SubTabBar.getInstance(context, config, viewPager).createView();

		// With the bar on top, the pager keeps the layout params from the factory. Otherwise the
		// pager gets an explicit height, using the same formula as updateLayoutHeight, and is
		// added before the bar so the bar sits below it.
		if ("up".equals(config.toolbar.title)) {
			homev.addView(bar);
			homev.addView(viewPager);
		} else {
			LinearLayout.LayoutParams vlps = new LinearLayout.LayoutParams(0, 0);
			vlps.width = LinearLayout.LayoutParams.MATCH_PARENT;
			vlps.height = ColorParser.getScreenHeight(context) - ColorParser.dipToPx(context, (float) Integer.parseInt(config.menu.labels[1])) - ColorParser.dipToPx(context, (float) Integer.parseInt(config.titleBar.sizes[1]))
					- ColorParser.dipToPx(context, 35.0F);
			viewPager.setLayoutParams(vlps);
			homev.addView(viewPager);
			homev.addView(bar);
		}

		// The radio ids map to pager indexes: home to 1, profiles to 0 and contact to 2. This
		// matches the order of fragList below.
		this.homeRadio = (RadioButton) bar.findViewById(R.id.home);
		this.homeRadio.setOnClickListener(new HomePageOneListener(this));

		this.profilesRadio = (RadioButton) bar.findViewById(R.id.profiles);
		this.profilesRadio.setOnClickListener(new HomePageZeroListener(this));

		this.contactRadio = (RadioButton) bar.findViewById(R.id.contact);
		this.contactRadio.setOnClickListener(new HomePageTwoListener(this));

		// 初始化宝贝盒子
		List<Fragment> fragList = new ArrayList<Fragment>();
		this.productTab = new com.fenvirex.camping.ui.HomeFragment();
		this.profileTab = new IntroduceFragment();
		this.contactTab = new ContactFragment();
		// This add order fixes the page indexes: profile is 0, product is 1 and contact is 2. The
		// radio listeners and HomePageChangeListener depend on it.
		fragList.add(this.profileTab);
		fragList.add(this.productTab);
		fragList.add(this.contactTab);

		this.pagerAdapter = new HomePagerAdapter(getFragmentManager(), fragList);
		// With three pages, a limit of 3 keeps every page inside the offscreen range, so no tab's
		// fragment is dropped when swiping away from it.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(this.pagerAdapter);
		// Opens on the product page, index 1.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
		return homev;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		this.config = ((App) this.context.getApplicationContext()).getConfig();
		// reloadHandler already exists from the constructor; registering it under "homeFragment"
		// lets HomeHandler refresh the product tab on message 205.
		ColorParser.registerHandler(this.context, "homeFragment", reloadHandler);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The null checks cover a call that arrives before onCreateView has created the tabs.
		if (!hidden) {
			if (this.productTab != null)
				this.productTab.requestInfo();
			if (this.profileTab != null)
				this.profileTab.startLoading();
			if (this.contactTab != null)
				this.contactTab.loadLinks();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			pageLoaded = isVisibleToUser;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void clearChildFragmentManager() {
		// clear the Fragment's private field "u" via reflection
		try {
			// Looks the field up on the direct superclass, Fragment. If that class has no field
			// named "u", the NoSuchFieldException is rethrown unchecked.
			Field childFragmentManager = getClass().getSuperclass().getDeclaredField("u");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
