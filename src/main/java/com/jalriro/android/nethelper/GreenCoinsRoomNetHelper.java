/*
 * Fetches one page of the user's coin-for-room orders. The page number kept in pageindex starts at
 * 1 and is changed by the caller through setPageindex before the next request. Page size is fixed
 * at 10. The GreenCoinsListBean reply goes to the getConisorderList listener given to the
 * constructor.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.bean.GreenCoinsListBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** K币换房订单列表，分页 */
public class GreenCoinsRoomNetHelper extends JalriRoNetHelper {

	/**
	 * May be null, in which case replies are ignored.
	 */
	private getConisorderList interfce;
	private int pageindex = 1;

	public GreenCoinsRoomNetHelper(HeaderInterface headers, Activity activity, getConisorderList interfce) {
		super(headers, activity);
		this.interfce = interfce;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Deal/GetGreenCoinsOrderList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// All three puts share one try, so if encrypting the user id throws, the returned map is
		// empty.
		try {
			params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			// Keys are lower-case here (pagesize, pageindex), unlike the breakfast order list.
			params.put("pagesize", "10");
			params.put("pageindex", pageindex + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		if (interfce != null) {
			interfce.getConisorderList((GreenCoinsListBean) obj);
		}
	}

	@Override
	public Object getModel() {
		return new GreenCoinsListBean();
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public interface getConisorderList {
		public void getConisorderList(GreenCoinsListBean bean);
	}
}
