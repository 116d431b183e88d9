/*
 * Asks the server whether the logged-in user's store card is open, then sends the answer back to
 * the screen that asked. The endpoint is Constans.NEWURL plus a string resource. The user id and a
 * fixed card type of "-1" are each passed through DesEncrypt.encrypt before being sent. The
 * success result is cast to the IsOpenStoreCardDeatailBean type that getModel returns. A result of
 * "0" or "1" goes to the activity's success or failure callback, and any other code shows the
 * server message in a dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.AcBannerActivity;
import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.activity.MessageDetailActivity;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.bean.StoreCardBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinsIsOpenStoreNethelper extends JalriRoNetHelper {
	private JalriRoBaseActivity activity;
	private IsOpenStoreCardDeatailBean parse;

	public CoinsIsOpenStoreNethelper(HeaderInterface mHeader, Activity mActivity) {
		super(mHeader, mActivity);
		// The cast requires a JalriRoBaseActivity. Later, requestSuccess treats every activity
		// that is not a MessageDetailActivity as an AcBannerActivity.
		this.activity = (JalriRoBaseActivity) mActivity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.isOpenStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		// If encryption throws, the exception is only printed. The map is still returned with
		// whatever entries were added before the failure, which may be none.
		try {
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			hashmap.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hashmap;
	}

	@Override
	public void requestSuccess(Object result) {
		// The loading dialog is dismissed before the null check, so it closes even when no
		// callback runs.
		activity.dismissLoadingDialog();
		parse = (IsOpenStoreCardDeatailBean) result;
		if (parse != null) {
			if ("0".equals(parse.getResult())) {
				// Only the "0" branch is wrapped in try, so an exception thrown inside that
				// success callback is printed and swallowed.
				try {
					if (activity instanceof MessageDetailActivity) {
						((MessageDetailActivity) activity).getIsStoreOpenSuccess(parse);
					} else {
						((AcBannerActivity) activity).getIsStoreOpenSuccess(parse);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Code "1" goes to the failure callback. Any other code, for example "1101", only
				// shows the server message.
				if ("1".equals(parse.getResult())) {
					if (activity instanceof MessageDetailActivity) {
						((MessageDetailActivity) activity).getIsStoreOpenFaile(parse);
					} else {
						((AcBannerActivity) activity).getIsStoreOpenFaile(parse);
					}
				} else {
					Utils.showDialog(activity, parse.getMessage());
				}
			}
		}
	}

	@Override
	public Object getModel() {
		return new IsOpenStoreCardDeatailBean();
	}

	/**
	 * Fills the StoreCardBean field from result, message and responseData.AvailableMoney. It
	 * returns the JSONObject it built, and returns null for file input.
	 */
	class isStoreOpenPaser implements DefaultJSONData {
		JSONObject jsonObject;
		StoreCardBean bean = new StoreCardBean();

		StoreCardBean.ResponseData response = new StoreCardBean().new ResponseData();

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					JSONObject jsonObjec = jsonObject.getJSONObject("responseData");
					// getString throws JSONException when a key is missing. The bean then keeps
					// only the fields set before that point, and the exception is printed.
					response.setAvailableMoney(jsonObjec.getString("AvailableMoney"));
					bean.setResponseData(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}

	}

	/**
	 * No custom parser is supplied here; requestSuccess instead casts its result to the getModel
	 * type.
	 */
	@Override
	public Object initParser() {
		return null;
	}
}
