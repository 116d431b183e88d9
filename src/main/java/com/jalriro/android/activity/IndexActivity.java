/*
 * Hosts the app's tabbed main screen, and changeTab is the only path by which a tab becomes
 * visible: process calls it at start, and it is also reached from a new Intent, a tab click or the
 * changeTo methods that other screens call. It creates each tab's fragment the first time it is
 * needed and tags it with the tab name, so an existing fragment is found again in the fragment
 * manager. It hides the other tabs in one transaction and then repaints the tab bar. The skin
 * bitmaps arrive later from IndexController and are used only by the next updateTabBar call.
 * process sends one version check, which is answered in onResponse.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.IndexController;
import com.jalriro.android.bean.VersionCheckBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.VersionCheckNetHelper;

import java.util.List;

/**
 * 首页: five tabs (0 home, 1 orders, 2 trip, 3 wallet, 4 me) over a bottom tab bar; the Intent
 * extra "index" picks the tab, also when the running page is reopened. The activity skin
 * (IndexController) supplies the tab icons and colours while an activity is on, and the page asks
 * once for a newer app version.
 */
public class IndexActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/** The running main page, finished by screens that open a fresh one. */
	public static IndexActivity isExist;
	/**
	 * Tab titles, also used as fragment tags. Their order must match tabs, tabImgs, tabTxts,
	 * SKIN_ON, SKIN_OFF and the cases of createFragment.
	 */
	private static final String[] TAB_NAMES = {"首页", "订单", "行程", "钱包", "我的"};
	/** Skin image positions (the order WaitModel lists them in) of each tab when chosen / not chosen. */
	private static final int[] SKIN_ON = {5, 7, 9, 10, 13};
	private static final int[] SKIN_OFF = {6, 8, 11, 12, 14};
	/**
	 * One slot per tab, filled by changeTab when needed. A slot stays null if createFragment
	 * returns null for it.
	 */
	private final Fragment[] fragments = new Fragment[TAB_NAMES.length];
	private FrameLayout content;
	private View[] tabs;
	private ImageView[] tabImgs;
	private TextView[] tabTxts;
	/**
	 * -1 means no tab has been shown yet. changeTab replaces any out-of-range value with 0.
	 */
	private int currentIndex = -1;
	private IndexController mIndexController;
	/**
	 * Null until IndexController reports its bitmaps. While it is null, updateTabBar keeps the
	 * layout's own icons and text colours.
	 */
	private List<Bitmap> mSkin;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_index;
	}

	@Override
	protected void loadLayout() {
		// The home page: back twice here leaves the app.
		mIsTop = true;
		setContentView(R.layout.activity_index);
	}

	@Override
	protected void initPageView() {
		content = (FrameLayout) findViewById(R.id.index_content);
		tabs = new View[]{findViewById(R.id.tab_index), findViewById(R.id.tab_order), findViewById(R.id.tab_trip),
				findViewById(R.id.tab_wallet), findViewById(R.id.tab_person)};
		tabImgs = new ImageView[]{(ImageView) findViewById(R.id.tab_index_img), (ImageView) findViewById(R.id.tab_order_img),
				(ImageView) findViewById(R.id.tab_trip_img), (ImageView) findViewById(R.id.tab_wallet_img),
				(ImageView) findViewById(R.id.tab_person_img)};
		tabTxts = new TextView[]{(TextView) findViewById(R.id.tab_index_txt), (TextView) findViewById(R.id.tab_order_txt),
				(TextView) findViewById(R.id.tab_trip_txt), (TextView) findViewById(R.id.tab_wallet_txt),
				(TextView) findViewById(R.id.tab_person_txt)};
		for (int i = 0; i < tabTxts.length; i++) {
			tabTxts[i].setText(TAB_NAMES[i]);
		}
	}

	@Override
	protected void initPageViewListener() {
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Set before anything else, so screens opened from here can finish this instance.
		isExist = this;
		// The callback only stores the list, so the icons change on the next tab switch and not
		// when the bitmaps arrive.
		mIndexController = new IndexController(this, new IndexController.LoadBitMapListener() {
			@Override
			public void onLoadBitMapComplete(List<Bitmap> bitmapList) {
				mSkin = bitmapList;
			}
		});
		// Opens the home tab when the launching Intent has no index extra.
		changeTab(getIntent().getIntExtra("index", 0));
		VersionCheckNetHelper versionHelper = new VersionCheckNetHelper(NetHeaderHelper.getInstance(), this);
		versionHelper.setPageId(1);
		requestNetData(versionHelper);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that later getIntent calls see the new extras instead of those from the first
		// launch.
		setIntent(intent);
		// Without an index extra the current tab is kept: with currentIndex 2 and no extra, tab 2
		// is selected again.
		changeTab(intent.getIntExtra("index", currentIndex));
	}

	@Override
	public void onClick(View v) {
		// Compares the clicked view by identity with the five tab containers; a click on any other
		// view does nothing.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				changeTab(i);
			}
		}
	}

	/**
	 * The fragment of a tab, made the first time the tab is shown.
	 */
	private Fragment createFragment(int index) {
		switch (index) {
		case 0:
			return new TVFragmentIndex();
		case 1:
			return new FragmentOrder();
		case 2:
			return new TvFragmentTraval();
		case 3:
			return new TVFragmentWallet();
		case 4:
			return new TvFragmentPerson();
		default:
			// Tabs 1-4 show only the tab bar until their fragments are added here.
			return null;
		}
	}

	private void changeTab(int index) {
		// Out-of-range values, such as the initial -1 or an extra of 7, fall back to the home tab.
		if (index < 0 || index >= tabs.length) {
			index = 0;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (fragments[i] == null) {
				// After the activity is recreated, the fragment manager may still hold fragments
				// under their tab-name tags. Picking them up here avoids adding a second copy.
				fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_NAMES[i]);
			}
			if (i != index && fragments[i] != null) {
				// Hidden fragments stay added, so the visibility hint is what tells each fragment
				// whether it is the one on screen.
				fragments[i].setUserVisibleHint(false);
				ft.hide(fragments[i]);
			}
		}
		if (fragments[index] == null) {
			fragments[index] = createFragment(index);
			if (fragments[index] != null) {
				ft.add(content.getId(), fragments[index], TAB_NAMES[index]);
			}
		} else {
			fragments[index].setUserVisibleHint(true);
			ft.show(fragments[index]);
		}
		// Allows the commit after onSaveInstanceState, for example when onNewIntent arrives while
		// the activity is stopped. In that case the tab change may be lost on a state restore.
		ft.commitAllowingStateLoss();
		// Updated even when no fragment could be made, so the tab bar still marks the chosen tab.
		currentIndex = index;
		updateTabBar();
	}

	private void updateTabBar() {
		// Both colours are read from LoginState on every repaint.
		String onColor = LoginState.getSelectActivityColor(this);
		String offColor = LoginState.getUnSelectActivityColor(this);
		for (int i = 0; i < tabs.length; i++) {
			boolean chosen = i == currentIndex;
			tabs[i].setSelected(chosen);
			tabImgs[i].setSelected(chosen);
			tabTxts[i].setSelected(chosen);
			// Skin icons and colours are applied only after the bitmaps have arrived. The
			// setSelected calls above apply either way.
			if (mSkin != null) {
				// For tab 2 this takes mSkin index 9 when chosen and 11 otherwise. The list must
				// hold at least 15 bitmaps, because the highest index used is 14.
				tabImgs[i].setImageBitmap(mSkin.get(chosen ? SKIN_ON[i] : SKIN_OFF[i]));
				String color = chosen ? onColor : offColor;
				// A missing or empty colour keeps the current text colour. Color.parseColor throws
				// IllegalArgumentException for any other string it cannot parse.
				if (color != null && !"".equals(color)) {
					tabTxts[i].setTextColor(Color.parseColor(color));
				}
			}
		}
	}

	/**
	 * The activity images for the home tab, or null when no activity is on.
	 */
	public List<Bitmap> getActivityDatas() {
		return mIndexController.isShowActivity() ? mIndexController.getBitmapList() : null;
	}

	public void changeToHotelBooking() {
		changeTab(0);
	}

	public void changeToMyOrderList() {
		changeTab(1);
	}

	public void changeToPersonCenter() {
		changeTab(4);
	}

	public void cancelPrcessDialog() {
		dismissLoadingDialog();
	}

	/**
	 * Start/versionCheck: offers the download when the server has another version than this one.
	 */
	public void onResponse(VersionCheckBean bean) {
		// Goes further only with a result of "0" and response data. Any other reply is dropped
		// without a message.
		if (bean == null || !"0".equals(bean.getResult()) || bean.getResponseData() == null) {
			return;
		}
		String version = bean.getResponseData().getVersion();
		final String url = bean.getResponseData().getUrl();
		// Versions are compared as whole strings: a server "2.1.0" against an installed "2.1.0"
		// returns here. A missing url also stops the prompt.
		if (version == null || "".equals(version) || version.equals(getVersion()) || url == null || "".equals(url)) {
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle("发现新版本 " + version)
				.setMessage(bean.getResponseData().getContent())
				.setNegativeButton("以后再说", null)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Passes the url to whatever app handles ACTION_VIEW; this activity
						// downloads nothing itself.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				})
				.show();
	}

	/**
	 * The tabs ask for permissions through this activity; their EasyPermissions callbacks get the
	 * answer here.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result to every added fragment, not only the visible one, so each fragment
		// must check for the requestCode it used.
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment.isAdded()) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIndexController.destroy();
		// Cleared only if it still points to this instance, so a newer main page that has already
		// replaced it stays registered.
		if (isExist == this) {
			isExist = null;
		}
	}
}
