/*
 * Fetches one page of trip orders for a user and order type and hands successful replies to
 * TripOrderActivity.onResponse. Callers set userId, orderType and pageIndex before the request,
 * while pageSize is fixed at "5". The reply model is a TripOrderBean supplied by getModel;
 * initParser returns null.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.TripOrderActivity;
import com.jalriro.android.bean.TripOrderBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class TripOrderNethelper extends JalriRoNetHelper {

	private TripOrderBean bean;

	/**
	 * The activity is stored already cast, so the constructor throws ClassCastException unless it
	 * is given a TripOrderActivity.
	 */
	private TripOrderActivity activity;
	private String userId;
	private String orderType;
	/**
	 * Kept as a string and sent unchanged; it is null until setPageIndex is called.
	 */
	private String pageIndex;
	private String pageSize="5";
	public TripOrderNethelper(HeaderInterface adapter, Activity activity) {
		super(adapter, activity);
		this.activity = (TripOrderActivity) activity;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "LvMaMaOrder/LvOrderLists";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The user id is sent under the key arg.
		hashmap.put("arg", userId);
		hashmap.put("orderType", orderType);
		hashmap.put("pageSize",pageSize);
		hashmap.put("pageIndex", pageIndex);
		return hashmap;
	}

	@Override
	public Object getModel() {
		bean = new TripOrderBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (TripOrderBean) obj;
		if (bean != null) {
			// Result "0" means success; any other code shows the server message. A null bean does
			// nothing after the dialog closes.
			if ("0".equals(bean.getResult())) {
				activity.onResponse(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

}
