/*
 * Reuses the store-card query of TvQueryStoreCardHelper for ExclusiveDiscountActivity and changes
 * only how the reply is handled. requestSuccess closes the activity's progress dialog and casts
 * the reply to isOpenStorePaser1. It then branches on its bean's result together with getType().
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.ExclusiveDiscountActivity;
import com.jalriro.android.activity.TVFragmentWallet;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

/**
 * 查询是否开通储值卡---会员专享
 * 
 * @ClassName: ExDisQueryStoreCardHelper
 */
public class ExDisQueryStoreCardHelper extends TvQueryStoreCardHelper {


	public ExDisQueryStoreCardHelper(HeaderInterface header, Activity act,
			TVFragmentWallet fwallet) {
		// The activity passed in must be an ExclusiveDiscountActivity, because requestSuccess
		// casts getActivity() to it before anything else.
		super(header, act, fwallet);
	}

	@Override
	public void requestSuccess(Object obj) {



		((ExclusiveDiscountActivity) this.getActivity()).cancelPrcessDialog();
		isOpenStorePaser1 parse = (isOpenStorePaser1) obj;
		// Result "0" with type "1" calls enterWalletPay, and "0" with any other type calls
		// isOpenStoreSuccess. Result "1" calls isOpenStoreFaile, and any other result shows the
		// message in a dialog.
		if (parse != null) {
			/**
			 * 交易完成
			 */
			if ("0".equals(parse.bean.getResult())) {
				/**
				 * 调用绿色钱包
				 * */
				if ("1".equals(getType())) {
					((ExclusiveDiscountActivity) (this.getActivity()))
							.enterWalletPay();
				}
				else {
					((ExclusiveDiscountActivity) (this.getActivity()))
							.isOpenStoreSuccess();
				}
			}
			/**
			 * 交易失败
			 */
			else if ("1".equals(parse.bean.getResult())) {
				((ExclusiveDiscountActivity) (this.getActivity()))
						.isOpenStoreFaile();
			}
			else {
				Utils.showDialog(this.getActivity(), parse.bean.getMessage());
			}
		}
	}
}
