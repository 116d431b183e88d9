/*
 * Deletes one stored-card detail record through PayCard/DeleteStoredCardDetail and reports to
 * StorecardActivity. The caller fills userId, cardNo and operateNo through setters before the
 * request. initParser and getModel both return a new CommonBean, and requestSuccess casts the
 * reply to CommonBean and branches on its result.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.StorecardActivity;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * @ClassName: DeleteStordCardDetailHelper
 * @Description: 删除余额记录
 */
public class DeleteStordCardDetailHelper extends JalriRoNetHelper {
	
	private StorecardActivity activity;

	private CommonBean parse;
	
	/**
	 * Card number, operation number and user id default to empty strings, so an unset value is
	 * sent as "" rather than null.
	 */
	private String cardNo = "";
	
	private String operateNo = "";
	
	private String userId = "";
	
	public DeleteStordCardDetailHelper(HeaderInterface header, Activity act){
		super(header, act);
		activity = (StorecardActivity) act;
	}
	
	@Override
	public String initServerUrl() {
		return Constans.NEWURL
				+ "PayCard/DeleteStoredCardDetail";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			params.put("userId", userId);
			params.put("cardNo", cardNo);
			params.put("operateNo", operateNo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	public Object initParser() {
		// Stored in parse, which requestSuccess later replaces with the object it receives.
		parse = new CommonBean();
		return parse;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (CommonBean) obj;
		// Result "0" passes the bean to deleteDetailSuccess, and any other result shows its
		// message in a dialog. A null obj only dismisses the loading dialog.
		if (parse != null) {
			/**
			 * 交易完成
			 */
			if ("0".equals(parse.getResult())) {
				activity.deleteDetailSuccess(parse);
			}
			/**
			 * 交易失败
			 */
			else {
				Utils.showDialog(activity, parse.getMessage());
			}
		}
	}
	
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}
	
	@Override
	public Object getModel() {
		return new CommonBean();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
