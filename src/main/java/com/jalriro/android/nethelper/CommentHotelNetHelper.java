/*
 * Fetches one page of the user's hotel comment entries for CommentHotelListActivity or
 * MycommentActivity. The page index comes from setPageindex, the page size is fixed at "10", and
 * the LoginState user id is sent under the key cardNo. requestSuccess casts the result to the
 * ToReviewBean from getModel. It passes a "0" result to the matching activity's waicommentSuccess
 * and otherwise shows the server message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.CommentHotelListActivity;
import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.activity.MycommentActivity;
import com.jalriro.android.bean.ToReviewBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class CommentHotelNetHelper extends JalriRoNetHelper {

	private JalriRoBaseActivity activity;

	private ToReviewBean bean;


	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	private String pagesize="10";
	/**
	 * Defaults to 0 until setPageindex is called, and is sent as a decimal string, for example 3
	 * becomes "3".
	 */
	private int pageindex;

	public CommentHotelNetHelper(HeaderInterface h, Activity mActivity) {
		super(h, mActivity);
		activity=(JalriRoBaseActivity)mActivity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Topic/GetRegistCommentList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("cardNo", LoginState.getUserId(activity));
		hashmap.put("pageindex",pageindex+"");
		hashmap.put("pagesize",pagesize);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object result) {
		activity.dismissLoadingDialog();
		bean=(ToReviewBean)result;
		if(bean!=null){
			if("0".equals(bean.getResult())){
				// Every activity that is not a CommentHotelListActivity is cast to
				// MycommentActivity.
				if (activity instanceof CommentHotelListActivity) {
					((CommentHotelListActivity) activity).waicommentSuccess(bean);
				} else {
					((MycommentActivity) activity).waicommentSuccess(bean);
				}
			}else{
				// Unlike the favourites helpers, there is no separate "1101" case: every code
				// other than "0" shows the message dialog.
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		 bean=new ToReviewBean();
		return bean;
	}

	@Override
	public Object initParser() {
		return null;
	}

}
