/*
 * Cancels one breakfast voucher order from BreakfastOrderListActivity. The caller sets the order
 * number, and initParameter encrypts it alongside the user id. The reply is built as a CommonBean.
 * A result of "0" triggers canclesuccess on the page; other codes go to the shared password or
 * message dialog handlers.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.BreakfastOrderListActivity;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

//取消未支付的早餐券订单
public class CancleBforderNetHelepr extends JalriRoNetHelper {

	private BreakfastOrderListActivity activity;
	private CommonBean bean;
	/**
	 * Starts empty, so setOrderNo must be called before the request is built.
	 */
	private String orderNo = "";

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public CancleBforderNetHelepr(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity = (BreakfastOrderListActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			// The user id travels under the key cardNo here, as in the order list request.
			hashmap.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			hashmap.put("breakfastResvNo", DesEncrypt.encrypt(orderNo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new CommonBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "BreakfastReservation/CancelBreakfastOrder";
	}

	@Override
	public void requestSuccess(Object obj) {
		// Unlike the list and create helpers, this one dismisses no loading dialog before handling
		// the reply.
		bean = (CommonBean) obj;
		if ("0".equals(bean.getResult())) {
			activity.canclesuccess(bean);
		} else if ("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(activity, bean.getMessage());
		} else {
			Utils.showDialog(activity, bean.getMessage());
		}
	}
}
