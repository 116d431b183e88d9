/*
 * Requests payment parameters for a breakfast-ticket reservation from
 * BreakfastReservation/WXpay_Android_BFTicket and passes them to BreakfastSubmitActivity. Callers
 * set resvNo and body first. initParameter encrypts both values before sending. The WXpayBean from
 * getModel comes back through requestSuccess, which closes the loading dialog and then calls
 * WXPayRequest when the bean is present.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.BreakfastSubmitActivity;
import com.jalriro.android.bean.WXpayBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

//进行微信支付预定早餐券
public class WXPayGetParamHelper2 extends JalriRoNetHelper {

	private BreakfastSubmitActivity activity;
	private String resvNo ="";
	private String body = "";
	private WXpayBean wxpayBean; 
	public void setResvNo(String resvNo) {
		this.resvNo = resvNo;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public WXPayGetParamHelper2(HeaderInterface headerInterface,
			Activity context) {
		super(headerInterface, context);
		// The cast means only a BreakfastSubmitActivity can construct this helper.
		this.activity = (BreakfastSubmitActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> hashmap = new HashMap<String, String>();
		try {
			// The values are encrypted in order. If one encryption throws, the exception is
			// printed and the partly filled map is returned: empty if resvNo fails, holding only
			// resvNo if body fails.
			hashmap.put("resvNo", DesEncrypt.encrypt(resvNo));//订单号
			hashmap.put("body", DesEncrypt.encrypt(body));//商品描述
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
		wxpayBean = new WXpayBean();
		return wxpayBean;
	}

	@Override
	public String initServerUrl() {
			return Constans.NEWURL +"BreakfastReservation/WXpay_Android_BFTicket";
	} 

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		wxpayBean = (WXpayBean) obj;
		// A null bean closes the dialog without starting a payment request.
		if (wxpayBean != null) {
			activity.WXPayRequest(wxpayBean);
		}
	}
}
