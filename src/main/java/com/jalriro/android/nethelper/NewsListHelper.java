/*
 * Fetches one page of the news-centre list. The caller passes in a ready parameter map and a
 * getNewlist callback, initParameter sends that map unchanged, and requestSuccess hands the
 * NewsListBean to the callback.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.bean.NewsListBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 新闻中心列表（分页）. */
public class NewsListHelper extends JalriRoNetHelper {
	/**
	 * Callback that receives the parsed page; the response is dropped when none is given.
	 */
	public interface getNewlist {
		public void getNewsList(NewsListBean obj);
	}

	private HashMap<String, String> hashmap;
	private getNewlist interfce;
	private NewsListBean bean;

	/** hashmap: pagesize, pageindex. */
	public NewsListHelper(HeaderInterface adapter, Activity activity, HashMap<String, String> hashmap, getNewlist interfce) {
		super(adapter, activity);
		// The caller's map is kept, not copied, so pageindex changes the caller makes to it are
		// sent with the next request.
		this.hashmap = hashmap;
		this.interfce = interfce;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/GetNewsList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Returns the very map given to the constructor, with no keys added here.
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new NewsListBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The page checks the result itself and shows the message of a failure.
		bean = (NewsListBean) obj;
		if (interfce != null) {
			interfce.getNewsList(bean);
		}
	}

}
