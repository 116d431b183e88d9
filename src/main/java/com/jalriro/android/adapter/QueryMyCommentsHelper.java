/*
 * Requests one page of the logged-in user's comment history and hands the parsed MyCommentlistBean
 * back to the MycommentActivity that created it. The overrides supply the URL, the request
 * parameters and an empty model to parse into. Call setPageindex before a request to pick a page;
 * until then the page index is 0.
 */
package com.jalriro.android.adapter;

import android.app.Activity;

import com.jalriro.android.activity.MycommentActivity;
import com.jalriro.android.bean.MyCommentlistBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class QueryMyCommentsHelper extends JalriRoNetHelper {
	
	
	private MycommentActivity activity;
	private int pageindex;
	/**
	 * The page size is fixed at ten and sent as a string.
	 */
	private String pagesize ="10";

	public QueryMyCommentsHelper(HeaderInterface headers,Activity context) {
		super(headers, context);
		// The context must be a MycommentActivity; any other Activity makes this cast throw
		// ClassCastException.
		this.activity =(MycommentActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Deal/MyHistoryComment";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parames =new HashMap<String, String>();
		
		parames.put("pageSize", pagesize);
		parames.put("userId", LoginState.getUserId(activity));
		// The int is turned into text by concatenation, for example 2 becomes "2".
		parames.put("pageIndex", pageindex+"");
		parames.put("currentLanguage", "1");
		return parames;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object xml) {
		activity.dismissLoadingDialog();
		activity.onResponseComments((MyCommentlistBean)xml);
		
	}

	@Override
	public Object getModel() {
		return new MyCommentlistBean();
	}
	
	public void setPageindex(int index){
		pageindex =index;
	}

}
