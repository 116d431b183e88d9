/*
 * Requests hotel tag data from Search/GetAllHotel without parameters. Any non-null HotelTgBean is
 * passed to JalriroHotelListActivity.gethoteltag. No result code is checked, and no dialog is
 * touched.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.bean.HotelTgBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetHotelTagNethelper extends JalriRoNetHelper
{

	public GetHotelTagNethelper(HeaderInterface headers, Activity context)
	{
		super(headers, context);
	}

	/**
	 * This overload keeps the list activity as the receiver for requestSuccess. The parameter type
	 * already fixes the class, so no cast is needed.
	 */
	public GetHotelTagNethelper(HeaderInterface headers,
			JalriroHotelListActivity context)
	{
		super(headers, context);
		activity = context;
	}

	private JalriroHotelListActivity activity;

	private HotelTgBean bean;

	@Override
	public String initServerUrl()
	{
		return Constans.NEWURL + "Search/GetAllHotel";
	}

	@Override
	public HashMap<String, String> initParameter()
	{
		// The map is empty, so the request sends no parameters.
		HashMap<String, String> hashmap = new HashMap<String, String>();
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
		bean = new HotelTgBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj)
	{
		bean = (HotelTgBean) obj;
		// A null response is ignored. Any non-null bean is passed on whatever its result code.
		if (bean != null)
		{
			activity.gethoteltag(bean);
		}
	}

}
