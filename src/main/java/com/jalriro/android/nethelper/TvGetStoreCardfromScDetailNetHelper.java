/*
 * Asks the isOpenStoreCard endpoint whether the logged-in user has a store card and reports the
 * answer to StoreCardPayDetailActivity. Both request values pass through DesEncrypt.encrypt, and
 * the reply is read into the IsOpenStoreCardDeatailBean from getModel. Result "0" goes to
 * getIsStoreOpenSuccess, "1" to getIsStoreOpenFaile, and any other code to a message dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.StoreCardPayDetailActivity;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/** 开通储值卡查询. */
public class TvGetStoreCardfromScDetailNetHelper extends JalriRoNetHelper {
	/**
	 * The activity is held already cast, so only a StoreCardPayDetailActivity can be used.
	 */
	private StoreCardPayDetailActivity activity;
	private IsOpenStoreCardDeatailBean parse;

	public TvGetStoreCardfromScDetailNetHelper(HeaderInterface adapter, Activity activity) {
		super(adapter, activity);
		this.activity = (StoreCardPayDetailActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.isOpenStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The user id comes from the login state rather than a setter, so every request is for the
		// user logged in at that moment.
		String userId = LoginState.getUserId(activity);
		// If encrypting the user id throws, the map is returned empty; if only the card type
		// fails, the map holds userId alone.
		try {
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			hashmap.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (IsOpenStoreCardDeatailBean) obj;
		if (parse != null) {
			if ("0".equals(parse.getResult())) {
				// Exceptions thrown by the activity's success handler are printed and go no
				// further.
				try {
					activity.getIsStoreOpenSuccess(parse);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("1".equals(parse.getResult())) {
				activity.getIsStoreOpenFaile(parse);
			} else {
				Utils.showDialog(activity, parse.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		return new IsOpenStoreCardDeatailBean();
	}

	@Override
	public Object initParser() {
		return null;
	}

}
