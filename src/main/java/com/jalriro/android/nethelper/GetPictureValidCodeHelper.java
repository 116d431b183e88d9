/*
 * Requests a picture code for the Regist screen from PictureCode/getPictureCode and sends an empty
 * parameter map. getModel creates the PictureCodeBean that requestSuccess expects back. After the
 * loading dialog is closed, a result of "0" hands the bean to pictureSMSSuccess and any other
 * result shows the bean's message. A null bean only closes the dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.Regist;
import com.jalriro.android.bean.PictureCodeBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetPictureValidCodeHelper extends JalriRoNetHelper {

    private Regist activity;
    private PictureCodeBean bean;

    public GetPictureValidCodeHelper(HeaderInterface headerInterface, Activity activity) {
	super(headerInterface, activity);
	// Any activity other than Regist makes this cast throw, so the helper cannot be built for
	// another screen.
	this.activity = (Regist)activity;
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
	return Constans.NEWURL + "PictureCode/getPictureCode";
    }

    @Override
    public void requestSuccess(Object obj) {
	activity.dismissLoadingDialog();
	bean = (PictureCodeBean)obj;
	if (bean != null) {
	    if ("0".equals(bean.getResult())) {
		activity.pictureSMSSuccess(bean);
	    } else {
		Utils.showDialog(activity, bean.getMessage());
	    }
	}
    }

}
