/*
 * Requests one page of a hotel's comments, optionally narrowed by a label. The details page sets
 * the hotel id, page index and label fields, initParameter sends them as they stand, and
 * requestSuccess casts the CommentlistBean result and hands it to
 * HotelDetailsActivity.onCommentResponse.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.bean.CommentlistBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 酒店详情页的评论列表（可按标签筛选）
 * 
 * 
 */
public class NewCommentlistNetHelper extends JalriRoNetHelper {
	/**
	 * Kept as a plain Activity, but requestSuccess casts it to HotelDetailsActivity, so any other
	 * caller fails only when a response arrives.
	 */
	private Activity activity;

	/**
	 * Both label fields stay null until their setters run, and initParameter puts them into the
	 * map unchanged.
	 */
	private String labelID;
	private String LabelType;
	private String hotelId;
	private String pagesize = "10";
	/**
	 * An int, so it is 0 until setPageindex runs and is then sent as "0".
	 */
	private int pageindex;

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	public void setLabelType(String labelType) {
		LabelType = labelType;
	}

	public NewCommentlistNetHelper(HeaderInterface h, Activity mActivity) {
		super(h, mActivity);
		activity = mActivity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Topic/getHotelCommentsNew_v2";
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> pramars = new HashMap<String, String>();
		// hotelId is null unless setHotelId was called first.
		pramars.put("hotelId", hotelId);
		pramars.put("pagesize", pagesize);
		pramars.put("pageindex", pageindex + "");
		// Empty label type and id mean all comments.
		pramars.put("labelID", labelID);
		pramars.put("labelType", LabelType);
		return pramars;
	}

	@Override
	public void requestSuccess(Object result) {
		// The comment request shows no loading dialog; onCommentResponse checks the result itself.
		((HotelDetailsActivity) activity).onCommentResponse((CommentlistBean) result);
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
