/*
 * Runs the home booking page, with a rotating banner loaded from the network above two tabbed
 * search forms, one for hotels and one for leisure stays. Choices of city, keyword, dates and
 * check-in time live in the shared static fields of Constans and in CityState. The fragment writes
 * defaults into them when its view is built, and reads them back in onStart and in
 * onActivityResult once a picker activity returns. Banner data flows from requestNewsList through
 * a DataRequestTask to the getBanner callback, then getNews and showBanner, which build one image
 * page and one indicator dot per entry. Both search buttons store the current city in a small
 * history table before opening the result list.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.imageload.ImageCache;
import com.frame.imageload.ImageFetcher;
import com.jalriro.android.R;
import com.jalriro.android.bean.BannerBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.jalriro.android.db.CityOperate;
import com.jalriro.android.db.HistoryCity;
import com.jalriro.android.nethelper.BannerHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.MyProcessDialog;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class FragmentIndex extends Fragment implements View.OnClickListener {

	private TextView checkin_day_show, checkin_month_show,
			checkin_week_show, checkout_day_show, checkout_month_show,
			checkout_week_show, keywords_show, city_show, bookdaynum;

	/**
	 * Refreshed from CityState, falling back to "226", each time the city is re-read, and
	 * overwritten directly by the city setters.
	 */
	private String cityId = "";

	private LinearLayout nearby, search_btn, hotel_layout, leisure_layout,
			leisure_nearby, leisure_search_btn;

	private RelativeLayout hotel_day_layout, keywords_layout, city_layout,
			leisure_city_layout, leisure_keywords_layout,
			leisure_time_layout, leisure_day_layout , search_layout , collection_layout;

	private TextView leisure_city_show, leisure_keywords_show, leisure_day_show,
			leisure_checkin_month, leisure_checkin_week, leisure_time_show , search_text , collection;

	private LinearLayout banner_doc;

	private RelativeLayout banner_layout;

	private  BannerLayout bl; 
	
	private ImageView img_index_1,img_index_2,img_index_3;
	
	private ImageView nightHouseLayout;
	
	/**
	 * Set only by getNews after a successful response; banner clicks index into its list.
	 */
	private BannerBean bannerbean;
	
	Dialog myDialog;
	/**
	 * Number of banner entries and indicator dots currently built; it stays zero until the first
	 * banner arrives, so page-change events do nothing before then.
	 */
	private int count;
	
	/**
	 * Built in onCreate; doSQLite uses it to read and update the city history.
	 */
	private CityOperate operate;
	/**
	 * Written by doSQLite: true when the current city name is not already in the history.
	 */
	private boolean noCurCity;

	/**
	 * Created in onCreate with a banner image cache, flushed in onPause and closed in onDestroy.
	 */
	public ImageFetcher mImageFetcher = null;
	// 网络访问接口
	protected ConnectNetHelper connectNetHelper = null;

	// 加载对话框
	protected MyProcessDialog mLoadingDialog = null;

	/**
	 * Keeps the helper and starts an asynchronous DataRequestTask, passing 4 followed by the
	 * helper's parameters, parser, server URL and model. A null helper starts no request.
	 */
	public void requestNetData(ConnectNetHelper connectNetHelper) {
		if (connectNetHelper != null) {
			this.connectNetHelper = connectNetHelper;
			DataRequestTask mRequestTask = new DataRequestTask(getActivity(),
					connectNetHelper);
			mRequestTask.execute(4,
					this.connectNetHelper.initParameter(),
					this.connectNetHelper.initParser(),
					this.connectNetHelper.initServerUrl(),
					this.connectNetHelper.getModel());

		}
	}

	// 显示提示对话框
	public void showLoadingDialog() {
		// A new dialog is made only when none is showing, so repeated calls never stack two
		// loading dialogs.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(getActivity());
			// 设置对话框不能响应返回键
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	// 取消提示对话框
	public void cancelPrcessDialog() {
		// Cancelling only a showing dialog makes extra calls, such as a late callback, harmless.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Images are fetched with a requested size of 480 by 480.
		mImageFetcher = new ImageFetcher(getActivity(), 480, 480);
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(),
				"BannerCache");
		// A quarter is the value given to setMemCacheSizePercent; the disk cache is named
		// "BannerCache".
		cacheParams.setMemCacheSizePercent(0.25f);
		mImageFetcher.setImageCache(ImageCache.getImageCache(cacheParams));
		operate = new CityOperate(getActivity()); 
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The banner list is fetched again each time this page becomes visible to the user, once
		// its view exists; a page made visible before that fetches it when its view is made.
		if (isVisibleToUser && getView() != null) {
			requestNewsList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// All view lookups below depend on the ids in this layout; a missing id gives null and
		// fails at the first listener set on it.
		View view = inflater.inflate(R.layout.hotelbooking, container, false);
		
		banner_layout = (RelativeLayout) view.findViewById(R.id.banner_layout);
		
		bl = (BannerLayout) view.findViewById(R.id.banner);
		
		banner_doc = (LinearLayout) view.findViewById(R.id.banner_doc);
		
		// The banner is sized from the screen width at half that height, so a 1080-pixel-wide
		// display gives a 1080 by 540 banner.
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(display.getWidth(), display.getWidth()/2);   
		banner_layout.setLayoutParams(layoutParams);   
		
		bl.setOnItemClickListener(new BannerLayout.OnItemClickListener() {

			@Override
			public void onClick(int index, View childview) {
				// A page index beyond the current list is ignored, which covers clicks against a
				// list that has since been rebuilt shorter.
				if(index < bannerbean.getResponseData().getBannerList().length){
					String description = bannerbean.getResponseData().getBannerList()[index].getDescription();
					// A description that starts with "http", after trimming and ignoring case, is
					// opened as a URL in AcBannerActivity; any other entry opens NewDetailActivity
					// by its bannerId.
					if(description!=null&&!"".equals(description)&&description.trim().toLowerCase().startsWith("http")){
						Intent intent_acbanner = new Intent(getActivity() , AcBannerActivity.class);
						intent_acbanner.putExtra("url", bannerbean.getResponseData().getBannerList()[index].getDescription());
						startActivity(intent_acbanner);
					}else{
						Intent intent_banner = new Intent(getActivity() , NewDetailActivity.class);
						intent_banner.putExtra("bannerId", bannerbean.getResponseData().getBannerList()[index].getBannerId());
						startActivity(intent_banner);
					}
				}
			}

		});
		
		bl.setOnPageToChange(new BannerLayout.OnPageToChange(){

			@Override
			public void onChange(int index) {
				// The dots are rebuilt only once count is set; every dot is reset first so that
				// exactly one, the one at index, shows as focused.
				if(count>0){
				    System.out.println("---------count-------"+count+"-----index--------"+index);
					for(int i = 0; i < count; i++){
						
						banner_doc.getChildAt(i).setBackgroundResource(R.drawable.dot_normal);   
				     }   
					
					banner_doc.getChildAt(index).setBackgroundResource(R.drawable.dot_focused);  
				}
			}
		});
		
		nightHouseLayout = (ImageView) view.findViewById(R.id.img_lcf);
		
		nightHouseLayout.setOnClickListener(this);
		
		search_layout = (RelativeLayout) view.findViewById(R.id.search_layout);
		
		search_text = (TextView) view.findViewById(R.id.search_text);
		
		collection_layout = (RelativeLayout) view.findViewById(R.id.collection_layout);
		
		collection = (TextView) view.findViewById(R.id.collection);
		
		search_layout.setOnClickListener(this);
		
		collection_layout.setOnClickListener(this);

		hotel_layout = (LinearLayout) view.findViewById(R.id.hotel_layout);

		// CITYNAME
		city_layout = (RelativeLayout) view.findViewById(R.id.city_layout);
		city_show = (TextView) view.findViewById(R.id.city_show);
		// A null or empty stored city falls back to id "226" and the default name. The fallback is
		// written back to CityState so later readers, such as the keyword picker and doSQLite,
		// always find a value.
		String ciyId = CityState.getCityId(getActivity());
		String ciyName = CityState.getCityName(getActivity());
		cityId = ((ciyId != null && !"".equals(ciyId)) ? ciyId : "226");
		city_show.setText(((ciyName != null && !"".equals(ciyName)) ? ciyName
				: "上海"));
		CityState.setCityId(getActivity(),
				((ciyId != null && !"".equals(ciyId)) ? ciyId : "226"));
		CityState.setCityName(getActivity(),
				((ciyName != null && !"".equals(ciyName)) ? ciyName : "上海"));
		city_layout.setOnClickListener(this);

		// keywords
		keywords_layout = (RelativeLayout) view
				.findViewById(R.id.keywords_layout);
		keywords_show = (TextView) view.findViewById(R.id.keyword_show);
		// A real keyword is shown only when it is non-empty and not the reset value "全部" that the
		// city setters write; otherwise the hint text is shown in the hint colour.
		keywords_show
				.setText(((Constans.CHOOSEKEYWORD != null
						&& !"".equals(Constans.CHOOSEKEYWORD) && !"全部"
							.equals(Constans.CHOOSEKEYWORD)) ? Constans.CHOOSEKEYWORD
						: "行政区/商圈/门店等"));
		if (Constans.CHOOSEKEYWORD != null
				&& !"".equals(Constans.CHOOSEKEYWORD)
				&& !"全部".equals(Constans.CHOOSEKEYWORD)) {
			// Opaque ARGB colour that marks a chosen keyword, used wherever a real keyword is
			// displayed.
			keywords_show.setTextColor(0xFF27BA69);
		} else {
			keywords_show.setTextColor(getActivity().getResources().getColor(
					R.color.hintcol));
		}
		keywords_layout.setOnClickListener(this);

		hotel_day_layout = (RelativeLayout) view
				.findViewById(R.id.hotel_day_layout);
		checkin_day_show = (TextView) view.findViewById(R.id.checkin_day_show);
		checkin_month_show = (TextView) view
				.findViewById(R.id.checkin_month_show);
		checkin_week_show = (TextView) view
				.findViewById(R.id.checkin_week_showi);
		checkout_day_show = (TextView) view
				.findViewById(R.id.checkout_day_show);
		checkout_month_show = (TextView) view
				.findViewById(R.id.checkout_month_show);
		checkout_week_show = (TextView) view
				.findViewById(R.id.checkout_week_show);

		hotel_day_layout.setOnClickListener(this);

		// Check-in defaults to today and check-out to the next day. Days below 10 get a leading
		// zero, so day 5 becomes "05".
		Calendar calendar = Calendar.getInstance();

		checkin_day_show
				.setText(""
						+ (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + calendar
								.get(Calendar.DAY_OF_MONTH)) : (calendar
								.get(Calendar.DAY_OF_MONTH))));
		// Calendar.MONTH is zero-based, hence the +1. The label shows the month unpadded, for
		// example "3月", while the stored CHECKINTIMEMONTH is padded, for example "03".
		checkin_month_show.setText(calendar.get(Calendar.MONTH) + 1 + "月");
		checkin_week_show
				.setText(JalriRoTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK)));
		// These shared fields are what setCheckInTime and other screens read later, so they must
		// be set before the view is shown.
		Constans.CHECKINTIMEYEAR = calendar.get(Calendar.YEAR) + "";
		Constans.CHECKINTIMEMONTH = ((calendar.get(Calendar.MONTH) + 1 < 10) ? ("0" + (calendar
				.get(Calendar.MONTH) + 1))
				: (calendar.get(Calendar.MONTH) + 1))
				+ "";
		Constans.CHECKINTIMEDAY = ((calendar.get(Calendar.DAY_OF_MONTH) < 10) ? ("0" + calendar
				.get(Calendar.DAY_OF_MONTH))
				: (calendar.get(Calendar.DAY_OF_MONTH)))
				+ "";
		Constans.CHECKINTIMEWEEK = (JalriRoTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK)))
				+ "";
		// Built as year, padded month and padded day joined by slashes; month index 2 and day 5
		// give "…/03/05".
		Constans.CHECKINTIME = calendar.get(Calendar.YEAR) + "/"
				+ ((calendar.get(Calendar.MONTH) + 1 < 10) ? ("0" + (calendar
						.get(Calendar.MONTH) + 1)) + "/"
						: (calendar.get(Calendar.MONTH) + 1) + "/") + ((calendar
				.get(Calendar.DAY_OF_MONTH) < 10) ? ("0" + calendar
				.get(Calendar.DAY_OF_MONTH))
				: (calendar.get(Calendar.DAY_OF_MONTH)));
	
		// Adding one day rolls the month and the year forward when needed, so the last day of a
		// month gives day "01" of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		
		checkout_day_show
				.setText(""
						+ (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + calendar
								.get(Calendar.DAY_OF_MONTH))
								: (calendar.get(Calendar.DAY_OF_MONTH))));
		checkout_month_show.setText(calendar.get(Calendar.MONTH) + 1 + "月");
		checkout_week_show
				.setText(JalriRoTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK)));
		Constans.CHECKOUTTIMEYEAR = calendar.get(Calendar.YEAR) + "";
		Constans.CHECKOUTTIMEMONTH = ((calendar.get(Calendar.MONTH) + 1 < 10) ? ("0" + (calendar
				.get(Calendar.MONTH) + 1))
				: (calendar.get(Calendar.MONTH) + 1))
				+ "";
		Constans.CHECKOUTTIMEDAY = ((calendar.get(Calendar.DAY_OF_MONTH) < 10) ? ("0" + calendar
				.get(Calendar.DAY_OF_MONTH))
				: (calendar.get(Calendar.DAY_OF_MONTH)))
				+ "";
		Constans.CHECKOUTTIMEWEEK = (JalriRoTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK))) + "";
		// Unlike CHECKINTIME, this value has no year and uses 月 and 日 suffixes instead of slashes,
		// for example "03月06日".
		Constans.CHECKOUTTIME = ((calendar.get(Calendar.MONTH) + 1 < 10) ? ("0" + (calendar
				.get(Calendar.MONTH) + 1))
				: (calendar.get(Calendar.MONTH) + 1))
				+ "月"
				+ ((calendar.get(Calendar.DAY_OF_MONTH) < 10) ? ("0" + calendar
						.get(Calendar.DAY_OF_MONTH))
						: (calendar.get(Calendar.DAY_OF_MONTH))) + "日";
		
		bookdaynum = (TextView)view.findViewById(R.id.bookdaynum);
		
	    // The stay length starts at 1 night, matching CHECKOUTDAYS_ITEM below; setCheckInTime
	    // later rebuilds this label from that field.
	    bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>1</font><font  color=#5b5b5b>天</font>"));
		
		Constans.CHECKOUTDAYS_ITEM = "1";
		
		search_btn = (LinearLayout) view.findViewById(R.id.search_btn);
		nearby = (LinearLayout) view.findViewById(R.id.nearby);
		
		search_btn.setOnClickListener(this);
		nearby.setOnClickListener(this);

//---------------------------- 景点市
		
		leisure_layout = (LinearLayout) view.findViewById(R.id.leisure_layout);

		// The leisure form's date and time labels are left empty here; they are filled by
		// setCheckInTimeLeisure in onStart and when the leisure tab is chosen.
		leisure_city_layout = (RelativeLayout) view
				.findViewById(R.id.leisure_city_layout);
		leisure_city_show = (TextView) view
				.findViewById(R.id.leisure_city_show);
		leisure_city_layout.setOnClickListener(this);

		leisure_keywords_layout = (RelativeLayout) view
				.findViewById(R.id.leisure_keywords_layout);
		leisure_keywords_show = (TextView) view
				.findViewById(R.id.leisure_keywords_show);
		leisure_keywords_layout.setOnClickListener(this);

		// 入住时间
		leisure_time_layout = (RelativeLayout) view
				.findViewById(R.id.leisure_time_layout);
		leisure_day_show = (TextView) view
				.findViewById(R.id.leisure_day_show);
		leisure_checkin_month = (TextView) view
				.findViewById(R.id.leisure_checkin_month);
		leisure_checkin_week = (TextView) view
				.findViewById(R.id.leisure_checkin_week);
		leisure_time_layout.setOnClickListener(this);

		leisure_day_layout = (RelativeLayout) view
				.findViewById(R.id.leisure_day_layout);
		leisure_day_layout.setOnClickListener(this);
		leisure_time_show = (TextView) view
				.findViewById(R.id.leisure_time_show);

		leisure_nearby = (LinearLayout) view.findViewById(R.id.leisure_nearby);
		leisure_search_btn = (LinearLayout) view
				.findViewById(R.id.leisure_search_btn);

		leisure_nearby.setOnClickListener(this);
		leisure_search_btn.setOnClickListener(this);
		
		// 首页图片入口
		img_index_1 = (ImageView) view.findViewById(R.id.img_index_1);
		img_index_2 = (ImageView) view.findViewById(R.id.img_index_2);
		img_index_3 = (ImageView) view.findViewById(R.id.img_index_3);

		img_index_1.setOnClickListener(this);
		img_index_2.setOnClickListener(this);
		img_index_3.setOnClickListener(this);

		// Covers a page that was already visible when its view was made; setUserVisibleHint covers
		// pages that become visible later.
		if (getUserVisibleHint()) {
			requestNewsList();
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The pickers and other screens change the shared state while this page is away, so the
		// city, keyword and dates are redrawn on every start. Unlike onCreateView, the city
		// fallback is not written back here.
		String ciyId = CityState.getCityId(getActivity());
		String ciyName = CityState.getCityName(getActivity());
		cityId = (ciyId != null && !"".equals(ciyId)) ? ciyId : "226";
		city_show
				.setText(((ciyName != null && !"".equals(ciyName)) ? ciyName : "上海"));

		keywords_show
				.setText(((Constans.CHOOSEKEYWORD != null
						&& !"".equals(Constans.CHOOSEKEYWORD) && !"全部"
							.equals(Constans.CHOOSEKEYWORD)) ? Constans.CHOOSEKEYWORD
						: "行政区/商圈/门店等"));
		if (Constans.CHOOSEKEYWORD != null
				&& !"".equals(Constans.CHOOSEKEYWORD)
				&& !"全部".equals(Constans.CHOOSEKEYWORD)) {
			keywords_show.setTextColor(0xFF27BA69);
		} else {
			keywords_show.setTextColor(getActivity().getResources().getColor(
					R.color.hintcol));
		}

		// Both forms are redrawn from Constans, so the values chosen in the date pickers appear
		// after returning.
		setCheckInTime();

		setCheckInTimeLeisure();

	}
	
	/**
	 * Sends an empty parameter map and shows the loading dialog until the callback runs.
	 */
	public void requestNewsList(){
		HashMap<String ,String> hashmap=new HashMap<String ,String>();
		showLoadingDialog();
		requestNetData(new BannerHelper(NetHeaderHelper.getInstance(), getActivity(), hashmap,
				new BannerHelper.getBanner() {

					@Override
					public void getBanner(BannerBean banner) {
						// The response may arrive after the fragment has been detached, when
						// getActivity has no activity; returning early avoids touching views or
						// dialogs then.
						if (!isAdded()) {
							return;
						}
						// The dialog is cancelled for every response while attached, including a
						// null one, which otherwise does nothing.
						cancelPrcessDialog();
						if (banner != null) {
							// A result of "0" counts as success; any other result shows the
							// server's message in a dialog.
							if ("0".equals(banner.getResult())) {
								getNews(banner);
							}else {
								Utils.showDialog(getActivity(),
										banner.getMessage());
							}
						}
					}

				}));
	}
	
	public void getNews(BannerBean bean){
		this.bannerbean = bean;
		showBanner();
	}
	
	public void showBanner(){
		// Only a response with a non-empty banner list changes anything, so an empty list leaves
		// the previous banner in place.
		if(bannerbean!=null&&bannerbean.getResponseData()!=null&&bannerbean.getResponseData().getBannerList()!=null&& bannerbean.getResponseData().getBannerList().length > 0){
			
			count = bannerbean.getResponseData().getBannerList().length;
			System.out.println(count+"------count--------");
			// Old dots and pages are removed first; without this, each fetch, which repeats
			// whenever the page becomes visible, would add duplicates.
			banner_doc.removeAllViews();
			bl.removeAllViews();
			for(int i = 0 ; i < count; i++){
				ImageView viewbanner = new ImageView(getActivity());
				viewbanner.setBackgroundResource(R.drawable.dot_normal);
				// Each dot is 15 by 15 with 5 on the left and right margins; the matching page is
				// an image stretched to fill and loaded asynchronously.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15,15);
				lp.setMargins(5, 0, 5, 0);
				viewbanner.setLayoutParams(lp);
				banner_doc.addView(viewbanner);   
				
				ImageView bannerImage = new ImageView(getActivity());
				bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
				bl.addView(bannerImage);
				mImageFetcher.loadImage(bannerbean.getResponseData().getBannerList()[i].getBannerUrl(), bannerImage);
				
			}
			// The first page starts focused; later changes come through the page-change listener.
			banner_doc.getChildAt(0).setBackgroundResource(R.drawable.dot_focused);
		}
	}
	
	
	@Override
	public void onClick(View v) {

		// One Intent is reused by every branch. Most navigation stops the banner's auto-scroll,
		// and onResume restarts it.
		Intent intent = new Intent();
		switch (v.getId()) {
		// Request code 100 marks the hotel form's pickers and 106 the leisure form's, so
		// onActivityResult can route each result to the right labels.
		case R.id.hotel_day_layout:
			bl.stopScroll();
			intent.setClass(getActivity(), CheckDateActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.city_layout:
			bl.stopScroll();
			intent.setClass(getActivity(), CityListActivity.class);
			intent.putExtra("where", "HOTELBOOKING");
			startActivityForResult(intent, 100);
			break;
		case R.id.keywords_layout:
			bl.stopScroll();
			intent.setClass(getActivity(), KeywordActivity.class);
			intent.putExtra("cityId", CityState.getCityId(getActivity()));
			startActivityForResult(intent, 100);
			break;
		case R.id.search_btn:
			bl.stopScroll();
			// The current city is recorded in the history before the list opens.
			doSQLite();
			intent.setClass(getActivity(), HotelListActivity.class);
			startActivity(intent);
			break;
		case R.id.nearby:
			bl.stopScroll();
			intent.setClass(getActivity(), NearbyHotelMapActivity.class);
			startActivity(intent);
			break;
			
			
			//酒店景点切换
		case R.id.search_layout:
			
			// Switches to the hotel tab: the highlight moves to this tab, the forms swap
			// visibility, and the city and keyword are refreshed exactly as in onCreateView.
			search_layout.setBackgroundResource(R.drawable.clicked_02);
			search_text.setTextColor(getResources().getColor(R.color.green_new));
			collection_layout.setBackgroundResource(R.color.nullbg);
			collection.setTextColor(getResources().getColor(R.color.leisuregray_new));
			hotel_layout.setVisibility(View.VISIBLE);
			leisure_layout.setVisibility(View.GONE);
			
			String ciyIdb = CityState.getCityId(getActivity());
			String ciyNameb = CityState.getCityName(getActivity());
			cityId = ((ciyIdb != null && !"".equals(ciyIdb)) ? ciyIdb : "226");
			city_show.setText(((ciyNameb != null && !"".equals(ciyNameb)) ? ciyNameb
					: "上海"));
			CityState.setCityId(getActivity(),
					((ciyIdb != null && !"".equals(ciyIdb)) ? ciyIdb : "226"));
			CityState.setCityName(getActivity(),
					((ciyNameb != null && !"".equals(ciyNameb)) ? ciyNameb : "上海"));
			keywords_show
			.setText(((Constans.CHOOSEKEYWORD != null
					&& !"".equals(Constans.CHOOSEKEYWORD) && !"全部"
						.equals(Constans.CHOOSEKEYWORD)) ? Constans.CHOOSEKEYWORD
					: "行政区/商圈/门店等"));
	if (Constans.CHOOSEKEYWORD != null
			&& !"".equals(Constans.CHOOSEKEYWORD)
			&& !"全部".equals(Constans.CHOOSEKEYWORD)) {
		keywords_show.setTextColor(0xFF27BA69);
	} else {
		keywords_show.setTextColor(getActivity().getResources().getColor(
				R.color.hintcol));
	}
			
			break;
			
		case R.id.collection_layout:
			
			// Switching to the leisure tab also resets the leisure check-in date to today and
			// clamps the stored check-in time, each time the tab is chosen.
			search_layout.setBackgroundResource(R.color.nullbg);
			search_text.setTextColor(getResources().getColor(R.color.leisuregray_new));
			collection_layout.setBackgroundResource(R.drawable.clicked_02);
			collection.setTextColor(getResources().getColor(R.color.green_new));
			hotel_layout.setVisibility(View.GONE);
			leisure_layout.setVisibility(View.VISIBLE);
			String leiciyId = CityState.getCityId(getActivity());
			String leiciyName = CityState.getCityName(getActivity());
			cityId = ((leiciyId != null && !"".equals(leiciyId)) ? leiciyId : "226");
			leisure_city_show
					.setText(((leiciyName != null && !"".equals(leiciyName)) ? leiciyName
							: "上海"));
			CityState.setCityId(getActivity(),
					((leiciyId != null && !"".equals(leiciyId)) ? leiciyId : "226"));
			CityState.setCityName(getActivity(),
					((leiciyName != null && !"".equals(leiciyName)) ? leiciyName : "上海"));

			leisure_keywords_show
					.setText(((Constans.CHOOSEKEYWORD != null
							&& !"".equals(Constans.CHOOSEKEYWORD) && !"全部"
								.equals(Constans.CHOOSEKEYWORD)) ? Constans.CHOOSEKEYWORD
							: "行政区/商圈/门店等"));
			if (Constans.CHOOSEKEYWORD != null
					&& !"".equals(Constans.CHOOSEKEYWORD)
					&& !"全部".equals(Constans.CHOOSEKEYWORD)) {
				leisure_keywords_show.setTextColor(0xFF27BA69);
			} else {
				leisure_keywords_show.setTextColor(getActivity().getResources()
						.getColor(R.color.hintcol));
			}

			Calendar calendar = Calendar.getInstance();

			leisure_day_show
					.setText(""
							+ (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + calendar
									.get(Calendar.DAY_OF_MONTH))
									: (calendar.get(Calendar.DAY_OF_MONTH))));
			leisure_checkin_month.setText(calendar.get(Calendar.MONTH) + 1
					+ "月");
			// The weekday is followed by a grey marker for check-in, the same markup that
			// setCheckInTimeLeisure uses.
			leisure_checkin_week.setText(Html.fromHtml("<font>"+JalriRoTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK))+"</font><font color=#9f9f9f>(入住)</font>"));
			Constans.LEISURECHECKINDATEY = calendar.get(Calendar.YEAR) + "";
			Constans.LEISURECHECKINDATEM = ((calendar.get(Calendar.MONTH) + 1 < 10) ? ("0" + (calendar
					.get(Calendar.MONTH) + 1)) : (calendar.get(Calendar.MONTH) + 1))
					+ "";
			Constans.LEISURECHECKINDATED = ((calendar.get(Calendar.DAY_OF_MONTH) < 10) ? ("0" + calendar
					.get(Calendar.DAY_OF_MONTH)) : (calendar
					.get(Calendar.DAY_OF_MONTH))) + "";
			Constans.LEISURECHECKINDATEE =(JalriRoTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK)))
					+ "";
			Constans.LEISURECHECKINDATE = calendar.get(Calendar.YEAR) + "/"
					+ ((calendar.get(Calendar.MONTH) + 1 < 10) ? ("0" + (calendar
							.get(Calendar.MONTH) + 1)) + "/"
							: (calendar.get(Calendar.MONTH) + 1) + "/") + ((calendar
					.get(Calendar.DAY_OF_MONTH) < 10) ? ("0" + calendar
					.get(Calendar.DAY_OF_MONTH))
					: (calendar.get(Calendar.DAY_OF_MONTH)));
			
	        // The hour before ":" is clamped to the 11 to 17 range: "19:30" becomes "17:00",
	        // "09:00" becomes "11:00", "14:00" is kept, and a null or empty value becomes "11:00".
	        Constans.LEISURECHECKINTIME = (Constans.LEISURECHECKINTIME!=null&&!"".equals(Constans.LEISURECHECKINTIME)
	        		?((Integer.parseInt(Constans.LEISURECHECKINTIME.split(":")[0])>17?"17:00":(Integer.parseInt(Constans.LEISURECHECKINTIME.split(":")[0])<11?"11:00":Constans.LEISURECHECKINTIME)))
	        		:"11:00");
			
			leisure_time_show.setText(Constans.LEISURECHECKINTIME);
			
			break;	
			
			
			
		// Uses the same "where" extra as the hotel city picker, but code 106 makes the result
		// update the leisure labels.
		case R.id.leisure_city_layout:
			bl.stopScroll();
			intent.setClass(getActivity(), CityListActivity.class);
			intent.putExtra("where", "HOTELBOOKING");
			startActivityForResult(intent, 106);
			break;
		case R.id.leisure_keywords_layout:
			bl.stopScroll();
			intent.setClass(getActivity(), KeywordActivity.class);
			// The leisure keyword picker is given Constans.CITYID, while the hotel one gets the id
			// from CityState.
			intent.putExtra("cityId", Constans.CITYID);
			startActivityForResult(intent, 106);
			break;
		case R.id.leisure_time_layout:
			bl.stopScroll();
			intent.setClass(getActivity(), LeisureCheckDateActivity.class);
			startActivityForResult(intent, 106);
			break;
		
		// Opens a bottom dialog listing the hourly times from 11:00 to 16:00. The chosen time
		// updates both the label and Constans.LEISURECHECKINTIME.
		case R.id.leisure_day_layout:
			final List<String> data = new ArrayList<String>();
			data.add("11:00");
			data.add("12:00");
			data.add("13:00");
			data.add("14:00");
			data.add("15:00");
			data.add("16:00");
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.dialog_selecttime, null);
			ListView pricelist = (ListView) view.findViewById(R.id.timelist);
			pricelist.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.my_list_item, data));
			myDialog = new Dialog(getActivity(),R.style.MyDialogStyle);
			myDialog.setContentView(view);
			Window window = myDialog.getWindow();
	        window.setWindowAnimations(R.style.dialogWindowAnim); 
	        window.setGravity(Gravity.BOTTOM);
			myDialog.show();
			myDialog.setCanceledOnTouchOutside(true);
			WindowManager windowManager = getActivity().getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			// Size attributes are applied after show(); the dialog takes the full width and 60% of
			// the screen height, so a 1920-pixel-high screen gives 1152.
			WindowManager.LayoutParams layoutParams = myDialog.getWindow().getAttributes();   
			layoutParams.height=(int) (display.getHeight()*0.6);
			layoutParams.width=display.getWidth();
			myDialog.getWindow().setAttributes(layoutParams);  
			pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// data is final so this listener can read it, and arg2 is the tapped row's
					// position in that list.
					myDialog.dismiss();
					leisure_time_show.setText(data.get(arg2));
					Constans.LEISURECHECKINTIME = data.get(arg2);
				}});
			
			break;
		case R.id.leisure_search_btn:
			bl.stopScroll();
			doSQLite();
			intent.setClass(getActivity(), LeisureHotelListActivity.class);
			startActivity(intent);
			break;
		case R.id.leisure_nearby:
			bl.stopScroll();
			intent.setClass(getActivity(), LeisureNearbyHotelMapActivity.class);
			startActivity(intent);
			break;
			
			
		// The three image entries and the img_lcf image open their screens directly, without
		// stopping the banner first.
		case R.id.img_index_1:
			intent.setClass(getActivity(), GreenShopActivity.class);
			startActivity(intent);
			break;
		case R.id.img_lcf:
			intent.setClass(getActivity(), SelectTimeAndPlaceActivity.class);
			startActivity(intent);
			break;
		case R.id.img_index_2:
			
			intent.setClass(getActivity(), ActivityMsgActivity.class);
			startActivity(intent);
			break;
		case R.id.img_index_3:
			
			intent.setClass(getActivity(), NewsCenterActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are routed by request code and result code. 1003 carries a city, 1001 a keyword
		// and 1000 a date change; 100 targets the hotel form and 106 the leisure form. The 1003
		// and 1001 cases read extras from data.
		if (requestCode == 100 && resultCode == 1003) {
			String cityId = data.getStringExtra("cityid");
			String cityName = data.getStringExtra("cityname");
			setCityName(cityId, cityName);
		}
		
		if (requestCode == 100 && resultCode == 1001) {
			String chooseKeyword = data.getStringExtra("choosekeyword");
			setChooseKeyword(chooseKeyword);
		}
		
		if (requestCode == 106 && resultCode == 1003) {
			String cityId = data.getStringExtra("cityid");
			String cityName = data.getStringExtra("cityname");
			setCityNameLeisure(cityId, cityName);
		}
		if (requestCode == 106 && resultCode == 1001) {
			String chooseKeyword = data.getStringExtra("choosekeyword");
			setChooseKeywordLeisure(chooseKeyword);
		}
		
		if (requestCode == 100 && resultCode == 1000) {
			setCheckInTime();
		}
		if (requestCode == 106 && resultCode == 1000) {
			setCheckInTimeLeisure();
		}
	}

	/**
	 * Shows the check-in and check-out values written by onCreateView or by the date picker, and
	 * rebuilds the stay-length label from CHECKOUTDAYS_ITEM.
	 */
	public void setCheckInTime() {
		checkin_day_show.setText(Constans.CHECKINTIMEDAY);
		checkin_month_show.setText(Constans.CHECKINTIMEMONTH + "月");
		checkin_week_show.setText(Constans.CHECKINTIMEWEEK);
		checkout_day_show.setText(Constans.CHECKOUTTIMEDAY);
		checkout_month_show.setText(Constans.CHECKOUTTIMEMONTH + "月");
		checkout_week_show.setText(Constans.CHECKOUTTIMEWEEK);
		
		bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"+Constans.CHECKOUTDAYS_ITEM+"</font><font  color=#5b5b5b>天</font>"));
		
	}

	public void setCheckInTimeLeisure() {
		// Shows only the leisure check-in date pieces; the time label is set elsewhere.
		System.out.println("-----1-----"+Constans.LEISURECHECKINDATED+"-----1------");
		leisure_day_show.setText(Constans.LEISURECHECKINDATED);
		leisure_checkin_month.setText(Constans.LEISURECHECKINDATEM + "月");
		leisure_checkin_week.setText(Html.fromHtml("<font>"+Constans.LEISURECHECKINDATEE+"</font><font color=#9f9f9f>(入住)</font>"));
	}

	// 设置选择城市ID与城市名称
	public void setCityName(String cityid, String cityname) {
		// A new city clears the keyword choice and its coordinates, since a keyword is tied to one
		// city, and puts the hint back.
		city_show.setText(cityname);
		cityId = cityid;

		Constans.CHOOSEKEYWORD = "全部";
		Constans.CHOOSEKEYID = "";
		Constans.KEYWORDS_LATITUDE = "";
		Constans.KEYWORDS_LONGITUDE = "";

		keywords_show.setText("行政区/商圈/门店等");
		keywords_show.setTextColor(getActivity().getResources().getColor(
				R.color.hintcol));
	}

	public void setCityNameLeisure(String cityid, String cityname) {
		// Same reset as setCityName, applied to the leisure labels.
		leisure_city_show.setText(cityname);
		cityId = cityid;
		Constans.CHOOSEKEYWORD = "全部";
		Constans.CHOOSEKEYID = "";
		Constans.KEYWORDS_LATITUDE = "";
		Constans.KEYWORDS_LONGITUDE = "";

		leisure_keywords_show.setText("行政区/商圈/门店等");
		leisure_keywords_show.setTextColor(getActivity().getResources()
				.getColor(R.color.hintcol));
	}

	public void setChooseKeywordLeisure(String keyword) {
		// The label text comes from Constans.CHOOSEKEYWORD rather than from keyword, with the same
		// hint rules used in onStart.
		leisure_keywords_show
				.setText(((Constans.CHOOSEKEYWORD != null
						&& !"".equals(Constans.CHOOSEKEYWORD) && !"全部"
							.equals(Constans.CHOOSEKEYWORD)) ? Constans.CHOOSEKEYWORD
						: "行政区/商圈/门店等"));
		if (Constans.CHOOSEKEYWORD != null
				&& !"".equals(Constans.CHOOSEKEYWORD)
				&& !"全部".equals(Constans.CHOOSEKEYWORD)) {
			leisure_keywords_show.setTextColor(0xFF27BA69);
		} else {
			leisure_keywords_show.setTextColor(getActivity().getResources()
					.getColor(R.color.hintcol));
		}
	}

	public void setChooseKeyword(String keyword) {
		// Shows the returned keyword as given and always in the chosen-keyword colour.
		keywords_show.setText(keyword);
		keywords_show.setTextColor(0xFF27BA69);
	}

	@Override
	public void onPause() {
		// Flushing here saves cached banner images to disk while the page is not in front.
		mImageFetcher.flushCache();
		System.out.println("------onPause------");
		if(bl.isScrolling()){
			bl.stopScroll();
		}
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Scrolling is stopped before the cache is closed, and the cache is closed only once,
		// here.
		if(bl.isScrolling()){
			bl.stopScroll();
		}
		mImageFetcher.closeCache();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Restarts the auto-scroll that onPause and most clicks stop, unless it is already
		// running.
		if(!bl.isScrolling()){
			bl.startScroll();
		}
		
	}
	
	/**
	 * Keeps a short history of searched cities. pos ends as the id of the first row, and the
	 * current city is added only when its name is not already there. When three or more rows
	 * exist, the first row is deleted before the add, so a history A, B, C searched from D becomes
	 * B, C, D. An empty history always gets the current city.
	 */
	private void doSQLite() {
		int pos = 0;
		if (operate != null) {
			List<HistoryCity> all = operate.findAll(); 
			if (all != null && all.size() > 0) {
				for (int i = 0; i < all.size(); i++)
				{ 
					pos = all.get(0).getId();
					noCurCity=noCurCityValue(all);
				}
				if (noCurCity) {
					HistoryCity city = new HistoryCity();
					// The stored city id is parsed as an int, so it must hold digits.
					city.setCityid(Integer.parseInt(CityState.getCityId(getActivity())));
					city.setName(CityState.getCityName(getActivity()));
					if (operate.findAll().size() >= 3) { //3个城市后移除元素
						operate.deleteCity(pos);
					}
					operate.addCity(city);
				}
			}else {
				HistoryCity ciy = new HistoryCity();   
				ciy.setCityid(Integer.parseInt(CityState.getCityId(getActivity())));
				ciy.setName(CityState.getCityName(getActivity()));
				operate.addCity(ciy);
				
			}
		}
		
		
	} 
	
	/**
	 * Matches by city name, not id. It returns true for a null or empty list and false at the
	 * first row whose name equals the current CityState name.
	 */
	public boolean noCurCityValue(List<HistoryCity> all) {
		if (all != null && all.size() > 0) {
			for (int i = 0; i < all.size(); i++) {
				if (CityState.getCityName(getActivity()).equals(all.get(i).getName())) {
					return false;
				}
			}
		}
		return true;
	}
	

}
