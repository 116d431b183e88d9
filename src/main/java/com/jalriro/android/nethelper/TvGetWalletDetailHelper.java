/*
 * Fetches account information for a user id from User/GetAccountInfos and passes it to the
 * TVFragmentWallet given at construction. setUserId must be called before the request parameters
 * are built. Results "0" and "1" both reach walletCenter.response, "1101" goes to
 * Utils.isChangedPassword when an activity is present, and any other code shows a message dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.TVFragmentWallet;
import com.jalriro.android.bean.TvWalletBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 获取钱包详情. */
public class TvGetWalletDetailHelper extends JalriRoNetHelper {
	private Activity activity;
	private TvWalletBean parse;
	private String userId;
	private TVFragmentWallet walletCenter;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public TvGetWalletDetailHelper(HeaderInterface adapter, Activity activity, TVFragmentWallet walletCenter) {
		super(adapter, activity);
		this.activity = activity;
		this.walletCenter = walletCenter;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);// 没有传cardno
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		parse = new TvWalletBean();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/GetAccountInfos";
	}

	@Override
	public void requestSuccess(Object obj) {
		// The progress dialog closes before the result is examined, on every path.
		walletCenter.cancelPrcessDialog();
		parse = (TvWalletBean) obj;
		if (parse.getResult().equals("0") || parse.getResult().equals("1")) {
			walletCenter.response(parse);
		} else {
			if (parse.getResult().equals("1101")) {
				// With a null activity, a "1101" reply only closes the dialog.
				if (activity != null) {
					Utils.isChangedPassword(activity, parse.getMessage());
				}
			} else {
				Utils.showDialog(activity, parse.getMessage());
			}
		}
	}

}
