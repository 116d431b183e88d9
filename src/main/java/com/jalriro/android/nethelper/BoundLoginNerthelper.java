/*
 * Binds a third-party login to an existing member. The openid, union id and login type are set
 * before the request, along with the card number or phone and the password. The password is
 * DES-encrypted, and fixed values mark the call as a bind from Android. Result "0" passes the
 * JointLoginBean to jointsuccess; any other code shows the message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.JointGreenMemmberActivity;
import com.jalriro.android.bean.JointLoginBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 联合登陆绑定已有会员：会员卡号（或手机号）与密码 */
public class BoundLoginNerthelper extends JalriRoNetHelper {
	private JointLoginBean bean;
	private JointGreenMemmberActivity activity;
	private String openid;
	private String uniteType;
	private String unionId;
	private String cardNo;
	private String password;

	public BoundLoginNerthelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = (JointGreenMemmberActivity) context;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setUniteType(String uniteType) {
		this.uniteType = uniteType;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Uniteland/unionBoundLogin";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Unlike the ids below, cardNo is not replaced with "" when null.
		hashmap.put("cardNo", cardNo);
		try {
			// If encryption throws, the password key is left out and the request still goes out.
			hashmap.put("password", DesEncrypt.encrypt(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		hashmap.put("openId", openid == null ? "" : openid);
		hashmap.put("unionId", unionId == null ? "" : unionId);
		hashmap.put("uniteType", uniteType == null ? "" : uniteType);
		// Both values are fixed for every call: bind status "1" and resource "android".
		hashmap.put("uniteBindStatus", "1");
		hashmap.put("resource", "android");
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (JointLoginBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.jointsuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		bean = new JointLoginBean();
		return bean;
	}

}
