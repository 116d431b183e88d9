/*
 * Fetches the splash-screen advertising list with no parameters and gives a non-null bean to
 * WaitActivity.getdatasuccess.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.WaitActivity;
import com.jalriro.android.bean.AdvertisementBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 启动页广告列表. */
public class AdvertisementNethelper extends JalriRoNetHelper {
	private WaitActivity activity;
	private AdvertisementBean bean;

	public AdvertisementNethelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity = (WaitActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/GetAdvertisingList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		// A new empty map each time: the request carries no parameters.
		return new HashMap<String, String>();
	}

	@Override
	public void requestSuccess(Object obj) {
		// The wait screen checks the result itself and moves on by its own timer, so a failed
		// answer shows nothing here.
		bean = (AdvertisementBean) obj;
		if (bean != null) {
			// No loading dialog is closed here, unlike the pay and message helpers.
			activity.getdatasuccess(bean);
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new AdvertisementBean();
		return bean;
	}

}
