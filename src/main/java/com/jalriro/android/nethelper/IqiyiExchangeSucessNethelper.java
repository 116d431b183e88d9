/*
 * Carries out the coin exchange for the card type set by setCardType. The reply, which holds the
 * activation code, is delivered as an ExchangeBean to KexchangeActivity.succesiqiyichange.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.KexchangeActivity;
import com.jalriro.android.bean.ExchangeBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 用绿币兑换爱奇艺会员，得到激活码
 */
public class IqiyiExchangeSucessNethelper extends JalriRoNetHelper {
	/**
	 * Typed view of the inherited activity, cast once in the constructor, so the helper must be
	 * created from a KexchangeActivity.
	 */
	private KexchangeActivity activity;
	private String cardType;

	public IqiyiExchangeSucessNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (KexchangeActivity) activity;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/ExchangeIqiyiVipByKb";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the same encrypted pair as IqiyiExchangeNethelper, with the user id under cardNo.
		// An encryption failure is only printed, leaving the map with whichever keys were added
		// before it.
		try {
			params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("cardType", DesEncrypt.encrypt(cardType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * No result check is made; every parsed reply reaches succesiqiyichange once the dialog is
	 * closed.
	 */
	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		activity.succesiqiyichange((ExchangeBean) obj);
	}

	@Override
	public Object getModel() {
		return new ExchangeBean();
	}
}
