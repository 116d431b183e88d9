/*
 * Calls the Topic/GetUserTitle endpoint for MycommentActivity and passes the result back to that
 * activity. The activity's public userId is sent under the key cardNo. The response is cast to the
 * CommentNumBean created by getModel. A "0" result goes to commentnumSuccess; any other result
 * shows the server message in a dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.MycommentActivity;
import com.jalriro.android.bean.CommentNumBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class CommentHotelNumNetHelper extends JalriRoNetHelper {

	private MycommentActivity activity;

	private CommentNumBean bean;

	public CommentHotelNumNetHelper(HeaderInterface h, Activity mActivity) {
		super(h, mActivity);
		activity = (MycommentActivity) mActivity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Topic/GetUserTitle";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Read from the activity field when the request is built, not from LoginState, so the
		// activity must have set userId beforehand.
		hashmap.put("cardNo", activity.userId);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object result) {
		// The dialog is closed before the null check, so a null result leaves the screen without a
		// loading dialog and without a callback.
		activity.dismissLoadingDialog();
		bean = (CommentNumBean) result;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.commentnumSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		this.bean = new CommentNumBean();
		return bean;
	}

	@Override
	public Object initParser() {
		return null;
	}

}
