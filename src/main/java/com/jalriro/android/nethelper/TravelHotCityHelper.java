/*
 * Requests one page of hot-city hotel listings from Other/GetHotNews_V2. A successful reply goes
 * to JalriroHotelListActivity or, for any other activity, to the TvFragmentTraval given at
 * construction. Paging state (pageIndex starting at 1, pagesize "10") and the city id live in
 * fields, so callers adjust them through the setters before each request. Result "0" counts as
 * success; any other result shows the server message in a dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.activity.TvFragmentTraval;
import com.jalriro.android.bean.TravelHotCityBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 获取热门城市下的住酒店列表信息. */
public class TravelHotCityHelper extends JalriRoNetHelper {
	private Activity activity;
	private TravelHotCityBean parse;
	/**
	 * The page number starts at 1 and is sent as a string; callers move to the next page with
	 * setPageIndex.
	 */
	private int pageIndex = 1;
	private String pagesize = "10";
	/**
	 * Empty by default, and sent only when no TvFragmentTraval was supplied.
	 */
	private String mCityId = "";
	private TvFragmentTraval travalCenter;

	public TravelHotCityHelper(HeaderInterface adapter, Activity activity, TvFragmentTraval travalCenter) {
		super(adapter, activity);
		this.activity = activity;
		this.travalCenter = travalCenter;
	}

	public String getCityId() {
		return mCityId;
	}

	public void setCityId(String cityId) {
		mCityId = cityId;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/GetHotNews_V2";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("pageindex", pageIndex + "");
		hashmap.put("pagesize", pagesize);
		// The user id is looked up twice. A null id is sent as an empty string, so the userid key
		// is always present.
		if (LoginState.getUserId(activity) != null)
			hashmap.put("userid", LoginState.getUserId(activity));
		else
			hashmap.put("userid", "");
		// With a TvFragmentTraval present the request carries no cityId key. For example, a helper
		// built with travalCenter null after setCityId("12") sends cityId=12.
		if (travalCenter == null)
			hashmap.put("cityId", mCityId);
		return hashmap;
	}

	@Override
	public Object initParser() {
		this.parse = new TravelHotCityBean();
		return parse;
	}

	@Override
	public void requestSuccess(Object obj) {
		parse = (TravelHotCityBean) obj;
		if (parse != null) {
			if ("0".equals(parse.getResult())) {
				// When the activity is not a JalriroHotelListActivity, the reply goes to
				// travalCenter, which must then be non-null.
				if (activity instanceof JalriroHotelListActivity) {
					((JalriroHotelListActivity) activity).recommentListSuccess(parse);
				} else {
					travalCenter.HotCitySuccess(parse);
				}
			}
			else {
				Utils.showDialog(activity, parse.getMessage());
			}
		}
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	@Override
	public Object getModel() {
		// Returns a new bean on each call, separate from the one initParser stores in parse.
		return new TravelHotCityBean();

	}
}
