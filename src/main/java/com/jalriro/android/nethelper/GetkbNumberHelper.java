/*
 * Reads the user's coin balance from the account info endpoint for either of two exchange screens.
 * The activity comes from the base class, and requestSuccess picks the callback by checking that
 * activity's runtime type.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.KexchangeActivity;
import com.jalriro.android.activity.VoucherExchangeActivity;
import com.jalriro.android.bean.KbNumberBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 我的绿币数量（账户信息里的 Card_Money）. */
public class GetkbNumberHelper extends JalriRoNetHelper {

	public GetkbNumberHelper(HeaderInterface header, Activity activity) {
		super(header, activity);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The user id is sent as is, without DesEncrypt.
		hashmap.put("userId", LoginState.getUserId(activity));
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		return new KbNumberBean();
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/GetAccountInfos";
	}

	@Override
	public void requestSuccess(Object obj) {
		// Only VoucherExchangeActivity and KexchangeActivity receive the KbNumberBean; for any
		// other activity the reply is dropped without notice.
		if (activity instanceof VoucherExchangeActivity) {
			((VoucherExchangeActivity) activity).getkbsuccess((KbNumberBean) obj);
		} else if (activity instanceof KexchangeActivity) {
			((KexchangeActivity) activity).getkbsuccess((KbNumberBean) obj);
		}
	}
}
