/*
 * Fetches zone data from Search/GetXZQclass for BoardroomHotelListActivity, using the city id held
 * in CityState. On response the activity's loading dialog is closed. A "0" result then goes to
 * getDataSuccess, and any other code shows the server message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.BoardroomHotelListActivity;
import com.jalriro.android.bean.ZoneBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetCountryBoardHelper extends JalriRoNetHelper
{

	public GetCountryBoardHelper(HeaderInterface headers, Activity context)
	{
		super(headers, context);
		// Requires a BoardroomHotelListActivity; other activities fail the cast.
		activity = (BoardroomHotelListActivity) context;
	}

	private BoardroomHotelListActivity activity;

	private ZoneBean bean;

	@Override
	public String initServerUrl()
	{
		return Constans.NEWURL + "Search/GetXZQclass";
	}

	@Override
	public HashMap<String, String> initParameter()
	{
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// CityState.getCityId is called each time the parameters are built; the id is not cached
		// in this helper.
		hashmap.put("cityId", CityState.getCityId(activity));
		return hashmap;
	}

	@Override
	public Object getModel()
	{
		bean = new ZoneBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj)
	{
		activity.dismissLoadingDialog();
		bean = (ZoneBean) obj;
		// A null response only closes the loading dialog, and nothing else is shown.
		if (bean != null)
		{
			if ("0".equals(bean.getResult()))
			{
				activity.getDataSuccess(bean);
			} else
			{
				Utils.showDialog(activity, bean.getMessage());
			}
		}

	}

}
