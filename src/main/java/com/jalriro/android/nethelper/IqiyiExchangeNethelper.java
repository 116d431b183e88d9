/*
 * Asks the server whether the logged-in member can exchange coins for the card type set by
 * setCardType. After closing the loading dialog, it passes the CommonBean answer to
 * KexchangeActivity.isiqiyichange.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.KexchangeActivity;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 能否用绿币兑换爱奇艺会员（cardType 1 季卡、2 月卡）
 */
public class IqiyiExchangeNethelper extends JalriRoNetHelper {
	/**
	 * Hides the inherited activity field with a KexchangeActivity view of the same object. The
	 * constructor's cast throws ClassCastException for any other screen.
	 */
	private KexchangeActivity activity;
	private String cardType;

	public IqiyiExchangeNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (KexchangeActivity) activity;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/BoolHasExchangedIqiyiVip";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// cardNo carries the logged-in user id, not a card number. Both values are DES-encrypted,
		// and if the first encryption throws, neither key is added.
		try {
			params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("cardType", DesEncrypt.encrypt(cardType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * No result code is checked here; isiqiyichange receives every parsed reply.
	 */
	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		activity.isiqiyichange((CommonBean) obj);
	}

	@Override
	public Object getModel() {
		return new CommonBean();
	}
}
