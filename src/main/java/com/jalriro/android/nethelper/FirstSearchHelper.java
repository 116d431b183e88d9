/*
 * Runs the home-page keyword search for FirstSearchActivity. The city id comes from CityState and
 * the keyword from the activity's searchword field, both read when initParameter runs, so the
 * activity must set searchword first. The HomeSearchBean reply goes back to getDataSuccess on
 * result "0" and to the shared password or message dialogs otherwise.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.FirstSearchActivity;
import com.jalriro.android.bean.HomeSearchBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 首页搜索：按关键字查酒店和商圈 */
public class FirstSearchHelper extends JalriRoNetHelper {

	private FirstSearchActivity activity;
	private HomeSearchBean bean;

	public FirstSearchHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = (FirstSearchActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/HomeSearch";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("cityId", CityState.getCityId(activity));
		// The keyword is sent unencrypted, unlike the user ids in the order helpers.
		hashmap.put("searchword", activity.searchword);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new HomeSearchBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Closed before the null check, so a null reply still removes the dialog.
		activity.dismissLoadingDialog();
		bean = (HomeSearchBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.getDataSuccess(bean);
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(activity, bean.getMessage());
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
