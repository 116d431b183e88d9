/*
 * Fetches a banner list for KexchangeActivity from Other/GetActBannerList and sends no parameters.
 * getModel supplies an empty ADInfo. requestSuccess closes the loading dialog, then passes the
 * ADInfo to getbannerlist when its result is "0" and otherwise shows its message; a null bean only
 * closes the dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.KexchangeActivity;
import com.jalriro.android.bean.ADInfo;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetPPTVBbannerNETHelper extends JalriRoNetHelper{
	
	private ADInfo bean;
	private KexchangeActivity KexchangeActivity;

	public GetPPTVBbannerNETHelper(HeaderInterface headerInterface, Activity activity) {
	    super(headerInterface, activity);
	    // The cast fails with ClassCastException unless the activity is a KexchangeActivity, which
	    // requestSuccess relies on.
	    KexchangeActivity = (KexchangeActivity)activity;
	}

	@Override
	public String initServerUrl() {
	    return Constans.NEWURL + "Other/GetActBannerList";
	}

	@Override
	public HashMap<String, String> initParameter() {
	    HashMap<String, String> params = new HashMap<String, String>();
	    return params;
	}

	@Override
	public void requestSuccess(Object obj) {
	    bean = (ADInfo) obj;
	    KexchangeActivity.dismissLoadingDialog();
	    if (bean != null) {
		if ("0".equals(bean.getResult())) {
		    KexchangeActivity.getbannerlist(bean);
		} else {
		    // Here the inherited activity field, not the KexchangeActivity field, is used as the
		    // dialog's context.
		    Utils.showDialog(activity, bean.getMessage());
		}
	    }
	}

	@Override
	public Object getModel() {
	    return new ADInfo();
	}

	@Override
	public Object initParser() {
	    return super.initParser();
	}

}
