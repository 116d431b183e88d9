/*
 * Requests one page of store card details for StorecardActivity from a URL made of Constans.NEWURL
 * and a string resource. It posts the user id, the card number, the page size (default "10") and
 * the page index (default 0). getModel supplies an empty StoreCardDeatailBean, and requestSuccess
 * closes the loading dialog and passes the bean to onResponse unchecked. Set the card number and
 * page index before each request, because initParameter reads them when it runs.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.StorecardActivity;
import com.jalriro.android.bean.StoreCardDeatailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetStoreCardDetailNetHelper extends JalriRoNetHelper {
	private Activity activity;
	private String cardNo;
	public void setCardNo(String cardNo){
		this.cardNo = cardNo ;
	}
	public GetStoreCardDetailNetHelper(HeaderInterface headerInterface,
			Activity activity) {
		super(headerInterface, activity);
		this.activity = (StorecardActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.getStroreCardDetailNew);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", LoginState.getUserId(activity));
		params.put("cardNo", cardNo);
		params.put("pagesize", pagesize);
		// pageindex is an int and is turned into text by concatenation, so 2 becomes "2"; pagesize
		// is already stored as a string.
		params.put("pageIndex", pageindex+"");
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		((StorecardActivity)activity).dismissLoadingDialog();
		((StorecardActivity)activity).onResponse((StoreCardDeatailBean)obj);
	}

	@Override
	public Object getModel() {
		return new StoreCardDeatailBean();
	}
	private String pagesize = "10";
	public void setPagesize(String pagesize){
		this.pagesize = pagesize;
	}
	private int pageindex;
	public void setPageindex(int index){
		this.pageindex = index;
	}
	@Override
	public Object initParser() {
		return null;
	}

}
