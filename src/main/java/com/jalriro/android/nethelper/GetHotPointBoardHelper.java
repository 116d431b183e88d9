/*
 * Fetches hot point data from Search/GetHotPointClass for the city id held in CityState and
 * returns it to BoardroomHotelListActivity. The loading dialog is closed first. A "0" result then
 * goes to getHotDataSuccess, and any other code shows the server message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.BoardroomHotelListActivity;
import com.jalriro.android.bean.HotPointBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetHotPointBoardHelper extends JalriRoNetHelper
{

	public GetHotPointBoardHelper(HeaderInterface headers, Activity context)
	{
		super(headers, context);
		// The context must be a BoardroomHotelListActivity, or the cast throws.
		activity = (BoardroomHotelListActivity) context;
	}

	private BoardroomHotelListActivity activity;

	private HotPointBean bean;

	@Override
	public String initServerUrl()
	{
		return Constans.NEWURL + "Search/GetHotPointClass";
	}

	@Override
	public HashMap<String, String> initParameter()
	{
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The city id is looked up on each build of the parameters.
		hashmap.put("cityId", CityState.getCityId(activity));
		return hashmap;
	}

	@Override
	public Object initParser()
	{
		return null;
	}

	@Override
	public Object getModel()
	{
		bean = new HotPointBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj)
	{
		activity.dismissLoadingDialog();
		bean = (HotPointBean) obj;
		// A null response stops after the dialog is closed. A null result code falls to the
		// message dialog branch.
		if (bean != null)
		{
			if ("0".equals(bean.getResult()))
			{
				activity.getHotDataSuccess(bean);
			} else
			{
				Utils.showDialog(activity, bean.getMessage());
			}
		}

	}

}
