/*
 * Upgrades the logged-in member's card to the kind set by setType. It reads the upgrade method
 * from the screen's upgradeKind field when the parameters are built, and reports the outcome back
 * to MemberCardUpdateActivity.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.MemberCardUpdateActivity;
import com.jalriro.android.bean.MemberCardBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 会员卡升级 (K币升级)：升级为 type 卡种，升级方式取自页面的 upgradeKind
 */
public class MemberCardUpdateHelper extends JalriRoNetHelper {

	private MemberCardUpdateActivity activity;
	private String type;

	public MemberCardUpdateHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = (MemberCardUpdateActivity) context;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/UpgradeMemberCardKind";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The user id is sent in plain text here, unlike in the helpers that pass it through
		// DesEncrypt.
		hashmap.put("cardNo", LoginState.getUserId(activity));
		hashmap.put("cardKind", type);
		hashmap.put("upgradeKind", activity.upgradeKind);
		return hashmap;
	}

	@Override
	public Object getModel() {
		return new MemberCardBean();
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		MemberCardBean bean = (MemberCardBean) obj;
		// There are three outcomes. "0" calls updateMemberCardSuccess, "1101" goes to
		// Utils.isChangedPassword with the server message, and any other code shows the message in
		// a dialog.
		if ("0".equals(bean.getResult())) {
			activity.updateMemberCardSuccess();
		} else if ("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(activity, bean.getMessage());
		} else {
			Utils.showDialog(activity, bean.getMessage());
		}
	}
}
