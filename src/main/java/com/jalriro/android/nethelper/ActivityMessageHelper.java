/*
 * Posts the caller's map unchanged to Other/GetActivityList and hands the resulting bean to the
 * callback. The screen itself judges the result.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.bean.ActivityMessageBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 活动消息列表（按城市分页）. */
public class ActivityMessageHelper extends JalriRoNetHelper {
	public interface getActivityMsg {
		public void getActivityMessage(ActivityMessageBean obj);
	}

	/**
	 * initParameter returns this same map, so a caller that changes pageindex in it before the
	 * next request sends the new page.
	 */
	private HashMap<String, String> hashmap;
	private getActivityMsg interfce;
	private ActivityMessageBean bean;

	/** hashmap: cityId, pagesize, pageindex. */
	public ActivityMessageHelper(HeaderInterface adapter, Activity activity, HashMap<String, String> hashmap, getActivityMsg interfce) {
		super(adapter, activity);
		this.hashmap = hashmap;
		this.interfce = interfce;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/GetActivityList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new ActivityMessageBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The page checks the result itself and shows the message of a failure.
		bean = (ActivityMessageBean) obj;
		// Without a callback the answer is dropped, and no loading dialog is closed here.
		if (interfce != null) {
			interfce.getActivityMessage(bean);
		}
	}

}
