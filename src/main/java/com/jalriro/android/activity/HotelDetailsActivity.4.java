package com.jalriro.android.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.adapter.HotelDetailResAdapter;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.bean.HotelSurroundBean;
import com.jalriro.android.bean.RoomDescripeBean;
import com.jalriro.android.common.Utils;
import com.jalriro.android.enums.SurroundType;
import com.jalriro.android.nethelper.GetRoomDescripeHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.MyListView;
import com.jalriro.android.view.NewCustomerScrollView;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HotelDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks,
        HotelDetailController.HotelDetailListener {
    private ImageView mRoomswitch;
    private PopupWindow popupWindow;
    private View popView;
    private TextView title, addressText, hotelNameText, hoteldetail_servicetxt;
    private RelativeLayout fulladressmap, commentBtn;
    private CheckBox opennewmember;
    private ListView listView;
    private String hotelId = "", longitude = "", latitude = "";
    private HotelDetailsBean hotelDetailsBean;
    private RoomDescripeBean descripeBean = null;
    private MyListView surroundlisttwo;
    private ImageView mIvEndImgTop, mIvEndImgBottom;
    private LinearLayout hotelsurroundlayout, mLlNoQuestion;
    private RelativeLayout hotel_day_layout, mRelHoteldetail_boardrel;
    private ArrayList<HotelSurroundBean.Item> allagelist = new ArrayList<>();
    private boolean isLeisure = false;
    public boolean isLoading = false;
    private int pageindex = 1, totalpage;
    private SurroundType mSurroundType;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private TextView mTvQueOne, mTvQueTwo, mTvQuestionCount, mTvQueOneCount, mTvQueTwoCount;
    private ImageView mIvQuestionRight;
    private LinearLayout mLlQueOne, mLlQueTwo;
    boolean mEnableFlag = true;

    /**
     * 酒店资源相关
     */
    private RecyclerView mResRecycleView;

    private HotelDetailResAdapter mResDetailAdapter;

    private ArrayList<String> mResList;
    private  List<HotelDetailsBean.RActivityrooms> lists;
    private void setResListener() {
        mResList = new ArrayList<>();
        setAdapter();
        mResDetailAdapter.setListener(new HotelDetailResAdapter.ResTypeListener() {
            // The type codes are strings "1" to "6". Any other value, or null, does nothing,
            // because equals is called on the literal.
            @Override
            public void onCountryTypeClick(String type) {
                //typeNmae  1 代客订餐 2 会议室预定 3 全城访客 4  自动选房 5自助登机 6积分支付拉起积分支付
                if ("1".equals(type)) { //代客订餐
                    buyBreakfast();
                } else if ("2".equals(type)) { //会议室预定
                    goMeetingRoom();
                } else if ("3".equals(type)) { //全城访客
                    goVisitRoom();
                } else if ("4".equals(type)) {//自动选房
                    goAutoChooseRoom();
                } else if ("5".equals(type)) { //自助登机
                    goAutoCheckIn();
                } else if ("6".equals(type)) { //积分支付
                    goJifenPay();

                }
            }
        });
    }

    private void setAdapter() {
        // The adapter and layout manager are built only once. Later calls just refresh the same
        // mResList instance, so the data must be changed in that list, not replaced with a new
        // one.
        if (mResDetailAdapter == null) {
            mResDetailAdapter = new HotelDetailResAdapter(this, mResList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mResRecycleView.setLayoutManager(layoutManager);
            // The layout manager is horizontal, so the resource entries scroll sideways in one
            // row.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mResRecycleView.setAdapter(mResDetailAdapter);
        } else {
            mResDetailAdapter.notifyDataSetChanged();
        }
    }

    public void addInCenter() {
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            // Runs only when both strings are non-empty. Non-numeric text makes parseDouble throw
            // here, because this method catches nothing. itemInCenter parses the same values
            // inside a try.
            LatLng latlng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            //构建Marker图标

            View popView = getLayoutInflater().inflate(R.layout.popview_map,
                    null);
            RelativeLayout layout1 = (RelativeLayout) popView.findViewById(R.id.popview);
            layout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            BitmapDescriptor bd = BitmapDescriptorFactory
                    .fromView(popView);
            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions oos = new MarkerOptions().position(latlng)
                    .icon(bd)
                    .anchor((float) 0.5, (float) 1.0)
                    .zIndex(5)
                    .draggable(false);
            //在地图上添加Marker，并显示
            Overlay ooo = mBaiduMap.addOverlay(oos);
            // addOverlay returns a Marker here because the options are MarkerOptions; setToTop
            // then draws it above other overlays.
            Marker marker = (Marker) ooo;
            marker.setToTop();
            // Centres the map on the marker just added, at zoom level 19.
            itemInCenter();
        }
    }


    /****
     * 地图移动到酒店所在位置
     */
    private void itemInCenter() {
        try {
            if (!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)) {
                LatLng lll = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(lll).zoom(19.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Indoor maps are turned on only after a valid hotel coordinate has been applied.
                mBaiduMap.setIndoorEnable(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBaiduView() {

        //SDK初始化
        SDKInitializer.initialize(getApplicationContext());
        //地图初始化
        mMapView = (MapView) findViewById(R.id.detail_mapView);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置缩放级别
        MapStatusUpdate msu= MapStatusUpdateFactory.zoomTo(19.0F);
        mBaiduMap.setMapStatus(msu);
        //开启地图的定位图层  
        mBaiduMap.setMyLocationEnabled(true);
        //定位初始化  
        mLocationClient = new LocationClient(getApplicationContext());
        MyLocationListener listener = new MyLocationListener();
        mLocationClient.registerLocationListener(listener);
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfigeration(config);
        LocationClientOption option2 = new LocationClientOption();
        //打开GPS
        option2.setOpenGps(true);
        //设置坐标类型
        option2.setCoorType("bd09ll");
        //设置定位间隔
        option2.setScanSpan(1000);
        //设置超时
        option2.setTimeOut(20000);
        //返回的定位結果包含手機機頭的方向
        option2.setNeedDeviceDirect(true);
        //設置打開自動回調位置模式，該開關打開後，期間只要定位SDK檢測到位置變化就會主動回調給開發者，
        // 該模式下開發者無需再關心定位間隔是多少，定位SDK本身發現位置變化就會及時回調給開發者
        option2.setLocationNotify(true);
        //定位模式  高精度
        option2.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option2);
        // Removes the MapView child at index 1, so this depends on the child order the SDK builds;
        // it has to run after the map is set up above.
        mMapView.removeViewAt(1);

        final BaiduMap.OnMapClickListener mListener = new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng latLng) {
               // 含义为点击自接跳转到周边界面
                openHotelSurroundChose();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false does nothing for POI taps, so only plain map taps open the
                // surround screen.
                return false;
            }
        };
        mBaiduMap.setOnMapClickListener(mListener);

    }


    /**
     * 百度地图相关
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {


        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**************************************************精选问答布局****************************************************************/


    /**
     * 1.没有问题的时候布局的显示和隐藏
     * 2.显示问题的数量（目前只考虑有两个问题）
     *
     * @param hasQuestion 是否有问题
     */
    private void showQuestionUi(boolean hasQuestion) {
        if (hasQuestion) {
            mLlNoQuestion.setVisibility(View.GONE);
            mTvQuestionCount.setVisibility(View.VISIBLE);
            mIvQuestionRight.setVisibility(View.VISIBLE);
            mLlQueOne.setVisibility(View.VISIBLE);
            mLlQueTwo.setVisibility(View.VISIBLE);
            // Assumes hotelDetailsBean and its question response are already loaded whenever
            // hasQuestion is true.
            HotelDetailsBean.QuestionsResponseBean data = hotelDetailsBean.getResponseData().getQuestionsResponse();
            mTvQuestionCount.setText(String.format(getString(R.string.shoteldetail_ques_count), data.getCount() + ""));

            List<HotelDetailsBean.QuestionsResponseBean.QuestionsBean> questions = data.getQuestions();

            // Only lists of one or two questions fill the rows. With one question, the second row
            // is hidden. Any other size leaves both rows visible with the text they already had.
            if (questions.size() == 1) {
                showQuestion(questions.get(0), mTvQueOne, mTvQueOneCount);
                mLlQueTwo.setVisibility(View.GONE);
            }

            if (questions.size() == 2) {
                showQuestion(questions.get(0), mTvQueOne, mTvQueOneCount);
                showQuestion(questions.get(1), mTvQueTwo, mTvQueTwoCount);
            }


        } else {
            mLlNoQuestion.setVisibility(View.VISIBLE);
            mTvQuestionCount.setVisibility(View.INVISIBLE);
            mIvQuestionRight.setVisibility(View.INVISIBLE);
            mLlQueOne.setVisibility(View.GONE);
            mLlQueTwo.setVisibility(View.GONE);
        }
    }

    private void showQuestion(HotelDetailsBean.QuestionsResponseBean.QuestionsBean questionsBean, TextView tvQue, TextView tvQueCount) {
        String contentDes = questionsBean.getContentDes();
        //展示问题内容
        if (!TextUtils.isEmpty(contentDes)) {
            tvQue.setText(contentDes);
            int answerCount = questionsBean.getAnswerCount();
            // A zero or negative answer count shows the "去回答" prompt in green instead of a count.
            if (answerCount > 0) {
                tvQueCount.setText(String.format(getString(R.string.hoteldetail_ques_count), answerCount + ""));
                tvQueCount.setTextColor(getResources().getColor(R.color.pcpicol));
            } else {
                tvQueCount.setText("去回答");
                tvQueCount.setTextColor(getResources().getColor(R.color.green_new));
            }
        }
    }


    /**************************************************精选问答布局（end）****************************************************************/


    /**
     * 滑动到底部时加载下一页周边数据
     *
     * @param scrollView 外层滚动视图
     * @param y          当前滚动位置
     */

    private void requestMoreSurround(NewCustomerScrollView scrollView, int y) {
        int h = scrollView.getHeight();
        int sh = scrollView
                .getChildAt(0).getMeasuredHeight();
        // Bottom is reached when visible height plus scroll offset covers the content height. For
        // example, h=800, y=1200 and sh=2000 give 2000 >= 2000, so the next page loads.
        // mEnableFlag blocks repeated loads while the user stays at the bottom; this method never
        // sets it back to true.
        if ((h + y) >= (sh) && mEnableFlag) {
            mEnableFlag = false;
            // pageindex starts at 1 and only goes up while it is below totalpage, so it never
            // passes the last page.
            if (pageindex < totalpage) {
                isLoading = true;
                pageindex++;
                getSurroundListData(mSurroundType.getType());
            }

        }

    }

    private void setListViewListener() {
        //此tab为 周边设施
        setSurroundListViewItemClickListener();
    }


    /*******************************************************事件设置处理******************************************/
    private void popshow() {
        if (!isFinishing()) {
            // Shows the popup only when it is not already showing and the activity is not
            // finishing.
            if (!popupWindow.isShowing()) {
                popupWindow.setAnimationStyle(R.style.take_photo_anim);
                showPopLoc();
            }
        }
    }

    private void showPopLoc() {
        popupWindow.showAsDropDown(title);
    }

    @Override
    protected void initPageViewListener() {
        popView.findViewById(R.id.opennewmember).setOnClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.collectBtn).setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);
        popView.findViewById(R.id.call_layout).setOnClickListener(this);
        popView.findViewById(R.id.fulladressmap).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openHotelSurroundChose();
                    }
                });
        popView.findViewById(R.id.hoteldescri).setOnClickListener(
                this);
        findViewById(R.id.index).setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        hotelsurroundlayout.setOnClickListener(this);
        hotel_day_layout.setOnClickListener(this);
        fulladressmap.setOnClickListener(this);
        hotelNameText.setOnClickListener(this);
        mRelHoteldetail_boardrel.setOnClickListener(this);

        //房型列表
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Clicks are ignored until lists is set, and also while isLeisure is true.
                if (lists != null && !isLeisure) {
                    // A price that is not numeric only skips the analytics event. The room detail
                    // request below still goes out.
                    try{
                        //KM141(房型面板:参数价格)
                        if(lists.get(position)!=null && lists.get(position).getPrice()!=null){
                            double priceDouble = Double.parseDouble(lists.get(position).getPrice());
                            JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM141", "" + priceDouble*priceDouble);
                        }

                    }catch (NumberFormatException e){
                        System.out.println("捕获转换异常："+e);
                    }
                    showPrcessDialog();
                    // The position is handed to the helper so that myResponse can find the same
                    // room in lists when the reply comes back.
                    GetRoomDescripeHelper netHelper = new GetRoomDescripeHelper(
                            NetHeaderHelper.getInstance(), HotelDetailsActivity.this, position);
                    netHelper.setStrHotelCode(hotelId);
                    netHelper.setRoomType(lists.get(position).getId());
                    netHelper.setIsHealthyRoom(lists.get(position).getIsHealthyRoom());
                    requestNetData(netHelper);

                }
            }
        });

        addressText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData mClipData = ClipData.newPlainText("Label", addressText.getText().toString());
                // Set the clipboard's primary clip.
                assert cm != null;
                cm.setPrimaryClip(mClipData);
                Toast.makeText(HotelDetailsActivity.this, "已经复制", Toast.LENGTH_SHORT).show();
                // Returning true consumes the long click, so no normal click follows it.
                return true;
            }
        });
        surroundlisttwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM144", "" + (position + 1));
                Intent intent = new Intent(HotelDetailsActivity.this, HotelSurroundDetailActivity.class);
                // Uses the same position in allagelist, so that list must match the items the
                // adapter shows.
                intent.putExtra("merchantID", allagelist.get(position).getMerchantID());
                intent.putExtra("type", allagelist.get(position).getMerchantType());
                HotelDetailsActivity.this.startActivity(intent);
            }
        });
        mRoomswitch.setOnClickListener(this);
        hoteldetail_servicetxt.setOnClickListener(this);
        mIvEndImgTop.setOnClickListener(this);
        mIvEndImgBottom.setOnClickListener(this);


    }

    public void myResponse(RoomDescripeBean obj, int position) {

        cancelPrcessDialog();
        // Result "0" is the only success value. Any other result shows the server message in a
        // dialog.
        if ("0".equals(obj.getResult())) {
            {
                descripeBean = new RoomDescripeBean();
                descripeBean = obj;
                // A room with a non-empty activity id opens the dialog with the activity flag set
                // to true.
                if (this.lists.get(position).getActivityId() != null && !"".equals(this.lists.get(position).getActivityId())) {
                    dialogShow(position, true);
                } else {

                    dialogShow(position, false);
                }

            }

        } else {

            Utils.showDialog(this, obj.getMessage());
        }
    }


    private boolean isKCoinsActivity(int position) {

        // True only when kActivity is exactly "0". The isEmpty check also covers null, so equals
        // never sees null here.
        return !TextUtils.isEmpty(lists.get(position).getkActivity()) && "0".equals(lists.get(position).getkActivity());

    }



}
