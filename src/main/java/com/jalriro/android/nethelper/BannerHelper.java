/*
 * Posts the caller's map to Other/GetBannerList and passes the answer, cast to BannerBean, to the
 * callback. There is no null check or result check here.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.bean.BannerBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 首页最新优惠 banner. */
public class BannerHelper extends JalriRoNetHelper {
	public interface getBanner {
		public void getBanner(BannerBean banner);
	}

	private HashMap<String, String> hashmap;
	private getBanner interfce;
	private BannerBean bean;

	public BannerHelper(HeaderInterface adapter, Activity activity, HashMap<String, String> hashmap, getBanner interfce) {
		super(adapter, activity);
		this.hashmap = hashmap;
		this.interfce = interfce;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/GetBannerList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		// This is the caller's own map, so later changes the caller makes to it are sent on the
		// next request.
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Both home screens check the result and show the message themselves.
		if (interfce != null) {
			// The cast accepts null, so a missing answer reaches the callback as null.
			interfce.getBanner((BannerBean) obj);
		}
	}

	@Override
	public Object getModel() {
		bean = new BannerBean();
		return bean;
	}

}
