/*
 * Requests the details of one stored-value-card trade that is waiting for payment. The overrides
 * give JalriRoNetHelper the PayCard endpoint, a map holding the user id encrypted by DesEncrypt
 * plus tradeNo, and a fresh StoreCardPayDetailBean as the model. requestSuccess closes the
 * activity's loading dialog and passes the cast result to StoreCardPayDetailActivity.onResponse.
 */
package com.jalriro.android.nethelper;

import com.jalriro.android.activity.StoreCardPayDetailActivity;
import com.jalriro.android.bean.StoreCardPayDetailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 储值卡待支付订单详情. */
public class StoreCardPayDetailsNetHelper extends JalriRoNetHelper {
	private StoreCardPayDetailActivity activity;
	private String tradeNo;

	public StoreCardPayDetailsNetHelper(HeaderInterface headers, StoreCardPayDetailActivity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	/**
	 * Must be called before initParameter builds the map; until then "tradeNo" is put with a null
	 * value.
	 */
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// If encryption throws, the stack trace is printed and the map lacks "userId", but tradeNo
		// is still added.
		try {
			params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("tradeNo", tradeNo);
		return params;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		return new StoreCardPayDetailBean();
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "PayCard/GetStoredCardTradePayDetail";
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		activity.onResponse((StoreCardPayDetailBean) obj);
	}
}
