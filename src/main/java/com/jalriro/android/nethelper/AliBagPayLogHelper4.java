/*
 * Logs a stored-card recharge paid by UnionPay. The order id, the fixed pay type "10" and the
 * current user id are each DES-encrypted and posted. Result "0" calls bankPaysuccess with the
 * UnionCardBean, "1101" goes to the password-expiry prompt, and any other code shows the message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.StorePayFormActivity;
import com.jalriro.android.bean.UnionCardBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

//储值卡充值银联支付日志
public class AliBagPayLogHelper4 extends JalriRoNetHelper {

	private StorePayFormActivity activity;
	/**
	 * Starts empty, so without setOrderId the encrypted empty text is sent as the order id.
	 */
	private String orderId = "";
	private UnionCardBean bean;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public AliBagPayLogHelper4(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity = (StorePayFormActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// All three puts share one try. If encryption throws, the keys after that point are
		// missing; for example, a failure on payType leaves only orderId, and the request still
		// goes out.
		try {
			hashmap.put("orderId", DesEncrypt.encrypt(orderId));//订单号
			hashmap.put("payType", DesEncrypt.encrypt("10"));//银联 payType = 10
			hashmap.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new UnionCardBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "YlPay/UnionPay_Pay_Crypt_StoredCardRechargelog";
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (UnionCardBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				// Only a "0" result reaches the screen's success path; a null bean just closes the
				// loading dialog.
				activity.bankPaysuccess(bean);
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(activity, bean.getMessage());
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}
}
