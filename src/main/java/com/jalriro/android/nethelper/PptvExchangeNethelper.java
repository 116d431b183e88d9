/*
 * Checks or performs an exchange for a pptv membership, chosen by interfcaetype: "0" asks whether
 * the user has already exchanged, and "1" exchanges using card coins. Both calls send only the
 * encrypted user id as cardNo. requestSuccess checks interfcaetype again to pick ishasechange or
 * successexchange for the CommonBean reply.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.KexchangeActivity;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 兑换pptv会员
 * 
 */
public class PptvExchangeNethelper extends JalriRoNetHelper {
	private KexchangeActivity activity;
	private CommonBean bean;

	public void setInterfcaetype(String interfcaetype) {
		this.interfcaetype = interfcaetype;
	}

	private String interfcaetype;

	public PptvExchangeNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (KexchangeActivity) activity;
	}

	@Override
	public String initServerUrl() {
		// Any type other than "0" or "1" leaves the path empty, so the request goes to
		// Constans.NEWURL alone.
		String url = "";
		if ("0".equals(interfcaetype)) {
			url = "User/BoolHasExchangedPPtvVip";
		} else if ("1".equals(interfcaetype)) {
			//用卡币兑换
			url = "User/ExchangePPtvVipByKb";
		}

		return Constans.NEWURL + url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// If encrypt throws, an empty map is returned and the request carries no cardNo.
		try {
			params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object arg0) {
		activity.dismissLoadingDialog();
		bean = (CommonBean) arg0;
		if (bean != null) {
			// The type is read again at response time, so changing it with setInterfcaetype while
			// a request is running sends the reply to the method for the new type.
			if ("0".equals(interfcaetype)) {
				activity.ishasechange(bean);
			} else if ("1".equals(interfcaetype)) {
				activity.successexchange(bean);
			}
		} else {
			Utils.showDialog(activity, bean.getMessage());
		}
	}

	@Override
	public Object getModel() {
		return new CommonBean();
	}
}
