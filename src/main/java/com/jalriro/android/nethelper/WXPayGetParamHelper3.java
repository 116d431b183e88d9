/*
 * Requests payment parameters for a stored-value card recharge from
 * WXPay/WXpay_Android_StoredCardRecharge and passes them to StorePayFormActivity. Callers set
 * operateNo and body first; both default to empty strings and are encrypted by initParameter. The
 * WXpayBean created in getModel returns through requestSuccess, which closes the loading dialog
 * and then calls WXPayRequest when the bean is present.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.StorePayFormActivity;
import com.jalriro.android.bean.WXpayBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

//进行微信支付储值卡充值
public class WXPayGetParamHelper3 extends JalriRoNetHelper {

	private StorePayFormActivity activity;
	private String operateNo ="";
	private String body = "";
	private WXpayBean wxpayBean; 
	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public WXPayGetParamHelper3(HeaderInterface headerInterface,
			Activity context) {
		super(headerInterface, context);
		// The cast means only a StorePayFormActivity can construct this helper.
		this.activity = (StorePayFormActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> hashmap = new HashMap<String, String>();
		try {
			// If encrypting operateNo throws, body is never added. If body throws, only operateNo
			// is sent. In both cases the exception is just printed.
			hashmap.put("operateNo", DesEncrypt.encrypt(operateNo));//订单号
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
			return Constans.NEWURL +"WXPay/WXpay_Android_StoredCardRecharge";
	} 

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		wxpayBean = (WXpayBean) obj;
		// A null bean still closes the dialog but starts no payment request.
		if (wxpayBean != null) {
			activity.WXPayRequest(wxpayBean);
		}
	}
}
