/*
 * Submits a green voucher exchange for VoucherExchangeActivity. The card number comes from
 * LoginState; the coupon type and count come from the setters. All three values go through
 * DesEncrypt.encrypt and are posted to Deal/greencoinchange. The response is cast to the
 * ConvertMessageBean from getModel and handed to the activity's onResponse after the loading
 * dialog is dismissed.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.VoucherExchangeActivity;
import com.jalriro.android.bean.ConvertMessageBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 兑换绿券
 *
 */
public class ConvertNethelper extends JalriRoNetHelper{
	private VoucherExchangeActivity activity;
	
	private String couponsType;
	private String count;

	public ConvertNethelper(HeaderInterface h, Activity mActivity) {
		super(h, mActivity);
		activity = (VoucherExchangeActivity) mActivity;
	}

	@Override
	public String initServerUrl() {
		
		return Constans.NEWURL + "Deal/greencoinchange";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();

		// Each put runs only if every earlier encryption succeeded. For example, a failure while
		// encrypting count leaves just cardNo and couponsType in the map, and the exception is
		// only printed.
		try {
			params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("couponsType", DesEncrypt.encrypt(couponsType));
			params.put("count", DesEncrypt.encrypt(count));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	public void requestSuccess(Object result) {
		activity.dismissLoadingDialog();
		// This helper checks neither the result code nor null before calling onResponse, so the
		// activity handles both.
		activity.onResponse((ConvertMessageBean) result);
	}

	@Override
	public Object getModel() {
		return new ConvertMessageBean();
	}
	
	/**
	 * couponsType and count are null until their setters run, so both must be set before the
	 * request is built.
	 */
	public void setCouponsType(String couponsType)
	{
		this.couponsType=couponsType;
	}
	
	public void setCount(String count)
	{
		this.count=count;
	}

	@Override
	public Object initParser() {
		
		return null;
	}


}
