/*
 * Marks one message as read. The message id comes from setInfoId and the type from
 * MessageListActivity.flag, read when the request is built; the user id comes from the login
 * state. Result "0" passes the bean to addredsuccess, "1101" goes to the password-expiry prompt,
 * and anything else shows the message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.MessageListActivity;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 
 * @ClassName: AddredflagNethelper
 * @Description:消息标记为已读
 * 
 */
public class AddredflagNethelper extends JalriRoNetHelper {
	private CommonBean bean;

	private MessageListActivity activity;

	/**
	 * Unless setInfoId is called before the request, "infoId" is sent as null.
	 */
	private String infoId;

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public AddredflagNethelper(HeaderInterface header, Activity act) {
		super(header, act);
		activity = (MessageListActivity) act;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/AddInfoRead";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("infoId", infoId);
		// The user id is read at request time, so it follows whoever is logged in at that moment.
		hashmap.put("userId", LoginState.getUserId(activity));
		// flag is set by the screen just before this request: "1" hot, "0" system, the same codes
		// the delete request sends as type.
		hashmap.put("type", activity.flag);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				// The whole bean goes to the screen, which can use more than the result code.
				activity.addredsuccess(bean);
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(activity, bean.getMessage());
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new CommonBean();
		return bean;
	}

}
