/*
 * Sends a country name and a city name to City/GetCityIDbyName for HotelSelectedActivity. The
 * resulting CityIdBean goes to that activity's getcityidsuccess. Both names come from the setters
 * and need to be set before the parameters are built.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.HotelSelectedActivity;
import com.jalriro.android.bean.CityIdBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetCityIdandCity extends JalriRoNetHelper
{

	public GetCityIdandCity(HeaderInterface headers, Activity context)
	{
		super(headers, context);
		// Throws ClassCastException unless the context is a HotelSelectedActivity.
		activity = (HotelSelectedActivity) context;
	}

	private HotelSelectedActivity activity;

	private CityIdBean bean;

	private String countryname;

	public void setCountryname(String countryname)
	{
		this.countryname = countryname;
	}

	public void setCityname(String cityname)
	{
		this.cityname = cityname;
	}

	private String cityname;

	@Override
	public String initServerUrl()
	{
		return Constans.NEWURL + "City/GetCityIDbyName";
	}

	@Override
	public HashMap<String, String> initParameter()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// A name that was never set is sent as a null map value.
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
		// The response goes on without a check of its result code or of null; the activity handles
		// both cases.
		bean = (CityIdBean) obj;
		activity.getcityidsuccess(bean);
	}

}
