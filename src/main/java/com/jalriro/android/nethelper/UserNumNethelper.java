/*
 * Requests a member number bean from User/GetMemberHotelTopicCoinAmount for the person-centre
 * fragment. The caller sets userId before the request is built, because initParameter reads it to
 * make the only parameter, an encrypted userId. The response model is the UserNumBean created in
 * getModel. requestSuccess sends it to the fragment, a password prompt or an error dialog,
 * depending on its result code.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.TvFragmentPerson;
import com.jalriro.android.bean.UserNumBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class UserNumNethelper extends JalriRoNetHelper {
	private Activity activity;
	private TvFragmentPerson personCenter;
	private UserNumBean parse;
	private String userId;
	
	/**
	 * Call this before the request is built; otherwise initParameter passes a null userId to
	 * DesEncrypt.encrypt.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public UserNumNethelper(HeaderInterface headerInterface, Activity context,
			TvFragmentPerson personCenter) {
		super(headerInterface, context);
		this.activity = context;
		this.personCenter = personCenter;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/GetMemberHotelTopicCoinAmount";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// If encryption throws, the exception is only printed and the empty map is still
			// returned, so the request is sent with no userId entry.
			params.put("userId", DesEncrypt.encrypt(userId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		parse = (UserNumBean) obj;
		// Both "0" and "1" count as success and reach the fragment. "1101" hands the server
		// message to Utils.isChangedPassword. Any other code shows the message in a dialog.
		// getResult() is dereferenced directly, so a bean with a null result throws here.
		if (parse.getResult().equals("0") || parse.getResult().equals("1")) {
			personCenter.getnumSuccess(parse);
		}else if (parse.getResult().equals("1101")) {
			Utils.isChangedPassword(activity, parse.getMessage());
		}else {
			Utils.showDialog(activity, parse.getMessage());
		}
	}

	@Override
	public Object getModel() {
		return new UserNumBean();
	}

	@Override
	public Object initParser() {
		return null;
	}

}
