/*
 * Registers a new account through joint login. Form values are read straight from public fields of
 * the owning JointloginActivity and posted to Uniteland/unionregisterNew. A result of "0" hands
 * the JointLoginBean to registSuccess; any other result shows the server message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.JointloginActivity;
import com.jalriro.android.bean.JointLoginBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 联合登陆注册 */
public class JointRegistHelper extends JalriRoNetHelper {
	private JointLoginBean bean;
	private JointloginActivity activity;
	public JointRegistHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = (JointloginActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Uniteland/unionregisterNew";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Every value is read when the parameters are built, so the activity's fields must be
		// filled before the request starts.
		hashmap.put("name", activity.registName);
		hashmap.put("phone", activity.phoneNum);
		try {
			// Only the password is encrypted. If encryption throws, the password key is skipped
			// but the fields after it are still added.
			hashmap.put("password", DesEncrypt.encrypt(activity.passWordNum));
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		hashmap.put("validateCode", activity.smsNum);
		hashmap.put("openId", activity.openId);
		hashmap.put("unionId", activity.unionId);
		// resource is always "android" and uniteBindStatus is always "1", whatever the activity
		// holds.
		hashmap.put("resource", "android");
		hashmap.put("uniteType", activity.uniteType);
		hashmap.put("uniteBindStatus", "1");
		hashmap.put("version", activity.smsVersion);
		hashmap.put("activityCode", activity.activityCode);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (JointLoginBean) obj;
		if (bean != null) {
			// A null result falls through to the dialog branch, because "0".equals(null) is false.
			if ("0".equals(bean.getResult())) {
					activity.registSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
		}
		}
	}

	@Override
	public Object getModel() {
		bean=new JointLoginBean();
		return bean;
	}

}
