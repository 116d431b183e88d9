/*
 * Queries the endpoint named by the isRegistration_url resource for a user id and reports the
 * answer to the TvFragmentPerson given at construction. setUserId must be called before the
 * parameters are built, because the field is sent as it stands. The reply is read into the
 * PersonBean from getModel. Results "0" and "1" both go to isRegistrationSuccess, "1101" goes to
 * Utils.isChangedPassword, and other codes show the server message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.TvFragmentPerson;
import com.jalriro.android.bean.PersonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 填写个人资料. */
public class TvIsRegistrationHelper extends JalriRoNetHelper {
	private Activity activity;
	private PersonBean parse;
	private TvFragmentPerson personCenter;
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public TvIsRegistrationHelper(HeaderInterface adapter, Activity activity, TvFragmentPerson personCenter) {
		super(adapter, activity);
		this.activity = activity;
		this.personCenter = personCenter;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);// 没有传cardno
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
		return Constans.NEWURL + activity.getString(R.string.isRegistration_url);
	}

	@Override
	public void requestSuccess(Object obj) {
		// The dialog is cancelled before any branch runs, so it closes on every reply.
		personCenter.cancelPrcessDialog();
		parse = (PersonBean) obj;
		// The result is dereferenced with no null check and must be present; the fragment tells
		// "0" from "1".
		if (parse.getResult().equals("0") || parse.getResult().equals("1")) {
			personCenter.isRegistrationSuccess(parse);
		} else {
			if (parse.getResult().equals("1101")) {
				Utils.isChangedPassword(activity, parse.getMessage());
			} else {
				Utils.showDialog(activity, parse.getMessage());
			}
		}
	}

}
