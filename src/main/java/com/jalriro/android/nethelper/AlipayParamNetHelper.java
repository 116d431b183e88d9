/*
 * Fetches the Alipay request parameters for a stored-card recharge. Only the DES-encrypted operate
 * number is sent. Result "0" passes the AliPayParamBean to Toalipay, "1101" goes to the
 * password-expiry prompt, and any other code shows the message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.StorePayFormActivity;
import com.jalriro.android.bean.AliPayParamBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

//获取储值卡充值的支付宝支付参数
public class AlipayParamNetHelper extends JalriRoNetHelper {

	private StorePayFormActivity activity;
	private String operateNo = "";
	private AliPayParamBean bean;

	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}

	public AlipayParamNetHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity = (StorePayFormActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			// If encryption throws, the map goes out empty rather than the request being stopped.
			hashmap.put("operateNo", DesEncrypt.encrypt(operateNo));//订单号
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
		bean = new AliPayParamBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Alipay/Alipay_GetRequestParam_StoredCardRecharge";
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (AliPayParamBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				// The bean carries the parameters the screen needs to start the Alipay payment.
				activity.Toalipay(bean);
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(activity, bean.getMessage());
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}
}
