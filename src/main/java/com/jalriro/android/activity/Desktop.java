/*
 * Builds the side menu view. It inflates the menu layout, stores itself in a static field of
 * JalriRoApplication, fills a list with seven labels chosen by login state paired with seven
 * icons, and forwards each row tap to a listener as its position. choosePerson and chooseMyOrder
 * highlight a row from outside without calling the listener.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.DesktopAdapter;
import com.jalriro.android.common.LoginState;

public class Desktop {
	private View mDesktop;
	private ListView mDisplay;
	private String[] mGroup;
	/**
	 * The icons are in the same order as the labels in init, so index i pairs icon i with label i;
	 * there are seven of each.
	 */
	private int[] mChild = { R.drawable.green_tree, R.drawable.news,
			R.drawable.activity, R.drawable.my_menu, R.drawable.personal_center,R.drawable.apply,R.drawable.more };
	private DesktopAdapter mAdapter;
	private JalriRoApplication mApplication;
	private LinearLayout mInformation;
	private ImageView mAvatar;
	private Context mContext;
	private TextView mName;
	public static int mChooesId = 0;
	private onChangeViewListener mOnChangeViewListener;
	private String[] mChildAction;

	private String[] mGroupName;
	private int[] mChildActionIcon;private String[] mChildFavorite;
	private int[] mChildFavoriteIcon;
	/**
	 * findViewById must run before init, because init sets the adapter on mDisplay. The context
	 * must be an Activity, because init casts it for the login check.
	 */
	public Desktop(JalriRoApplication application, Context context) {

		mApplication = application;

		mContext = context;

		mDesktop = LayoutInflater.from(context).inflate(R.layout.desktop, null);

		JalriRoApplication.mdesktop = this;
		findViewById();

		init();
		setListener();
	}

	private void findViewById() {
		mDisplay = (ListView) mDesktop.findViewById(R.id.desktop_list);
	}

	private void setListener() {

		mDisplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row is highlighted before the listener is told. With no listener set,
				// only the highlight changes. Positions 0 to 6 are passed on unchanged and any
				// other position is ignored.
				mAdapter.setPos(position);
				mAdapter.notifyDataSetChanged();
				if (mOnChangeViewListener != null) {
					switch (position) {
						case 0:
							mOnChangeViewListener.onChangeView(0);
							break;
						case 1:
							mOnChangeViewListener.onChangeView(1);
							break;
						case 2:
							mOnChangeViewListener.onChangeView(2);
							break;
						case 3:
							mOnChangeViewListener.onChangeView(3);
							break;
						case 4:
							mOnChangeViewListener.onChangeView(4);
							break;
						case 5:
							mOnChangeViewListener.onChangeView(5);
							break;
						case 6:
							mOnChangeViewListener.onChangeView(6);
							break;
						default:
							break;
					}
				}
			}
		});
	}

	/**
	 * Can be called again to rebuild the adapter; the only difference is label 4, "个人中心" when
	 * logged in and "用户登录" when not.
	 */
	public void init() {

		if (LoginState.isLogin((Activity) mContext)) {
			mGroup = new String[] {"酒店预订", "新闻中心", "活动信息", "我的订单",
					"个人中心","打车服务", "更多" };
		} else {
			mGroup = new String[] { "酒店预订", "新闻中心", "活动信息", "我的订单",
					"用户登录", "打车服务","更多" };
		}
		mAdapter = new DesktopAdapter(mContext, mGroup, mChild);
		mDisplay.setAdapter(mAdapter);
	}

	/**
	 * Row 4 is the personal-center or login entry.
	 */
	public void choosePerson() {
		mAdapter.setPos(4);
		mAdapter.notifyDataSetChanged();
	}

	public void chooseMyOrder() {
		mAdapter.setPos(3);
		mAdapter.notifyDataSetChanged();
	}

	public View getView() {
		return mDesktop;
	}

	public void setOnChangeViewListener(onChangeViewListener l) {
		mOnChangeViewListener = l;
	}

	public interface onChangeViewListener {
		public void onChangeView(int mViewId);
	}
}
