/*
 * Fetches the unread message count for the home screen using a parameter map supplied by the
 * caller, and forwards the MessageCountBean to the getMessageCount listener.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.bean.MessageCountBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 首页消息中心未读个数. */
public class MessageCountNethelper extends JalriRoNetHelper {
	public interface getMessageCount {
		public void getmessagecount(MessageCountBean obj);
	}

	/**
	 * Kept by reference, not copied, so changes the caller makes to this map after construction
	 * are sent with the request.
	 */
	private HashMap<String, String> hashmap;
	private getMessageCount interfce;
	private MessageCountBean bean;

	public MessageCountNethelper(HeaderInterface adapter, Activity activity, HashMap<String, String> hashmap, getMessageCount interfce) {
		super(adapter, activity);
		this.hashmap = hashmap;
		this.interfce = interfce;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/GetInfoCount";
	}

	@Override
	public HashMap<String, String> initParameter() {
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The home screen reads only result "0" and keeps its badge otherwise.
		if (interfce != null) {
			interfce.getmessagecount((MessageCountBean) obj);
		}
	}

	/**
	 * Each call creates a new MessageCountBean and keeps it in bean.
	 */
	@Override
	public Object getModel() {
		bean = new MessageCountBean();
		return bean;
	}

}
