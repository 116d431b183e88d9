/*
 * Asks for the free-room vouchers of the logged-in user at one hotel and passes the reply to
 * OrderFreeRoomVoucherActivity.reponse. The reply is typed as a FreeRoomVoucherBean, like the
 * model from getModel. The hotel code comes from setHotelCode and defaults to an empty string.
 */
package com.jalriro.android.nethelper;

import com.jalriro.android.activity.OrderFreeRoomVoucherActivity;
import com.jalriro.android.bean.FreeRoomVoucherBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class OrderRoomVoucherNetHelper extends JalriRoNetHelper {

	private String hotelCode = "";
	private OrderFreeRoomVoucherActivity activity;

	public String getHotelCode() {
		return hotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public OrderRoomVoucherNetHelper(HeaderInterface headers, OrderFreeRoomVoucherActivity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Unlike the other helpers, these values are sent unencrypted; the user id from LoginState
		// goes under Cardno and isAll is always "0".
		HashMap<String, String> params = new HashMap<String, String>(5);
		params.put("Cardno", LoginState.getUserId(activity));
		params.put("isAll", "0");
		params.put("hotelCode", hotelCode);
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
		// No loading dialog is dismissed here; the activity gets the bean directly.
		activity.reponse((FreeRoomVoucherBean) obj);

	}

}
