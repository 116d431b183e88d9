/*
 * Fetches promotion messages from Search/activityMessage without parameters for
 * JalriroHotelListActivity. A "0" result passes the SalesPromotionBean to getSalesDataSuceess, any
 * other code shows the server message in a dialog, and a null response does nothing. No loading
 * dialog is dismissed here.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.bean.SalesPromotionBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetSalesHelper extends JalriRoNetHelper
{

	/**
	 * The context must be a JalriroHotelListActivity, otherwise the cast throws.
	 */
	public GetSalesHelper(HeaderInterface headers, Activity context)
	{
		super(headers, context);
		activity = (JalriroHotelListActivity) context;
	}

	private JalriroHotelListActivity activity;

	private SalesPromotionBean bean;

	@Override
	public String initServerUrl()
	{
		return Constans.NEWURL + "Search/activityMessage";
	}

	@Override
	public HashMap<String, String> initParameter()
	{
		// No parameters are sent; the map stays empty.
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
		// Each call replaces bean with a new empty SalesPromotionBean and returns it.
		bean = new SalesPromotionBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj)
	{
		bean = (SalesPromotionBean) obj;
		if (bean != null)
		{
			// A null result code fails this test and shows the message dialog.
			if ("0".equals(bean.getResult()))
			{
				activity.getSalesDataSuceess(bean);
			} else
			{
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
