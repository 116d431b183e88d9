/*
 * Deletes a message by id through Other/DeleteDynamicInfo and reports to MemberMessageActivity.
 * Only infoId, taken from setId, is sent. getModel provides the CommonBean type that
 * requestSuccess casts the reply to.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.MemberMessageActivity;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 
 * @ClassName: DeleteMesageNethelper
 * @Description:删除消息
 * 
 */
public class DeleteMesageNethelper extends JalriRoNetHelper {
	private CommonBean bean;

	private MemberMessageActivity activity;

	private String id;

	public void setId(String id) {
		this.id = id;
	}

	public DeleteMesageNethelper(HeaderInterface header, Activity act) {
		super(header, act);
		// The cast ties this helper to MemberMessageActivity; any other Activity throws
		// ClassCastException.
		activity = (MemberMessageActivity) act;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/DeleteDynamicInfo";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// No user id is sent. infoId is null if setId was not called first.
		hashmap.put("infoId", id);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		// Result "0" calls delcommentnumSuccess with the bean; any other result, null included,
		// shows the server message.
		if (bean != null) {
			/**
			 * 交易成功*/
			if ("0".equals(bean.getResult())) {
				activity.delcommentnumSuccess(bean);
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
