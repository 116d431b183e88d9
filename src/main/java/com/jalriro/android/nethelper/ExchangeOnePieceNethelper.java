/*
 * Requests a redeem code for the signed-in user and passes the reply to KexchangeActivity. The
 * only parameter is the LoginState user id passed through DesEncrypt.encrypt and sent as cardNo.
 * getModel supplies a ConvertMessageBean, and requestSuccess casts the reply to it.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.KexchangeActivity;
import com.jalriro.android.bean.ConvertMessageBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class ExchangeOnePieceNethelper extends JalriRoNetHelper {

	private KexchangeActivity activity;
	private ConvertMessageBean bean;

	public ExchangeOnePieceNethelper(HeaderInterface header, Activity act) {
		super(header, act);
		activity = (KexchangeActivity) act;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/GetLaiyifenRedeemCode";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// If encryption throws, cardNo is omitted and an empty map is returned.
			params.put("cardNo",
					DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (ConvertMessageBean) obj;
		
		// The reply goes to onResponse without a null or result check, so the activity decides
		// what counts as success; bean holds the same reference.
		activity.onResponse((ConvertMessageBean) obj);
	}
	
	@Override
	public Object getModel() {
		return new ConvertMessageBean();
	}

	@Override
	public Object initParser() {
		return null;
	}
}
