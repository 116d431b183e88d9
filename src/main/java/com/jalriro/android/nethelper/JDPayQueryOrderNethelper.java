/*
 * Queries the payment result of an order by posting its number as resvNo to JDPay/JDPay_QueryPay.
 * A non-null JdPayResultBean is passed to CreateOrderSucceedActivity.jdPaySuccess. The context is
 * kept as a plain Activity and cast only when the response arrives.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.jalriro.android.activity.CreateOrderSucceedActivity;
import com.jalriro.android.bean.JdPayResultBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.GreeTreeLog;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 京东支付 查询订单支付结果
 */
public class JDPayQueryOrderNethelper extends JalriRoNetHelper{

	private Activity activity;
	private JdPayResultBean bean;
	public JDPayQueryOrderNethelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = context;
	}
    private String orderId;

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// orderId must be set through setOrderId first; if it is unset, null is put for resvNo.
		hashmap.put("resvNo", orderId);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public Object getModel() {
		bean = new JdPayResultBean();
		return  bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The whole response is logged as JSON through Gson before handling. The cast that follows
		// means a helper built with another Activity fails only here, with ClassCastException.
		GreeTreeLog.e(new Gson().toJson(obj));
		((CreateOrderSucceedActivity)activity).dismissLoadingDialog();
		bean = (JdPayResultBean)obj;
		if(bean!=null){
			((CreateOrderSucceedActivity)activity).jdPaySuccess(bean);
		}
}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"JDPay/JDPay_QueryPay";
	}
}
