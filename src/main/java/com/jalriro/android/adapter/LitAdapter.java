/*
 * Shows news-centre rows by handing the given items to MsgLitAdapter, which builds and binds every
 * row.
 */
package com.jalriro.android.adapter;

import android.app.Activity;

import com.jalriro.android.bean.NewsListBean;

import java.util.ArrayList;

/**
 * 新闻中心的新闻列表：图片、标题和发布日期，与活动信息列表同一行样式.
 */
public class LitAdapter extends MsgLitAdapter {

	public LitAdapter(Activity activity, ArrayList<NewsListBean.Items> items) {
		super(activity, items);
	}
}
