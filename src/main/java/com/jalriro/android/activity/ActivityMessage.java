/*
 * Shows a paged list of activity messages for the selected city, with a gallery of top items and a
 * row of dot indicators above the list. The constructor inflates the layout, looks up its views,
 * and then attaches listeners to them. requestActivityMsg builds the paging parameters and sends
 * them through requestNetData, and a successful reply reaches getActivityMsg, which fills the
 * gallery, the dots and the list. The fields curPage, cityId and havaFooterView are shared by the
 * touch listener, the reply handler and setCityName, and they decide which page is requested next
 * and whether another page may be loaded.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.MsgGalleyAdapter;
import com.jalriro.android.adapter.MsgLitAdapter;
import com.jalriro.android.bean.ActivityMessageBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.ActivityMessageHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.view.FlipperLayout;
import com.jalriro.android.view.MyGallery;
import com.jalriro.android.view.MyListView;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动消息
 * 
 */
public class ActivityMessage {

	private Activity mActivity;
	private JalriRoApplication mApplication;
	private Context mContext;
	private View view;
	private MsgLitAdapter liAdapter;
	/**
	 * Rows shown by liAdapter; the first page replaces this list and later pages append to it.
	 */
	private ArrayList<ActivityMessageBean.Items> list_items;
	private String cityId = "226";// 上海市
	/**
	 * One-based page index sent as pageindex; it is reset to 1 on a reload or a city change.
	 */
	private int curPage = 1;
	private int pageSize = 10;
	/**
	 * Counts ACTION_MOVE events since the last finger lift, so a tap with no drag never triggers
	 * paging.
	 */
	private int index = 0;
	/**
	 * True only while the loading footer is attached, which means more pages remain; the scroll
	 * listener loads the next page only when this is true.
	 */
	private boolean havaFooterView = false;
	private FlipperLayout.OnOpenListener mOnOpenListener;
	private ActivityMessageBean Lbean;
	/**
	 * Top items from the last first-page reply, indexed by gallery position and by dot position.
	 */
	private ActivityMessageBean.TopItems[] gallys;
	private ScrollView scrollview;
	private MyGallery gallery;
	private LinearLayout point_layout;
	private MyListView listview;
	private View footerView;
	private RelativeLayout item_layout, leftBtn, rightBtn;
	private TextView rightText;

	public ActivityMessage(JalriRoApplication application, Context context,
			Activity activity) {
		this.mApplication = application;
		this.mContext = context;
		this.mActivity = activity;
		view = LayoutInflater.from(mActivity).inflate(
				R.layout.activitymessage, null);
		// initPageView must run before setListener, because setListener attaches listeners to the
		// views that initPageView looks up.
		initPageView();
		setListener();
	}

	/**
	 * 执行网络请求
	 */
	public void requestNetData(ConnectNetHelper connectNetHelper) {
		// A null helper is ignored and leaves connectNetHelper unchanged.
		if (null != connectNetHelper) {
			this.connectNetHelper = connectNetHelper;
			DataRequestTask mRequestTask = new DataRequestTask(mActivity,
					connectNetHelper);
			mRequestTask.execute(Integer.valueOf(4),
					connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}

	}

	/**
	 * 实例化views
	 */
	private void initPageView() {
		item_layout = (RelativeLayout) view.findViewById(R.id.item_layout);
		leftBtn = (RelativeLayout) view.findViewById(R.id.leftBtn);
		scrollview = (ScrollView) view.findViewById(R.id.scrollview);
		gallery = (MyGallery) view.findViewById(R.id.gallery_activitymsg);
		listview = (MyListView) view.findViewById(R.id.listview_activitymsg);
		point_layout = (LinearLayout) view.findViewById(R.id.point_layout);
		rightBtn = (RelativeLayout) view.findViewById(R.id.rightBtn);
		rightText = (TextView) view.findViewById(R.id.rightText);
		rightText.setText("上海");
	}

	/**
	 * 事件监听器
	 */
	private void setListener() {

		item_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnOpenListener != null) {
					mOnOpenListener.open();
				}
			}
		});

		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, CityListActivity.class);
				mActivity.startActivityForResult(intent, Constans.ACTIVITYMSG);
			}
		});

		// gallery
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mActivity,
						NewDetailActivity.class);
				intent.putExtra("activityId", gallys[arg2].getId());
				mActivity.startActivity(intent);
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (gallys != null && gallys.length > 0) {
					// Resets every dot and then highlights the selected one. This relies on
					// point_layout holding exactly one child per top item, as built in
					// getActivityMsg.
					for (int i = 0; i < gallys.length; i++) {
						point_layout.getChildAt(i).setBackgroundResource(
								R.drawable.point_grey);
					}
					point_layout.getChildAt(arg2).setBackgroundResource(
							R.drawable.point_green_active);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// scrollview事件
		scrollview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					index++;
					break;
				default:
					break;
				}
				// Paging is checked only when a finger lifts after at least one move.
				if (event.getAction() == MotionEvent.ACTION_UP && index > 0) {
					index = 0;
					View view = ((ScrollView) v).getChildAt(0);
					// The bottom is reached when the content height fits within the scroll offset
					// plus the viewport. For example, content 2000, viewport 800 and scrollY 1200
					// gives 2000 <= 2000, so the next page is requested.
					if (view.getMeasuredHeight() <= v.getScrollY()
							+ v.getHeight()) {
						if (havaFooterView) {
							curPage++;
							requestActivityMsg(false);
						}
					}
				}
				// Returning false lets the ScrollView still handle the touch and scroll normally.
				return false;
			}
		});

		// listview item点击
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 点击底部加载视图时不跳转
				if (list_items == null || arg2 >= list_items.size()) {
					return;
				}
				Intent intent = new Intent(mActivity,
						NewDetailActivity.class);
				intent.putExtra("activityId", list_items.get(arg2).getId());
				mActivity.startActivity(intent);
			}
		});
	}

	public View getView() {
		return view;
	}

	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener) {
		this.mOnOpenListener = onOpenListener;
	}

	/**
	 * Passing true resets both the page and the city to the defaults; passing false keeps the
	 * current city and page.
	 */
	public void requestActivityMsg(boolean isOverLoading) {
		if (isOverLoading) {
			curPage = 1;
			cityId = "226";
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		map.put("pagesize", pageSize + "");
		map.put("pageindex", curPage + "");
		ActivityMessageHelper msgHelper = new ActivityMessageHelper(
				NetHeaderHelper.getInstance(), mActivity, map,
				new ActivityMessageHelper.getActivityMsg() {

					@Override
					public void getActivityMessage(ActivityMessageBean obj) {
						// A null reply is ignored. A result of "0" means success, and any other
						// result shows the server message in a dialog.
						if (obj != null) {
							if ("0".equals(obj.getResult())) {
								getActivityMsg(obj);
							} else {
								// 提示错误
								Utils.showDialog(mActivity, obj.getMessage());
							}
						}
					}
				});
		requestNetData(msgHelper);
	}

	public void getActivityMsg(ActivityMessageBean bean) {

		if (bean == null || bean.getResponseData() == null) {
			return;
		}
		this.Lbean = bean;

		// The gallery is rebuilt only for page 1, so later pages never replace it.
		if (bean.getResponseData().getTopItems() != null
				&& bean.getResponseData().getTopItems().length > 0 && curPage == 1) {
			gallys = bean.getResponseData().getTopItems();
			scrollview.setVisibility(View.VISIBLE);
			// Clearing the adapter and the old dots first keeps the dot count equal to the new
			// number of top items.
			gallery.setAdapter(null);
			point_layout.removeAllViews();
			for (int i = 0; i < bean.getResponseData().getTopItems().length; i++) {
				ImageView point = new ImageView(mActivity);
				point.setBackgroundResource(R.drawable.point_grey);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 0, 0);
				point.setLayoutParams(lp);
				point_layout.addView(point);
			}
			point_layout.getChildAt(0).setBackgroundResource(
					R.drawable.point_green_active);
			MsgGalleyAdapter gaAdapter = new MsgGalleyAdapter(mActivity, bean.getResponseData()
					.getTopItems());
			gallery.setAdapter(gaAdapter);
		}

		if (bean.getResponseData().getItems() != null
				&& bean.getResponseData().getItems().length > 0) {
			ArrayList<ActivityMessageBean.Items> all = new ArrayList<ActivityMessageBean.Items>();
			for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
				all.add(bean.getResponseData().getItems()[i]);
			}
			// For later pages, the footer is removed once curPage reaches totalPage. For example,
			// with totalPage "3", loading page 3 sets havaFooterView to false and stops further
			// requests. getTotalPage must be numeric text, or parseInt throws.
			if (curPage > 1) {
				if (curPage >= Integer.parseInt(Lbean.getResponseData()
						.getTotalPage())) {
					if (footerView != null) {
						listview.removeFooterView(footerView);
						havaFooterView = false;
					}
				}
				// Appends to the list that the adapter already holds, so notifyDataSetChanged is
				// enough to refresh it.
				list_items.addAll(all);
				liAdapter.notifyDataSetChanged();
			} else {
				scrollview.setVisibility(View.VISIBLE);
				if (footerView != null) {
					listview.removeFooterView(footerView);
					havaFooterView = false;
				}
				// The footer is added only when the total is above 10, which matches pageSize, so
				// a single page of results shows no loader.
				if (Integer.parseInt(Lbean.getResponseData().getTotalItems()) > 10) {
					footerView = LayoutInflater.from(mActivity).inflate(
							R.layout.hotelcollect_footer, null);
					listview.addFooterView(footerView);
					havaFooterView = true;
				}
				list_items = all;
				liAdapter = new MsgLitAdapter(mActivity, list_items);
				listview.setAdapter(liAdapter);
			}
		} else {
			if(curPage == 1 && listview!= null){
				listview.setAdapter(null);
			}
		}
	}

	/**
	 * Holds the helper most recently passed to requestNetData.
	 */
	protected ConnectNetHelper connectNetHelper = null;

	public void setCityName(String cityid, String cityname) {
		this.cityId = cityid;
		rightText.setText(cityname);
		curPage = 1;
		// Uses false so that the city set just above is kept rather than reset to the default.
		requestActivityMsg(false);
	}
}
