/*
 * Searches for nearby hotels through Search/GetNearHotelList, using a parameter map supplied by
 * the caller, and hands the reply to a getNerbyhotel callback. The map is stored at construction
 * and returned unchanged by initParameter, so the caller builds every query key. The reply model
 * is the TvNearbyHotealBean from getModel.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.bean.TvNearbyHotealBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 发现附近酒店. */
public class TvNearbyHotealNethelper extends JalriRoNetHelper {
	/**
	 * The callback receives the object given to requestSuccess, cast to TvNearbyHotealBean.
	 */
	public interface getNerbyhotel {
		public void getNerbyhotel(TvNearbyHotealBean bean);
	}

	private Activity activity;
	/**
	 * The caller's own map is stored without copying, so changes the caller makes to it before the
	 * request are sent.
	 */
	private HashMap<String, String> hashmap;
	private getNerbyhotel interfce;
	private TvNearbyHotealBean bean;
	@SuppressWarnings("unused")
	private String strLat;
	@SuppressWarnings("unused")
	private String strLng;

	public TvNearbyHotealNethelper(HeaderInterface adapter, Activity activity, HashMap<String, String> hashmap, getNerbyhotel interfce) {
		super(adapter, activity);
		this.activity = activity;
		this.hashmap = hashmap;
		this.interfce = interfce;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/GetNearHotelList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// With no callback, the reply is discarded.
		if (interfce != null) {
			interfce.getNerbyhotel((TvNearbyHotealBean) obj);
		}
	}

	@Override
	public Object getModel() {
		bean = new TvNearbyHotealBean();
		return bean;
	}

}
