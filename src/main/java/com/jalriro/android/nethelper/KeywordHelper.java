/*
 * Runs a paged search for a city, posting cityId, type, searchword, pagesize and pageindex from
 * the owning KeywordActivity to Search/all_Search. A "0" result passes the KeywordBean to
 * getDataSuccess, and other results show the server message. A null bean only closes the loading
 * dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.KeywordActivity;
import com.jalriro.android.bean.KeywordBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class KeywordHelper extends JalriRoNetHelper {

	private KeywordActivity activity;
	private KeywordBean bean;
	
	public KeywordHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		 activity = (KeywordActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/all_Search";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("cityId", activity.cityid);
		hashmap.put("type", activity.type);
		hashmap.put("searchword", activity.searchword);
		// Paging values are sent as the strings the activity holds. Nothing here advances
		// pageindex, so the activity's field has to change before the request for another page.
		hashmap.put("pagesize", activity.pagesize);
		hashmap.put("pageindex", activity.pageindex);
		
		return hashmap;
	}

	@Override
	public Object initParser() {
		
		return null;
	}

	@Override
	public Object getModel() {
		bean = new KeywordBean();
		return  bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (KeywordBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.getDataSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}

		}
	}

}
