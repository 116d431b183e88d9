/*
 * Adds a hotel to the logged-in user's favourites from one of four hotel detail screens. The
 * caller sets the hotel id, plus a page id that decides which activity type requestSuccess casts
 * to, before the request runs. The user id is taken from LoginState when parameters are built. On
 * success, the matching activity's loading dialog is dismissed and the result, cast to the
 * CommonBean from getModel, is passed to its onResponseCollect with no result-code check here.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.BoardroomHotelDetailActivity;
import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.activity.LeisureHotelDetailsActivity;
import com.jalriro.android.activity.NightHotelDetailActivity;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 
 * 
 * 我要收藏
 *
 */
public class CollectNetHelper extends JalriRoNetHelper{
	
	
	/**
	 * Page id 1 means LeisureHotelDetailsActivity, 2 means NightHotelDetailActivity and 3 means
	 * BoardroomHotelDetailActivity. Any other value, including the default 0, means
	 * HotelDetailsActivity. The activity given to the constructor must be of the matching type.
	 */
	private int pageId=0;
	
	private Activity activity;
	private String hotelId;
	
	public CollectNetHelper(HeaderInterface h, Activity activity) {
		super(h, activity);
		this.activity=activity;
	}

	@Override
	public String initServerUrl() {
		
		return Constans.NEWURL + activity.getString(R.string.addFavorite_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> pramars = new HashMap<String, String>();
		pramars.put("userId",LoginState.getUserId(activity));
		// hotelId stays null until setHotelId is called, and it is put into the map as is.
		pramars.put("hotelId",hotelId);
		return pramars;
	}

	@Override
	public void requestSuccess(Object result) {
		// For example, setPageId(3) routes to BoardroomHotelDetailActivity, while setPageId(7)
		// falls through to HotelDetailsActivity.
		if(1==pageId)
		{
			((LeisureHotelDetailsActivity)activity).dismissLoadingDialog();
			((LeisureHotelDetailsActivity)activity).onResponseCollect((CommonBean)result);
		}
		else if(2==pageId)
		{
			((NightHotelDetailActivity)activity).dismissLoadingDialog();
			((NightHotelDetailActivity)activity).onResponseCollect((CommonBean)result);
		}
		else if (3 == pageId) {
			((BoardroomHotelDetailActivity)activity).dismissLoadingDialog();
			((BoardroomHotelDetailActivity)activity).onResponseCollect((CommonBean)result);
		}
		else {
			((HotelDetailsActivity)activity).dismissLoadingDialog();
			((HotelDetailsActivity)activity).onResponseCollect((CommonBean)result);
		}
	
	}

	@Override
	public Object getModel() {
		return new CommonBean();
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	
	
	@Override
	public Object initParser() {
		return null;
	}
	
	public void setPageId(int page)
	{
		pageId=page;
	}
}
