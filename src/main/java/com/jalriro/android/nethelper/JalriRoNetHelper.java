/*
 * Base for every request helper here: it passes the header provider to ConnectNetHelper and stores
 * the calling Activity in a protected field that subclasses read.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.HeaderInterface;

/**
 * 所有网络请求helper的基类: keeps the screen that made the request.
 */
public abstract class JalriRoNetHelper extends ConnectNetHelper {

	protected Activity activity;

	public JalriRoNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface);
		this.activity = activity;
	}
}
