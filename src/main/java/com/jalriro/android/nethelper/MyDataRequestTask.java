/*
 * Passes the context and request helper straight to DataRequestTask and adds no behaviour of its
 * own.
 */
package com.jalriro.android.nethelper;

import android.content.Context;

import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;

/**
 * 页面的网络请求任务 (JalriRoBaseActivity, WXPayEntryActivity).
 */
public class MyDataRequestTask extends DataRequestTask {

	public MyDataRequestTask(Context context, ConnectNetHelper netHelper) {
		super(context, netHelper);
	}
}
