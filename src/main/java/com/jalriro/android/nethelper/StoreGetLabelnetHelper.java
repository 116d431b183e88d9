/*
 * Fetches the recharge multiple and minimum amount with an empty parameter map, then routes the
 * StoreLimitBean by its result code: "0" goes to StoreCardRechargeActivity.getSumLabel, "1101"
 * goes to Utils.isChangedPassword with the server message, and any other code shows the message in
 * a dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.StoreCardRechargeActivity;
import com.jalriro.android.bean.StoreLimitBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 储值卡充值：充值倍数及最低金额 */
public class StoreGetLabelnetHelper extends JalriRoNetHelper {

	private StoreCardRechargeActivity activity;
	private StoreLimitBean bean;

	public StoreGetLabelnetHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		// The context is cast here, so only a StoreCardRechargeActivity may be passed; any other
		// Activity throws ClassCastException.
		this.activity = (StoreCardRechargeActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "PayCard/GetStoredCardRechargeLimit";
	}

	@Override
	public HashMap<String, String> initParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new StoreLimitBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The loading dialog is closed first, so it goes away even when the result is null and
		// nothing else happens.
		activity.dismissLoadingDialog();
		bean = (StoreLimitBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.getSumLabel(bean);
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(activity, bean.getMessage());
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}
}
