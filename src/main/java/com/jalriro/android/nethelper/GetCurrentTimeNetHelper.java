/*
 * Asks the server for its current time on behalf of SelectTimeAndPlaceActivity, sending no
 * parameters. A CurrentTimeBean with result "0" reaches onResponse, and any other result shows the
 * server message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.SelectTimeAndPlaceActivity;
import com.jalriro.android.bean.CurrentTimeBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 取服务器当前时间（凌晨房倒计时）
 */
public class GetCurrentTimeNetHelper extends JalriRoNetHelper {

	private SelectTimeAndPlaceActivity activity;

	public GetCurrentTimeNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity = (SelectTimeAndPlaceActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "ServerTime/GetCurrentTime";
	}

	@Override
	public HashMap<String, String> initParameter() {
		// A fresh empty map on each call; the request carries nothing.
		return new HashMap<String, String>();
	}

	@Override
	public Object getModel() {
		return new CurrentTimeBean();
	}

	@Override
	public void requestSuccess(Object obj) {
		// The dialog is closed before the result is examined, for success and error alike.
		activity.dismissLoadingDialog();
		// The cast must match the CurrentTimeBean that getModel creates.
		CurrentTimeBean bean = (CurrentTimeBean) obj;
		if ("0".equals(bean.getResult())) {
			activity.onResponse(bean);
		} else {
			Utils.showDialog(activity, bean.getMessage());
		}
	}
}
