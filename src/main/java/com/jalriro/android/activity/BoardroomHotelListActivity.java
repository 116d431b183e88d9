/*
 * Lists meeting-room hotels for one city and the shared meeting date, ten per page, and reloads
 * them whenever the city, date, sort, location or service filter changes. process() settles the
 * city and date, then changeCity() resets the location filter, fetches districts and hot points
 * and loads page 1. The three filter adapters share one ListView and report picks back through the
 * Handler, which updates sort or location and calls reload(). getHotels() builds the query from
 * the current fields and static selection state. Its reply either replaces or extends the hotels
 * list depending on pageIndex.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.DivisionAdapterBoard;
import com.jalriro.android.adapter.HotelBoardListAdapter;
import com.jalriro.android.adapter.IntelligentlistAdapterBoard;
import com.jalriro.android.adapter.ListFiveAdapterBoard;
import com.jalriro.android.bean.HotPointBean;
import com.jalriro.android.bean.SearchHotelBoardBean;
import com.jalriro.android.bean.ZoneBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.GreenSearchyUtil;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.GetCountryBoardHelper;
import com.jalriro.android.nethelper.GetHotPointBoardHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.InitialDateCityTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会议室酒店列表：城市、会议日期，按排序、位置（行政区和热点）、服务设施筛选，分页列出，点选进入会议室酒店详情。
 * 入口传 locationCityId、locationCityName（可无）。
 */
public class BoardroomHotelListActivity extends JalriRoBaseActivity implements View.OnClickListener {

    /**
     * Request codes for the two pickers; onActivityResult separately checks the result codes 1003
     * and 1000 before acting.
     */
    private static final int REQUEST_CITY = 1003;
    private static final int REQUEST_DATE = 333;
    /**
     * Labels for the sort filter only; the server receives the Integer the adapter posts with
     * message 13, not this text.
     */
    private static final String[] SORTS = {"智能排序", "价格从低到高", "价格从高到低", "评分从高到低", "容纳人数从多到少"};
    /**
     * SERVICES and SERVICE_CODES are parallel: service row i is sent as code i, so both arrays
     * must keep the same length and order.
     */
    private static final String[] SERVICES = {"WIFI", "停车场", "外宾", "普票", "3%专票", "6%专票"};
    private static final String[] SERVICE_CODES = {"72", "41", "91", "440", "441", "442"};

    private TextView cityText, dateText, emptyText;
    private ListView hotelList, filterList;
    private HotelBoardListAdapter hotelAdapter;
    /**
     * getHotels() only mutates this list in place, and item clicks index into it by row position.
     */
    private ArrayList<SearchHotelBoardBean.MeetingRoomHotel> hotels = new ArrayList<SearchHotelBoardBean.MeetingRoomHotel>();
    private IntelligentlistAdapterBoard sortAdapter;
    private DivisionAdapterBoard locationAdapter;
    private ListFiveAdapterBoard serviceAdapter;

    /** 位置列表：先行政区，后热点 */
    private List<String> locationNames = new ArrayList<String>();
    /**
     * zones and hotPoints together back locationNames. Positions 0 to zones.size()-1 are districts
     * and the rest are hot points, and getHotels() relies on this to map the chosen position back
     * to a filter.
     */
    private List<ZoneBean.HotPoint> zones = new ArrayList<ZoneBean.HotPoint>();
    private List<HotPointBean.HotPoint> hotPoints = new ArrayList<HotPointBean.HotPoint>();

    private String cityId, cityName;
    private int sort = 0;
    /**
     * 100 means no location filter; any other value is a position in the combined district and
     * hot-point list.
     */
    private int location = 100;
    private int pageIndex = 1;
    /**
     * True only after a page came back with a full 10 items; the scroll listener clears it before
     * requesting, so one page is never requested twice.
     */
    private boolean hasMore = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 13:
                    sort = (Integer) msg.obj;
                    filterList.setVisibility(View.GONE);
                    reload();
                    break;
                case 15:
                    location = (Integer) msg.obj;
                    filterList.setVisibility(View.GONE);
                    reload();
                    break;
                case 12:
                    reload();
                    break;
            }
        }
    };

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_boardroomhotellist);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_boardroomhotellist;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("会议室预订");
        cityText = (TextView) findViewById(R.id.br_city);
        dateText = (TextView) findViewById(R.id.br_date);
        emptyText = (TextView) findViewById(R.id.nodata);
        hotelList = (ListView) findViewById(R.id.br_hotellist);
        filterList = (ListView) findViewById(R.id.br_filterlist);
        hotelAdapter = new HotelBoardListAdapter(this);
        hotelAdapter.setAllList(hotels);
        hotelList.setAdapter(hotelAdapter);
        // These static markers outlive the activity, so they are reset to the same no-selection
        // value 100 that location uses before the adapters are built.
        GreenSearchyUtil.choseintelligent = 100;
        GreenSearchyUtil.chosedivision = 100;
        sortAdapter = new IntelligentlistAdapterBoard(this, handler);
        sortAdapter.setList(Arrays.asList(SORTS));
        locationAdapter = new DivisionAdapterBoard(this, handler);
        locationAdapter.setList(locationNames);
        // The service adapter gets only the labels; its checked state lives in the static
        // ListFiveAdapterBoard.isSelected read by getHotels().
        serviceAdapter = new ListFiveAdapterBoard(Arrays.asList(SERVICES), this, handler);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        cityText.setOnClickListener(this);
        dateText.setOnClickListener(this);
        findViewById(R.id.br_sort).setOnClickListener(this);
        findViewById(R.id.br_location).setOnClickListener(this);
        findViewById(R.id.br_service).setOnClickListener(this);
        hotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BoardroomHotelListActivity.this, BoardroomHotelDetailActivity.class);
                // The row position indexes hotels directly; the hotel id and coordinates are
                // passed to the detail screen.
                intent.putExtra("hotelId", hotels.get(position).getHotelId());
                intent.putExtra("longitude", hotels.get(position).getLongitude());
                intent.putExtra("latitude", hotels.get(position).getLatitude());
                startActivity(intent);
            }
        });
        hotelList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page loads only when scrolling stops with the last row visible and the
                // previous page was full. For example, after page 1 returns 10 hotels, reaching
                // row 9 requests page 2.
                if (scrollState == SCROLL_STATE_IDLE && hasMore
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Cleared before the request so repeated idle events cannot start a second
                    // load; the reply sets it again.
                    hasMore = false;
                    pageIndex++;
                    getHotels();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        cityId = getIntent().getStringExtra("locationCityId");
        cityName = getIntent().getStringExtra("locationCityName");
        // The city falls back in order: Intent extras, then the saved CityState, then a fixed id
        // and name pair, so cityId is never empty when changeCity() runs.
        if (cityId == null || "".equals(cityId)) {
            cityId = CityState.getCityId(this);
            cityName = CityState.getCityName(this);
        }
        if (cityId == null || "".equals(cityId)) {
            cityId = "226";
            cityName = "上海";
        }
        // The meeting date lives in static Constans fields shared with the date picker; it is
        // initialised only while still empty, so a date chosen earlier is kept.
        if (Constans.BOARDCHECKINDATE == null || "".equals(Constans.BOARDCHECKINDATE)) {
            InitialDateCityTools.setInitialBoardDate();
        }
        showDate();
        changeCity(cityId, cityName);
    }

    private void showDate() {
        // With BOARDCHECKINDATEM "05" and BOARDCHECKINDATED "20" this reads "05月20日 " followed by
        // BOARDCHECKINDATEE.
        dateText.setText(Constans.BOARDCHECKINDATEM + "月" + Constans.BOARDCHECKINDATED + "日 " + Constans.BOARDCHECKINDATEE);
    }

    /** 换城市：重新取行政区、热点和酒店 */
    private void changeCity(String id, String name) {
        cityId = id;
        cityName = name;
        cityText.setText(cityName);
        // Saving the choice makes it the fallback that process() uses on the next visit.
        CityState.setCityId(this, cityId);
        CityState.setCityName(this, cityName);
        // Location positions refer to the old city's lists, so the filter is reset to 100 and the
        // lists are emptied before the new ones arrive.
        location = 100;
        GreenSearchyUtil.chosedivision = 100;
        locationNames.clear();
        zones.clear();
        hotPoints.clear();
        // Whichever of getDataSuccess and getHotDataSuccess runs first, fillLocations() rebuilds
        // the names from both lists, so the order of replies does not change the result.
        requestNetData(new GetCountryBoardHelper(NetHeaderHelper.getInstance(), this));
        requestNetData(new GetHotPointBoardHelper(NetHeaderHelper.getInstance(), this));
        reload();
    }

    /** 行政区返回 */
    public void getDataSuccess(ZoneBean bean) {
        if (bean.getResponseData() != null && bean.getResponseData().getGetXZQList() != null) {
            // Appends rather than replaces; changeCity() has already cleared zones.
            zones.addAll(Arrays.asList(bean.getResponseData().getGetXZQList()));
        }
        fillLocations();
    }

    /** 热点返回：两个列表都以"不限"开头，位置列表只留行政区的那一行 */
    public void getHotDataSuccess(HotPointBean bean) {
        if (bean.getResponseData() != null && bean.getResponseData().getGetHotPointList() != null) {
            List<HotPointBean.HotPoint> points = Arrays.asList(bean.getResponseData().getGetHotPointList());
            // Math.min keeps subList valid for an empty array: 0 points gives subList(0, 0) and
            // adds nothing.
            hotPoints.addAll(points.subList(Math.min(1, points.size()), points.size()));
        }
        fillLocations();
    }

    private void fillLocations() {
        // The same list object that was handed to locationAdapter.setList is refilled. Districts
        // always come first and hot points after, matching the positions getHotels() decodes.
        locationNames.clear();
        for (ZoneBean.HotPoint zone : zones) {
            locationNames.add(zone.getXZName());
        }
        for (HotPointBean.HotPoint point : hotPoints) {
            locationNames.add(point.getHotPointName());
        }
        locationAdapter.notifyDataSetChanged();
    }

    private void reload() {
        // Every filter, city or date change restarts at page 1, so the reply clears hotels before
        // adding.
        pageIndex = 1;
        getHotels();
    }

    private void getHotels() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityId", cityId);
        map.put("checkInDate", Constans.BOARDCHECKINDATE);
        map.put("sortType", String.valueOf(sort));
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", "10");
        // Maps the combined position back to a filter. With 5 districts, position 2 sends the
        // zoneId of zones[2] and position 7 sends the coordinates of hotPoints[2]; 100 sends
        // neither.
        if (location != 100 && location < zones.size()) {
            map.put("zoneId", zones.get(location).getXZId());
        } else if (location != 100 && location - zones.size() < hotPoints.size()) {
            HotPointBean.HotPoint point = hotPoints.get(location - zones.size());
            map.put("longitude", point.getBmapPointx());
            map.put("latitude", point.getBmapPointy());
        }
        // Checked services are joined with commas in SERVICE_CODES order; WIFI and 外宾 checked
        // gives "72,91", and none gives an empty string, which is still sent.
        StringBuilder services = new StringBuilder();
        for (int i = 0; i < SERVICE_CODES.length; i++) {
            // A missing entry counts as unchecked.
            Boolean checked = ListFiveAdapterBoard.isSelected.get(i);
            if (checked != null && checked) {
                services.append(services.length() > 0 ? "," : "").append(SERVICE_CODES[i]);
            }
        }
        map.put("services", services.toString());
        RetrofitManager.getInstance(this).kosMosService.GetMeetRoomHotelList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<SearchHotelBoardBean>(new SubscriberOnNextListener<SearchHotelBoardBean>() {
                    @Override
                    public void onNext(SearchHotelBoardBean bean) {
                        if ("0".equals(bean.getResult())) {
                            // Page 1 replaces the list and later pages append to it.
                            if (pageIndex == 1) {
                                hotels.clear();
                            }
                            if (bean.getResponseData() != null) {
                                hotels.addAll(Arrays.asList(bean.getResponseData()));
                            }
                            // A page shorter than the pageSize of 10, or no data, ends paging.
                            hasMore = bean.getResponseData() != null && bean.getResponseData().length >= 10;
                            hotelAdapter.notifyDataSetChanged();
                            // The empty hint reflects the whole list, not only this page.
                            emptyText.setVisibility(hotels.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            Utils.showDialog(BoardroomHotelListActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.br_city:
                startActivityForResult(new Intent(this, BoardRoomCityListActivity.class), REQUEST_CITY);
                break;
            case R.id.br_date:
                startActivityForResult(new Intent(this, BoardCheckDateActivity.class), REQUEST_DATE);
                break;
            case R.id.br_sort:
                showFilter(sortAdapter);
                break;
            case R.id.br_location:
                showFilter(locationAdapter);
                break;
            case R.id.br_service:
                showFilter(serviceAdapter);
                break;
        }
    }

    /** 再点同一个筛选收起 */
    private void showFilter(ListAdapter adapter) {
        // Tapping the filter that is already open closes it; tapping another one swaps its adapter
        // into the same ListView.
        if (filterList.getVisibility() == View.VISIBLE && filterList.getAdapter() == adapter) {
            filterList.setVisibility(View.GONE);
        } else {
            filterList.setAdapter(adapter);
            filterList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city picker must return code 1003 with data; changeCity() then reloads districts,
        // hot points and hotels.
        if (requestCode == REQUEST_CITY && resultCode == 1003 && data != null) {
            changeCity(data.getStringExtra("cityid"), data.getStringExtra("cityname"));
        } else if (requestCode == REQUEST_DATE && resultCode == 1000) {
            showDate();
            reload();
        }
    }
}
