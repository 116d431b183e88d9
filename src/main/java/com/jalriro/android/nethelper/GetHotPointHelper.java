/*
 * Loads the business districts of the current city for the hotel list filter, alongside the
 * district list fetched by GetCountryHelper. The city id is taken from CityState at build time. A
 * HotPointBean with result "0" goes to getHotDataSuccess, so the activity can tell this reply
 * apart from the district reply that arrives at getDataSuccess.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.bean.HotPointBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 酒店列表：当前城市的商圈
 */
public class GetHotPointHelper extends JalriRoNetHelper
{

	/**
	 * The context must be a JalriroHotelListActivity, otherwise the cast throws.
	 */
	public GetHotPointHelper(HeaderInterface headers, Activity context)
	{
		super(headers, context);
		activity = (JalriroHotelListActivity) context;
	}

	private JalriroHotelListActivity activity;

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
		hashmap.put("cityId", CityState.getCityId(activity));
		return hashmap;
	}

	@Override
	public Object initParser()
	{
		// No parser object is supplied here; getModel provides the reply type.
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
		// Closed before the null check, so a null reply still removes the dialog.
		activity.dismissLoadingDialog();
		bean = (HotPointBean) obj;
		if (bean != null)
		{
			if ("0".equals(bean.getResult()))
			{
				activity.getHotDataSuccess(bean);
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
