/*
 * Loads the quick-shopping store items shown on the wallet fragment. The Activity only feeds the
 * base class; replies go to the TVFragmentWallet passed in. Any result other than "0" is handed to
 * faileresponseshop, so the fragment decides what to show for every failure, including the code
 * other helpers route to the password dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.TVFragmentWallet;
import com.jalriro.android.bean.FourShopBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 钱包页快速购物的商品. */
public class FourShopNethepler extends JalriRoNetHelper {
	private TVFragmentWallet walletCenter;
	/**
	 * Null until setUserId is called.
	 */
	private String userId;

	public FourShopNethepler(HeaderInterface adapter, Activity activity, TVFragmentWallet walletCenter) {
		super(adapter, activity);
		this.walletCenter = walletCenter;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// A missing user id is sent as an empty string rather than null.
		hashmap.put("userId", userId == null ? "" : userId);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		return new FourShopBean();
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/GetStoreBanner";
	}

	@Override
	public void requestSuccess(Object obj) {
		FourShopBean parse = (FourShopBean) obj;
		if ("0".equals(parse.getResult())) {
			walletCenter.responseshop(parse);
		} else {
			walletCenter.faileresponseshop(parse);
		}
	}
}
