/*
 * Resolves a city id from a country name and a city name for HotelSelectedActivityLeisure. The
 * CityIdBean from City/GetCityIDbyName goes straight to that activity's getcityidsuccess. The
 * setters must be called before the parameters are built, because initParameter reads the two
 * fields at that moment.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.HotelSelectedActivityLeisure;
import com.jalriro.android.bean.CityIdBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetCityIdandCityleisure extends JalriRoNetHelper
{

	public GetCityIdandCityleisure(HeaderInterface headers, Activity context)
	{
		super(headers, context);
		// Any context that is not a HotelSelectedActivityLeisure makes this cast throw.
		activity = (HotelSelectedActivityLeisure) context;
	}

	private HotelSelectedActivityLeisure activity;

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
		// The country name goes under the key "county". A name that was never set becomes a null
		// value.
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
		// No result code or null check is made here, so the activity receives the raw outcome.
		bean = (CityIdBean) obj;
		activity.getcityidsuccess(bean);
	}

}
