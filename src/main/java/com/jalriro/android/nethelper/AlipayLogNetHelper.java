/*
 * Records a stored-card recharge payment in the log for Alipay or WeChat. The operate number and a
 * pay type chosen from payflag are DES-encrypted and posted to payCard/AddStoredCardPaymentLog,
 * and the answer is read by AliLogParse. On result "0" the same payflag picks which screen method
 * receives the parse.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.StorePayFormActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 储值卡充值-记录支付日志（支付宝或微信） */
public class AlipayLogNetHelper extends JalriRoNetHelper {

	private StorePayFormActivity activity;
	/**
	 * Set through setOperateNo before the request; otherwise the encrypted empty text is sent.
	 */
	private String operateNo = "";
	/** "weixinpay" logs a WeChat payment; anything else an Alipay one. */
	private String payflag = "";
	private AliLogParse parse;

	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}

	public void setPayflag(String payflag) {
		this.payflag = payflag;
	}

	public AlipayLogNetHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity = (StorePayFormActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("operateNo", DesEncrypt.encrypt(operateNo));//订单号
			// 微信 payType = 15, 支付宝 payType = 13
			hashmap.put("payType", DesEncrypt.encrypt("weixinpay".equals(payflag) ? "15" : "13"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new AliLogParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "payCard/AddStoredCardPaymentLog";
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (AliLogParse) obj;
		if (parse != null) {
			// payflag is read again here, so changing it between sending and answering would route
			// the answer to the other method.
			if ("0".equals(parse.result)) {
				if ("weixinpay".equals(payflag)) {
					activity.weixinLogPayFail(parse);
				} else {
					activity.aliLogPayFail(parse);
				}
			} else if ("1101".equals(parse.result)) {
				Utils.isChangedPassword(activity, parse.message);
			} else {
				Utils.showDialog(activity, parse.message);
			}
		}
	}

	/** Also the Retrofit answer of the same log call, so Gson fills result and message too. */
	public static class AliLogParse implements DefaultJSONData {
		public String result;
		public String message;

		@Override
		public Object parse(String jsonData) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jsonData);
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}
}
