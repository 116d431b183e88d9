/*
 * Shows a map of hotels around a point and lets the user open any hotel's details from it. On
 * start it takes one location fix, records it in myLatitude/myLongitude, and searches for hotels
 * within range kilometres of that point; a long press on the map moves the point, and the radius
 * dialog changes range, each starting a new search. onResponse(SearchHotelBean) stores the hotels
 * in bean, and onResponse() draws one price marker per hotel into mMarkers, kept index-aligned
 * with bean so a marker tap can find its hotel. process reads mMapView, which initPageView
 * assigns, so the view must be set up first.
 */
package com.jalriro.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalriro.android.R;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NearByMapSearchHotelNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.MyProcessDialog;
import com.yek.android.net.ConnectNetHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class TvNearByHotelMapActivity extends JalriRoBaseActivity implements View.OnClickListener {
	
	/**
	 * Search centre; set by the first location fix and by each long press, then sent by onRequest.
	 */
	public double myLongitude = 0;
	public double myLatitude = 0;
	private LocationClient mLocationClient = null;
	/**
	 * Search radius in kilometres that onRequest sends; the radius dialog only offers multiples of
	 * 3.
	 */
	private int range = 6;
	/**
	 * Radius picked in the dialog but not yet confirmed; copied into range only by the confirm
	 * button.
	 */
	private int temp = 6;
	public MyLocationListenner mMyLocationListenner = new MyLocationListenner();
	protected ConnectNetHelper connectNetHelper = null;
	//通讯部分.
	private NearByMapSearchHotelNetHelper mNetHelper;
	/**
	 * Markers from the last draw, one entry per hotel in bean at the same index.
	 */
	private ArrayList<Marker> mMarkers = new ArrayList<Marker>();
	
	MapView mMapView;
	BaiduMap mBaiduMap;
	BitmapDescriptor markerIcon;
	Dialog dialog;
	private ArrayList<SearchHotelBean.Items> bean;
	private ArrayList<SearchHotelBean.Items> newbean;
	private MyProcessDialog mLoadingDialog;


	@Override
	protected void process(Bundle savedInstanceState) {
		SDKInitializer.initialize(getApplicationContext());
		mBaiduMap = mMapView.getMap();
		//mMapView展现，mBaiduMap更新.
		mMapView.showZoomControls(false);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		// Starting zoom level for the map.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16f);
		mBaiduMap.setMapStatus(msu);
		/**
		 * 描述：当前位置.
		 */
		mLocationClient = new LocationClient(this);
		showDialog();
		mLocationClient.start();
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Asks for positions in bd09ll coordinates, the type the map's LatLng values use here.
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(mMyLocationListenner);
		
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Markers are matched by identity, and the loop keeps going after a match;
				// returning true consumes the tap.
				for(int i=0; i<mMarkers.size(); i++) {
					if(marker == mMarkers.get(i)) {
						// The marker's position in mMarkers is used as an index into bean; a hotel
						// drawn without a marker holds a null there.
						SearchHotelBean.Items items = bean.get(i);
						Intent intent = new Intent(TvNearByHotelMapActivity.this, HotelDetailsActivity.class);
						intent.putExtra("hotelId", items.getId());
						intent.putExtra("activityId", items.getActivityId());
						intent.putExtra("longitude", items.getLongitude());
						intent.putExtra("latitude", items.getLatitude());
						intent.putExtra("price", items.getPrice());
						startActivity(intent);
					}
				}
				return true;
			}
		});
		
		mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
			
			@Override
			public void onMapLongClick(LatLng location) {
				// The pressed point becomes the new search centre; the map pans there and a search
				// runs with the current range.
				myLatitude = location.latitude;
				myLongitude = location.longitude;
				LatLng ll = new LatLng(myLatitude,myLongitude);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				onRequest();
			}
		});
	}


	@Override
	protected void initPageView() {
		mMapView = (MapView) findViewById(R.id.mapView);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView) findViewById(R.id.title)).setText("酒店列表-地图");
		findViewById(R.id.listseach).setVisibility(View.GONE);
		findViewById(R.id.mapcloselay).setVisibility(View.VISIBLE);
		if (getIntent() != null) {
			bean = (ArrayList<SearchHotelBean.Items>) getIntent().getSerializableExtra("searchHotelBean");
		}
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.maplisthua);
		findViewById(R.id.rightImg).setVisibility(View.VISIBLE);
		//入住日期默认为今天.
		Calendar calendar = Calendar.getInstance();
		// Builds a yyyy/MM/dd date with zero padding; Calendar.MONTH counts from 0, so March (2)
		// gives "03".
		Constans.CHECKINTIME = calendar.get(Calendar.YEAR)+"/"+
				(((calendar.get(Calendar.MONTH)+1)<10)?("0"+(calendar.get(Calendar.MONTH)+1)):(calendar.get(Calendar.MONTH)+1))+"/"+
				((calendar.get(Calendar.DATE)<10)?("0"+(calendar.get(Calendar.DATE))):(calendar.get(Calendar.DATE)));
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.selcbtn).setOnClickListener(this);
		findViewById(R.id.mapcloselay).setOnClickListener(this);
		findViewById(R.id.rightImg).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_nearbyhotelmap;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_nearbyhotelmap);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightImg:
			toHotelListActivity();
			break;
		case R.id.mapcloselay:
			findViewById(R.id.mapcloselay).setVisibility(View.GONE);
			break;
		case R.id.selcbtn:
			btnClick();
			break;
		}
	}
	
	private void btnClick() {
		View view = LayoutInflater.from(this).inflate(R.layout.seekbar_range, null);
		SeekBar seekBar1 = (SeekBar) view.findViewById(R.id.seekBar1);
		// Progress is the radius in steps of 3 km, e.g. range 6 puts the bar at 2.
		seekBar1.setProgress(range/3);
		// Resets the pending radius so a dialog closed without confirming leaves range unchanged.
		temp = range;
		ImageView cancelNew = (ImageView) view.findViewById(R.id.cancel_new);
		Button sureBtn = (Button) view.findViewById(R.id.sure_btn);
		final TextView title = (TextView) view.findViewById(R.id.title);
		String titleStr = "查询距离"+temp+"公里";
		title.setText(titleStr);
		
		dialog = new Dialog(this,R.style.testStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		assert window != null;
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		//window大小.
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// The sheet sits at the bottom, fills the screen width and takes 80% of its height.
		layoutParams.height = (int) (display.getHeight() * 0.8); //高度设置为屏幕的0.8
		layoutParams.width = display.getWidth();    //宽度与屏幕同宽.
		dialog.getWindow().setAttributes(layoutParams);
		
		//拖动滚动条.
		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {   
			@Override   
			public void onStopTrackingTouch(SeekBar seekBar) {
              
			}   
			@Override   
			public void onStartTrackingTouch(SeekBar seekBar) {
                
			}   
			@Override   
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Position 0 would mean a 0 km radius, so the bar is pushed back to 1, i.e. 3 km.
				if(progress==0){
					progress=1;
                	seekBar.setProgress(progress);
                }
				// Turns bar position into kilometres, e.g. 4 gives 12.
				temp = progress*3;
				String titlesStr = "查询距离"+temp+"公里";
				title.setText(titlesStr);
			}
		});
		
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only confirming commits the pending radius and runs a new search at the current
				// centre.
				range = temp;
				onRequest();
				dialog.dismiss();
			}
		});
		
		cancelNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * 
	 * 描述：右侧list按钮.
	 * 
	 */
	private void toHotelListActivity() {
		String ciyIdGr = CityState.getCityId(this);
		//没有城市时默认上海.
		if(!"".equals(ciyIdGr)&&ciyIdGr!=null){
			ciyIdGr = CityState.getCityId(this);
		}else{
			ciyIdGr="226";
			CityState.setCityId(this, ciyIdGr);
			CityState.setCityName(this, "上海");
		}
		Intent intent = new Intent(this, JalriroHotelListActivity.class);
		intent.putExtra("cityId", ciyIdGr);
		intent.putExtra("isfisrtgethotel", "true");
		intent.putExtra("ischosedetailloaction", true);
		intent.putExtra("isnearby", true);
		startActivity(intent);
	}
	
	//根据距离搜索附近酒店.
	protected void onRequest() {
		// The loading dialog stays up until cancelPrcessDialog runs when a result is handled.
		showPrcessDialog();
		if (mNetHelper == null) {
			 mNetHelper = new NearByMapSearchHotelNetHelper(NetHeaderHelper.getInstance(), this);
		}
		// Empty strings leave every filter blank, so the search depends only on centre, radius,
		// check-in date and stay length, always starting at page 1.
		this.mNetHelper.setCityId("");
		this.mNetHelper.setDivisionId("");
		this.mNetHelper.setHotPointId("");
		this.mNetHelper.setHotelcode("");
		this.mNetHelper.setKeysearchjson("");
		this.mNetHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
		this.mNetHelper.setPageindex(1);
		this.mNetHelper.setLatitude(myLatitude+"");
		this.mNetHelper.setLongitude(myLongitude+"");
		this.mNetHelper.setCheckintime(Constans.CHECKINTIME);
		this.mNetHelper.setBrandtype(""); 	//品牌.
		this.mNetHelper.setHotelFacility("");
		this.mNetHelper.setSort("");
		this.mNetHelper.setActivityid("");
		this.mNetHelper.setSourceType("1");
		this.mNetHelper.setHotelDistance(range+"");
		requestNetData(this.mNetHelper);
	}
	
	//设置泡泡.
	public void onResponse() {
	    // A null or empty list draws nothing and leaves any earlier markers on the map.
	    if(bean!=null&&bean.size()>0){
	    	SearchHotelBean.Items[] pointslist = new SearchHotelBean.Items[bean.size()];
	    	for (int i = 0; i < bean.size(); i++) {
	    		pointslist[i] = bean.get(i);
	    	}
	    	
	    	// Old markers are cleared from the map and the list before redrawing; the map call is
	    	// skipped once the view has been destroyed.
	    	if (mMarkers.size()>0) {
	    		if(mMapView != null) {
	    			mBaiduMap.clear();
	    		}
	    		mMarkers.clear();
	    	}
			for (int i = 0; i < pointslist.length ; i++) {
				
				// Both coordinates must pass JalriRoTools.checkLatitude before they are parsed as
				// doubles.
				if (JalriRoTools.checkLatitude(pointslist[i].getLatitude())
						&& JalriRoTools.checkLatitude(pointslist[i].getLongitude())) {
					/**
					 * 描述：改变位置.
					 */
					LatLng lll = new LatLng(Double.parseDouble(pointslist[i].getLatitude()),Double.parseDouble(pointslist[i].getLongitude()));
					// The map pans to each hotel in turn, so it ends centred on the last hotel
					// that has a valid position.
					MapStatusUpdate ull = MapStatusUpdateFactory.newLatLng(lll);
					mBaiduMap.animateMapStatus(ull);
					String price=pointslist[i].getPrice();
					View popView = getLayoutInflater().inflate(R.layout.popview, null);
					RelativeLayout layout1= (RelativeLayout)popView.findViewById(R.id.popview);
					layout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					//描述：价格图片.
					if("30".equals(pointslist[i].getHotelType())){
						popView.findViewById(R.id.popimage).setBackgroundDrawable(new  BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.price30)));
					}else if("40".equals(pointslist[i].getHotelType())){
						popView.findViewById(R.id.popimage).setBackgroundDrawable(new  BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.price40)));
					}else if("50".equals(pointslist[i].getHotelType())){
						popView.findViewById(R.id.popimage).setBackgroundDrawable(new  BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.price50)));
					}else if("60".equals(pointslist[i].getHotelType())){
						popView.findViewById(R.id.popimage).setBackgroundDrawable(new  BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.price60)));
					}else if("70".equals(pointslist[i].getHotelType())){
						popView.findViewById(R.id.popimage).setBackgroundDrawable(new  BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.price70)));
					}else{
						popView.findViewById(R.id.popimage).setBackgroundDrawable(new  BitmapDrawable(readBitMap(getApplicationContext(), R.drawable.price)));
					}
					TextView pricetxt=(TextView) popView.findViewById(R.id.price);
					if(JalriRoTools.hasContent(price)){
						popView.findViewById(R.id.price_pop1).setVisibility(View.VISIBLE);
						popView.findViewById(R.id.price_pop2).setVisibility(View.VISIBLE);
						// Longer prices get smaller text: "12345" gets 10, "1234" gets 13, and up
						// to three characters get 14.
						if(price.length()>4){
							pricetxt.setTextSize(10);
						}else if(price.length()>3){
							pricetxt.setTextSize(13);
						}else{
							pricetxt.setTextSize(14);
						}
						pricetxt.setText(price);
					}else{
						// An empty price hides the price decorations and shows the full-house
						// label instead.
						popView.findViewById(R.id.price_pop1).setVisibility(View.INVISIBLE);
						popView.findViewById(R.id.price_pop2).setVisibility(View.GONE);
						pricetxt.setText("满 房");
					}
					
					// The whole inflated view is turned into the marker icon; markerIcon keeps
					// only the latest one, and that is the one onDestroy recycles.
					markerIcon = BitmapDescriptorFactory.fromView(popView);
					LatLng ll = new LatLng(Double.parseDouble( pointslist[i].getLatitude()), Double.parseDouble(pointslist[i].getLongitude()));
					// Anchor (0.5, 1.0) puts the icon's bottom centre on the hotel's position.
					OverlayOptions oo = new MarkerOptions().position(ll).icon(markerIcon).anchor(0.5f, 1.0f).zIndex(5).draggable(false);
					Marker rlmaker=(Marker) mBaiduMap.addOverlay(oo);
					mMarkers.add(rlmaker);
				} else {
					// A hotel without a valid position keeps its place, so mMarkers stays in step
					// with bean.
					mMarkers.add(null);
				}
			}
		}
	}
	
	/**
	 * Handles location fixes: the first usable fix hides the startup dialog, sets the search
	 * centre, runs a search, shows the user's position and recentres the map.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			dimsDialog();
			myLatitude = location.getLatitude();
			myLongitude = location.getLongitude();
			onRequest();
			/**
			 * 描述：我的位置跟着改变.
			 */
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			LatLng ll = new LatLng(myLatitude,myLongitude);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
			// Stops the client after one fix, so later movement does not trigger more searches.
			if (mLocationClient.isStarted()){
				mLocationClient.stop();
			}
		}
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause(); //MapView生命周期.
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mMapView.onResume(); //MapView生命周期
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mMapView.onDestroy();
		// Clearing the field makes the listener ignore later fixes and makes onResponse skip
		// clearing the map.
		mMapView=null;
		super.onDestroy();
		if (markerIcon!=null) {
			markerIcon.recycle();
		}
	}
	
	/**
	 * Opens a new loading dialog only if none is showing, so repeated calls do not stack dialogs.
	 */
	public void showDialog() {
		if( mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(this);
			mLoadingDialog.show();
		}
	}
	
	public void dimsDialog() {
		if ( mLoadingDialog!=null ) {
			mLoadingDialog.dismiss();
		}
	}
	
	public static Bitmap readBitMap(Context context, int resId){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Decodes at 16 bits per pixel to halve memory compared with ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565; //内部加载 16位low-quality
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// -1 means no minimum side, and the pixel cap is 128*128 = 16384.
		opt.inSampleSize = computeSampleSize(opt, -1, 128*128); //根据bitmap像素数量进行压缩使其满足所需bitmap
		opt.inJustDecodeBounds = false; //解码出内容
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is,null,opt);
	}
	//计算采样率.
	public static int computeSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {  
		int initialSize = computeInitialSampleSize(options, minSideLength,maxNumOfPixels);  
		int roundedSize;  
		if (initialSize <= 8) {  
			roundedSize = 1;  
			while (roundedSize < initialSize) {  
				roundedSize <<= 1;  
		   }  
		} else {  
			roundedSize = (initialSize + 7) / 8 * 8;  
		}  
		return roundedSize;  
	}  
  
	//获取原bitmap与目标bitmap的比率.
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {  
	  
		double w = options.outWidth;  
		double h = options.outHeight;  
		// lowerBound is the smallest ratio that fits the pixel cap, e.g. 1024x1024 with a cap of
		// 16384 gives ceil(sqrt(64)) = 8; upperBound defaults to 128 when no minimum side is
		// given.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w* h/ maxNumOfPixels));  
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w/ minSideLength), Math.floor(h/ minSideLength));  
	  
		if (upperBound < lowerBound) {  
			// return the larger one when there is no overlapping zone.   
			return lowerBound;  
		}  
	  
		// With both limits off the ratio is 1; with only the pixel cap, lowerBound; otherwise the
		// side-length bound.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {  
			return 1;  
		} else if (minSideLength == -1) {  
			return lowerBound;  
		} else {  
			return upperBound;  
		}  
	}

	/**
	 * Handles a search result: it closes the loading dialog, then redraws the markers, or reports
	 * that nothing was found when the result is null.
	 */
	public void onResponse(SearchHotelBean obj) {
		cancelPrcessDialog();
		if (obj!=null) {
			// A new list is built only when the total count is non-empty; otherwise bean takes
			// newbean as left by the last such response, or null before any.
			if (obj.getResponseData().getTotalItems()!=null && obj.getResponseData().getTotalItems().length()>0) {
				addlist(obj.getResponseData().getItems());
			}
			bean = newbean;
			onResponse();
		}else{
			Utils.showDialog(this, "改位置未搜索到酒店");
		}
	}
	public void addlist(SearchHotelBean.Items[] items) {
		// Copies the items into a fresh list, so each response replaces rather than extends the
		// hotels shown.
		newbean = new ArrayList<SearchHotelBean.Items>();
		newbean.addAll(Arrays.asList(items));
	}
	
	/**
	 * Unlike showDialog, this dialog cannot be dismissed by back or an outside tap, so it stays up
	 * until the search result is handled.
	 */
	public void showPrcessDialog( ) {
		if( mLoadingDialog==null||!mLoadingDialog.isShowing()){
			mLoadingDialog = new MyProcessDialog(this);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}
	
	public void cancelPrcessDialog() {
		// Cancels only a dialog that is showing, so it does nothing when no dialog was ever
		// created.
		if ( mLoadingDialog!=null&&mLoadingDialog.isShowing() ) {
			mLoadingDialog.cancel();
		}
	}

}
