/*
 * Requests a new picture verification code for the change-phone screen. It sends an empty
 * parameter map to a path read from the pictureSms_url string resource, and hands a successful
 * PictureCodeBean to modifypictureSMSSuccess.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.ModifyErrorPhoneActivity;
import com.jalriro.android.bean.PictureCodeBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 修改手机号获取图形验证码
 */
public class ModifPhoneNetHelper extends JalriRoNetHelper {
	private ModifyErrorPhoneActivity activity;
	private PictureCodeBean bean;

	public ModifPhoneNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (ModifyErrorPhoneActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new PictureCodeBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		// The path is looked up through the activity's resources each time the URL is built, not
		// held as a literal.
		return Constans.NEWURL + activity.getString(R.string.pictureSms_url);
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (PictureCodeBean) obj;
		if (bean != null) {
			// Unlike the other change-phone helpers, there is no "1101" branch: every non-zero
			// result is shown in a dialog.
			if ("0".equals(bean.getResult())) {
				activity.modifypictureSMSSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
