/*
 * Calls Other/CancelInfo with a message id, the LoginState user id and a type, then reports to
 * MessageListActivity. setId and setType must run before the request, or those parameters go out
 * as null. getModel supplies the CommonBean that requestSuccess casts the reply to, while
 * initParser returns null.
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
 * @ClassName: DeleteSystemNethelper
 * @Description:删除系统消息
 * 
 */
public class DeleteSystemNethelper extends JalriRoNetHelper {
	private CommonBean bean;

	private MessageListActivity activity;

	private String id;

	private String type;

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public DeleteSystemNethelper(HeaderInterface header, Activity act) {
		super(header, act);
		activity = (MessageListActivity) act;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/CancelInfo";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("infoId", id);
		hashmap.put("userId", LoginState.getUserId(activity));
		// type is passed through unchanged; this class does not check its value.
		hashmap.put("type", type);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		// Result "0" calls deleteSuccess with the bean; other results, null included, show the
		// server message.
		if (bean != null) {
			/**
			 * 交易成功*/
			if ("0".equals(bean.getResult())) {
				activity.deleteSuccess(bean);
			}
			/**
			 * 交易失败*/
			else {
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
