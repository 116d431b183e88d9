/*
 * Fetches one page of the user's breakfast voucher orders for BreakfastOrderListActivity, which
 * also supplies the page number and size. The type field selects the list and is sent along with
 * the page. The reply is built as an OrderBreakfastBean and routed back to the activity by its
 * result code. Call setType before the request is built, since initParameter reads the field at
 * that moment.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.BreakfastOrderListActivity;
import com.jalriro.android.bean.OrderBreakfastBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

//早餐券订单列表：type "0" 当前订单，"1" 历史订单，按页取
public class BreakfastOrderListNethelper extends JalriRoNetHelper {

	private BreakfastOrderListActivity activity;
	private OrderBreakfastBean bean;
	/**
	 * Defaults to "0", so a helper whose setType is never called asks for current orders.
	 */
	private String type = "0";

	public void setType(String type) {
		this.type = type;
	}

	public BreakfastOrderListNethelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity = (BreakfastOrderListActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Only the encrypted user id sits inside the try; if encryption throws, cardNo is left out
		// but the type and paging keys are still added.
		try {
			hashmap.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		hashmap.put("type", type);
		// pageIndex is turned into text by concatenation, e.g. 2 becomes "2"; pageSize is already
		// a string and is put as is.
		hashmap.put("pageIndex", activity.pageIndex + "");
		hashmap.put("pageSize", activity.pageSize);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new OrderBreakfastBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "BreakfastReservation/GetBreakfastOrderList";
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (OrderBreakfastBean) obj;
		// Result "0" hands the bean to the page, "1101" goes to Utils.isChangedPassword, and any
		// other code shows the server message in a dialog.
		if ("0".equals(bean.getResult())) {
			activity.successresponse(bean);
		} else if ("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(activity, bean.getMessage());
		} else {
			Utils.showDialog(activity, bean.getMessage());
		}
	}
}
