/*
 * Creates a stored-value-card recharge order from values that StoreCardRechargeActivity keeps in
 * public fields, then reports back to that activity. Result "0" calls getStoreRechargeSuccess so
 * the user can go on to choose a payment method. "1101" goes to Utils.isChangedPassword, and any
 * other code passes the whole bean to getStoreRechargeFaile.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.StoreCardRechargeActivity;
import com.jalriro.android.bean.StoreCardRechargeBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 储值卡充值：生成充值单，成功后去选择支付方式 */
public class StoreRechargenetHelper extends JalriRoNetHelper {

	private StoreCardRechargeActivity activity;
	private StoreCardRechargeBean bean;

	public StoreRechargenetHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		// Only a StoreCardRechargeActivity may be passed; the cast fails for any other Activity.
		this.activity = (StoreCardRechargeActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "PayCard/StoredPayRechargeRequest";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// cardNo and operateMoney are read from the activity when the map is built and are sent
		// encrypted; both share one try, so if the first encryption throws, the amount is left out
		// too.
		try {
			hashmap.put("cardNo", DesEncrypt.encrypt(activity.cardNo));//会员编号
			hashmap.put("operateMoney", DesEncrypt.encrypt(activity.operateMoney));//充值金额
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Staff recommendation: both empty when nobody recommended the recharge.
		hashmap.put("recommendCardNo", activity.recommendCardNo);
		// recommendCardNo and hotelCode go out unencrypted.
		hashmap.put("hotelCode", activity.hotelCode);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new StoreCardRechargeBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (StoreCardRechargeBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.getStoreRechargeSuccess(bean);
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(activity, bean.getMessage());
			} else {
				activity.getStoreRechargeFaile(bean);
			}
		}
	}
}
