/*
 * Fetches one page of the user's orders and hands it to a getOrderList callback rather than to an
 * activity method. initParameter encrypts the user id from LoginState together with the type, page
 * size and page index set through the setters. The reply, an OrderListBean like the one getModel
 * returns, goes to the callback. Paging starts at page 1 with 10 items.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.bean.OrderListBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class OrderListNetHelper extends JalriRoNetHelper {

	private String type;
	private String pagesize = "10";
	private int pageindex = 1;

	public OrderListNetHelper(HeaderInterface headers, Activity activity, getOrderList interfce) {
		super(headers, activity);
		this.activity = activity;
		this.interfce = interfce;
	}

	private Activity activity;
	private getOrderList interfce;

	/**
	 * Always false for this helper; requestSuccess dismisses no dialog either.
	 */
	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "AbUser/getOrderList";
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> params = new HashMap<String, String>();
		try {
			params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("type", DesEncrypt.encrypt(type));
			params.put("pagesize", DesEncrypt.encrypt(pagesize));
			// The int index becomes text before encryption, so page 2 is sent as the encrypted
			// "2".
			params.put("pageindex", DesEncrypt.encrypt(pageindex + ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		// With no callback given, the result is dropped silently.
		if (interfce != null) {
			interfce.getorderList((OrderListBean) obj);
		}

	}

	@Override
	public Object getModel() {
		return new OrderListBean();
	}

	@Override
	public Object initParser() {

		return null;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * Callers must advance this for the next page; nothing here increments it.
	 */
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public interface getOrderList {
		public void getorderList(OrderListBean bean);
	}
}
