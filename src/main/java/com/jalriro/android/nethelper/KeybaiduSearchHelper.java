/*
 * Fetches keyword matches for a city by posting cityId and keyValue from the owning
 * KeywordActivity to Search/KeySearch. On result "0" the KeyBaiDuWordBean goes to
 * getBaiduDataSuccess; otherwise the server message is shown. A null bean only closes the loading
 * dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.KeywordActivity;
import com.jalriro.android.bean.KeyBaiDuWordBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class KeybaiduSearchHelper extends JalriRoNetHelper {

	private KeywordActivity activity;
	private KeyBaiDuWordBean bean;
	
	public KeybaiduSearchHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		 activity = (KeywordActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/KeySearch";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Both values are read from the activity's fields at request time; this helper stores
		// neither.
		hashmap.put("cityId", activity.cityid);
		hashmap.put("keyValue", activity.keyValue);
		return hashmap;
	}

	@Override
	public Object initParser() {
		
		return null;
	}

	@Override
	public Object getModel() {
		bean = new KeyBaiDuWordBean();
		return  bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (KeyBaiDuWordBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.getBaiduDataSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}

		}
	}

}
