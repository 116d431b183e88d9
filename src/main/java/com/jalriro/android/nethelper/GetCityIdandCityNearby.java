/*
 * Resolves the city id for the nearby-hotels list from the district and city names found by
 * location. Both setters must be called first. The CityIdBean reply is passed to getcityidsuccess
 * whenever it is not null, with no result code check and no loading dialog to close.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.bean.CityIdBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 附近酒店列表：按定位到的城市名和区县名取城市ID
 */
public class GetCityIdandCityNearby extends JalriRoNetHelper
{

	/**
	 * The context must be a JalriroHotelListActivity; it receives the answer in getcityidsuccess.
	 */
	public GetCityIdandCityNearby(HeaderInterface headers, Activity context)
	{
		super(headers, context);
		activity = (JalriroHotelListActivity) context;
	}

	private JalriroHotelListActivity activity;

	private CityIdBean bean;

	/**
	 * Null until set, and a null is put into the map as is, unlike helpers whose fields default to
	 * an empty string.
	 */
	private String countryname;

	private String cityname;

	public void setCountryname(String countryname)
	{
		this.countryname = countryname;
	}

	public void setCityname(String cityname)
	{
		this.cityname = cityname;
	}

	@Override
	public String initServerUrl()
	{
		return Constans.NEWURL + "City/GetCityIDbyName";
	}

	@Override
	public HashMap<String, String> initParameter()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// The field named countryname is sent under the key county.
		params.put("county", countryname);
		params.put("city", cityname);
		return params;
	}

	@Override
	public Object getModel()
	{
		bean = new CityIdBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj)
	{
		// getcityidsuccess treats missing response data as "no city" itself.
		bean = (CityIdBean) obj;
		if (bean != null)
		{
			activity.getcityidsuccess(bean);
		}
	}

}
