/*
 * Shows overseas hotels for the selected country tab, followed by a pageable list of recommended
 * news items. process restores the check-in date, creates the controller and requests the first
 * recommendation page. The controller's listener fills the country tabs, requests hotels, and
 * merges hotels plus up to mRecommentPageIndex*10 recommendations into mHotelList, which the
 * RecyclerView adapters read. Scrolling to the bottom requests the next recommendation page.
 * mHotelMap and pageIndexMap keep per-country state, so switching tabs can redraw without a new
 * hotel request. The check-in date lives in static Constans fields that are saved across
 * recreation.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressDialogHandler;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.acache.ACache;
import com.jalriro.android.activity.controllers.OverseaHotelListController;
import com.jalriro.android.adapter.OverseaHotelCountryAdpater;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.OverseaHotelCountryBean;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.bean.TravelHotCityBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.TravelHotCityHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.JosonUtil;
import com.jalriro.android.view.ry.LoadMoreWrapper;
import com.jalriro.android.view.ry.LoadMoreWrapperAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OverseaHotelListActivity extends JalriRoBaseActivity implements View.OnClickListener, LoadMoreWrapperAdapter.ItemClickListener {

    private int mMsg = 1;
    private OverseaHotelListController mController;
    private RecyclerView mCountryRy;
    private OverseaHotelCountryAdpater mCountryAdpater;
    private ImageView mBack;
    private LinearLayout mGreentime;
    private TextView mTvCheckInTime;
    /**
     * Country tab rows. The select flag on each row marks the current country, which
     * getCountryName reads and which keys both per-country maps.
     */
    private List<OverseaHotelCountryAdpater.CountryData> mCountryData;
    private RecyclerView mOverseaHotelRy;
    private TextView mKeyWordText;
    private boolean mIsDefaultSelectCountry = true;
    private String mSelectCountryName = "";
    private LoadMoreWrapperAdapter mOverseaHotelListAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Hotels keyed by country name, stored the first time a country's list loads. It is cleared
     * when a new date comes back from another screen, so every country then reloads.
     */
    private HashMap<String, List<SearchHotelBean.Items>> mHotelMap = new HashMap<String, List<SearchHotelBean.Items>>();
    /**
     * Recommendation page index per country name, restored on a tab click. A country without an
     * entry starts again at page 1.
     */
    private HashMap<String, Integer> pageIndexMap = new HashMap<String, Integer>();
    private int mRecommentPageIndex = 1;//推荐列表页码
    private TravelHotCityHelper mNetHelper;//行程助手热门城市
    /**
     * Mixed list of SearchHotelBean.Items and TravelHotCityBean.Items, shared by reference with
     * mOverseaHotelListAdapter. onItemClick tells the two row kinds apart by type.
     */
    private List<Object> mHotelList;
    private ArrayList<TravelHotCityBean.Items> mRecommentList;//推荐列表
    /**
     * Total recommendation count from the server, kept as a string. It stays null until the first
     * reply, and while empty a bottom scroll restarts at page 1.
     */
    private String mTotalItems;
    /**
     * True until the first country tab click. Only while it is true does an idle-state
     * recommendation reply go into mRecommentList without touching the displayed list.
     */
    private boolean isFirst = true;
    /**
     * Created lazily and set to null on dismiss, so each show after a dismiss builds a fresh
     * handler.
     */
    private ProgressDialogHandler mProgressDialogHandler;
    private Handler mHandler = new BaseHandler(this);
    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity in
     * memory. handlerDispose clears its queue on stop and destroy.
     */
    static class BaseHandler extends Handler {
        private int mMsg = 1;
        private WeakReference<OverseaHotelListActivity> mActivity;
        BaseHandler(OverseaHotelListActivity activity) {
            mActivity = new WeakReference<OverseaHotelListActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OverseaHotelListActivity activity = mActivity.get();
            if (activity != null) {
                if (msg.what == mMsg) {

                }
            }
        }
    }

    /**
     * Set on every onScrolled call from the sign of dy: true when dy > 0, meaning the list moved
     * toward its end. The bottom-of-list check needs this to be true.
     */
    private boolean isSlidingUpward=false;//是否向上滑动
    private ACache mCache;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_oversea_hotel_list);
        // Cache that onItemClick passes to JosonUtil.saveFootPrint.
        mCache = ACache.get(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // initData runs first, then any saved values overwrite the static date fields.
        // setCheckInTime is called again so the button shows the restored date.
        initData();
        if (savedInstanceState != null) {
            Constans.CHECKINTIMEYEAR = savedInstanceState.getString("CHECKINTIMEYEAR");
            Constans.CHECKINTIMEMONTH = savedInstanceState.getString("CHECKINTIMEMONTH");
            Constans.CHECKINTIMEDAY = savedInstanceState.getString("CHECKINTIMEDAY");
            Constans.CHECKINTIMEWEEK = savedInstanceState.getString("CHECKINTIMEWEEK");
            Constans.CHECKINTIME = savedInstanceState.getString("CHECKINTIME");
            mIsDefaultSelectCountry  = savedInstanceState.getBoolean("DefaultSelectCountry");
            mSelectCountryName  = savedInstanceState.getString("SelectCountryName");
        }
        setCheckInTime();
        // The controller must exist before requestRecommentList calls mController. mRecommentList
        // is created before the request whose reply appends to it.
        initContrller();
        //请求推荐列表
        mRecommentList = new ArrayList<>();
        requestRecommentList();
    }

    /**
     * Builds the request for the current page and stored city. mNetHelper is kept so the scroll
     * listener can reuse it for later pages by changing only the page index.
     */
    private void requestRecommentList() {
        mNetHelper=new TravelHotCityHelper(NetHeaderHelper.getInstance(), this, null);
        mNetHelper.setPageIndex(mRecommentPageIndex);
        mNetHelper.setCityId(CityState.getCityId(this));
        mController.requestRecomment(mNetHelper.initParameter());
    }

    private void initContrller() {
        // The dialog is dismissed by the hotel-list reply or by onError.
        showProgressDialog();
        mController = new OverseaHotelListController(this, new OverseaHotelListController.OverseaCountryListener() {
            @Override
            public void onSuccess(List<OverseaHotelCountryBean.ResponseDataBean> data) {
                // Appends one tab per country returned, then selects the first tab, so
                // getCountryName returns that country for the first hotel request.
                for (int i = 0; i < data.size(); i++) {
                    mCountryData.add(new OverseaHotelCountryAdpater.CountryData(data.get(i)));
                }

                //默认选中第1个
                mCountryData.get(0).setSelect(true);
                mCountryAdpater.notifyDataSetChanged();
                if (mController != null) {
                    // Hands the tab list to the controller; the hotel reply arrives in
                    // onOveaseaHotelListSuccess.
                    mController.initOverseaHotelList(mCountryData);
                }
            }
            @Override
            public void onOveaseaHotelListSuccess(SearchHotelBean data) {
                dismissProgressDialog();
                // Rebuilds the displayed list from scratch: hotels first, then recommendations.
                mHotelList.clear();
                // Local name, the same as the field's, read from the currently selected tab.
                String mSelectCountryName =getCountryName();
                if (data.getResponseData().getItems() != null && (data.getResponseData().getItems().length > 0)) {
                    List<SearchHotelBean.Items> arrayList = Arrays.asList(data.getResponseData().getItems());
                    mHotelList.addAll(arrayList);
                    // The first load for a country is cached, so onCountryTypeClick shows it
                    // again without a request.
                    if(!mHotelMap.containsKey(mSelectCountryName)){
                        mHotelMap.put(mSelectCountryName,new ArrayList<>(arrayList));
                    }
                }
                if(mRecommentList.size()>0){
                    for(int i=0;i<mRecommentList.size();i++){
                        // Limits the recommendations to the pages reached so far. For example,
                        // with page index 2 and 25 recommendations held, indices 0–19 pass (20 >
                        // 19), so 20 are appended.
                        if(mRecommentPageIndex*10>i){
                            mHotelList.add(mRecommentList.get(i));
                        }
                    }
                }
                // The wrapper is the adapter attached to the RecyclerView and wraps the inner
                // adapter, so both are notified.
                mLoadMoreWrapper.notifyDataSetChanged();
                mOverseaHotelListAdapter.notifyDataSetChanged();
            }
            @Override
            public void onRecommentListSuccess(TravelHotCityBean data) {
                // The reply is routed by loader state. When the loader is idle and no tab has been
                // clicked yet, the first page is only stored. During a load-more it is appended to
                // the shown list.
                mTotalItems = data.getResponseData().getTotalItems();
                if(mLoadMoreWrapper.getLoadState() == LoadMoreWrapper.LoadStateType.LOADING_COMPLETE && isFirst){//首次加载数据
                    String mSelectCountryName =getCountryName();
                    // Updates the page index only for a country that already has an entry.
                    if(pageIndexMap.containsKey(mSelectCountryName)){
                        pageIndexMap.put(mSelectCountryName,mRecommentPageIndex);
                    }
                    mRecommentList.addAll(Arrays.asList(data.getResponseData().getItems()));
                }else if (mLoadMoreWrapper.getLoadState() == LoadMoreWrapper.LoadStateType.LOADING){//加载更多
                    loadMoreCompleteData(data);
                    updateKudosOrNotUi();
                }

            }
            @Override
            public void onError() {
                dismissProgressDialog();
                if (mLoadMoreWrapper.getLoadState() == LoadMoreWrapper.LoadStateType.LOADING) {
                    if (mRecommentPageIndex > 1) {
                        mRecommentPageIndex--;
                    }
                    mLoadMoreWrapper.setLoadState(LoadMoreWrapper.LoadStateType.LOADING_COMPLETE);
                }
            }
        });
    }

    /**
     * Example: at page 2 with 10 stored items, 10 < 20, so the new 10 are stored; they are always
     * added to the shown list. If the total is "20" and 20 are now stored, the loader ends.
     */
    private void loadMoreCompleteData(TravelHotCityBean data) {
        String mSelectCountryName =getCountryName();
        pageIndexMap.put(mSelectCountryName,mRecommentPageIndex);
        List<TravelHotCityBean.Items> arrayList = Arrays.asList(data.getResponseData().getItems());
        // When a revisited country re-requests a page that is already stored, the stored list is
        // not grown again, but the rows still reach the shown list.
        if(mRecommentList.size()<mRecommentPageIndex*10){
            mRecommentList.addAll(arrayList);
        }
        mHotelList.addAll(arrayList);
        if(!TextUtils.isEmpty(mTotalItems) && mRecommentList.size()==Integer.parseInt(mTotalItems)){
            mLoadMoreWrapper.setLoadState(LoadMoreWrapper.LoadStateType.LOADING_END);
        }else{
            mLoadMoreWrapper.setLoadState(LoadMoreWrapper.LoadStateType.LOADING_COMPLETE);
        }
    }

    /**
     * Returns the name of the last selected tab. It returns "" when no tab is selected or there
     * are no tabs yet.
     */
    private String getCountryName() {
        String mSelectCountryName="";
        for (int i = 0; i < mCountryData.size(); i++) {
            if (mCountryData.get(i).isSelect()) {
                mSelectCountryName= mCountryData.get(i).getData().getCountryName();
            }
        }
        return mSelectCountryName;
    }

    private void initData() {
        initPlace();
        initTime();
        setCheckInTime();
    }

    private void setCountryListener() {

        mCountryAdpater.setListener(new OverseaHotelCountryAdpater.CountryTypeListener() {
            @Override
            public void onCountryTypeClick(int position) {
                mOverseaHotelRy.scrollToPosition(0);
                mCountryAdpater.notifyDataSetChanged();
                String mSelectCountryName =mCountryData.get(position).getData().getCountryName();
                if(pageIndexMap.containsKey(mSelectCountryName)){
                    mRecommentPageIndex=pageIndexMap.get(mSelectCountryName);
                }else{
                    mRecommentPageIndex=1;
                }
                // Clearing isFirst means later idle-state recommendation replies are no longer
                // stored as a first page.
                isFirst=false;
                // Resets any LOADING state left over from the previous country so bottom scrolls
                // work again.
                mLoadMoreWrapper.setLoadState(LoadMoreWrapper.LoadStateType.LOADING_COMPLETE);
                if (mHotelMap.containsKey(mSelectCountryName)) {
                    mHotelList.clear();
                    mHotelList.addAll(mHotelMap.get(mSelectCountryName));
                    if(mRecommentList.size()>0){
                        for(int i=0;i<mRecommentList.size();i++){
                            if(mRecommentPageIndex*10>i){
                                mHotelList.add(mRecommentList.get(i));
                            }
                        }
                    }
                    mLoadMoreWrapper.notifyDataSetChanged();
                    mOverseaHotelListAdapter.notifyDataSetChanged();
                } else {
                    // An uncached country loads through the controller; the reply fills mHotelMap
                    // via onOveaseaHotelListSuccess.
                    mController.initOverseaHotelList(mCountryData);
                }

            }
        });
    }

    @Override
    protected void initPageView() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());

        mBack = (ImageView) findViewById(R.id.backimg);
        mCountryRy = (RecyclerView) findViewById(R.id.countryRy);
        mGreentime = (LinearLayout) findViewById(R.id.greentime);
        mTvCheckInTime = (TextView) findViewById(R.id.Shoplist_title_textbtn1);
        mOverseaHotelRy = (RecyclerView) findViewById(R.id.overseaHotelRy);
        mKeyWordText = (TextView) findViewById(R.id.keywordtxt);

        initCountryListview();
        mHotelList = new ArrayList<>();
        // The adapter gets the same list instance, so changing mHotelList and then notifying is
        // enough to update the rows.
        mOverseaHotelListAdapter = new LoadMoreWrapperAdapter(mHotelList, this);
        mLoadMoreWrapper = new LoadMoreWrapper(mOverseaHotelListAdapter);
        mOverseaHotelRy.setLayoutManager(new LinearLayoutManager(this));
        mOverseaHotelRy.setAdapter(mLoadMoreWrapper);
        mOverseaHotelListAdapter.setListener(this);
        mOverseaHotelRy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //[if] 当屏幕停止滚动，加载下一页数据
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Acts only when scrolling stops. It requests more when the last fully visible row
                // is the last item, the last motion was toward the end, and no load is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingUpward&&
                            mLoadMoreWrapper.getLoadState() != LoadMoreWrapper.LoadStateType.LOADING) {
                        // No total is known yet, so it starts over at page 1.
                        if (TextUtils.isEmpty(mTotalItems)) {
                            mRecommentPageIndex = 1;
                            mLoadMoreWrapper.setLoadState(LoadMoreWrapper.LoadStateType.LOADING);
                            mNetHelper.setPageIndex(mRecommentPageIndex);
                            mController.requestRecomment(mNetHelper.initParameter());
                        } else {
                            // Example: page 2 with total 25 gives 20 < 25, so page 3 is requested.
                            // At page 3, 30 is not < 25, so nothing more is requested.
                            if ((mRecommentPageIndex * 10) < Integer.parseInt(mTotalItems)) {
                                mRecommentPageIndex++;
                                mLoadMoreWrapper.setLoadState(LoadMoreWrapper.LoadStateType.LOADING);
                                mNetHelper.setPageIndex(mRecommentPageIndex);
                                mController.requestRecomment(mNetHelper.initParameter());
                            }
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //[if] 根据dy判断recycleview是向上滑动还是向下滑动
                isSlidingUpward = dy > 0;
            }
        });
    }


    /**
     * Country tabs scroll horizontally and share mCountryData with their adapter.
     */
    private void initCountryListview() {
        mCountryData = new ArrayList<>();
        mCountryAdpater = new OverseaHotelCountryAdpater(this, mCountryData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCountryRy.setLayoutManager(layoutManager);
        //设置为横向滚动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCountryRy.setAdapter(mCountryAdpater);
    }


    @Override
    protected void initPageViewListener() {
        mBack.setOnClickListener(this);
        mGreentime.setOnClickListener(this);
        mKeyWordText.setOnClickListener(this);
        setCountryListener();
    }

    /**
     * Returns the same layout that loadLayout sets.
     */
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_oversea_hotel_list;
    }


    /**
     * 加载框
     */
    private void createProgressDialogHandler() {
        if (mProgressDialogHandler == null) {
            mProgressDialogHandler = new ProgressDialogHandler(this, null, false);
        }
    }

    /**
     * 显示加载框
     */
    private void showProgressDialog() {
        createProgressDialogHandler();
        if (mProgressDialogHandler != null) {
            // Message 1 is the show request handled by ProgressDialogHandler. It is a no-op only
            // if creation left the handler null.
            mProgressDialogHandler
                    .obtainMessage(1)
                    .sendToTarget();
        }

    }

    /**
     * 隐藏加载框
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler
                    .obtainMessage(2)
                    .sendToTarget();
            // Cleared after sending the hide message, so a later showProgressDialog creates a new
            // handler.
            mProgressDialogHandler = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backimg:
                finish();
                break;
            case R.id.keywordtxt://搜索
                toSearchActivity();
                break;
            case R.id.greentime://选日期
                toCheckDateActivity();
                break;
        }
    }

    private void toSearchActivity() {
        Intent intent = new Intent();
        // Records the order source before opening search. The search and date screens share
        // request code 100.
        JalriRoTools.setOrderFrom(this,"搜索");
        intent.putExtra("isoversea",true);
        intent.setClass(this, FirstSearchActivity.class);
        startActivityForResult(intent, 100);
    }

    private void toCheckDateActivity() {
        Intent intent = new Intent();
        intent.setClass(this, CheckDateActivity.class);
        startActivityForResult(intent, 100);
    }


    private void initPlace() {
        // Resets the keyword filter to "全部" with an empty id.
        Constans.CHOOSEKEYWORD = "全部";
        Constans.CHOOSEKEYID = "";
        String ciyId = CityState.getCityId(this);
        String ciyName = CityState.getCityName(this);
        // A stored city id or name that is null or empty is replaced with a built-in default, and
        // both values are written back to CityState.
        if (ciyId == null || "".equals(ciyId)) {
            ciyId = "3673";
        }
        CityState.setCityId(this, ciyId);
        if (ciyName == null || "".equals(ciyName)) {
            ciyName = "美国凤凰城";
        }
        CityState.setCityName(this, ciyName);
    }

    private void initTime() {
        JalriRoTools.sethotelDate();
    }

    private void setCheckInTime() {
        // Month, day and night count read from Constans. For example, month "5", day "12" and
        // nights "2" give "5月12日\n住2晚".
        String time = Constans.CHECKINTIMEMONTH + "月"
                + Constans.CHECKINTIMEDAY + "日"
                + "\n住"
                + Constans.CHECKOUTDAYS_ITEM + "晚";
        mTvCheckInTime.setText(time);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 from request 100 reloads. It redraws the date, drops every cached
        // country's hotels, and reloads the list.
        if (requestCode == 100 && resultCode == 1000) {
            setCheckInTime();
            mHotelMap.clear();
            mController.initOverseaHotelList(mCountryData);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 横竖屏切换
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The check-in fields are static, so they are written into the bundle to survive activity
        // recreation. process reads them back under the same keys.
        try {
            super.onSaveInstanceState(outState);
            outState.putString("CHECKINTIMEYEAR", Constans.CHECKINTIMEYEAR);
            outState.putString("CHECKINTIMEMONTH", Constans.CHECKINTIMEMONTH);
            outState.putString("CHECKINTIMEDAY", Constans.CHECKINTIMEDAY);
            outState.putString("CHECKINTIMEWEEK", Constans.CHECKINTIMEWEEK);
            outState.putString("CHECKINTIME", Constans.CHECKINTIME);
            outState.putBoolean("DefaultSelectCountry", mIsDefaultSelectCountry);
            outState.putString("SelectCountryName", mSelectCountryName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        // Releases the controller and clears queued handler messages when the activity stops.
        // onDestroy repeats the same steps.
        try {
            controllerDispose();
            handlerDispose();
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlerDispose() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void controllerDispose() {
        if (mController != null) {
            mController.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            controllerDispose();
            handlerDispose();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(Object object, int postion) {
        // Hotel rows open hotel details; any other row is treated as a recommendation item.
        if(object!=null){
            if(object instanceof SearchHotelBean.Items){
                SearchHotelBean.Items bean = (SearchHotelBean.Items) object;
                // Reports an analytics event with the 1-based row position.
                JalriRoTools.MobclickAgent(this,"KM125",(postion+1)+"");
                //足迹
                JosonUtil.saveFootPrint(mCache,postion,(ArrayList<SearchHotelBean.Items>)mHotelMap.get(getCountryName()));
                Intent intent = new Intent(this, HotelDetailsActivity.class);
                intent.putExtra("hotelId",bean.getId());
                intent.putExtra("longitude",bean.getLongitude());
                intent.putExtra("latitude",bean.getLatitude());
                String trueStr = "true";
                // When the hotel reports "true" for full, the detail page receives the text "满房"
                // instead of a price.
                if (trueStr.equals(bean.getIsFull()))
                {
                    intent.putExtra("price","满房");
                }
                else {
                    intent.putExtra("price",bean.getPrice());
                }

                intent.putExtra("activityId",bean.getActivityId());
                intent.putExtra("ischoseninght", false);
                startActivity(intent);
            }else{
                final TravelHotCityBean.Items bean = (TravelHotCityBean.Items) object;
                JalriRoTools.setOrderFrom(this,"行程助手","新闻中心",bean.getId());
                // Sends the read-count update first. Both detail pages are given the current count
                // plus 1, parsed from the item's string.
                updateReadingNum(bean);
                String ii = bean.getContent();
                String type = bean.getType();
                // Content starting with "http" opens a web detail page; other content opens the
                // native news page.
                if (ii != null && !"".equals(ii) && ii.trim().toLowerCase().startsWith("http")) {
                    Intent intentUrl = new Intent(this, MessageDetailActivity.class);
                    intentUrl.putExtra("travelhot", "travelhot");
                    intentUrl.putExtra("url", ii);
                    intentUrl.putExtra("isNew", true);
                    intentUrl.putExtra("bannerurl", bean.getImageUrl());
                    intentUrl.putExtra("newsId", bean.getId());
                    intentUrl.putExtra("praiseState", bean.getPraiseState());
                    intentUrl.putExtra("readingNum", Integer.parseInt(bean.getReadingNumber()) + 1 + "");
                    intentUrl.putExtra("praiseNum", bean.getPraiseNumber());
                    // The item type decides which extra is passed: a hotel id, a city id and name,
                    // a value suffixed with "储值", or a "酒店查询" marker.
                    if ("酒店".equals(type)) {
                        intentUrl.putExtra("hotelId", bean.getValue());
                    } else if ("城市".equals(type)) {
                        intentUrl.putExtra("cityId", bean.getValue());
                        intentUrl.putExtra("cityName", bean.getCityName());
                    } else if ("储值活动".equals(type)) {
                        intentUrl.putExtra("memberId", bean.getValue() + "储值");
                    } else if (type.contains("酒店查询")) {
                        intentUrl.putExtra("type", "酒店查询");
                    }
                    intentUrl.putExtra("title", bean.getTitle());
                    startActivity(intentUrl);
                } else {
                    Intent intent = new Intent(this, NewDetailActivity.class);
                    intent.putExtra("travelhot", "travelhot");
                    intent.putExtra("newsId", bean.getId());
                    intent.putExtra("praiseState", bean.getPraiseState());
                    intent.putExtra("readingNum", Integer.parseInt(bean.getReadingNumber()) + 1 + "");
                    intent.putExtra("praiseNum", bean.getPraiseNumber());
                    startActivity(intent);
                }
            }
        }
    }
    /**
     * 更新
     * 收藏或点赞
     */
    public void updateKudosOrNotUi() {
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.notifyDataSetChanged();
            mOverseaHotelListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新阅读数
     */
    private void updateReadingNum( final TravelHotCityBean.Items bean){
        // Posts the news id. On result "0" it increments the item's read count in place and
        // refreshes the list; any other result shows the server message in a dialog.
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("newsId", bean.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.UpdateReadingNum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            int readingNumber = Integer.parseInt(bean.getReadingNumber());
                            bean.setReadingNumber(readingNumber + 1 + "");
                            updateKudosOrNotUi();
                        } else {
                            Utils.showDialogFinish(OverseaHotelListActivity.this, httpResult.getMessage());
                        }
                    }
                }, this, false));
    }
}
