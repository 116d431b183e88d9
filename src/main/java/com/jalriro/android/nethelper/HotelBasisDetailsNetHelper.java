/*
 * Requests the static part of a hotel's details, using the shared parameters from
 * HotelBaseNetHelper, and passes the bean to HotelDetailsActivity.onBasisResponse.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

/**
 * 酒店详情（静态部分：介绍、设施、图片、问答）
 */
public class HotelBasisDetailsNetHelper extends HotelBaseNetHelper {

	public HotelBasisDetailsNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Hotel/GetHotelStaticPartDetail";
	}

	/**
	 * Both casts require that the helper was created with a HotelDetailsActivity. The loading
	 * dialog is closed before the bean is passed on.
	 */
	@Override
	public void requestSuccess(Object obj) {
		// onBasisResponse checks the result itself.
		((HotelDetailsActivity) activity).dismissLoadingDialog();
		((HotelDetailsActivity) activity).onBasisResponse((HotelDetailsBean) obj);
	}

}
