/*
 * Asks the server which stored-value cards the logged-in user has opened, before a pending order
 * is paid from StoreCardPayListActivity. The request path comes from the string resource
 * isOpenStoreCard, and the parameters are the encrypted user id and card type. requestSuccess
 * sends result "0" to getIsStoreOpenSuccess and "1" to getIsStoreOpenFaile, and shows the server
 * message for any other code.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.StoreCardPayListActivity;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 待支付订单去支付前：查询已开通的储值卡. */
public class TVGetStoreCardDetailNetHelper extends JalriRoNetHelper {
	private StoreCardPayListActivity activity;

	public TVGetStoreCardDetailNetHelper(HeaderInterface adapter, Activity activity) {
		super(adapter, activity);
		this.activity = (StoreCardPayListActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.isOpenStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			// Both values share one try, so a failure while encrypting the user id leaves the card
			// type out as well.
			hashmap.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		IsOpenStoreCardDeatailBean parse = (IsOpenStoreCardDeatailBean) obj;
		if ("0".equals(parse.getResult())) {
			activity.getIsStoreOpenSuccess(parse);
		} else if ("1".equals(parse.getResult())) {
			activity.getIsStoreOpenFaile();
		} else {
			Utils.showDialog(activity, parse.getMessage());
		}
	}

	@Override
	public Object getModel() {
		return new IsOpenStoreCardDeatailBean();
	}

	@Override
	public Object initParser() {
		return null;
	}
}
