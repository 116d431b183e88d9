/*
 * Requests the room-status part of a hotel's details with the parameters built in
 * HotelBaseNetHelper, and hands the bean to HotelDetailsActivity.onResponse.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

/**
 * 酒店详情（房态部分：房型、活动房、是否满房、是否收藏）
 */
public class HotelDetailsNetHelper extends HotelBaseNetHelper {

	public HotelDetailsNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Hotel/GetHotelActivePartDetail";
	}

	/**
	 * Works only when the helper was built with a HotelDetailsActivity, since both calls cast to
	 * it. The dialog is dismissed first.
	 */
	@Override
	public void requestSuccess(Object obj) {
		// onResponse checks the result itself.
		((HotelDetailsActivity) activity).dismissLoadingDialog();
		((HotelDetailsActivity) activity).onResponse((HotelDetailsBean) obj);
	}

}
