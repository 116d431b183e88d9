/*
 * Loads the administrative districts of the current city for the hotel list filter. The city id is
 * read from CityState when the request is built, so a city change before that point changes what
 * is fetched. A ZoneBean with result "0" goes to getDataSuccess; "1101" and other codes go to
 * Utils.isChangedPassword or a message dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.bean.ZoneBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 酒店列表：当前城市的行政区
 */
public class GetCountryHelper extends JalriRoNetHelper
{

	/**
	 * The context must be a JalriroHotelListActivity, otherwise the cast throws.
	 */
	public GetCountryHelper(HeaderInterface headers, Activity context)
	{
		super(headers, context);
		activity = (JalriroHotelListActivity) context;
	}

	/**
	 * Declared after the constructor that fills it; field order in the source does not affect
	 * this.
	 */
	private JalriroHotelListActivity activity;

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
		// Closed before the null check, so the dialog never stays up after a reply arrives.
		activity.dismissLoadingDialog();
		bean = (ZoneBean) obj;
		if (bean != null)
		{
			if ("0".equals(bean.getResult()))
			{
				activity.getDataSuccess(bean);
			} else if ("1101".equals(bean.getResult()))
			{
				Utils.isChangedPassword(activity, bean.getMessage());
			} else
			{
				Utils.showDialog(activity, bean.getMessage());
			}
		}

	}

}
