/*
 * Asks the server whether a WeChat payment has gone through and reports the answer to
 * WXPayEntryActivity. The caller sets the reservation number and a pay flag, the request sends
 * both, and WXPayParse reads result and message from the reply. requestSuccess then picks the
 * activity callback that matches the pay flag.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.common.Constans;
import com.jalriro.android.common.ResvPayInfo;
import com.jalriro.android.wxapi.WXPayEntryActivity;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//微信支付结果查询：result "0" 为已支付
public class QueryWXPayHelper extends JalriRoNetHelper {

	private WXPayEntryActivity activity;
	/**
	 * Sent as resvNo; stays "" until setResvNo runs.
	 */
	private String resvNo = "";
	/** 支付种类标记（早餐券、储值卡充值、会议室、续住），为空是订单支付 */
	private String payflag = "";
	private WXPayParse parse;

	public void setResvNo(String resvNo) {
		this.resvNo = resvNo;
	}

	public void setPayflag(String payflag) {
		this.payflag = payflag;
	}

	public QueryWXPayHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		// The cast ties this helper to WXPayEntryActivity; any other caller throws here.
		this.activity = (WXPayEntryActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("resvNo", resvNo);//订单号
		hashmap.put("payflag", payflag);
		return hashmap;
	}

	@Override
	public Object initParser() {
		// A new parser is made each time, so no values are carried over from an earlier query.
		parse = new WXPayParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "WXPay/WXpay_QueryPayResult";
	}

	@Override
	public void requestSuccess(Object obj) {
		parse = (WXPayParse) obj;
		// A null result ends here with no callback, leaving the activity to its own waiting state.
		if (parse == null) {
			return;
		}
		// 按支付种类回到对应的结果处理
		if ("".equals(payflag)) {
			activity.querySucces(parse);
		} else if (payflag.equals(ResvPayInfo.getBreakfast(activity))) {
			activity.querybreakSucces(parse);
		} else if (payflag.equals(ResvPayInfo.getStorecard(activity))) {
			activity.querystoreSucces(parse);
		} else if (payflag.equals(ResvPayInfo.getMeetroom(activity))) {
			activity.querymeetroomSuccess(parse);
		} else if (payflag.equals(ResvPayInfo.getContinueorder(activity))) {
			activity.querycontinueordersuccess(parse);
		}
	}

	/**
	 * Public so that the activity callbacks can read result and message.
	 */
	public class WXPayParse implements DefaultJSONData {
		public String result;
		public String message;

		JSONObject jsonObject;

		@Override
		public Object parse(File file) {
			return null;
		}

		@Override
		public Object parse(String jsonData) {
			// getString throws when a key is missing, so a reply without "message" leaves result
			// set and message null, and a reply without "result" leaves both null.
			try {
				jsonObject = new JSONObject(jsonData);
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
	}
}
