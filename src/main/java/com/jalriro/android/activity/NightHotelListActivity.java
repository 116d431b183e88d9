/*
 * Shows a paged list of late-night hotels for the current city, with today as the check-in date,
 * fetched through NightSearchHotelNetHelper. process writes the city and date into the shared
 * Constans fields and then sends the first request. onResponse appends each page to allList, the
 * single list that both the adapter and the item-click handler index into. The scroll listener
 * asks for the next page once the last row is visible, and isRefresh ensures one page request at a
 * time. The first response is kept in mapBean, and its presence enables the map button.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.HotelListAdapter;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.NightSearchHotelNetHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 凌晨酒店
 * */
public class NightHotelListActivity extends JalriRoBaseActivity implements View.OnClickListener{

	private ListView listView;
	private TextView promptText;
	private HotelListAdapter adapter;
	private NightSearchHotelNetHelper netHelper;
	/**
	 * One-based page number. The scroll listener raises it before each later request, and nothing
	 * resets it.
	 */
	private int pageindex=1;//页码
	/**
	 * Stays 0 until a response supplies it, and while it is 0 the pageindex<totalPage test blocks
	 * all paging.
	 */
	private int totalPage;//总页数
	private boolean isRefresh=false;
	private SearchHotelBean bean=null;
	private SearchHotelBean mapBean=null;
	private ArrayList<SearchHotelBean.Items> allList;
	/**
	 * True until the first non-null response arrives; that response is then kept in mapBean.
	 */
	private boolean isMapBean=true;
	private boolean isRequest=false;
	private LinearLayout searchLayout;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hotellist);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void initPageView() {
		listView=(ListView) findViewById(R.id.listView);
		promptText=(TextView) findViewById(R.id.promptText);
		searchLayout=(LinearLayout) findViewById(R.id.searchLayout);
		
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.mapseach).setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(NightHotelListActivity.this, NightHotelDetailActivity.class);
				// position indexes allList directly, which only works because the adapter is
				// handed this same list in the same order.
				intent.putExtra("hotelId", allList.get(position).getId());
    			intent.putExtra("longitude", allList.get(position).getLongitude());
    			intent.putExtra("latitude", allList.get(position).getLatitude());
    			// When isFull is the string "true", the sold-out label is passed in place of the
    			// price.
    			if("true".equals(allList.get(position).getIsFull())){
    				intent.putExtra("price", "满房");
    			}else{
    				intent.putExtra("price", allList.get(position).getPrice());
    			}
				intent.putExtra("activityId",allList.get(position).getActivityId());
				startActivity(intent);
			}
			
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {							
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible, e.g. first 10 + visible 5 == total 15.
				// isRefresh is cleared before onRequest so that repeated scroll callbacks during
				// loading do not raise pageindex again.
				if(isRefresh&&pageindex<totalPage&&firstVisibleItem+visibleItemCount==totalItemCount){
					pageindex++;
					isRefresh=false;
					onRequest(); //请求数据
				}
			}
		});
		
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		
		findViewById(R.id.rightImg).setVisibility(View.GONE);
		findViewById(R.id.titleimg).setVisibility(View.INVISIBLE);
		searchLayout.setVisibility(View.GONE);
		
		allList = new ArrayList<SearchHotelBean.Items>();
		// onRequest reads Constans.CITYID, so this must run before the first request.
		Constans.CITYID=CityState.getCityId(this);
		Constans.CITYNAME=CityState.getCityName(this);
		((TextView)findViewById(R.id.title)).setText("凌晨房酒店-"+Constans.CITYNAME);
		
		Calendar calendar=Calendar.getInstance();
		// Builds a year/month/day string with two-digit month and day. Calendar.MONTH is
		// zero-based, so a MONTH of 2 and day 5 give ".../03/05".
		Constans.NIGHTCHECKINDATE=calendar.get(Calendar.YEAR) + "/" +
				(calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1):(calendar.get(Calendar.MONTH) + 1)) + "/" +
				(calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH));
		
		onRequest(); //请求数据
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		case R.id.mapseach:
			// Hands over every page loaded so far in allList, not mapBean itself.
			if(mapBean!=null){
				Intent intent = new Intent(NightHotelListActivity.this, NightHotelMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("searchHotelBean",allList);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Callback for the network helper; a null result is ignored without touching any state.
	 */
	public void onResponse(SearchHotelBean bean) {
		
		if(bean==null){
			return;
		}
		
		this.bean=bean;
		
		if(isMapBean){
			isMapBean=false;
			mapBean=bean;
		}
		
		// Only a result of "0" is treated as data; any other result shows the server's message in
		// a dialog.
		if("0".equals(bean.getResult())){			
			if(bean.getResponseData()==null
					||bean.getResponseData().getItems()==null
					||bean.getResponseData().getItems().length<=0){
				// The no-results text is set only when nothing has ever been loaded. Returning
				// here leaves isRefresh false, so no further page is requested.
				if(allList!=null&&allList.size()<=0){
					promptText.setText("抱歉！没有查询到您所需要的酒店");
				}		
				promptText.setVisibility(View.VISIBLE);
				return;
			}else{
				promptText.setVisibility(View.GONE); //隐藏查询到无结果
			}			
			
			// totalPage keeps its old value when the field is an empty string; a non-numeric value
			// makes parseInt throw.
			if(!"".equals(bean.getResponseData().getTotalPage())){
				totalPage=Integer.parseInt(bean.getResponseData().getTotalPage());
			}			
			addlist(bean.getResponseData().getItems());
			
			// Set only after a non-empty successful page, which allows the scroll listener to
			// request the next one.
			isRefresh=true;
			
			if(adapter==null){
				// Passes the screen width in density-independent units, e.g. 1080 px / 3.0 = 360.
				adapter=new HotelListAdapter(this, (int) (mDisplayMetrics.widthPixels / mDisplayMetrics.density));
				adapter.setAllList(allList);
				listView.setAdapter(adapter);
			}else{
				adapter.setAllList(allList);
				adapter.notifyDataSetChanged();
			}	
			
		}else{
			showSimpleAlertDialog(bean.getMessage());
		}
	}

	/**
	 * Each request takes its parameters from the global Constans fields plus the current
	 * pageindex. One helper instance is created lazily and reused for every page.
	 */
	public void onRequest() {
		System.out.println("网络请求!");
		isRefresh=false;
		showLoadingDialog();
		if(netHelper==null){
			netHelper=new NightSearchHotelNetHelper(NetHeaderHelper.getInstance(), this);
		}
		
		netHelper.setCityId(Constans.CITYID);
		netHelper.setKeyword(Constans.CHOOSEKEYID);
		netHelper.setPageindex(pageindex);
		netHelper.setLatitude(Constans.KEYWORDS_LATITUDE);
		netHelper.setLongitude(Constans.KEYWORDS_LONGITUDE);
		netHelper.setCheckintime(Constans.NIGHTCHECKINDATE);
		requestNetData(netHelper);
		
	}

	/**
	 * Appends the items in server order, so list positions match page order.
	 */
	public void addlist(SearchHotelBean.Items[] items){
		for(int i=0;i<items.length;i++){
			allList.add(items[i]);
		}
	}
}
