/*
 * Requests one page of comments for a hotel and hands the whole response to
 * HotelCommentListActivity.onResponse. There is no null or result-code check at this level.
 * Callers set the hotel id and page index before the request; the page size is fixed at "10". The
 * response type is the CommentlistBean returned by getModel.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.HotelCommentListActivity;
import com.jalriro.android.bean.CommentlistBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 获取评论列表的网络请求
 * 
 * 
 */
public class CommentlistNetHelper extends JalriRoNetHelper {
	private Activity activity;

	private String labelID;
	private String LabelType;
	/**
	 * hotelId is null until setHotelId is called, and it is sent as is.
	 */
	private String hotelId;
	private String pagesize = "10";
	private int pageindex;

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	public void setLabelType(String labelType) {
		LabelType = labelType;
	}

	public CommentlistNetHelper(HeaderInterface h, Activity mActivity) {
		super(h, mActivity);
		activity = mActivity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Topic/getHotelCommentsNew_v1";
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> pramars = new HashMap<String, String>();
		pramars.put("hotelId", hotelId);
		pramars.put("pagesize", pagesize);
		// pageindex defaults to 0; after setPageindex(2) the value sent is "2".
		pramars.put("pageindex", pageindex + "");
		return pramars;
	}

	/**
	 * The field is typed as Activity, so this cast is where the HotelCommentListActivity
	 * requirement applies.
	 */
	@Override
	public void requestSuccess(Object result) {
		((HotelCommentListActivity) activity).dismissLoadingDialog();
		((HotelCommentListActivity) activity).onResponse((CommentlistBean) result);
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	@Override
	public Object getModel() {

		return new CommentlistBean();
	}

	@Override
	public Object initParser() {

		return null;
	}

}
