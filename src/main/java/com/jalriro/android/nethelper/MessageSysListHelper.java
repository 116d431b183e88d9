/*
 * Loads one page of the system message list for MessageListActivity. It uses the same paging
 * fields as MessageListHelper and delivers a successful page through successsys.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.MessageListActivity;
import com.jalriro.android.bean.MessageItemBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 
 * @ClassName: MessageSysListHelper
 * @Description:系统消息列表
 * 
 */
public class MessageSysListHelper extends JalriRoNetHelper {
	private MessageItemBean bean;

	private MessageListActivity activity;

	public MessageSysListHelper(HeaderInterface header, Activity act) {
		super(header, act);
		activity = (MessageListActivity) act;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/GetSystemInfoList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		// The page index sent is the screen's currentPage at the moment this runs, with pagesize
		// alongside. Both are turned into strings by concatenation with an empty string.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", LoginState.getUserId(activity));
		hashmap.put("pagesize", activity.pagesize + "");
		hashmap.put("pageindex", activity.currentPage + "");
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (MessageItemBean) obj;
		// With a bean present, result "0" fills the list via successsys, "1101" hands the message
		// to Utils.isChangedPassword, and other codes show it in a dialog. A null bean does
		// nothing after the dialog closes.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.successsys(bean);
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
		bean = new MessageItemBean();
		return bean;
	}

}
