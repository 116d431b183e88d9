/*
 * Queries all not-yet-checked-in orders for the hotel booking screen. The URL is the shared base
 * URL plus a string resource, and the constructor's map supplies the parameters. A new
 * NotLiveOrderParse from initParser is the parser, and the result is passed to the HotelBooking
 * activity.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.HotelBooking;
import com.jalriro.android.bean.NotLiveOrderParse;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 查询所有的未入住订单接口
 */
public class NotLiveOrderHelper extends JalriRoNetHelper {

	private HashMap<String, String> hashmap;
	private Activity activity;

	public NotLiveOrderHelper(HeaderInterface mHeaderInterface,
			Activity activity, HashMap<String, String> hashmap,
			HotelBooking hotelbook) {
		super(mHeaderInterface, activity);
		this.activity = activity;
		this.hashmap = hashmap;
		this.hotelbook = hotelbook;

	}

	@Override
	public String initServerUrl() {
		return Constans.URL + activity.getString(R.string.notliveorder);
	}

	@Override
	public HashMap<String, String> initParameter() {
		return hashmap;
	}

	@Override
	public void requestSuccess(Object object) {

		// The cast expects a NotLiveOrderParse, the same type initParser creates.
		hotelbook.getNotLiveOrder((NotLiveOrderParse) object);
	}

	private NotLiveOrderParse parse;
	private HotelBooking hotelbook;

	@Override
	public Object initParser() {
		parse = new NotLiveOrderParse();
		return parse;
	}

	public interface NotLiveOrder {
		public void getNotLiveOrder(NotLiveOrderParse parse);
	}

}
