/*
 * Requests a picture code for ResetStorePasswordActivity from a URL made of Constans.NEWURL and
 * the pictureSms_url string resource, with no parameters. getModel creates the PictureCodeBean
 * that requestSuccess expects. After the loading dialog is closed, a result of "0" passes the bean
 * to pictureResetSMSSuccess and any other result shows the bean's message. A null bean only closes
 * the dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.ResetStorePasswordActivity;
import com.jalriro.android.bean.PictureCodeBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetStoreResetCodeHelper extends JalriRoNetHelper {

    private ResetStorePasswordActivity activity;
    private PictureCodeBean bean;

    public GetStoreResetCodeHelper(HeaderInterface headerInterface, Activity activity) {
	super(headerInterface, activity);
	// The cast throws for any other activity type, so only the reset-password screen can own this
	// helper.
	this.activity = (ResetStorePasswordActivity)activity;
    }

    @Override
    public HashMap<String, String> initParameter() {
	HashMap<String, String> hashmap = new HashMap<String, String>();
	return hashmap;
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
	return Constans.NEWURL + activity.getString(R.string.pictureSms_url);
    }

    @Override
    public void requestSuccess(Object obj) {
	activity.dismissLoadingDialog();
	bean = (PictureCodeBean)obj;
	if (bean != null) {
	    if ("0".equals(bean.getResult())) {
		activity.pictureResetSMSSuccess(bean);
	    } else {
		Utils.showDialog(activity, bean.getMessage());
	    }
	}
    }

}
