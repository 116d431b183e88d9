/*
 * Checks whether the user is registered, as a JalriRoNetHelper subclass that sends userId to a URL
 * taken from a string resource and expects a PersonBean reply. requestSuccess always closes the
 * owning fragment's progress dialog first and then acts on the server's result code.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.FragmentPerson;
import com.jalriro.android.bean.PersonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 *  检查会员注册状态
 */
public class IsRegistrationHelper extends JalriRoNetHelper {

	private Activity activity;
	private FragmentPerson personCenter;
	private PersonBean parse;
	private String userId;

	public void setUserId(String userid) {
		this.userId = userid;
	}

	public IsRegistrationHelper(HeaderInterface headers, Activity activity, FragmentPerson personCenter) {
		super(headers, activity);
		this.activity = activity;
		this.personCenter = personCenter;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The value is null unless setUserId was called first.
		hashmap.put("userId", userId);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		parse = new PersonBean();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.URL + activity.getString(R.string.isRegistration_url);
	}

	@Override
	public void requestSuccess(Object obj) {
		// Closed before any branch, so it goes away whatever the result code is.
		personCenter.cancelPrcessDialog();
		parse = (PersonBean) obj;
		// Codes "0" and "1" both go to the fragment; "1101" goes to the changed-password handling
		// with the server message; any other code just shows the message.
		if (parse.getResult().equals("0") || parse.getResult().equals("1")) {
			personCenter.isRegistrationSuccess(parse);

		} else if (parse.getResult().equals("1101")) {
			Utils.isChangedPassword(activity, parse.getMessage());
		} else {
			Utils.showDialog(activity, parse.getMessage());
		}
	}
}
