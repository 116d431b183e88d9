/*
 * Requests a picture verification code for quick login. The parameter map is empty, the URL comes
 * from the pictureSms_url string resource, and getModel creates the PictureCodeBean that the reply
 * is cast to. requestSuccess dismisses the loading dialog, then calls pictureSMSSuccess for result
 * "0" or shows the server message for any other result.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.QuicklyLoginActivity;
import com.jalriro.android.bean.PictureCodeBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 快捷登录获取图形验证码
 *
 */
public class PhoneLoginPictureNethelper extends JalriRoNetHelper{
	private QuicklyLoginActivity activity;
	public PhoneLoginPictureNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Only a QuicklyLoginActivity is accepted; any other activity fails this cast.
		this.activity=(QuicklyLoginActivity)activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap=new HashMap<String, String>();
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}
	private PictureCodeBean bean;

	@Override
	public Object getModel() {
		bean =new PictureCodeBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.pictureSms_url);
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean=(PictureCodeBean)obj;
		// A null bean only closes the dialog, with no message to the user.
		if(bean!=null){
			if("0".equals(bean.getResult())){
				activity.pictureSMSSuccess(bean);
			}
			else{
				 Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
