/*
 * Asks the server to delete one of the user's hotel comments and reports back to
 * MycommentActivity. The id from setId and the LoginState user id, sent under the key cardNo, form
 * the parameters. getModel supplies a CommonBean that requestSuccess casts the reply to, while
 * initParser returns null.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.MycommentActivity;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 
 * @ClassName: DeleteCommentNethelper
 * @Description:我的评论删除
 * 
 */
public class DeleteCommentNethelper extends JalriRoNetHelper {
	private CommonBean bean;

	private MycommentActivity activity;

	private String id;

	public void setId(String id) {
		this.id = id;
	}

	public DeleteCommentNethelper(HeaderInterface header, Activity act) {
		super(header, act);
		activity = (MycommentActivity) act;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Topic/DeleteHotelComment";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("id", id);
		hashmap.put("cardNo", LoginState.getUserId(activity));
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		// On result "0" the bean goes to delcommentnumSuccess; any other value, null included,
		// shows its message. A null obj only closes the loading dialog.
		if (bean != null) {
			/**
			 * 交易成功*/
			if ("0".equals(bean.getResult())) {
				activity.delcommentnumSuccess(bean);
			}
			/**
			 * 交易失败*/
			else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		// Also stored in bean; requestSuccess overwrites that field with the object it receives.
		bean = new CommonBean();
		return bean;
	}
	

}
