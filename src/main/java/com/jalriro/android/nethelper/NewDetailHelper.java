/*
 * Loads the detail of one news item or one activity. The isNews flag chosen at construction
 * decides both the endpoint and the single id parameter, and that id is read from a public field
 * of NewDetailActivity when the request is built. requestSuccess closes the loading dialog and
 * then routes on the result code.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.NewDetailActivity;
import com.jalriro.android.bean.NewDetailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 新闻或活动详情：isNews 为 true 时取 newsId 的新闻，否则取 activityId 的活动 */
public class NewDetailHelper extends JalriRoNetHelper {

	private NewDetailActivity activity;
	/**
	 * Fixed for the life of the helper; initServerUrl and initParameter must agree on it, and both
	 * read this same field.
	 */
	private boolean isNews;
	private NewDetailBean bean;

	public NewDetailHelper(HeaderInterface headers, Activity context, boolean isNews) {
		super(headers, context);
		this.activity = (NewDetailActivity) context;
		this.isNews = isNews;
	}

	@Override
	public String initServerUrl() {
		if (isNews) {
			return Constans.NEWURL + "Other/GetNewsDetail";
		}
		return Constans.NEWURL + "Other/GetActivityDetail";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		if (isNews) {
			// Reads the id straight from the activity's field at request time, so that field must
			// be set before the request starts.
			hashmap.put("newsId", activity.newsId);
		} else {
			hashmap.put("activityId", activity.activityId);
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new NewDetailBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Dismissed first, so the dialog closes even when the bean is null and nothing else
		// happens.
		activity.dismissLoadingDialog();
		bean = (NewDetailBean) obj;
		if (bean != null) {
			// "0" shows the detail, "1101" goes to Utils.isChangedPassword with the server
			// message, and any other code shows the message in a dialog.
			if ("0".equals(bean.getResult())) {
				activity.getNewsDetail(bean);
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(activity, bean.getMessage());
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
