/*
 * Loads one page of the hot-activity message list for MessageListActivity. The page size and page
 * index come from that screen's fields, and the reply is routed by its result code.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.MessageListActivity;
import com.jalriro.android.bean.MessageHotItemBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 
 * @ClassName: MessageListHelper
 * @Description:热门活动消息列表
 * 
 */
public class MessageListHelper extends JalriRoNetHelper {
	private MessageHotItemBean bean;

	private MessageListActivity activity;

	public MessageListHelper(HeaderInterface header, Activity act) {
		super(header, act);
		activity = (MessageListActivity) act;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/GetHotActiveList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		// pagesize and currentPage are read when the map is built, so the screen must update
		// currentPage before starting the next page's request. currentPage goes out as pageindex.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", LoginState.getUserId(activity));
		hashmap.put("pagesize", activity.pagesize + "");
		hashmap.put("pageindex", activity.currentPage + "");
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (MessageHotItemBean) obj;
		// A null bean only closes the dialog. "0" goes to success, "1101" to
		// Utils.isChangedPassword, and anything else to a message dialog.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.success(bean);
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
		bean = new MessageHotItemBean();
		return bean;
	}

}
