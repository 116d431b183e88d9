/*
 * Lists the user's free room vouchers for FreeRoomVoucherActivity, which receives the
 * FreeRoomVoucherBean reply unchanged, whatever its result code. The isbook flag chooses the isAll
 * value and must be set before the request is built.
 */
package com.jalriro.android.nethelper;

import com.jalriro.android.activity.FreeRoomVoucherActivity;
import com.jalriro.android.bean.FreeRoomVoucherBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 我的免费房间券（不限酒店）. */
public class FreeRoomVoucherNetHelper extends JalriRoNetHelper {

	private boolean isbook = false;
	private FreeRoomVoucherActivity activity;

	public FreeRoomVoucherNetHelper(HeaderInterface headers, FreeRoomVoucherActivity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	public void setIsbook(boolean isbook) {
		this.isbook = isbook;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>(5);
		// The user id is sent in plain form under Cardno, not through DesEncrypt.
		params.put("Cardno", LoginState.getUserId(activity));
		// The flag is inverted: isbook true sends isAll "0", and the default false sends "1".
		params.put("isAll", isbook ? "0" : "1");
		// hotelCode is always sent empty, so the list is not narrowed to one hotel.
		params.put("hotelCode", "");
		return params;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/GetFreeTicketList";
	}

	@Override
	public Object getModel() {
		return new FreeRoomVoucherBean();
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.reponse((FreeRoomVoucherBean) obj);
	}
}
