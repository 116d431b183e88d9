/*
 * Checks the app version against Start/versionCheck with an empty parameter map and delivers the
 * VersionCheckBean to one of two screens. pageId picks the receiver: 0, the default, means
 * AboutActivity, and any other value means IndexActivity. The context given to the constructor
 * must therefore match the pageId set before the request. The helper turns off its own dialog
 * through isShowDialog, and requestSuccess closes the screen's dialog instead.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.AboutActivity;
import com.jalriro.android.activity.IndexActivity;
import com.jalriro.android.bean.VersionCheckBean;
import com.jalriro.android.common.Constans;
import com.yek.android.base.AbsInitApplication;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class VersionCheckNetHelper extends JalriRoNetHelper {
	private int pageId = 0;// 判断请求页面
	private Activity activity;

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public VersionCheckNetHelper(HeaderInterface headerInterface,
			Activity context) {
		super(headerInterface, context);
		// Clears the static SAMULATION flag on every construction; the flag is shared
		// process-wide, not held per request.
		AbsInitApplication.SAMULATION = false;
		this.activity = context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Start/versionCheck";
	}

	@Override
	public HashMap<String, String> initParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public void requestSuccess(Object obj) {
		// Example: setPageId(2) with an IndexActivity context calls cancelPrcessDialog and then
		// onResponse. Leaving pageId at 0 with that same context throws ClassCastException.
		if (pageId == 0) {
			((AboutActivity) activity).dismissLoadingDialog();
			((AboutActivity) activity).onResponse((VersionCheckBean) obj);
		} else {
			((IndexActivity) activity).cancelPrcessDialog();
			((IndexActivity) activity).onResponse((VersionCheckBean) obj);
		}

	}

	@Override
	public Object getModel() {
		return new VersionCheckBean();
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public String simulationData() {
		// Names the simulation data file, which goes with the SAMULATION flag the constructor
		// clears.
		return "Version.json";
	}

	@Override
	public Object initParser() {
		return null;
	}
}
