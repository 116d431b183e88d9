/*
 * Loads the logged-in member's travel assistant details from AbUser/GetTravelAssistant and passes
 * them to the TvFragmentTraval given at construction. The reply is read into the TravalDetailBean
 * from getModel. Results "0" and "2" both reach travalCenter.response, "1101" goes to
 * Utils.isChangedPassword, and any other code shows a message dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.TvFragmentTraval;
import com.jalriro.android.bean.TravalDetailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 获取会员旅游助手详情. */
public class TvGetTravalDetailHelper extends JalriRoNetHelper {
	private Activity activity;
	private TravalDetailBean parse;
	private TvFragmentTraval travalCenter;

	public TvGetTravalDetailHelper(HeaderInterface adapter, Activity activity, TvFragmentTraval travalCenter) {
		super(adapter, activity);
		this.activity = activity;
		this.travalCenter = travalCenter;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The key is cardno, but its value is the logged-in user id.
		hashmap.put("cardno", LoginState.getUserId(activity));
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		parse = new TravalDetailBean();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "AbUser/GetTravelAssistant";
	}

	@Override
	public void requestSuccess(Object obj) {
		// The dialog is cancelled first, so every branch below leaves it closed. The result is
		// compared with no null check, so it must be non-null.
		travalCenter.cancelPrcessDialog();
		parse = (TravalDetailBean) obj;
		if (parse.getResult().equals("0") || parse.getResult().equals("2")) {
			travalCenter.response(parse);
		} else {
			if (parse.getResult().equals("1101")) {
				Utils.isChangedPassword(activity, parse.getMessage());
			} else {
				Utils.showDialog(activity, parse.getMessage());
			}
		}
	}
}
