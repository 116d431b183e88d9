package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.adapter.FaclityServicePagerAdapter;
import com.jalriro.android.adapter.HotelDetailResAdapter;
import com.jalriro.android.adapter.HotelDetailServiceAdapter;
import com.jalriro.android.adapter.HotelDetailsImagesAdapter;
import com.jalriro.android.adapter.HotelDetailsListAdapter;
import com.jalriro.android.adapter.NewHotelSurroundAdapter;
import com.jalriro.android.adapter.SurroundHotelListAdapter;
import com.jalriro.android.bean.HotelDetailImageBean;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.bean.HotelSurroundBean;
import com.jalriro.android.bean.HotelSurroundBeanNew;
import com.jalriro.android.bean.LeisureHotelDetailBean;
import com.jalriro.android.bean.RoomDescripeBean;
import com.jalriro.android.bean.SeviceHotelBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.enums.SurroundType;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.NewCommentlistNetHelper;
import com.jalriro.android.tools.CustomDigitalClock;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.JosonUtil;
import com.jalriro.android.view.HorizontialListView;
import com.jalriro.android.view.MyListView;
import com.jalriro.android.view.MyProcessDialog;
import com.jalriro.android.view.NewCustomerScrollView;
import com.jalriro.android.view.WheelViewList;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hotel detail screen. It loads basic info, the room list (either the normal one or the hourly
 * "leisure" one), comments and nearby merchants. It also hosts the share board. Results for the
 * basic info arrive through HotelDetailController.HotelDetailListener.
 */
public class HotelDetailsActivity extends JalriRoBaseActivity implements
        View.OnClickListener, EasyPermissions.PermissionCallbacks, HotelDetailController.HotelDetailListener {

    private boolean istitleshow = false;


    private boolean ischoseninght;
    private boolean adflag;

    /**
     * A static reference to the current screen. It holds the activity as long as it is not
     * cleared.
     */
    public static HotelDetailsActivity instance = null;

    private ScrollView scrollView1;

    private TextView mTvBoard_lowerprice;
    private TextView mTvBoard_maxpeople;
    private String hotelId = "";
    private String activityId = "";
    private String startDate = "";
    private String endDate = "";
    private String tel = "";
    private String longitude = "";
    private String latitude = "";
    private String parkStr = "";
    private String takeAwayStr = "";
    private String disclaimer;
    private HorizontialListView serviceHorizontarl;
    private TextView mTvDetailOpenDate;
    private ImageView tvmainimg;

    private ImageButton mBtnPlayVedio;//视屏的播放按钮

    private TextView mTvNewRlRoom;//房型标题栏
    private TextView mTvNewRlFaclity;//设施服务标题栏
    private TextView mTvNewRlSurround;//周边
    private ImageView mIvEndImgTop;
    private ImageView mIvEndImgBottom;
    private ImageView mIvBoard_img;

    private View mVvNewRlSurround;
    private View mVvNewRlRoom;
    private View mVvNewRlFaclity;
    private HotelDetailsListAdapter listAdapter;
    private List<HotelDetailsBean.RActivityrooms> lists;
    private List<HotelDetailsBean.RActivityrooms> lists11;

    private HotelDetailServiceAdapter hotelDetailServiceAdapter;

    private List<HotelDetailsBean.RActivityrooms> lists22;

    private TextView button;
    private HotelDetailsBean hotelDetailsBean;
    private HotelDetailsBean hotelDetailsBeans;

    private LinearLayout linearLayout;
    private TextView totalscore, prise, hotelNameText, hotdistance,
            addressText, hoteldetail_servicetxt, topicNum;
    private ImageView titleline;


    private RelativeLayout fulladressmap; // 地址显示位置


    private HotelDetailsImagesAdapter adapter;

    private MyListView mylistView;
    private LinearLayout hotelsurroundlayout;
    private CheckBox opennewmember;// 开启新会员价格

    private RelativeLayout isnewmemberbook;// 是否开启 每日新会员价格

    private TextView checkin_month_show, checkin_week_show, checkin_day_show,
            checkout_month_show, checkout_week_show, checkout_day_show;

    private BaiduMap mBaiduMap;

    private RelativeLayout hotel_day_layout;

    private RelativeLayout totastlay;

    private RelativeLayout wenxitoastlay;

    private PopupWindow popupWindow;

    private View popView;

    private TextView hopentime;

    private TextView title;

    private MyListView surroundlisttwo;

    private Button bookBtn;
    private Button bookBtns;
    private TextView bookdaynum;

    private ListView listView;

    private ImageView tvbackimg, tvstarimg, tvshareimg;

    private HotelDetailResAdapter mResDetailAdapter;

    private RelativeLayout commentBtn;

    private ShareAction mShareAction;

    private UMShareListener mShareListener;

    private LocationClient mLocationClient;

    private RecyclerView mResRecycleView;
    private ArrayList<String> mResList;

    private String backPhone;

    private int whichtellphone;
    private LinearLayout mLlSurrounds;

    private LinearLayout mNewsPagerDoc;

    private LinearLayout mLlRes;//房型

    private LinearLayout mLlServices;//服务方面

    private TextView mTvSurRlTraffic;//交通

    private TextView mTvSurRlFood;//餐饮

    private TextView mTvSurRlEnty;//娱乐

    private TextView mTvSurRlHotel;//酒店

    private View mVvSurRlTraffic;//交通

    private View mVvSurRlFood;//餐饮

    private View mVvSurRlEnty;//娱乐

    private View mVvSurRlHotel;//酒店
    private RelativeLayout mSurRlHotel;//酒店

    private ViewPager mNewsViewPager;

    private LinearLayout mLlDetailLayout;

    private int heigth;

    private FaclityServicePagerAdapter mServicePagerAdapter;

    private ArrayList<SeviceHotelBean> mServicelist;

    private MapView mMapView;

    private LinearLayout mLlImg;

    private TextView mTvQuestionCount;

    private NewCustomerScrollView mScrollView2;

    private ImageView mVedioImg;//视屏的封面

    private LinearLayout mLlVedioContains;//图片包裹视屏父布局

    private LinearLayout mLlNoQuestion;//没有问题时显示

    private LinearLayout mLlTitle;//标题栏

    private LinearLayout mLlQueOne;//问题一

    private LinearLayout mLlQueTwo;//问题二

    private TextView mTvQueOne;//问题一标题

    private TextView mTvQueTwo;//问题二标题

    private TextView mTvQueOneCount;//问题一内容

    private TextView mTvQueTwoCount;//问题二内容

    private ImageView mIvQuestionRight;//查看所有问题

    private ImageView mIvAllSc;//所有房间收藏

    private int pageSize;

    private LinearLayout mHoteldate;

    private LinearLayout mLeisuredatelinear;

    private TextView commenttagtwo;

    private TextView commenttagone;
    protected MyProcessDialog mLoadingDialog = null;

    private int bannerImageheight;
    private String breakfastStr;
    private String hotelBrand;
    private String hotelName;
    private TextView hotelgrade;
    private TextView imgagenum;
    private String isCollectHotel;
    private String leisureDate;
    private LeisureHotelDetailBean leisureDetailsBean;
    private TextView mCheckin_day_leisure;
    private TextView mCheckin_hour_leisure;
    private TextView mCheckin_month_leisure;
    private TextView mCheckin_week_leisure;
    private MyListView mCommentListView;
    private HotelDetailController mController;
    private WheelViewList mDateWheelList;
    private TextView mEndhour_leisure;
    private NewHotelSurroundAdapter mFoodSurroundAdapter;
    private SurroundHotelListAdapter mHotelSurroundAdapter;
    private ImageView mIvStartImg;
    private List<HotelDetailImageBean> mList;
    private LinearLayout mLlHotelListTop;
    private RelativeLayout mRelHoteldetail_boardrel;
    private ImageView mRoomswitch;
    private ArrayList<HotelSurroundBeanNew.Item> mSurroundListFood;
    private ArrayList<HotelSurroundBeanNew.HotelItems> mSurroundListHotel;
    private MyListView mSurroundListView;
    private SurroundType mSurroundType;
    private WheelViewList mTimeWheelList;
    private String mUrl360;
    private String mVideoUrl;
    private String openDate;
    private CustomDigitalClock opennewmembertime;
    private String overseaurl;
    private String price;
    private TextView roomtypesale;
    float scale;
    private TextView specialNote;
    private int titleheight;
    private int totalpage;
    private HotelDetailsBean.RActivityrooms acroomm = null;
    private HotelDetailsBean.RActivityrooms acroomma = null;
    private RoomDescripeBean descripeBean = null;
    private boolean isRunning = true;
    private int collectorcancle = 0;
    private ArrayList<HotelSurroundBean.Item> allagelist = new ArrayList<>();
    private boolean isLeisure = false;
    /**
     * Default hourly-room window, as hours of the day.
     */
    private int hourRoomStartTime = 11;
    private int hourRoomEndTime = 17;
    private ArrayList<String> dateWheelList = new ArrayList<>();
    private ArrayList<String> timeWheelList = new ArrayList<>();
    private String dateWheelText = "";
    private String timeWheelText = "";
    private String chickInState = "0";
    private boolean isDateFrist = true;
    private boolean isDatechoose = false;
    private String isLeisureBook = "false";
    private String shareImgUrl = "";
    private ArrayList<String> newsPager = new ArrayList<>();
    public boolean isLoading = false;
    private int pageindex = 1;
    private String mHotelBrand = "";
    boolean mEnableFlag = true;
    private String isDetailsFull = "false";
    private String shareCreatImgUrl = "";
    private boolean mIsTop = false;
    private boolean mIsBottom = false;
    private int mLoadImageType = 1;
    private ArrayList<Float> priceList = new ArrayList<>();
    private boolean isResume = false;


    public void showPrcessDialog() {
        // A new dialog is created only when none is showing. Repeated calls while one is visible
        // do not stack dialogs. The dialog cannot be dismissed by the user, only by
        // cancelPrcessDialog.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    public void cancelPrcessDialog() {
        // This is safe to call when no dialog was ever shown or when it is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    @Override
    @SuppressLint({"InlinedApi", "NewApi"})
    protected void process(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21 (LOLLIPOP). FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // must be set for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.umeng_blue));
        }
        initShareAction();
        mController = new HotelDetailController(this);
        // All request parameters come from the launching intent. Extras that are missing become
        // null (strings) or false (booleans), overwriting the "" defaults of the fields.
        if (this.getIntent() != null) {
            ischoseninght = getIntent().getBooleanExtra("ischoseninght", false);
            adflag = getIntent().getBooleanExtra("adflag", false);
            hotelId = getIntent().getStringExtra("hotelId");
            activityId = getIntent().getStringExtra("activityId");
            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");
            isLeisureBook = getIntent().getStringExtra("isLeisureBook");
            leisureDate = getIntent().getStringExtra("leisureDate");
            // initNormalHotelDate receives leisureDate even when the extra is absent, in which
            // case the value is null.
            mController.initNormalHotelDate(leisureDate);
            initBase();
        }
        // scale is set only after initBase has started the requests. Code that runs synchronously
        // inside initBase sees 0 here.
        scale = this.getResources().getDisplayMetrics().density;
    }


    /**
     * 初始化 请求店基本信息 评论
     */
    private void initBase() {
        // Basic info is requested first and shows the blocking progress dialog. The room list and
        // comments are requested right after, without waiting for it.
        getBasicHotelInfo();//基本信息
        // Only the exact string "true" enables leisure mode. A null or absent extra falls through
        // to the normal room list.
        if ("true".equals(isLeisureBook)) {  //钟点房

            // Leisure (hourly room) mode: the new-member price switch is turned off and the date
            // bar is swapped for the hour picker. The nearby-hotel tab is hidden, so the surround
            // list starts on FOOD.
            opennewmember.setChecked(false);
            setLeisureHour();
            isLeisure = true;
            mRoomswitch.setVisibility(View.VISIBLE);
            mRoomswitch.setImageResource(R.drawable.leisureroombtn_click);
            mHoteldate.setVisibility(View.GONE);
            mLeisuredatelinear.setVisibility(View.VISIBLE);
            getHotelDetailsIsFull();//房型列表
            mSurRlHotel.setVisibility(View.GONE);
            getSurroundListData(SurroundType.FOOD.getType());

        } else {
            getHotelDetailsData();//房型列表
        }
        requestComment();//评论
    }

    /**
     * 请求第一页评论
     */
    private void requestComment() {
        NewCommentlistNetHelper netHelper = new NewCommentlistNetHelper(NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        // pageindex is shared with the surround request, so paging one list also shifts the page
        // sent for the other.
        netHelper.setPageindex(pageindex);
        // Empty label type and label ID mean all comments, unfiltered.
        netHelper.setLabelType("");//全部(不传)
        netHelper.setLabelID("");//(不传)
        requestNetData(netHelper);

    }

    /**
     * 友盟分享布局
     */
    private void initShareAction() {
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA, SHARE_MEDIA.SMS,
                SHARE_MEDIA.EMAIL)
                .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy",
                        "umeng_socialize_copy", "umeng_socialize_copy")
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl",
                        "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform,
                                        SHARE_MEDIA share_media) {
                        // The analytics event is sent only when the platform label is non-empty.
                        if (snsPlatform.mShowWord != null && !"".equals(snsPlatform.mShowWord)) {
                            JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM196", snsPlatform.mShowWord);
                        }
                        // mShowWord is dereferenced here without the null check above, so a null
                        // label throws at this point.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(HotelDetailsActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord
                                .equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(HotelDetailsActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            // Only real platforms reach this branch. The two custom copy buttons
                            // just show a toast. The hotel id is embedded in both the link and the
                            // description text.
                            UMWeb web = new UMWeb("https://i.hotel.example/page/#/search/homeList?hotelcode=" + hotelId);
                            web.setTitle("悦途");
                            web.setDescription("刚关注了" + hotelName + "，感觉蛮不错的，性价比挺高，推荐一下，"
                                    + " 需要的朋友可以去官网" + "https://i.hotel.example/hotelItemStyle.html?hotelCode=" + hotelId + " 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");
                            // If no hotel image URL is known yet, the bundled share icon is used
                            // as the thumbnail.
                            if (shareImgUrl != null && !"".equals(shareImgUrl)) {
                                web.setThumb(new UMImage(HotelDetailsActivity.this, shareImgUrl));
                            } else {
                                web.setThumb(new UMImage(HotelDetailsActivity.this,
                                        R.drawable.shareicon));
                            }
                            new ShareAction(HotelDetailsActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        }
                    }
                });
    }

    /**
     * 获取当前周边好看的类型
     *
     * @param type
     */
    private void setSurroundType(String type) {
        // If several enum values share the same type string, the last match wins. Because
        // mSurroundType is only assigned on a match, an unmatched type keeps the previous value.
        // It falls back to HOTEL only when no type has ever been set.
        for (int i = 0; i < SurroundType.values().length; i++) {
            if (SurroundType.values()[i].getType().equals(type)) {
                mSurroundType = SurroundType.values()[i];
            }
        }
        if (mSurroundType == null) {
            mSurroundType = SurroundType.HOTEL;
        }
    }


    /**
     * 获取周边数据
     */
    private void getSurroundListData(final String type) {

        // showUi runs before the request, so the tab highlight changes at once. Integer.parseInt
        // throws NumberFormatException if type is not numeric, and this happens before any request
        // is sent.
        showUi(Integer.parseInt(type));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("hotelCode", hotelId);
        // Nearby search uses a fixed radius and 10 results per page. Empty coordinates are sent as
        // "" rather than omitted.
        map.put("distance", "5");
        map.put("isAll", "false");
        map.put("pagesize", "10");
        map.put("pageindex", "" + pageindex);
        map.put("MerchantType", type);
        if (TextUtils.isEmpty(longitude)) {
            map.put("longitude", "");
        } else {
            map.put("longitude", longitude);
        }

        if (TextUtils.isEmpty(latitude)) {
            map.put("latitude", "");
        } else {
            map.put("latitude", latitude);
        }

        map.put("startDate", Constans.CHECKINTIME);
        // isLoading is cleared here, before the request is sent. It does not wait for the
        // response.
        isLoading = false;

        // setSurroundType is called after showUi, so mSurroundType reflects the requested type
        // before the response arrives.
        setSurroundType(type);
        RetrofitManager.getInstance(HotelDetailsActivity.this).kosMosService.getNewSurroundList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<HotelSurroundBeanNew>() {
                    @Override
                    public void onNext(HotelSurroundBeanNew httpResult) {

                        if ("0".equals(httpResult.getResult())) {
                            // The response is round-tripped through Gson into a fresh bean before
                            // use. The displayed list therefore gets a copy rather than the object
                            // from the subscriber.
                            HotelSurroundBeanNew surroundbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), HotelSurroundBeanNew.class);
                            surroundtoshow(surroundbean, type);

                        } else {
                            // Any non-"0" result shows the server message and leaves the current
                            // list unchanged.
                            Toast.makeText(HotelDetailsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, HotelDetailsActivity.this, false));
    }

    private void surroundtoshow(HotelSurroundBeanNew surroundbean, String type) {

        if (surroundbean != null) {
            // This throws if getResponseData() is null or TotalPage is not numeric. In that case
            // no list is updated.
            totalpage = Integer.parseInt(surroundbean.getResponseData().getTotalPage());

            // mEnableFlag is re-armed on every non-null response, whatever the result count.
            mEnableFlag = true;

            // Only the HOTEL type reads getHotelItems(). Every other type (food, traffic,
            // entertainment) reads getItems() into a shared food list and adapter.
            if (SurroundType.HOTEL.getType().equals(type)) {
                if (surroundbean.getResponseData().getHotelItems() != null) {
                    HotelSurroundBeanNew.HotelItems[] hotelItems =
                            surroundbean.getResponseData().getHotelItems();
                    if (mSurroundListHotel == null) {
                        mSurroundListHotel = new ArrayList<HotelSurroundBeanNew.HotelItems>();
                    }
                    if (hotelItems != null) {
                        // Items are appended, never replaced. Repeated calls for the same or
                        // another page accumulate entries, so duplicates appear if the same page
                        // is requested twice.
                        mSurroundListHotel.addAll(Arrays.asList(hotelItems));
                    }

                    if (mHotelSurroundAdapter == null) {
                        mHotelSurroundAdapter = new SurroundHotelListAdapter(this, mSurroundListHotel);
                        mSurroundListView.setAdapter(mHotelSurroundAdapter);
                    } else {
                        // The adapter is set again even when it already exists. This is needed
                        // because the same ListView switches between the hotel adapter and the
                        // food adapter when the tab changes.
                        mSurroundListView.setAdapter(mHotelSurroundAdapter);
                        mHotelSurroundAdapter.notifyDataSetChanged();
                    }
                }

            } else {
                if (surroundbean.getResponseData().getItems() != null) {

                    if (mSurroundListFood == null) {
                        mSurroundListFood = new ArrayList<HotelSurroundBeanNew.Item>();
                    }
                    HotelSurroundBeanNew.Item[] items =
                            surroundbean.getResponseData().getItems();
                    if (items != null) {
                        mSurroundListFood.addAll(Arrays.asList(items));
                    }

                    if (mFoodSurroundAdapter == null) {
                        mFoodSurroundAdapter = new NewHotelSurroundAdapter(this, mSurroundListFood);
                        mSurroundListView.setAdapter(mFoodSurroundAdapter);
                    } else {
                        mSurroundListView.setAdapter(mFoodSurroundAdapter);
                        mFoodSurroundAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 获取酒店基本信息
     */
    private void getBasicHotelInfo() {
        showPrcessDialog();
        // versionName comes from the base activity and is sent with the hotel and activity ids.
        // The dialog shown above stays up until the listener cancels it.
        mController.requestBasicHotelDetail(activityId, hotelId, ischoseninght, versionName);
    }
}
