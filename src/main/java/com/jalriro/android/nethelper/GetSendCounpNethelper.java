/*
 * Queries Hotel/IsRewardCoupon for PaySucceedActivity. It sends the logged-in user id and the
 * value from setCardNo as parentResvNo, both passed through DesEncrypt.encrypt, plus a fixed
 * after1807 value of "yes". getModel supplies an empty GetSendBean, and requestSuccess closes the
 * loading dialog and hands the bean to onsendcounpResponse without looking at it.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.PaySucceedActivity;
import com.jalriro.android.bean.GetSendBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetSendCounpNethelper extends JalriRoNetHelper {
	private Activity activity;
	public void setCardNo(String cardNo){
		this.cardNo = cardNo;
	}
	public GetSendCounpNethelper(HeaderInterface headerInterface,
			Activity activity) {
		super(headerInterface, activity);
		// Casting here makes construction fail for any other activity type, which the two casts in
		// requestSuccess depend on.
		this.activity = (PaySucceedActivity) activity;
	}

	private String cardNo;

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Hotel/IsRewardCoupon";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// An exception from the user lookup or from encryption is printed, and keys put before it
		// stay in the map, so the request can go out with only some parameters.
		try {
			params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("parentResvNo", DesEncrypt.encrypt(cardNo));
			params.put("after1807", "yes");//1807之后
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		((PaySucceedActivity) activity).dismissLoadingDialog();
		((PaySucceedActivity) activity).onsendcounpResponse((GetSendBean) obj);
	}

	@Override
	public Object getModel() {
		return new GetSendBean();
	}

	@Override
	public Object initParser() {
		return null;
	}

}
