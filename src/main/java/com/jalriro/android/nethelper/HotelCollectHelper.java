/*
 * Sends a hotel collect request for the hotel booking screen. The URL is the shared base URL plus
 * a string resource, and the parameters are the map given to the constructor. A successful result
 * is cast to HotelCollectBean and handed to the HotelBooking activity, and each getModel call
 * makes a new bean.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.HotelBooking;
import com.jalriro.android.bean.HotelCollectBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 酒店详情的的收藏功能
 * 
 */
public class HotelCollectHelper extends JalriRoNetHelper {

	/**
	 * Sent as the request parameters; the helper keeps the caller's map reference, so later
	 * changes to it affect the request.
	 */
	private HashMap<String, String> hashmap;
	private Activity activity;
	private HotelBooking hotelBooking;

	public HotelCollectHelper(HeaderInterface mHeaderInterface,
			Activity activity, HashMap<String, String> hashmap,
			HotelBooking hotelBooking) {
		super(mHeaderInterface, activity);
		this.activity = activity;
		this.hashmap = hashmap;
		this.hotelBooking = hotelBooking;
	}

	@Override
	public String initServerUrl() {

		return Constans.URL + activity.getString(R.string.hotelcollect_url);
	}

	@Override
	public HashMap<String, String> initParameter() {

		return hashmap;
	}

	@Override
	public void requestSuccess(Object object) {

		// The cast assumes the result object is a HotelCollectBean; any other type throws
		// ClassCastException.
		hotelBooking.getHotelCollect((HotelCollectBean) object);

	}

	@Override
	public Object initParser() {

		return null;
	}

	@Override
	public Object getModel() {
		bean = new HotelCollectBean();

		return bean;
	}

	private HotelCollectBean bean;

	public interface HotelCollect {
		public void getHotelCollect(HotelCollectBean bean);
	}

	@Override
	public String simulationData() {

		return "HotelCollect.json";
	}

}
