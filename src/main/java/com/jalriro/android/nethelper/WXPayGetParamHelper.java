/*
 * Requests payment parameters for an order from WXPay/WXpay_GetPayRequestParamAndroid and passes
 * them to CreateOrderSucceedActivity. Callers set resvNo and body first. Both start as empty
 * strings and are sent as given, without encryption. The response model is the WXpayBean from
 * getModel, and requestSuccess closes the loading dialog before calling wxPayRequest with it.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.CreateOrderSucceedActivity;
import com.jalriro.android.bean.WXpayBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

//进行微信支付
public class WXPayGetParamHelper extends JalriRoNetHelper{

	private CreateOrderSucceedActivity activity;
	private String resvNo ="";
	private String body = "";
	private WXpayBean wxpayBean; 
	public void setResvNo(String resvNo) {
		this.resvNo = resvNo;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public WXPayGetParamHelper(HeaderInterface headerInterface,
			Activity context) {
		super(headerInterface, context);
		// Only a CreateOrderSucceedActivity can construct this helper; any other activity makes
		// the cast throw.
		this.activity = (CreateOrderSucceedActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> hashmap = new HashMap<String, String>();
		hashmap.put("resvNo", resvNo);//订单号
		hashmap.put("body", body);//商品描述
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
			return Constans.NEWURL + "WXPay/WXpay_GetPayRequestParamAndroid";
	} 

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		wxpayBean = (WXpayBean) obj;
		// A null bean still closes the dialog but starts no payment request.
		if (wxpayBean != null) {
			activity.wxPayRequest(wxpayBean);
		}
	}

}
