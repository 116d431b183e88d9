/*
 * Looks up nearby hotel coordinates for travalCenter. The caller sets latitude and longitude, and
 * initParameter sends them as decimal strings with a fixed range of "2" to Deal/Nearby_hotel.
 * getModel supplies an empty NearestHotelCoordinates. requestSuccess first closes travalCenter's
 * progress dialog, then passes the bean to getNearestHotelCoordinateSuccess when its result is "0"
 * and otherwise shows its message through Utils.showDialogFinish.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.TravelServiceFragment;
import com.jalriro.android.bean.NearestHotelCoordinates;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class GetTeavalLocationNetHelper extends JalriRoNetHelper {


    private TravelServiceFragment travalCenter;
    /**
     * Both coordinates default to 0.0 when their setters are not called before the request, which
     * then sends "0.0" for each.
     */
    private double MyLatitude;
    private double MyLongitude;
    private NearestHotelCoordinates bean;

    public GetTeavalLocationNetHelper(HeaderInterface headerInterface, Activity activity, TravelServiceFragment travalCenter) {
	super(headerInterface, activity);
	this.travalCenter = travalCenter;
    }

    public void setMyLatitude(double MyLatitude) {
	this.MyLatitude = MyLatitude;
    }

    public void setMyLongitude(double MyLongitude) {
	this.MyLongitude = MyLongitude;
    }

    @Override
    public HashMap<String, String> initParameter() {
	HashMap<String, String> hashmap = new HashMap<String, String>();
	try {
	    hashmap.put("latitude", "" + MyLatitude);
	    hashmap.put("longitude", "" + MyLongitude);
	    hashmap.put("range", 2+"");
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return hashmap;
    }

    @Override
    public String initServerUrl() {
	return Constans.NEWURL + "Deal/Nearby_hotel";
    }

    @Override
    public Object getModel() {
	bean = new NearestHotelCoordinates();
	return bean;
    }

    @Override
    public void requestSuccess(Object obj) {
	travalCenter.cancelPrcessDialog();
	bean = (NearestHotelCoordinates)obj;
	if (bean != null) {
	    if ("0".equals(bean.getResult())) {
		travalCenter.getNearestHotelCoordinateSuccess(bean);
	    } else {
		// The inherited activity field is the dialog's context, since this class keeps only
		// travalCenter.
		Utils.showDialogFinish(activity, bean.getMessage());
	    }
	}

    }
}
