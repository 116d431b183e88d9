/*
 * Looks up a city id from a country name and a city name for HotelSelectBoardroomActivity. The
 * returned CityIdBean is handed to the activity's getcityidsuccess. Callers set both names through
 * the setters before the request, because initParameter reads them when the parameters are built.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.HotelSelectBoardroomActivity;
import com.jalriro.android.bean.CityIdBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetCityDetailForBoardroomNetHelper extends JalriRoNetHelper
{

	public GetCityDetailForBoardroomNetHelper(HeaderInterface headers,
			Activity context)
	{
		super(headers, context);
		// The context must be a HotelSelectBoardroomActivity, or the cast throws.
		activity = (HotelSelectBoardroomActivity) context;
	}

	private HotelSelectBoardroomActivity activity;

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
		// The country name is sent under the key "county". A name that was never set goes in as a
		// null value, which HashMap accepts.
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
		// No result code or null check happens here. Whatever object arrives is cast and passed
		// on, and the activity judges it.
		bean = (CityIdBean) obj;
		activity.getcityidsuccess(bean);
	}

}
