/*
 * Loads sales promotions for TvJalriroHotelMapActivity from Search/activityMessage and sends no
 * parameters. getModel supplies an empty SalesPromotionBean. requestSuccess passes the returned
 * bean to getSalesDataSuceess when its result is "0" and otherwise shows its message. Unlike the
 * other helpers here, it closes no loading dialog, and a null bean does nothing.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.TvJalriroHotelMapActivity;
import com.jalriro.android.bean.SalesPromotionBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetSalesNearByHelper extends JalriRoNetHelper {
	private TvJalriroHotelMapActivity activity;
	private SalesPromotionBean bean;

	public GetSalesNearByHelper(HeaderInterface headerInterface,
			Activity activity) {
		super(headerInterface, activity);
		// The cast throws unless the activity is a TvJalriroHotelMapActivity, whose callback
		// requestSuccess needs.
		this.activity = (TvJalriroHotelMapActivity)activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/activityMessage";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		bean = (SalesPromotionBean) obj;
		if (bean != null) {
			
			if ("0".equals(bean.getResult())) {
				
				activity.getSalesDataSuceess(bean);
				
			} else {
				Utils.showDialog(activity, bean.getMessage());
				
			}
		}
		
		
	}

	@Override
	public Object getModel() {
		bean = new SalesPromotionBean();
		return bean;
	}

	@Override
	public Object initParser() {
		return null;
	}

}
