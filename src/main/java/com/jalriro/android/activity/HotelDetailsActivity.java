/*
 * Shows one hotel's detail page and starts bookings from it. process reads the intent extras, and
 * initBase asks HotelDetailController for the basic hotel data plus one of two room requests: the
 * full-day room list, or for hourly rooms an is-full check followed by the leisure room list. The
 * controller answers through onBasicHotelRespone, onDetailHotelRespone and onIsFullResponse, which
 * move to the UI thread. Most content sits in a popup window above a banner header, and the
 * popup's scroll position drives the title fade, the tab highlight and the paging of nearby
 * places. Responses are kept in fields that later taps read, above all lists, whose row positions
 * the room dialog and both booking methods index, while check-in dates travel through static
 * Constans fields.
 */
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
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import com.jalriro.android.tools.AnimationUtil;
import com.jalriro.android.tools.NewCustomerScrollViewListener;
import com.jalriro.android.view.CustomerScrollView;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.GetRoomDescripeHelper;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.Display;
import android.view.Gravity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jalriro.android.activity.friends.utils.DensityUtil;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.enums.CardS;
import com.jalriro.android.tools.conner.GlideRoundCornersTransUtils;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import android.app.AlertDialog;
import android.os.Handler;
import java.util.Comparator;
import android.Manifest;
import android.net.Uri;
import android.widget.ArrayAdapter;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.nethelper.DeleteCollectHotelNethelper;
import java.io.Serializable;
import android.widget.EditText;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.nethelper.CollectNetHelper;
import java.util.Calendar;
import java.util.Map;
import android.text.Html;
import android.view.KeyEvent;
import com.alibaba.fastjson.JSON;
import com.jalriro.android.adapter.SeizeHotelDetailsListAdapter;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import org.json.JSONException;
import com.jalriro.android.adapter.LeisureHotelDetailsListAdapter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.jalriro.android.adapter.NewCommentlistAdapter;
import com.jalriro.android.bean.CommentlistBean;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Log;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import pub.devrel.easypermissions.AppSettingsDialog;


/**
 * Implements HotelDetailListener so HotelDetailController can hand back basic info, room lists,
 * the is-full state and the header pictures. It also implements PermissionCallbacks so the
 * CALL_PHONE outcome for the phone dialog comes back here, and View.OnClickListener for the many
 * views registered with this in initPageView and initPageViewListener.
 */
public class HotelDetailsActivity extends JalriRoBaseActivity implements
        View.OnClickListener, EasyPermissions.PermissionCallbacks, HotelDetailController.HotelDetailListener {

    /**
     * True while the opaque title bar is showing. The scroll listener compares against it so the
     * icon swaps run once per crossing of the fade threshold, not on every scroll event.
     */
    private boolean istitleshow = false;


    /**
     * Night-room mode from the intent extra. It picks NightCheckDateActivity as the date picker
     * and the night date fields in showtime, and it is forwarded to the controller, to nearby
     * hotel pages and to every booking bundle.
     */
    private boolean ischoseninght;
    /**
     * When true, leaving through the back button or an error dialog finishes any existing
     * IndexActivity and starts a fresh one before closing this page.
     */
    private boolean adflag;

    /**
     * Static handle to the live page, set in initPageView and cleared again in onDestroy.
     */
    public static HotelDetailsActivity instance = null;

    private ScrollView scrollView1;

    private TextView mTvBoard_lowerprice;
    private TextView mTvBoard_maxpeople;
    /**
     * Hotel code from the intent. Every request, share link and child screen started from this
     * page carries it.
     */
    private String hotelId = "";
    private String activityId = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Hotel phone text from the basic response. It may hold several numbers separated by commas,
     * which the call dialog and toCall split apart by the same comma rule.
     */
    private String tel = "";
    /**
     * Coordinates start as intent extras and are replaced by the basic response. They are parsed
     * as doubles for the map marker and navigation; an empty value skips the marker and keeps the
     * nearby-hotels tab hidden.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * parkStr, takeAwayStr and breakfastStr hold service codes picked out of the basic response's
     * service array, and are copied unchanged into the booking bundles.
     */
    private String parkStr = "";
    private String takeAwayStr = "";
    /**
     * Disclaimer text from the basic response; the booking methods forward it only when it is
     * neither null nor empty.
     */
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
    /**
     * Rebuilt on every room response; the room list view keeps this adapter until the next
     * non-empty response replaces it.
     */
    private HotelDetailsListAdapter listAdapter;
    /**
     * Merged rows shown in listView: each ordinary room followed by its activity rows and, when
     * present, a K-coin exchange row. Row positions from list clicks, the room dialog and both
     * booking methods index this list, so it must not change between the tap and the booking.
     */
    private List<HotelDetailsBean.RActivityrooms> lists;
    /**
     * Ordinary rooms converted to RActivityrooms before they are sorted and merged into lists.
     */
    private List<HotelDetailsBean.RActivityrooms> lists11;

    private HotelDetailServiceAdapter hotelDetailServiceAdapter;

    /**
     * Activity rooms waiting to be merged after their ordinary room; only rows whose healthy flag
     * is "0" are added.
     */
    private List<HotelDetailsBean.RActivityrooms> lists22;

    private TextView button;
    /**
     * Basic-info response stored by onBasisResponse. The Q&A rows, isBeforeDay and both booking
     * methods read it, so they need that response to have arrived.
     */
    private HotelDetailsBean hotelDetailsBean;
    /**
     * Room-list response stored by onResponsesucess; its card kind, card name and K-coin multiple
     * feed the room dialog's price labels.
     */
    private HotelDetailsBean hotelDetailsBeans;

    /**
     * Content column of the popup; its height, measured after layout, sets the filler padding
     * under a short room list.
     */
    private LinearLayout linearLayout;
    private TextView totalscore, prise, hotelNameText, hotdistance,
            addressText, hoteldetail_servicetxt, topicNum;
    private ImageView titleline;


    private RelativeLayout fulladressmap; // 地址显示位置


    /**
     * Banner picture adapter, created once on the first basic response that carries images.
     */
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

    /**
     * Full-width popup that holds most of the page content; popView is its inflated root, and most
     * views are looked up inside it rather than in the activity layout.
     */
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
    /**
     * Codes of the extra service icons. initSeivices clears and refills this same list object, so
     * the adapter built in setAdapter sees new entries after notifyDataSetChanged.
     */
    private ArrayList<String> mResList;

    /**
     * Second hotel phone from the basic response; when non-empty it is appended after tel both in
     * the call list and in toCall, keeping their numbering in step.
     */
    private String backPhone;

    /**
     * Index picked in the call dialog, kept so onPermissionsGranted can dial the same entry once
     * CALL_PHONE is granted.
     */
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

    /**
     * Screen height in pixels, read in loadLayout. It sets the popup helper's threshold and the
     * filler padding under short content.
     */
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

    /**
     * Number of facility pages, computed in initData from the service count.
     */
    private int pageSize;

    private LinearLayout mHoteldate;

    private LinearLayout mLeisuredatelinear;

    private TextView commenttagtwo;

    private TextView commenttagone;
    protected MyProcessDialog mLoadingDialog = null;

    /**
     * Visible banner height: half the screen width minus the 50dp title bar. Scroll offsets inside
     * the popup are compared against it for the title fade and the tab highlight.
     */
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
    /**
     * Sends the hotel requests and answers through the HotelDetailListener callbacks of this
     * activity.
     */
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
    /**
     * Tab whose results fill mSurroundListView. getSurroundListData sets it before the request,
     * and the item click handler reads it to pick the screen a row opens.
     */
    private SurroundType mSurroundType;
    private WheelViewList mTimeWheelList;
    private String mUrl360;
    private String mVideoUrl;
    private String openDate;
    private CustomDigitalClock opennewmembertime;
    private String overseaurl;
    private String price;
    private TextView roomtypesale;
    /**
     * Display density, used by initData to size the facility page dots at 7dp.
     */
    float scale;
    private TextView specialNote;
    /**
     * Measured height of mytitleLayout, captured once after the first layout pass.
     */
    private int titleheight;
    /**
     * Total pages of nearby results from the latest response; requestMoreSurround stops paging
     * once pageindex reaches it.
     */
    private int totalpage;
    private HotelDetailsBean.RActivityrooms acroomm = null;
    private HotelDetailsBean.RActivityrooms acroomma = null;
    private RoomDescripeBean descripeBean = null;
    /**
     * Flag toggled by startScroll and stopScroll across the lifecycle; isScrolling reports its
     * value.
     */
    private boolean isRunning = true;
    /**
     * Collect toggle whose parity decides the next action: even sends an add request, odd sends a
     * cancel. setStarIcon resets it to 0 or 1 from isCollectHotel.
     */
    private int collectorcancle = 0;
    private ArrayList<HotelSurroundBean.Item> allagelist = new ArrayList<>();
    private boolean isLeisure = false;
    /**
     * Hourly-room window in hours of the day, 11 to 17 unless the basic response supplies other
     * values. The end hour is exclusive in the time wheels, so 11 to 17 offers 11点 to 16点.
     */
    private int hourRoomStartTime = 11;
    private int hourRoomEndTime = 17;
    private ArrayList<String> dateWheelList = new ArrayList<>();
    private ArrayList<String> timeWheelList = new ArrayList<>();
    private String dateWheelText = "";
    private String timeWheelText = "";
    /**
     * Where the current hour sits against the hourly window: "0" before the start, "1" at or after
     * the end, "2" inside it. getData uses it to decide whether today is offered and from which
     * hour.
     */
    private String chickInState = "0";
    /**
     * True until a date is confirmed in the leisure dialog; selectLeisureTime only resets the
     * displayed time while it stays true.
     */
    private boolean isDateFrist = true;
    /**
     * Set once a date other than wheel index 2 has been chosen; liesureDateSelect rebuilds the
     * current-hour time list only after that.
     */
    private boolean isDatechoose = false;
    /**
     * Intent extra; the string "true" opens the page in hourly-room mode, and any other value,
     * null included, opens full-day mode.
     */
    private String isLeisureBook = "false";
    private String shareImgUrl = "";
    /**
     * One entry per facility page; the page-change listener takes positions modulo its size to
     * pick the lit dot.
     */
    private ArrayList<String> newsPager = new ArrayList<>();
    public boolean isLoading = false;
    /**
     * Page number shared by the comment request and the nearby-places paging; clickSurround resets
     * it to 1.
     */
    private int pageindex = 1;
    private String mHotelBrand = "";
    /**
     * Lets one page load per arrival at the bottom: requestMoreSurround clears it, and
     * surroundtoshow sets it again when a page arrives.
     */
    boolean mEnableFlag = true;
    /**
     * Is-full value from the is-full check, handed to the leisure list adapter; it stays at its
     * last value, "false" at first, when that check fails.
     */
    private String isDetailsFull = "false";
    private String shareCreatImgUrl = "";
    /**
     * Set by loadTopAndBottomPicture; the end-image click handlers open the gallery only when the
     * matching flag is true.
     */
    private boolean mIsTop = false;
    private boolean mIsBottom = false;
    /**
     * Picks which controller list supplies the bottom image's starting URL: 3 selects getList4,
     * any other value getList2.
     */
    private int mLoadImageType = 1;
    /**
     * Prices from every room response are appended here and not cleared, so entries from earlier
     * loads stay; only the minimum is read, for the generated share image.
     */
    private ArrayList<Float> priceList = new ArrayList<>();
    /**
     * False until the first onResume; the popup scroll listener ignores events before then.
     */
    private boolean isResume = false;


    /**
     * Builds a new dialog only when none is showing, so back-to-back requests share one dialog;
     * cancelPrcessDialog closes whichever one the field currently holds.
     */
    public void showPrcessDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    public void cancelPrcessDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * Entry point called with the saved state: it colours the status bar, builds the share board
     * and the controller, reads the extras and starts the requests.
     */
    @Override
    @SuppressLint({"InlinedApi", "NewApi"})
    protected void process(Bundle savedInstanceState) {
        // Colours the status bar on API 21 and above, where Window.setStatusBarColor exists; the
        // system-bar-background flag is needed for that colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.umeng_blue));
        }
        initShareAction();
        // Created before the extras are read because initNormalHotelDate and initBase use it.
        mController = new HotelDetailController(this);
        if (this.getIntent() != null) {
            ischoseninght = getIntent().getBooleanExtra("ischoseninght", false);
            adflag = getIntent().getBooleanExtra("adflag", false);
            hotelId = getIntent().getStringExtra("hotelId");
            activityId = getIntent().getStringExtra("activityId");
            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");
            isLeisureBook = getIntent().getStringExtra("isLeisureBook");
            leisureDate = getIntent().getStringExtra("leisureDate");
            // leisureDate is null when the extra is missing; the controller receives it as is.
            mController.initNormalHotelDate(leisureDate);
            // initBase touches views bound in initPageView, so those must already exist when this
            // runs.
            initBase();
        }
        // Density is stored for initData, which sizes the facility page dots from it when the
        // facility response arrives.
        scale = this.getResources().getDisplayMetrics().density;
    }


    /**
     * 初始化 请求店基本信息 评论
     */
    private void initBase() {
        // The basic request runs in both modes; which room request follows depends on the hourly
        // flag below.
        getBasicHotelInfo();//基本信息
        if ("true".equals(isLeisureBook)) {  //钟点房

            // The new-member price applies only to full-day rooms, so the box is cleared; onClick
            // ignores it while isLeisure is true.
            opennewmember.setChecked(false);
            setLeisureHour();
            isLeisure = true;
            mRoomswitch.setVisibility(View.VISIBLE);
            mRoomswitch.setImageResource(R.drawable.leisureroombtn_click);
            mHoteldate.setVisibility(View.GONE);
            mLeisuredatelinear.setVisibility(View.VISIBLE);
            getHotelDetailsIsFull();//房型列表
            // The nearby-hotels tab is hidden in hourly mode, so the food tab is loaded in its
            // place.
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
        // Sends the current pageindex, which nearby paging also advances, so a reload through
        // initBase after paging asks for that later comment page.
        NewCommentlistNetHelper netHelper = new NewCommentlistNetHelper(NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        netHelper.setPageindex(pageindex);
        netHelper.setLabelType("");//全部(不传)
        netHelper.setLabelID("");//(不传)
        requestNetData(netHelper);

    }

    /**
     * 友盟分享布局
     */
    private void initShareAction() {
        // The listener holds the activity through a WeakReference, so a pending share callback
        // does not keep the page alive.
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
                        // Reports the tapped button's label through JalriRoTools.MobclickAgent as
                        // event KM196 when the label is present.
                        if (snsPlatform.mShowWord != null && !"".equals(snsPlatform.mShowWord)) {
                            JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM196", snsPlatform.mShowWord);
                        }
                        // The two custom copy buttons only show a toast; any other platform gets a
                        // web share built from the hotel code and hotelName, which is null until
                        // the basic response arrives.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(HotelDetailsActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord
                                .equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(HotelDetailsActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            UMWeb web = new UMWeb("https://i.hotel.example/page/#/search/homeList?hotelcode=" + hotelId);
                            web.setTitle("悦途");
                            web.setDescription("刚关注了" + hotelName + "，感觉蛮不错的，性价比挺高，推荐一下，"
                                    + " 需要的朋友可以去官网" + "https://i.hotel.example/hotelItemStyle.html?hotelCode=" + hotelId + " 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");
                            // Uses the hotel logo as thumbnail once onBasisResponse has set
                            // shareImgUrl, otherwise the bundled share icon.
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
        // Scans every SurroundType and the last match wins. An unmatched type keeps the previous
        // value, and only a still-null field falls back to HOTEL.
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

        // type must be a numeric string, or parseInt throws. It also picks the highlighted tab in
        // showUi, where 1, 2 and 3 select three tabs and any other value the hotel tab.
        showUi(Integer.parseInt(type));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("hotelCode", hotelId);
        // Fixed query values: distance 5 and 10 rows per page, with the shared pageindex.
        map.put("distance", "5");
        map.put("isAll", "false");
        map.put("pagesize", "10");
        map.put("pageindex", "" + pageindex);
        map.put("MerchantType", type);
        // TextUtils.isEmpty also covers null, so missing coordinates are sent as empty strings
        // rather than null map values.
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

        // Nearby prices are asked for the check-in date held in Constans.CHECKINTIME.
        map.put("startDate", Constans.CHECKINTIME);
        isLoading = false;

        // The type is stored before the reply, so the item click handler reads positions against
        // the tab that will fill the list.
        setSurroundType(type);
        RetrofitManager.getInstance(HotelDetailsActivity.this).kosMosService.getNewSurroundList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<HotelSurroundBeanNew>() {
                    @Override
                    public void onNext(HotelSurroundBeanNew httpResult) {

                        // Result "0" means success; the reply is serialised with Gson and parsed
                        // again by JosonUtil before display. Other results only show the server
                        // message, and paging stays blocked until the next tab load.
                        if ("0".equals(httpResult.getResult())) {
                            HotelSurroundBeanNew surroundbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), HotelSurroundBeanNew.class);
                            surroundtoshow(surroundbean, type);

                        } else {
                            Toast.makeText(HotelDetailsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, HotelDetailsActivity.this, false));
    }

    private void surroundtoshow(HotelSurroundBeanNew surroundbean, String type) {

        if (surroundbean != null) {
            // getTotalPage must be numeric; Integer.parseInt throws otherwise.
            totalpage = Integer.parseInt(surroundbean.getResponseData().getTotalPage());

            // Re-arms paging so the next arrival at the bottom may request another page.
            mEnableFlag = true;

            if (SurroundType.HOTEL.getType().equals(type)) {
                if (surroundbean.getResponseData().getHotelItems() != null) {
                    HotelSurroundBeanNew.HotelItems[] hotelItems =
                            surroundbean.getResponseData().getHotelItems();
                    if (mSurroundListHotel == null) {
                        mSurroundListHotel = new ArrayList<HotelSurroundBeanNew.HotelItems>();
                    }
                    if (hotelItems != null) {
                        // Pages are appended; clickSurround clears the list when the tab changes,
                        // so a new tab starts from an empty list.
                        mSurroundListHotel.addAll(Arrays.asList(hotelItems));
                    }

                    if (mHotelSurroundAdapter == null) {
                        mHotelSurroundAdapter = new SurroundHotelListAdapter(this, mSurroundListHotel);
                        mSurroundListView.setAdapter(mHotelSurroundAdapter);
                    } else {
                        // The adapter is set again because the list view may still be showing the
                        // other tab's adapter.
                        mSurroundListView.setAdapter(mHotelSurroundAdapter);
                        mHotelSurroundAdapter.notifyDataSetChanged();
                    }
                }

            } else {
                // Food, entertainment and traffic share mSurroundListFood and one adapter type, so
                // switching among them needs the clear done in clickSurround.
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
        // The dialog is closed in onBasicHotelRespone whether the request succeeded or not.
        showPrcessDialog();
        mController.requestBasicHotelDetail(activityId, hotelId, ischoseninght, versionName);
    }


    private void updateFaqUi(HotelDetailsBean detailbean) {
        // The controller decides whether the Q&A block has data worth showing.
        if (mController.isFaqDataValid(detailbean)) {
            showQuestionUi(true);
        } else {
            showQuestionUi(false);
        }
    }

    /**
     * 2 highlights the facility tab, 3 the nearby tab, and 1 or any other value the room tab; the
     * other two tabs go back to black text with no underline.
     */
    private void showTitleUi(int i) {
        if (i == 2) {
            mTvNewRlFaclity.setTextColor(getResources().getColor(R.color.updateok));
            mVvNewRlFaclity.setBackgroundColor(getResources().getColor(R.color.updateok));
            mTvNewRlSurround.setTextColor(getResources().getColor(R.color.common_main_black));
            mVvNewRlSurround.setBackground(null);
            mTvNewRlRoom.setTextColor(getResources().getColor(R.color.common_main_black));
            mVvNewRlRoom.setBackground(null);
        } else if (i == 3) {
            mTvNewRlSurround.setTextColor(getResources().getColor(R.color.updateok));
            mVvNewRlSurround.setBackgroundColor(getResources().getColor(R.color.updateok));
            mTvNewRlFaclity.setTextColor(getResources().getColor(R.color.common_main_black));
            mVvNewRlFaclity.setBackground(null);
            mTvNewRlRoom.setTextColor(getResources().getColor(R.color.common_main_black));
            mVvNewRlRoom.setBackground(null);
        } else {
            mTvNewRlRoom.setTextColor(getResources().getColor(R.color.updateok));
            mVvNewRlRoom.setBackgroundColor(getResources().getColor(R.color.updateok));
            mTvNewRlFaclity.setTextColor(getResources().getColor(R.color.common_main_black));
            mVvNewRlFaclity.setBackground(null);
            mTvNewRlSurround.setTextColor(getResources().getColor(R.color.common_main_black));
            mVvNewRlSurround.setBackground(null);
        }
    }

    /**
     * Nearby tab highlight: 1 traffic, 2 entertainment, 3 food, any other value hotel. Only the
     * chosen underline is made visible; the others just lose their background colour.
     */
    private void showUi(int i) {
        if (i == 1) {
            mTvSurRlTraffic.setTextColor(getResources().getColor(R.color.green_new));
            mVvSurRlTraffic.setBackgroundColor(getResources().getColor(R.color.green_new));
            mVvSurRlTraffic.setVisibility(View.VISIBLE);
            mTvSurRlEnty.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlEnty.setBackground(null);
            mTvSurRlFood.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlFood.setBackground(null);
            mTvSurRlHotel.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlHotel.setBackground(null);
        } else if (i == 2) {
            mTvSurRlEnty.setTextColor(getResources().getColor(R.color.green_new));
            mVvSurRlEnty.setBackgroundColor(getResources().getColor(R.color.green_new));
            mVvSurRlEnty.setVisibility(View.VISIBLE);
            mTvSurRlHotel.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlHotel.setBackground(null);
            mTvSurRlFood.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlFood.setBackground(null);
            mTvSurRlTraffic.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlTraffic.setBackground(null);
        } else if (i == 3) {
            mTvSurRlFood.setTextColor(getResources().getColor(R.color.green_new));
            mVvSurRlFood.setBackgroundColor(getResources().getColor(R.color.green_new));
            mVvSurRlFood.setVisibility(View.VISIBLE);
            mTvSurRlHotel.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlHotel.setBackground(null);
            mTvSurRlEnty.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlEnty.setBackground(null);
            mTvSurRlTraffic.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlTraffic.setBackground(null);
        } else {
            mTvSurRlHotel.setTextColor(getResources().getColor(R.color.green_new));
            mVvSurRlHotel.setBackgroundColor(getResources().getColor(R.color.green_new));
            mVvSurRlHotel.setVisibility(View.VISIBLE);
            mTvSurRlEnty.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlEnty.setBackground(null);
            mTvSurRlFood.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlFood.setBackground(null);
            mTvSurRlTraffic.setTextColor(getResources().getColor(R.color.text_1b1b1b));
            mVvSurRlTraffic.setBackground(null);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initPageView() {

        mLlTitle = (LinearLayout) findViewById(R.id.ll_titles);
        mLlImg = (LinearLayout) findViewById(R.id.ll_img);

        //获取屏幕宽
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // The header is half as tall as the screen is wide, e.g. 1080 px wide gives 540 px.
        int heigth3 = (int) (width * 0.5);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, heigth3);
        mLlImg.setLayoutParams(layoutParams);

        mIvStartImg = (ImageView) findViewById(R.id.iv_start_img);
        mIvEndImgTop = (ImageView) findViewById(R.id.iv_end_img_top);
        mIvEndImgBottom = (ImageView) findViewById(R.id.iv_end_img_bottom);
        mIvAllSc = (ImageView) findViewById(R.id.iv_all_sc);
        mVedioImg = (ImageView) findViewById(R.id.iv_vedio_img);
        //外层视频包含布局
        mLlVedioContains = (LinearLayout) findViewById(R.id.ll_vedio_contains);
        //播放点击
        mBtnPlayVedio = (ImageButton) findViewById(R.id.paly_button);
        mBtnPlayVedio.setOnClickListener(this);

        //查看全景
        findViewById(R.id.iv_all_sc).setOnClickListener(this);

        //获取标题需要的布局
        findViewById(R.id.new_rlRoom).setOnClickListener(this);
        findViewById(R.id.new_rlfaclity).setOnClickListener(this);
        findViewById(R.id.new_rlsurround).setOnClickListener(this);
        mTvNewRlRoom = (TextView) findViewById(R.id.tv_new_rlRoom);
        mVvNewRlRoom = findViewById(R.id.vv_new_rlRoom);
        mTvNewRlFaclity = (TextView) findViewById(R.id.tv_new_rlfaclity);
        mVvNewRlFaclity = findViewById(R.id.vv_new_rlfaclity);
        mTvNewRlSurround = (TextView) findViewById(R.id.tv_new_rlsurround);
        mVvNewRlSurround = findViewById(R.id.vv_new_rlsurround);

        //显示酒店详情标题
        showTitleUi(1);

        // Inflated once; every later lookup through popView reads from this layout, so views found
        // here live inside the popup.
        popView = LayoutInflater.from(this).inflate(R.layout.hoteldetailpopwindow, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(popView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        title = (TextView) findViewById(R.id.title);

        // Title height is only known after layout, so a one-shot global layout listener reads it
        // and removes itself.
        ViewTreeObserver vto2 = findViewById(R.id.mytitleLayout).getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                findViewById(R.id.mytitleLayout).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleheight = findViewById(R.id.mytitleLayout).getMeasuredHeight();
            }
        });

        linearLayout = (LinearLayout) popView.findViewById(R.id.contentLayout);
        scrollView1 = (ScrollView) findViewById(R.id.hoteldetailscroll);
        mScrollView2 = (NewCustomerScrollView) popView.findViewById(R.id.ScrollLayout);
        // Hands the popup to CustomerScrollView with one fifth of the screen height, e.g. 2000 px
        // gives 400; heigth must already be set by loadLayout.
        CustomerScrollView.setPopupWindow(popupWindow, heigth / 5);
        mylistView = (MyListView) findViewById(R.id.hoteldetaillistview);
        mylistView.setFocusable(false);
        button = (TextView) findViewById(R.id.button);
        titleline = (ImageView) findViewById(R.id.titleline);
        tvbackimg = (ImageView) findViewById(R.id.tvbackimg);
        tvmainimg = (ImageView) findViewById(R.id.tvmainimg);
        tvshareimg = (ImageView) findViewById(R.id.tvshareimg);
        tvstarimg = (ImageView) findViewById(R.id.tvstarimg);

        ImageView imagecancel = (ImageView) popView.findViewById(R.id.hoteldetailscrollcancel);
        hotelsurroundlayout = (LinearLayout) popView.findViewById(R.id.hotelsurroundlayout);

        mLlDetailLayout = (LinearLayout) findViewById(R.id.ll_detail_layout);
        mTvDetailOpenDate = (TextView) findViewById(R.id.tv_detail_open_date);

        //更多设施
        popView.findViewById(R.id.rl_faclity_more).setOnClickListener(this);
        //酒店周边详情
        mSurRlHotel = (RelativeLayout) popView.findViewById(R.id.sur_rl_hotel);
        popView.findViewById(R.id.sur_rl_hotel).setOnClickListener(this);
        popView.findViewById(R.id.sur_rl_food).setOnClickListener(this);
        popView.findViewById(R.id.sur_rl_enty).setOnClickListener(this);
        popView.findViewById(R.id.sur_rl_traffic).setOnClickListener(this);
        //问答
        popView.findViewById(R.id.rl_que_list).setOnClickListener(this);
        popView.findViewById(R.id.btn_noquestion_go).setOnClickListener(this);
        mLlNoQuestion = (LinearLayout) popView.findViewById(R.id.ll_no_question);
        mTvQuestionCount = (TextView) popView.findViewById(R.id.tv_question_count);
        mIvQuestionRight = (ImageView) popView.findViewById(R.id.iv_question_right);
        mLlQueOne = (LinearLayout) popView.findViewById(R.id.ll_que_one);
        mLlQueTwo = (LinearLayout) popView.findViewById(R.id.ll_que_two);
        mTvQueOne = (TextView) popView.findViewById(R.id.tv_que_one);
        mTvQueTwo = (TextView) popView.findViewById(R.id.tv_que_two);
        mTvQueOneCount = (TextView) popView.findViewById(R.id.tv_que_one_count);
        mTvQueTwoCount = (TextView) popView.findViewById(R.id.tv_que_two_count);

        mLlQueOne.setOnClickListener(this);
        mLlQueTwo.setOnClickListener(this);

        //各种周边
        mTvSurRlHotel = (TextView) popView.findViewById(R.id.tv_sur_rl_hotel);
        mVvSurRlHotel = popView.findViewById(R.id.vv_sur_rl_hotel);
        mTvSurRlFood = (TextView) popView.findViewById(R.id.tv_sur_rl_food);
        mVvSurRlFood = popView.findViewById(R.id.vv_sur_rl_food);
        mTvSurRlEnty = (TextView) popView.findViewById(R.id.tv_sur_rl_enty);
        mVvSurRlEnty = popView.findViewById(R.id.vv_sur_rl_enty);
        mTvSurRlTraffic = (TextView) popView.findViewById(R.id.tv_sur_rl_traffic);
        mVvSurRlTraffic = popView.findViewById(R.id.vv_sur_rl_traffic);

        mSurroundListView = (MyListView) popView.findViewById(R.id.surroundListView);
        mSurroundListView.setFocusable(false);


        mLlHotelListTop = (LinearLayout) popView.findViewById(R.id.ll_hotel_list_top);
        mLlServices = (LinearLayout) popView.findViewById(R.id.ll_services);
        mLlSurrounds = (LinearLayout) popView.findViewById(R.id.ll_surrounds);
        //新闻
        mNewsViewPager = (ViewPager) popView.findViewById(R.id.news_viewpager);
        mNewsPagerDoc = (LinearLayout) popView.findViewById(R.id.news_pager_doc);

        // bannerImageheight is the header height minus the 50dp title; at density 3 a 540 px
        // header gives 540 − 150 = 390.
        int titleHeight = AnimationUtil.Dp2Px(this, 50.0F);
        bannerImageheight = heigth3 - titleHeight;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, bannerImageheight);
        // The close area gets the banner's size, so a tap over the visible banner dismisses the
        // popup.
        imagecancel.setLayoutParams(layoutParams1);

        popView.findViewById(R.id.rl_more_comment).setOnClickListener(this);
        mIvBoard_img = (ImageView) popView.findViewById(R.id.board_img);
        mTvBoard_maxpeople = (TextView) popView.findViewById(R.id.board_maxpeople);
        mRelHoteldetail_boardrel = (RelativeLayout) popView.findViewById(R.id.hoteldetail_boardrel);
        mTvBoard_lowerprice = (TextView) popView.findViewById(R.id.board_lowerprice);

        mCommentListView = (MyListView) popView.findViewById(R.id.commentList);
        mCommentListView.setFocusable(false);
        // Any comment row opens the full comment list rather than a single comment.
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                goToCommentListActivity();
            }
        });
        mNewsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (newsPager.size() != 0) {
                    // Positions are taken modulo the page count, so with 3 pages position 4 lights
                    // dot 1.
                    int newPos = i % newsPager.size();

                    for (int j = 0; j < mNewsPagerDoc.getChildCount(); j++) {
                        View vw = mNewsPagerDoc.getChildAt(j);
                        vw.setBackgroundResource(j == newPos ? R.drawable.dot_greenclick : R.drawable.dot_linegreen);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mScrollView2.setScrollViewListener(new NewCustomerScrollViewListener() {
            @Override
            public void onScrollChanged(NewCustomerScrollView v, int l, int t, int oldl, int oldt) {
                // Scroll events before the first onResume are ignored.
                if (isResume) {
                    // The fade starts 10 px before the title reaches the banner's end: with banner
                    // 390 and title 150 the threshold is 390 − 150 − 10 = 230.
                    if (t > (bannerImageheight - titleheight - 10)) {
                        //大于需要隐藏的高度时
                        if (istitleshow == false) {

                            titleline.setVisibility(View.VISIBLE);
                            tvbackimg.setBackgroundResource(R.drawable.htvback);
                            tvmainimg.setBackgroundResource(R.drawable.tvmain);
                            tvshareimg.setBackgroundResource(R.drawable.tvshare);
                            mLlTitle.setVisibility(View.VISIBLE);
                            setStarIcon(false);
                            istitleshow = true;
                        }
                        // Alpha grows with the distance past the threshold, measured in title
                        // heights: at offset 305 it is (305 − 230) / 150 = 0.5, reaching 1 at 380.
                        float aa = t - (bannerImageheight - titleheight - 10);
                        float x = aa / titleheight;

                        //根据百分比显示透明度
                        findViewById(R.id.mytitleLayout).setBackgroundColor(Color.parseColor("#fffffe"));
                        findViewById(R.id.mytitleLayout).setAlpha(x);
                    } else {
                        //reset alpha
                        findViewById(R.id.mytitleLayout).setBackgroundResource(R.drawable.hoteldetailback);
                        findViewById(R.id.mytitleLayout).setAlpha(1.0f);
                        // The icons go back to the banner style once per crossing back, guarded by
                        // istitleshow.
                        if (istitleshow == true) {
                            tvbackimg.setBackgroundResource(R.drawable.htvbackb);
                            tvmainimg.setBackgroundResource(R.drawable.tvmainb);
                            tvshareimg.setBackgroundResource(R.drawable.tvhdshareb);
                            titleline.setVisibility(View.GONE);
                            mLlTitle.setVisibility(View.INVISIBLE);
                            setStarIcon(false);
                            istitleshow = false;
                        }
                    }
                    // Every scroll event checks for the bottom to page the nearby list. The tab
                    // highlight then compares the offset with the section tops, which are relative
                    // to the content below the banner, so the banner height is added; offsets up
                    // to the banner height leave the highlight unchanged.
                    requestMoreSurround(v, t);

                    //获取3个栏目的位置
                    int zoneTopHeigth = bannerImageheight;
                    //获取服务的top是多少
                    if (t > zoneTopHeigth && t < zoneTopHeigth + mLlServices.getTop()) {
                        showTitleUi(1);
                    } else if (t >= zoneTopHeigth + mLlServices.getTop() && t < zoneTopHeigth + mLlSurrounds.getTop()) {
                        showTitleUi(2);
                    } else if (t >= zoneTopHeigth + mLlSurrounds.getTop()) {
                        showTitleUi(3);
                    }
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Reopens the popup and scrolls the outer view back to the top.
                popshow();
                AnimationUtil.scrollToPosition(0, 0, scrollView1);
            }
        });

        imagecancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        hotelNameText = (TextView) popView.findViewById(R.id.hotelName);
        addressText = (TextView) popView.findViewById(R.id.address);
        totalscore = (TextView) popView.findViewById(R.id.totalscore);
        topicNum = (TextView) popView.findViewById(R.id.topicNum);
        listView = (ListView) popView.findViewById(R.id.listView);
        listView.setFocusable(false);
        commentBtn = (RelativeLayout) popView.findViewById(R.id.commentBtn);

        instance = this;
        hotel_day_layout = (RelativeLayout) popView.findViewById(R.id.hotel_day_layout);
        checkin_day_show = (TextView) popView.findViewById(R.id.checkin_day_show);
        checkin_month_show = (TextView) popView.findViewById(R.id.checkin_month_show);
        checkin_week_show = (TextView) popView.findViewById(R.id.checkin_week_showi);
        checkout_day_show = (TextView) popView.findViewById(R.id.checkout_day_show);
        checkout_month_show = (TextView) popView.findViewById(R.id.checkout_month_show);
        checkout_week_show = (TextView) popView.findViewById(R.id.checkout_week_show);
        bookdaynum = (TextView) popView.findViewById(R.id.bookdaynum);
        imgagenum = (TextView) findViewById(R.id.imgagenum);
        hotelgrade = (TextView) popView.findViewById(R.id.hotelgrade);
        hopentime = (TextView) popView.findViewById(R.id.hopentime);
        prise = (TextView) popView.findViewById(R.id.prise);
        commenttagone = (TextView) popView.findViewById(R.id.commenttagone);
        commenttagtwo = (TextView) popView.findViewById(R.id.commenttagtwo);
        hotdistance = (TextView) popView.findViewById(R.id.hotdistance);
        totastlay = (RelativeLayout) popView.findViewById(R.id.totastlay);
        specialNote = (TextView) popView.findViewById(R.id.specialNote);
        wenxitoastlay = (RelativeLayout) popView.findViewById(R.id.wenxitoastlay);
        roomtypesale = (TextView) findViewById(R.id.roomtypesale);
        fulladressmap = (RelativeLayout) popView.findViewById(R.id.fulladressmap);
        surroundlisttwo = (MyListView) popView.findViewById(R.id.surroundlisttwo);
        surroundlisttwo.setFocusable(false);
        opennewmembertime = (CustomDigitalClock) popView.findViewById(R.id.opennewmembertime);
        opennewmember = (CheckBox) popView.findViewById(R.id.opennewmember);
        isnewmemberbook = (RelativeLayout) popView.findViewById(R.id.isnewmemberbook);
        mHoteldate = (LinearLayout) popView.findViewById(R.id.hoteldate);
        mRoomswitch = (ImageView) popView.findViewById(R.id.roomswitch);
        mLeisuredatelinear = (LinearLayout) popView.findViewById(R.id.leisuredatelinear);
        mCheckin_day_leisure = (TextView) popView.findViewById(R.id.checkin_day_leisure);
        mCheckin_month_leisure = (TextView) popView.findViewById(R.id.checkin_month_leisure);
        mCheckin_week_leisure = (TextView) popView.findViewById(R.id.checkin_week_leisure);
        mCheckin_hour_leisure = (TextView) popView.findViewById(R.id.checkin_hour_leisure);
        mEndhour_leisure = (TextView) popView.findViewById(R.id.endhour_leisure);
        // 初始化酒店服务父布局
        serviceHorizontarl = (HorizontialListView) popView.findViewById(R.id.hoteldetail_service);

        mResRecycleView = (RecyclerView) popView.findViewById(R.id.hoteldetail_hlist);

        mLlRes = (LinearLayout) popView.findViewById(R.id.ll_res);

        serviceHorizontarl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goToDescriptionActivity();
            }
        });

        // Creates mResList and its adapter before any response can fill them.
        setResListener();
        //获取酒店服务标题
        hoteldetail_servicetxt = (TextView) popView.findViewById(R.id.hoteldetail_servicetxt);
        // Sets up the map and the location client that onStart and onStop later start and stop.
        initBaiduView(); //初始化百度地图
        setListViewListener();
    }
    private void setResListener() {
        // A fresh list; setAdapter wraps this same object, and initSeivices later clears and
        // refills it in place.
        mResList = new ArrayList<>();
        setAdapter();
        mResDetailAdapter.setListener(new HotelDetailResAdapter.ResTypeListener() {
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
        // The adapter is built once; later calls only refresh it, which relies on mResList staying
        // the same object.
        if (mResDetailAdapter == null) {
            mResDetailAdapter = new HotelDetailResAdapter(this, mResList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mResRecycleView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mResRecycleView.setAdapter(mResDetailAdapter);
        } else {
            mResDetailAdapter.notifyDataSetChanged();
        }
    }

    public void addInCenter() {
        // Both coordinates must be present, and they must parse as doubles, since no exception is
        // caught here unlike in itemInCenter.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            LatLng latlng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            //构建Marker图标

            View popView = getLayoutInflater().inflate(R.layout.popview_map,
                    null);
            RelativeLayout layout1 = (RelativeLayout) popView.findViewById(R.id.popview);
            layout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The marker icon is drawn from the inflated popview_map view, anchored at its bottom
            // centre so the pin's tip sits on the hotel.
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
            // addOverlay returns the Marker built from the MarkerOptions; setToTop keeps it above
            // other overlays before the map centres on the hotel.
            Marker marker = (Marker) ooo;
            marker.setToTop();
            itemInCenter();
        }
    }


    /****
     * 地图移动到酒店所在位置
     */
    private void itemInCenter() {
        // Parse failures on the coordinates are caught and printed, leaving the map where it was.
        try {
            if (!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)) {
                LatLng lll = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 19, the same level initBaiduView sets at start.
                builder.target(lll).zoom(19.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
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
        // The registered listener receives fixes once onStart starts the client.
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
        mMapView.removeViewAt(1);

        // Any tap on the map opens the nearby chooser; POI taps return false and do nothing here.
        final BaiduMap.OnMapClickListener mListener = new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng latLng) {
               // 含义为点击自接跳转到周边界面
                openHotelSurroundChose();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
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
            // Reads the stored bean, not the one passed to updateFaqUi; onBasicHotelRespone stores
            // it through onBasisResponse just before, so both are the same object.
            HotelDetailsBean.QuestionsResponseBean data = hotelDetailsBean.getResponseData().getQuestionsResponse();
            mTvQuestionCount.setText(String.format(getString(R.string.shoteldetail_ques_count), data.getCount() + ""));

            List<HotelDetailsBean.QuestionsResponseBean.QuestionsBean> questions = data.getQuestions();

            // One question hides the second row; two questions fill both rows.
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
        // Empty content leaves the row's earlier text and count untouched.
        String contentDes = questionsBean.getContentDes();
        //展示问题内容
        if (!TextUtils.isEmpty(contentDes)) {
            tvQue.setText(contentDes);
            int answerCount = questionsBean.getAnswerCount();
            // A positive answer count shows the formatted count; zero shows a prompt to answer, in
            // green.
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
        // Bottom is reached when visible height plus offset covers the content: an 1800 px view at
        // offset 3200 over 5000 px of content triggers.
        int h = scrollView.getHeight();
        int sh = scrollView
                .getChildAt(0).getMeasuredHeight();
        // The flag is cleared even when no page is left, so later bottom hits are ignored until
        // surroundtoshow or a tab click loads a page again.
        if ((h + y) >= (sh) && mEnableFlag) {
            mEnableFlag = false;
            if (pageindex < totalpage) {
                isLoading = true;
                pageindex++;
                // Uses the type stored by the previous getSurroundListData call, so a tab must
                // have been loaded first.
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
        // Skipped while the activity is finishing; an already showing popup is left alone.
        if (!isFinishing()) {
            if (!popupWindow.isShowing()) {
                popupWindow.setAnimationStyle(R.style.take_photo_anim);
                showPopLoc();
            }
        }
    }

    private void showPopLoc() {
        // Anchored below the title view.
        popupWindow.showAsDropDown(title);
    }

    @Override
    protected void initPageViewListener() {
        popView.findViewById(R.id.opennewmember).setOnClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.collectBtn).setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);
        popView.findViewById(R.id.call_layout).setOnClickListener(this);
        // This listener is replaced later in this method by setOnClickListener(this) on the same
        // view; the fulladressmap case in onClick does the same thing.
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

                // Room rows are ignored in hourly mode, where the leisure adapter fills the list
                // instead of lists.
                if (lists != null && !isLeisure) {
                    // Reports the price squared as the KM141 value, e.g. price 200 gives
                    // "40000.0"; a non-numeric price is caught and only printed, and the request
                    // still goes out.
                    try{
                        //KM141(房型面板:参数价格)
                        if(lists.get(position)!=null && lists.get(position).getPrice()!=null){
                            double priceDouble = Double.parseDouble(lists.get(position).getPrice());
                            JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM141", "" + priceDouble*priceDouble);
                        }

                    }catch (NumberFormatException e){
                        System.out.println("捕获转换异常："+e);
                    }
                    // The dialog is closed in myResponse, which receives this position back from
                    // the helper.
                    showPrcessDialog();
                    GetRoomDescripeHelper netHelper = new GetRoomDescripeHelper(
                            NetHeaderHelper.getInstance(), HotelDetailsActivity.this, position);
                    netHelper.setStrHotelCode(hotelId);
                    netHelper.setRoomType(lists.get(position).getId());
                    netHelper.setIsHealthyRoom(lists.get(position).getIsHealthyRoom());
                    requestNetData(netHelper);

                }
            }
        });

        // Copies the shown text, which onBasisResponse cuts to 20 characters plus "..." for long
        // addresses.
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
                return true;
            }
        });
        surroundlisttwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The event value is the 1-based row number.
                JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM144", "" + (position + 1));
                Intent intent = new Intent(HotelDetailsActivity.this, HotelSurroundDetailActivity.class);
                // Row positions index allagelist.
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

    /**
     * Called with the room description for the row tapped in the room list; position is the index
     * into lists sent with that request.
     */
    public void myResponse(RoomDescripeBean obj, int position) {

        cancelPrcessDialog();
        if ("0".equals(obj.getResult())) {
            {
                descripeBean = new RoomDescripeBean();
                descripeBean = obj;
                // A non-empty activity id marks an activity room, which changes the dialog's
                // prices, labels and booking route.
                if (this.lists.get(position).getActivityId() != null && !"".equals(this.lists.get(position).getActivityId())) {
                    dialogShow(position, true);
                } else {

                    dialogShow(position, false);
                }

            }

        } else {

            // Non-zero results show the server message instead of the dialog.
            Utils.showDialog(this, obj.getMessage());
        }
    }


    /**
     * True for rows whose kActivity is "0"; the only kActivity value set in this page is "0" on
     * the K-coin exchange rows that onResponsesucess appends.
     */
    private boolean isKCoinsActivity(int position) {

        return !TextUtils.isEmpty(lists.get(position).getkActivity()) && "0".equals(lists.get(position).getkActivity());

    }

	/**
	 * 房间详情弹窗
	 */
	@SuppressLint("SetTextI18n")
	public void dialogShow(final int position, final boolean isActiveRoom) {
		// Bottom sheet for one room row, filled from lists at position and from descripeBean,
		// which myResponse stores before calling this.
		final Dialog dialog = new Dialog(HotelDetailsActivity.this, R.style.dialog_bottom_full);
		dialog.setCanceledOnTouchOutside(true);// 点击外部区域关闭
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialog_bottom_full);
		assert window != null;
		window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置

		View view = View.inflate(HotelDetailsActivity.this, R.layout.room_detail_layouts, null);
		//共有区域
		TextView roomName, areaText, roomTypeText, dowText, floorText, networkText, otherText;
		TextView startPrice, retailPrice;
		LinearLayout llClose;

		//房间区域
		TextView mName;
		TextView tv_card_sz, tv_card_bj, tv_card_j, tv_card_gb, tv_card_bk;
		TextView tv_kc_sz, tv_kc_bj, tv_kc_j, tv_kc_gb, tv_kc_bk;
		LinearLayout allprice;
		LinearLayout rlKcoins;

		//常规区域
		LinearLayout ll_otherKcoins;
		LinearLayout ll_other;
		TextView tv_other, tvother_tips, other_khint;
		TextView other_kcoins;


		TextView textView;

		roomName = (TextView) view.findViewById(R.id.room_name);
		llClose = (LinearLayout) view.findViewById(R.id.cancel_img);
		areaText = (TextView) view.findViewById(R.id.area_text);
		roomTypeText = (TextView) view.findViewById(R.id.bedType_text);
		floorText = (TextView) view.findViewById(R.id.floor_text);
		dowText = (TextView) view.findViewById(R.id.dow_text);
		networkText = (TextView) view.findViewById(R.id.network_text);
		otherText = (TextView) view.findViewById(R.id.remark_text);
		startPrice = (TextView) view.findViewById(R.id.start_price);
		retailPrice = (TextView) view.findViewById(R.id.retail_price);
		bookBtn = (Button) view.findViewById(R.id.bookBtn);
		bookBtns = (Button) view.findViewById(R.id.bookBtns);


		mName = (TextView) view.findViewById(R.id.mname);
		tv_card_sz = (TextView) view.findViewById(R.id.tv_card_sz);
		tv_card_bj = (TextView) view.findViewById(R.id.tv_card_bj);
		tv_card_j = (TextView) view.findViewById(R.id.tv_card_j);
		tv_card_gb = (TextView) view.findViewById(R.id.tv_card_gb);
		tv_card_bk = (TextView) view.findViewById(R.id.tv_card_bk);

		tv_kc_sz = (TextView) view.findViewById(R.id.tv_kc_sz);
		tv_kc_bj = (TextView) view.findViewById(R.id.tv_kc_bj);
		tv_kc_j = (TextView) view.findViewById(R.id.tv_kc_j);
		tv_kc_gb = (TextView) view.findViewById(R.id.tv_kc_gb);
		tv_kc_bk = (TextView) view.findViewById(R.id.tv_kc_bk);
		ll_other = (LinearLayout) view.findViewById(R.id.otherll);
		allprice = (LinearLayout) view.findViewById(R.id.ll_all_price);
		rlKcoins = (LinearLayout) view.findViewById(R.id.llKcoins);
		ll_otherKcoins = (LinearLayout) view.findViewById(R.id.llother_kcoins);
		tv_other = (TextView) view.findViewById(R.id.tv_other);
		tvother_tips = (TextView) view.findViewById(R.id.tvother_tips);
		other_khint = (TextView) view.findViewById(R.id.other_kcoins_tips);
		other_kcoins = (TextView) view.findViewById(R.id.other_kcoins);
		TextView tvRetailTips = view.findViewById(R.id.tv_retail_tips);

		textView = (TextView) view.findViewById(R.id.kgrade);

		BannerView bannerView = (BannerView) view.findViewById(R.id.dteailroom_banner_vp);

		// Voucher amounts first; that method returns early for activity and K-coin rows.
		setDaJinQuanDialogUi(position, isActiveRoom, view);

		// Card prices come from the row's allPrice, which activity rows copy from the ordinary
		// room with the same id.
		tv_card_sz.setText("￥" + lists.get(position).getAllPrice().getDigitalCard());
		tv_card_bj.setText("￥" + lists.get(position).getAllPrice().getPlatinumCard());
		tv_card_j.setText("￥" + lists.get(position).getAllPrice().getGoldCard());
		tv_card_gb.setText("￥" + lists.get(position).getAllPrice().getVipCard());
		tv_card_bk.setText("￥" + lists.get(position).getAllPrice().getShellCard());

		// K-coin values use multiples 1, 3, 2.5, 2 and 12 in that card order. Activity rooms apply
		// them to the row price, e.g. price "300" gives 300, 900.0, 750.0, 600.0 and 3600.0; other
		// rooms apply them to each card's own price. Each value must parse as a double.
		if (isActiveRoom) {
			tv_kc_sz.setText(lists.get(position).getPrice() + "K币");
			tv_kc_bj.setText(Double.parseDouble(lists.get(position).getPrice()) * 3 + "K币");
			tv_kc_j.setText(Double.parseDouble(lists.get(position).getPrice()) * 2.5 + "K币");
			tv_kc_gb.setText(Double.parseDouble(lists.get(position).getPrice()) * 2 + "K币");
			tv_kc_bk.setText(Double.parseDouble(lists.get(position).getPrice()) * 12 + "K币");
		} else {
			tv_kc_sz.setText(lists.get(position).getAllPrice().getDigitalCard() + "K币");
			tv_kc_bj.setText(Double.parseDouble(lists.get(position).getAllPrice().getPlatinumCard()) * 3 + "K币");
			tv_kc_j.setText(Double.parseDouble(lists.get(position).getAllPrice().getGoldCard()) * 2.5 + "K币");
			tv_kc_gb.setText(Double.parseDouble(lists.get(position).getAllPrice().getVipCard()) * 2 + "K币");
			tv_kc_bk.setText(Double.parseDouble(lists.get(position).getAllPrice().getShellCard()) * 12 + "K币");
		}


		startPrice.setTextColor(getResources().getColor(R.color.orange_new));

		roomName.setText(lists.get(position).getTypeName());
		// Descriptive fields come from descripeBean, the response myResponse stored.
		areaText.setText(descripeBean.getResponseData().getArea());
		roomTypeText.setText(descripeBean.getResponseData().getRoomType());
		floorText.setText(descripeBean.getResponseData().getFloor());
		dowText.setText(descripeBean.getResponseData().getDow());
		networkText.setText(descripeBean.getResponseData().getNetwork());
		otherText.setText(descripeBean.getResponseData().getOther()
				+ descripeBean.getResponseData().getBreakfast());

		// Default start price: the platinum card price with the "from" suffix; activity rooms
		// overwrite it below.
		String startPrices = "￥" + lists.get(position).getAllPrice().getPlatinumCard() + "起";
		startPrice.setText(startPrices);

		if (isActiveRoom) {
			tvRetailTips.setVisibility(View.INVISIBLE);
			mName.setText("特惠房");
			TextView healthyMaterials = (TextView) view
					.findViewById(R.id.healthyMaterials_text);
			RelativeLayout healthyMaterialsrel = (RelativeLayout) view
					.findViewById(R.id.healthyMaterialsrel);
			if (descripeBean != null && descripeBean.getResponseData() != null && descripeBean.getResponseData().getHealthyMaterials() != null) {
				healthyMaterials.setText(descripeBean.getResponseData().getHealthyMaterials());

				// Healthy materials show only for rows flagged "1"; the text is set whenever the
				// response carries it.
				if ("1".equals(lists.get(position).getIsHealthyRoom())) {
					healthyMaterialsrel.setVisibility(View.VISIBLE);
				}

			}

			// Logged-in users with a card kind see their card name as the label and the K-coin
			// amount as multiple times price.
			if (LoginState.isLogin(HotelDetailsActivity.this)) {
				if (hotelDetailsBeans.getResponseData() != null && hotelDetailsBeans.getResponseData().getCardKind() != null) {
					String cardKindName = hotelDetailsBeans.getResponseData().getCardKindName();
					String kRate = hotelDetailsBeans.getResponseData().getJifenMultiple();
					if (cardKindName != null && !"".equals(cardKindName)) {
						cardKindName = cardKindName + "：";
						other_khint.setText(cardKindName);
					} else {
						cardKindName = "房  价：";
						other_khint.setText("特  惠：");
					}

					String kCoins;
					try {
						// Two decimals: multiple "1.5" and price "200" give "300.00K币". Any parse
						// failure falls back to the raw price.
						DecimalFormat   df=new DecimalFormat("#.00");
						kCoins = df.format(Double.parseDouble(kRate) * Double.parseDouble(lists.get(position).getPrice())) + "K币";
					} catch (Exception e) {
						e.printStackTrace();
						kCoins = lists.get(position).getPrice() + "K币";
					}
					tvother_tips.setText(cardKindName);
					other_kcoins.setText(kCoins);
				} else {
					other_kcoins.setText(lists.get(position).getPrice() + "K币");
					tvother_tips.setText("房  价：");
					other_khint.setText("特  惠：");
				}
			} else {
				other_kcoins.setText(lists.get(position).getPrice() + "K币");
				tvother_tips.setText("房  价：");
				other_khint.setText("特  惠：");
			}

			ll_other.setVisibility(View.VISIBLE);
			allprice.setVisibility(View.GONE);
			tv_other.setText("￥" + lists.get(position).getPrice());
			ll_otherKcoins.setVisibility(View.VISIBLE);
			rlKcoins.setVisibility(View.GONE);

			// Logged-out users see no K-coin rows at all.
			if (!LoginState.isLogin(HotelDetailsActivity.this)) {
				ll_otherKcoins.setVisibility(View.GONE);
				textView.setVisibility(View.GONE);
				rlKcoins.setVisibility(View.GONE);
			}


			// For activity rooms the start price becomes the row price; the suffix is added only
			// for logged-out users.
			startPrices = "￥" + lists.get(position).getPrice();
			if (!LoginState.isLogin(HotelDetailsActivity.this)) {
				startPrices += "起";
			}

			startPrice.setText(startPrices);
		} else {

			tvRetailTips.setVisibility(View.VISIBLE);
			// Regular rooms show the struck-through retail price.
			String retailPrices = "￥" + lists.get(position).getAllPrice().getRetailPrice();
			retailPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
					| Paint.ANTI_ALIAS_FLAG);
			retailPrice.setText(retailPrices);
			// When the digital and platinum card prices are equal, the table collapses to one row;
			// both must parse as ints.
			if (Integer.parseInt(lists.get(position).getAllPrice().getDigitalCard()) == Integer.parseInt(lists.get(position).getAllPrice().getPlatinumCard())) {

				ll_other.setVisibility(View.VISIBLE);
				allprice.setVisibility(View.GONE);
				ll_otherKcoins.setVisibility(View.VISIBLE);
				rlKcoins.setVisibility(View.GONE);
				if (LoginState.isLogin(HotelDetailsActivity.this)) {
					// With a known card kind, updateDialogUi picks that card's price; otherwise
					// the digital card price is shown.
					if (hotelDetailsBeans.getResponseData() != null && hotelDetailsBeans.getResponseData().getCardKind() != null) {
						updateDialogUi(position, tv_other, tvother_tips, other_khint, other_kcoins, false);
					} else {
						tvother_tips.setText("数字卡:");
						tv_other.setText("￥" + lists.get(position).getAllPrice().getDigitalCard());
						other_khint.setText("数字卡:");
						other_kcoins.setText(lists.get(position).getAllPrice().getDigitalCard() + "K币");
					}
				} else {
					tvother_tips.setText("数字卡:");
					tv_other.setText("￥" + lists.get(position).getAllPrice().getDigitalCard());
					other_khint.setText("数字卡:");
					other_kcoins.setText(lists.get(position).getAllPrice().getDigitalCard() + "K币");

				}
			} else {
				// Different prices show the full per-card table and the K-coin table.
				ll_other.setVisibility(View.GONE);
				allprice.setVisibility(View.VISIBLE);
				ll_otherKcoins.setVisibility(View.GONE);
				rlKcoins.setVisibility(View.VISIBLE);

			}
		}

		// Banner images come from descripeBean's image list.
		initBanner(bannerView);

		// isFullState "1" shows the full-room label without a click handler, "2" shows the second
		// button instead, and other values make bookBtn book.
		String isFullState = lists.get(position).getIsFullState();
		if (!TextUtils.isEmpty(isFullState) && "1".equals(isFullState)) {
			bookBtn.setVisibility(View.VISIBLE);
			bookBtns.setVisibility(View.INVISIBLE);
			bookBtn.setText("满房");
			bookBtn.setBackgroundResource(R.drawable.detail_hotel_dialog_btn_bg);
		} else {
			if (!TextUtils.isEmpty(isFullState) && "2".equals(isFullState)) {
				bookBtn.setVisibility(View.INVISIBLE);
				bookBtns.setVisibility(View.VISIBLE);
			} else {
				bookBtn.setVisibility(View.VISIBLE);
				bookBtns.setVisibility(View.INVISIBLE);
				// K-coin rows dated today or earlier get the same background as the full state,
				// but keep their click handler.
				if (isKCoinsActivity(position) && isBeforeDay()) {
					bookBtn.setBackgroundResource(R.drawable.detail_hotel_dialog_btn_bg);
				}
				bookBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Activity and K-coin rows book through bookHotel998, others through
						// bookHotel; the sheet closes afterwards either way.
						if (isActiveRoom) {
							bookHotel998(position);
						} else if (isKCoinsActivity(position)) {
							bookHotel998(position);
						} else {
							bookHotel(position);
						}
						dialog.dismiss();
					}
				});
			}
		}

		llClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();

		window.setContentView(view);

		// Sheet height is four fifths of the screen, e.g. 2000 px gives 1600.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, display.getHeight() * 4 / 5);

		dialog.show();
	}

	/**
	 * Reads the image list JSON array, taking bigimg from each object; a parse error stops reading
	 * but keeps the images already read.
	 */
	private void initBanner(BannerView bannerView) {
		List<String> mImgList = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONArray(descripeBean.getResponseData().getImageList());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.getJSONObject(i);
				String bigimg = jsonObject.getString("bigimg");
				mImgList.add(bigimg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty list gets one empty entry, so the banner still has a page, drawn from a bundled
		// image without auto play; otherwise pages turn every 1500 ms.
		if (mImgList.size() > 0) {
			bannerView.isAutoPlay(true);
			bannerView.setDelayTime(1500);
		} else {
			mImgList.add("");
			bannerView.isAutoPlay(false);
		}

		bannerView.setAdapter(new BannerAdapter<String>(mImgList) {

			@Override
			public void bindImage(ImageView imageView, String url) {
				// Real images get 10dp rounded corners, the placeholder 5dp.
				if (!TextUtils.isEmpty(url)) {
					Glide.with(HotelDetailsActivity.this)
							.load(url)
							.bitmapTransform(new CenterCrop(HotelDetailsActivity.this),
									new GlideRoundCornersTransUtils(
											HotelDetailsActivity.this
											, DensityUtil.dip2px(HotelDetailsActivity.this, 10),
											GlideRoundCornersTransUtils.CornerType.ALL)
							)
							.into(imageView);
				} else {
					Glide.with(HotelDetailsActivity.this)
							.load(R.drawable.detail_hotel_dialog_bg_200)
							.bitmapTransform(new CenterCrop(HotelDetailsActivity.this),
									new GlideRoundCornersTransUtils(
											HotelDetailsActivity.this, DensityUtil.dip2px(HotelDetailsActivity.this, 5),
											GlideRoundCornersTransUtils.CornerType.ALL)
							)
							.into(imageView);
				}
			}

			@Override
			public void bindTitle(TextView textView, String s) {

			}

			@Override
			public void onItemClicked(int i, String s) {

			}

		});
	}

	/**
	 * Fills the voucher strip for regular rooms from discountInfoList, keeping only the amounts
	 * 10, 20 and 30.
	 */
	@SuppressLint("SetTextI18n")
	private void setDaJinQuanDialogUi(int position, boolean isActiveRooms, View dialogView) {
		RelativeLayout rlDaijinquan = dialogView.findViewById(R.id.rl_daijinquan);
		TextView djqOne = (TextView) dialogView.findViewById(R.id.djq_one);
		TextView djqTwo = (TextView) dialogView.findViewById(R.id.djq_two);
		TextView djqThree = (TextView) dialogView.findViewById(R.id.djq_three);
		TextView djqTv = (TextView) dialogView.findViewById(R.id.djq_tv);
		TextView djqonell = (TextView) dialogView.findViewById(R.id.djq_onell);

		//活动房和K币活动房不显示代金券
		if (isActiveRooms || isKCoinsActivity(position)) {
			return;
		}

		String[] discountInfoList = lists.get(position).getDiscountInfoList();
		// No list, or an empty one, leaves the strip as the layout set it.
		if (discountInfoList == null || discountInfoList.length <= 0) {
			return;
		} else {
			String msg = "";
			// The set drops duplicates, so ["20","10","20"] becomes 10 and 20.
			Set<String> items = new HashSet<>();
			for (int i = 0; i < discountInfoList.length; i++) {
				if ("10".equals(discountInfoList[i])) {
					items.add("10");
				} else if ("20".equals(discountInfoList[i])) {
					items.add("20");
				} else if ("30".equals(discountInfoList[i])) {
					items.add("30");
				}
			}

			List<String> stringsDaijuquan = new ArrayList<>();
			for (String str : items) {
				stringsDaijuquan.add(str);
			}

			// String order matches numeric order here because every kept value has two digits.
			Collections.sort(stringsDaijuquan);

			for (int i = 0; i < stringsDaijuquan.size(); i++) {
				// Joins amounts as "10元、20元、"; the trailing separator is cut below.
				msg += stringsDaijuquan.get(i) + "元、";
			}

			// No recognised amount leaves the strip hidden. One amount shows in the single label;
			// two or three show only the largest in its own slot, with the other slots blank.
			if (stringsDaijuquan.size() == 0) {
				return;
			} else if (stringsDaijuquan.size() == 1) {
				djqonell.setVisibility(View.VISIBLE);
				djqonell.setText(stringsDaijuquan.get(0) + "元");
			} else if (stringsDaijuquan.size() == 2) {
				djqonell.setVisibility(View.INVISIBLE);
				djqOne.setVisibility(View.VISIBLE);
				djqTwo.setVisibility(View.VISIBLE);
				djqThree.setVisibility(View.INVISIBLE);
				djqOne.setText("");
				djqTwo.setText(stringsDaijuquan.get(1) + "元");
			} else {
				djqonell.setVisibility(View.INVISIBLE);
				djqOne.setVisibility(View.VISIBLE);
				djqTwo.setVisibility(View.VISIBLE);
				djqThree.setVisibility(View.VISIBLE);
				djqOne.setText("");
				djqTwo.setText("");
				djqThree.setText(stringsDaijuquan.get(2) + "元");
			}

			rlDaijinquan.setVisibility(View.VISIBLE);
			// Removes the last "、", e.g. "10元、20元、" becomes "10元、20元".
			msg = msg.substring(0, msg.length() - 1);
			djqTv.setText(String.format(getString(R.string.detail_hotel_dialog_daijinquan_show), msg));
		}
	}

	/**
	 * True when the check-in date, parsed as yyyy/MM/dd, is today or earlier, since midnight of
	 * today is already before now. False before hotelDetailsBean arrives or when parsing fails.
	 */
	private boolean isBeforeDay() {
		boolean isBeforeTime = false;

		if (hotelDetailsBean != null && hotelDetailsBean.getResponseData() != null) {
			Date nowdate = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
			Date date;
			try {
				date = sdf.parse(Constans.CHECKINTIME);
				isBeforeTime = date.before(nowdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return isBeforeTime;
	}

	/**
	 * Shows the logged-in user's card price and its K-coin value in the single-row layout.
	 */
	@SuppressLint("SetTextI18n")
	private void updateDialogUi(int position, TextView priceText,
								TextView priceTipText, TextView kPriceTipText, TextView kPriceText, boolean isActivityRoom) {
		// BEIKE, JADE and EMPLOYEE cards use the shell price; an unknown card kind falls back to
		// the digital price.
		CardS type = getType(hotelDetailsBeans.getResponseData().getCardKind());
		String prices;
		if (type == CardS.DIGITAL) {
			prices = lists.get(position).getAllPrice().getDigitalCard();
		} else if (type == CardS.PLATINUM) {
			prices = lists.get(position).getAllPrice().getPlatinumCard();
		} else if (type == CardS.GOLDEN) {
			prices = lists.get(position).getAllPrice().getGoldCard();
		} else if (type == CardS.VIP) {
			prices = lists.get(position).getAllPrice().getVipCard();
		} else if (type == CardS.BEIKE || type == CardS.JADE
				|| type == CardS.EMPLOYEE) {
			prices = lists.get(position).getAllPrice().getShellCard();
		} else {
			prices = lists.get(position).getAllPrice().getDigitalCard();
		}
		String cardKindName = hotelDetailsBeans.getResponseData().getCardKindName();
		String kRate = hotelDetailsBeans.getResponseData().getJifenMultiple();
		// A missing card name is labelled as digital card.
		if (cardKindName == null || "".equals(cardKindName)) {
			cardKindName = "数字卡";
		}

		String kCoins;
		try {
			// Float product without formatting: multiple "2" and price "199" give "398.0K币". A
			// parse failure shows the raw price.
			kCoins = Float.parseFloat(kRate) * Float.parseFloat(prices) + "K币";
		} catch (Exception e) {
			e.printStackTrace();
			kCoins = prices + "K币";
		}

		priceTipText.setText(cardKindName + "：");
		priceText.setText("￥" + prices);
		kPriceTipText.setText(cardKindName + "：");
		kPriceText.setText(kCoins);
	} //是否已收藏该酒店 0 否 1 是 判断收藏酒店按钮


	/**
	 * Matches style against each CardS state; the last match wins, and null or no match yields
	 * DIGITAL.
	 */
	private CardS getType(String style) {
		CardS type = null;
		if (style == null) {
			type = CardS.DIGITAL;
		} else {
			for (int i = 0; i < CardS.values().length; i++) {
				if (style.equals(CardS.values()[i].getState())) {
					type = CardS.values()[i];
				}
			}
			if (type == null) {
				type = CardS.DIGITAL;
			}
		}

		return type;
	}

	/**
	 * Room-list handler that builds lists from the same response fields as onResponsesucess, but
	 * sorts by ascending price and merges activity rows after a room only when that room's healthy
	 * flag is "1".
	 */
	@SuppressLint("NewApi")
	public void onResponse(HotelDetailsBean hotelDetailsBean) {
		// A null bean, or missing response data, leaves the current list untouched.
		if (hotelDetailsBean == null)
			return;

		if ("0".equals(hotelDetailsBean.getResult())) {
			if(hotelDetailsBean.getResponseData()==null){
				return;
			}
			
			HotelDetailsBean.ResponseData resData = hotelDetailsBean.getResponseData();
			isCollectHotel = resData.getIsCollectHotel();
			setStarIcon(true);
			
			HotelDetailsBean.Rooms[] rooms = null;
			HotelDetailsBean.Activityrooms[] allActivityrooms = null;
			List<HotelDetailsBean.Rooms> roomslists = new ArrayList<HotelDetailsBean.Rooms>();
			lists11 = new ArrayList<HotelDetailsBean.RActivityrooms>();
			List<HotelDetailsBean.Activityrooms> allActivityroomslists = new ArrayList<HotelDetailsBean.Activityrooms>();
			lists22 = new ArrayList<HotelDetailsBean.RActivityrooms>();
			lists = new ArrayList<HotelDetailsBean.RActivityrooms>();
		
			// Empty arrays leave the local lists empty rather than null.
			if(resData.getRooms() != null && resData.getRooms().length>0){
				rooms = resData.getRooms();
				roomslists = Arrays.asList(rooms);
			}
			if(resData.getActivityrooms() != null && resData.getActivityrooms().length>0){
				allActivityrooms = resData.getActivityrooms();
				allActivityroomslists = Arrays.asList(allActivityrooms);
			}
			
				if(roomslists.size()>0 && rooms != null){
					for(int i=0;i<rooms.length;i++){
						acroomm = new HotelDetailsBean.RActivityrooms();
						HotelDetailsBean.Rooms object1 = rooms[i];
						acroomm.setId(object1.getId());
						acroomm.setTypeName(object1.getTypeName());
						acroomm.setPrice(object1.getPrice());
						acroomm.setIsOnlyMember(object1.getIsOnlyMember());
						acroomm.setDiscountInfoList(object1.getDiscountInfoList());
						acroomm.setIsFull(object1.getIsFull());
						acroomm.setIsFullState(object1.getIsFullState());
						acroomm.setDetail(object1.getRoom_detail());
						acroomm.setAllPrice(object1.getAllPrice());
						acroomm.setActivityId(null);
						acroomm.setDays(null);
						acroomm.setIsShowFreeVoucher(object1.getIsShowFreeVoucher());
						acroomm.setTypeDescription(object1.getTypeDescription());
						// Copies the green-coin data field by field into a new object.
						HotelDetailsBean.Greencoinrooms greencoinrooms =  new HotelDetailsBean.Greencoinrooms();
						greencoinrooms.setActivityCode(object1.getGreencoinrooms().getActivityCode());
						greencoinrooms.setAvailRooms(object1.getGreencoinrooms().getAvailRooms());
						greencoinrooms.setHotelCode(object1.getGreencoinrooms().getHotelCode());
						greencoinrooms.setRoomReplace(object1.getGreencoinrooms().getRoomReplace());
						greencoinrooms.setRoomTypeId(object1.getGreencoinrooms().getRoomTypeId());
						acroomm.setGreencoinrooms(greencoinrooms);
						lists11.add(acroomm);
					}
				
				}
				
				if(allActivityroomslists.size() >0 && allActivityrooms!=null){
					
					for(int i=0;i<allActivityrooms.length;i++){
						acroomma = new HotelDetailsBean.RActivityrooms();
						HotelDetailsBean.Activityrooms object2 = allActivityrooms[i];
						acroomma.setId(object2.getId());
						acroomma.setTypeName(object2.getTypeName());
						acroomma.setPrice(object2.getPrice());
						acroomma.setIsFull(object2.getIsFull());
						acroomma.setIsFullState(object2.getIsFullState());
						acroomma.setActivityId(object2.getActivityId());
						acroomma.setDays(object2.getDays());
						acroomma.setPresentBreakfastTimes(object2.getPresentBreakfastTimes());
						acroomma.setIsOnlyMember(null);
						acroomma.setDiscountInfoList(null);
						acroomma.setIsShowFreeVoucher(null);
						acroomma.setTypeDescription(null);
						acroomma.setIsHealthyRoom(object2.getIsHealthyRoom());
						
						// Activity rows take detail, allPrice and an empty green-coin object from
						// the ordinary room with the same id.
						String aaid = object2.getId();
						assert rooms != null;
						for(int j=0;j<rooms.length;j++){
							HotelDetailsBean.Rooms object1 = rooms[j];
							String ccid = object1.getId();
							if(aaid.equals(ccid)){
								acroomma.setDetail(object1.getRoom_detail());
								acroomma.setAllPrice(object1.getAllPrice());
								HotelDetailsBean.Greencoinrooms greencoinrooms =  new HotelDetailsBean.Greencoinrooms();
								greencoinrooms.setActivityCode(null);
								greencoinrooms.setAvailRooms(null);
								greencoinrooms.setHotelCode(null);
								greencoinrooms.setRoomReplace(null);
								greencoinrooms.setRoomTypeId(null);
								acroomma.setGreencoinrooms(greencoinrooms);
							}
						}
						// Only activity rows whose healthy flag is "0" are kept.
						if("0".equals(acroomma.getIsHealthyRoom())){
							
							lists22.add(acroomma);
						}
					}
				}
				// Ascending price: 150 sorts before 200; prices must parse as doubles.
				Collections.sort(lists11,new Comparator<HotelDetailsBean.RActivityrooms>() {
              @Override
              public int compare(HotelDetailsBean.RActivityrooms lhs, HotelDetailsBean.RActivityrooms rhs) {
                  return (Double.parseDouble(lhs.getPrice()) > Double.parseDouble(rhs.getPrice()) ? 1
                          : (Double.parseDouble(lhs.getPrice()) < Double.parseDouble(rhs.getPrice()) ? -1 : 0));
              }
             });
				Collections.sort(lists22,new Comparator<HotelDetailsBean.RActivityrooms>() {
                  @Override
                  public int compare(HotelDetailsBean.RActivityrooms lhs, HotelDetailsBean.RActivityrooms rhs) {

                      // Ascending numeric id, then ascending price; ids must parse as ints.
                      int val = Integer.parseInt(lhs.getId())-(Integer.parseInt(rhs.getId()));
                      if (val == 0) {
                          if((Double.parseDouble(lhs.getPrice()) > Double.parseDouble(rhs.getPrice())))
                          {
                              val = 1;
                          }
                          else if ((Double.parseDouble(lhs.getPrice()) < Double.parseDouble(rhs.getPrice())))
                          {
                              val = -1;
                          }
                          else
                          {
                              val = 0;
                          }
                      }
                      return val;
                  }
              });
            	

				// Each ordinary room is followed by the activity rows sharing its id when its
				// healthy flag is "1".
				for(int i=0;i<lists11.size();i++){
					
					acroomm = lists11.get(i);
					String one = acroomm.getId();
					lists.add(acroomm);
					
					if("1".equals(lists11.get(i).getIsHealthyRoom())){
						for(int k=0;k<lists22.size();k++){
							acroomma = lists22.get(k);
							String two = acroomma.getId();
							if(one.equals(two)){
								
								lists.add(acroomma);
							}
						}
					}
					
				
				}
				
			// An empty result keeps whatever adapter the list already has.
			if (lists != null && lists.size()>0) {
			    listAdapter = new HotelDetailsListAdapter(HotelDetailsActivity.this,(ArrayList)lists,hotelDetailsBean.getResponseData().getCardKind());
			    listView.setAdapter(listAdapter);
				listView.setDivider(null);
			}
			
			
			// Heights are known only after layout, so a one-shot listener runs once the list is
			// laid out.
			ViewTreeObserver vto1 = linearLayout.getViewTreeObserver(); 
			vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			    int linearLayoutheight = linearLayout.getMeasuredHeight();
			    
			    // Short content gets a filler below it: screen 2000 and content 1500 give 2000 −
			    // 1500 − 150 = 350 px of padding.
			    if(linearLayoutheight<heigth){
			    	
			    	popView.findViewById(R.id.boarddetailtext2).setVisibility(View.VISIBLE);
			    	int textheight=heigth-linearLayoutheight-150;
			    	popView.findViewById(R.id.boarddetailtext2).setPadding(0, 0, 0, textheight);
			    	
			    }
			    
			    // The back layer is padded by content height minus banner height.
			    popView.findViewById(R.id.hoteldetailback).setPadding(0, 0, 0, linearLayoutheight-bannerImageheight);
			    
			   }
			});	
			

			// After 500 ms the popup button is hidden for hotels with an overseas link and shown
			// otherwise, and the picture list is revealed.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(overseaurl!=null && !"".equals(overseaurl)){
						
						button.setVisibility(View.GONE);
					
					}else{
						button.setVisibility(View.VISIBLE);
					}
					mylistView.setVisibility(View.VISIBLE);
				}
			}, 500);

		} else {
			// A non-zero result shows the server message; its button leaves the page, through a
			// new index page when adflag is set.
			AlertDialog mAlertDialog = new AlertDialog.Builder(HotelDetailsActivity.this, 4).create();
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(R.layout.dialog_onebutton, null);
			TextView txt_ensure = (TextView) layout
					.findViewById(R.id.dialog_msg);
			txt_ensure.setText(hotelDetailsBean.getMessage());
			Button btn_ok = (Button) layout.findViewById(R.id.dialog_ok);

			mAlertDialog.setView(layout);
			mAlertDialog.show();

			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mAlertDialog.dismiss();
					if (adflag) {
						if (IndexActivity.isExist!=null)
						{
							IndexActivity.isExist.finish();
						}
						Intent in2 = new Intent(HotelDetailsActivity.this,
								IndexActivity.class);
						startActivity(in2);
						finish();
					} else {
						finish();
					}
				}
			});

		}

	}
	
	/**
	 * Picks the star drawable for the current title style from isCollectHotel "0" or "1"; other
	 * values leave the icon as it was.
	 */
	private void setStarIcon(boolean isSetData) { //ture 设置星星 false 收藏取消收藏
		// The visible title bar uses its own star icons; collectorcancle is not synced in this
		// branch unless isSetData is true.
		if(mLlTitle!=null && mLlTitle.getVisibility()==View.VISIBLE){
			if("0".equals(isCollectHotel)){
				tvstarimg.setBackgroundResource(R.drawable.tvstar);
			}else if("1".equals(isCollectHotel)){
				tvstarimg.setBackgroundResource(R.drawable.tvstarshi);
			}
		}else{
			// Banner-style icons, and the collect counter is reset to match.
			if("0".equals(isCollectHotel)){
				tvstarimg.setBackgroundResource(R.drawable.tvstarb);
				collectorcancle = 0;
			}else if("1".equals(isCollectHotel)){
				tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
				collectorcancle = 1;
			}
		}
		// Response handlers pass true, so the counter follows the server's collected state even
		// while the title bar shows.
		if(isSetData){//加载数据时同步收藏状态
			if("0".equals(isCollectHotel)){
				collectorcancle = 0;
			}else if("1".equals(isCollectHotel)){
				collectorcancle = 1;
			}
		}
	}

	


	/**
	 * 加载酒店详情
	 */
	public void getHotelDetailsData() {
		// Reports event KM136; the reply arrives in onDetailHotelRespone.
		JalriRoTools.MobclickAgent(this, "KM136");
		mController.requestHotelDetail(activityId, hotelId, ischoseninght, versionName);
	}

    /**
     * 房型信息解析
     */
    private void onResponsesucess(HotelDetailsBean hotelDetailsBean) {
        // Shared by the normal room request and the new-member price request.
        if (hotelDetailsBean != null) {
            // Stored even when the result is an error.
            hotelDetailsBeans = hotelDetailsBean;
            if ("0".equals(hotelDetailsBean.getResult())) {
                if (hotelDetailsBean.getResponseData() != null) {
                    HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();
                    mHotelBrand = responseData.getHotelBrand();
                    String cardtime = responseData.getNewCardFirsResvExpireDay();
                    // The new-member expiry, parsed as yyyy-MM-dd HH:mm:ss, becomes the
                    // countdown's end time in milliseconds; a parse failure leaves the clock
                    // unchanged.
                    if (cardtime != null && !"".equals(cardtime)) {
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date carddate = null;
                        try {
                            carddate = sDateFormat.parse(cardtime);
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                        if (carddate != null) {
                            long carddatel = carddate.getTime();
                            opennewmembertime.setEndTime(carddatel);
                        }
                    }
                    String isHotelNewGuest = responseData.getIsHotelNewGuest();
                    // Shows the new-member price row only when the flag is "1".
                    if ("1".equals(isHotelNewGuest)) {
                        isnewmemberbook.setVisibility(View.VISIBLE);
                    } else {
                        isnewmemberbook.setVisibility(View.GONE);
                    }
                    String resvCountDesc = responseData.getResvCountDesc();
                    if (resvCountDesc != null && !"".equals(resvCountDesc)) {
                        // The booking-count text shows only while mLlDetailLayout is INVISIBLE,
                        // the state onBasisResponse leaves for hotels not flagged for early
                        // business.
                        if (mLlDetailLayout.getVisibility() == View.INVISIBLE) {
                            roomtypesale.setVisibility(View.VISIBLE);
                            roomtypesale.setText(responseData.getResvCountDesc());
                        }
                    } else {
                        roomtypesale.setVisibility(View.GONE);
                    }

                    isCollectHotel = responseData.getIsCollectHotel();
                    setStarIcon(true);
                    HotelDetailsBean.Activityrooms[] activityrooms = null;
                    HotelDetailsBean.Rooms[] rooms = null;
                    List<HotelDetailsBean.Rooms> lists1 = new ArrayList<HotelDetailsBean.Rooms>();
                    lists11 = new ArrayList<HotelDetailsBean.RActivityrooms>();
                    List<HotelDetailsBean.Activityrooms> lists2 = new ArrayList<HotelDetailsBean.Activityrooms>();
                    lists22 = new ArrayList<HotelDetailsBean.RActivityrooms>();
                    lists = new ArrayList<>();
                    if (responseData.getRooms() != null && responseData.getRooms().length > 0) {
                        rooms = responseData.getRooms();
                        lists1 = Arrays.asList(rooms);
                    }
                    if (responseData.getActivityrooms() != null && responseData.getActivityrooms().length > 0) {
                        activityrooms = responseData.getActivityrooms();
                        lists2 = Arrays.asList(activityrooms);
                    }
                    if (lists1.size() > 0) {
                        for (int i = 0; i < rooms.length; i++) {
                            // Each price must parse as a float; it is also collected for the share
                            // image.
                            priceList.add(Float.parseFloat(rooms[i].getPrice()));
                            acroomm = new HotelDetailsBean.RActivityrooms();
                            HotelDetailsBean.Rooms room = rooms[i];
                            acroomm.setId(room.getId());
                            acroomm.setTypeName(room.getTypeName());
                            acroomm.setPrice(room.getPrice());
                            acroomm.setIsOnlyMember(room.getIsOnlyMember());
                            acroomm.setDiscountInfoList(room.getDiscountInfoList());
                            acroomm.setIsFull(room.getIsFull());
                            acroomm.setIsFullState(room.getIsFullState());
                            acroomm.setDetail(room.getRoom_detail());
                            acroomm.setAllPrice(room.getAllPrice());
                            acroomm.setActivityId(null);
                            acroomm.setDays(null);
                            acroomm.setIsShowFreeVoucher(room.getIsShowFreeVoucher());
                            acroomm.setTypeDescription(room.getTypeDescription());
                            acroomm.setAvailableRms(room.getAvailableRms());
                            acroomm.setDiscountDec(room.getDiscountDec());
                            acroomm.setRoomTypePhotoUrl(room.getRoomTypePhotoUrl());

                            // Green-coin data is copied only when present, so the null check
                            // further down decides whether a K-coin row is added.
                            if (room.getGreencoinrooms() != null) {
                                HotelDetailsBean.Greencoinrooms greencoinrooms1 = new HotelDetailsBean.Greencoinrooms();
                                greencoinrooms1.setActivityCode(room.getGreencoinrooms().getActivityCode());
                                greencoinrooms1.setAvailRooms(room.getGreencoinrooms().getAvailRooms());
                                greencoinrooms1.setHotelCode(room.getGreencoinrooms().getHotelCode());
                                greencoinrooms1.setRoomReplace(room.getGreencoinrooms().getRoomReplace());
                                greencoinrooms1.setRoomTypeId(room.getGreencoinrooms().getRoomTypeId());

                                acroomm.setGreencoinrooms(greencoinrooms1);
                            }
                            lists11.add(acroomm);
                        }
                    }
                    if (lists2.size() > 0) {
                        for (int j = 0; j < activityrooms.length; j++) {
                            priceList.add(Float.parseFloat(activityrooms[j].getPrice()));
                            acroomma = new HotelDetailsBean.RActivityrooms();
                            HotelDetailsBean.Activityrooms acroom = activityrooms[j];
                            acroomma.setId(acroom.getId());
                            acroomma.setTypeName(acroom.getTypeName());
                            acroomma.setPrice(acroom.getPrice());
                            acroomma.setIsFull(acroom.getIsFull());
                            acroomma.setIsFullState(acroom.getIsFullState());
                            acroomma.setActivityId(acroom.getActivityId());
                            acroomma.setDays(acroom.getDays());
                            acroomma.setPresentBreakfastTimes(acroom.getPresentBreakfastTimes());
                            acroomma.setIsOnlyMember(null);
                            acroomma.setDiscountInfoList(null);
                            acroomma.setIsShowFreeVoucher(null);
                            acroomma.setTypeDescription(null);
                            acroomma.setDiscountDec(null);
                            acroomma.setIsHealthyRoom(acroom.getIsHealthyRoom());
                            acroomma.setAvailableRms(acroom.getAvailableRms());
                            acroomma.setRoomTypePhotoUrl(acroom.getRoomTypePhotoUrl());
                            String aaid = acroom.getId();
                            // Detail, allPrice and an empty green-coin object come from the
                            // ordinary room with the same id.
                            for (int k = 0; k < rooms.length; k++) {
                                HotelDetailsBean.Rooms room = rooms[k];
                                String ccid = room.getId();
                                if (aaid.equals(ccid)) {
                                    acroomma.setDetail(room.getRoom_detail());
                                    acroomma.setAllPrice(room.getAllPrice());
                                    HotelDetailsBean.Greencoinrooms greencoinrooms = new HotelDetailsBean.Greencoinrooms();
                                    greencoinrooms.setActivityCode(null);
                                    greencoinrooms.setAvailRooms(null);
                                    greencoinrooms.setHotelCode(null);
                                    greencoinrooms.setRoomReplace(null);
                                    greencoinrooms.setRoomTypeId(null);
                                    acroomma.setGreencoinrooms(greencoinrooms);
                                }
                            }
                            // Only activity rows with healthy flag "0" take part in the merge.
                            if ("0".equals(acroomma.getIsHealthyRoom())) {
                                lists22.add(acroomma);
                            }
                        }
                    }
                    //对房型列表按照价格降序排
                    Collections.sort(lists11, new Comparator<HotelDetailsBean.RActivityrooms>() {
                        @Override
                        public int compare(HotelDetailsBean.RActivityrooms actroom1, HotelDetailsBean.RActivityrooms actroom2) {
                            // Descending price: 300 sorts before 200; prices must parse as
                            // doubles.
                            int num = 0;
                            if (Double.parseDouble(actroom1.getPrice()) > Double.parseDouble(actroom2.getPrice())) {
                                num = -1;
                            } else if (Double.parseDouble(actroom1.getPrice()) < Double.parseDouble(actroom2.getPrice())) {
                                num = 1;
                            } else {
                                num = 0;
                            }
                            return num;
                        }
                    });
                    //对活动列表按照id，然后按照价格降序排
                    Collections.sort(lists22, new Comparator<HotelDetailsBean.RActivityrooms>() {
                        @Override
                        public int compare(HotelDetailsBean.RActivityrooms actroom1, HotelDetailsBean.RActivityrooms actroom2) {
                            int num = 0;
                            // Ids compare as ints by subtraction; within equal ids, price 200
                            // sorts before 150.
                            num = Integer.parseInt(actroom1.getId()) - Integer.parseInt(actroom2.getId());
                            if (num == 0) {
                                if (Double.parseDouble(actroom1.getPrice()) > Double.parseDouble(actroom2.getPrice())) {
                                    num = -1;
                                } else if (Double.parseDouble(actroom1.getPrice()) < Double.parseDouble(actroom2.getPrice())) {
                                    num = 1;
                                } else {
                                    num = 0;
                                }
                            }
                            return num;
                        }
                    });
                    //遍历房型，将房型和活动整合
                    for (int i = 0; i < lists11.size(); i++) {
                        acroomm = lists11.get(i);
                        String id = acroomm.getId();
                        lists.add(acroomm);
                        // Activity rows follow their room unless that room's healthy flag is "1".
                        if (!"1".equals(lists11.get(i).getIsHealthyRoom())) {
                            for (int z = 0; z < lists22.size(); z++) {
                                acroomma = lists22.get(z);
                                if (id.equals(acroomma.getId())) {
                                    lists.add(acroomma);
                                }

                            }
                        }
                        //带着k币换房
                        if (acroomm.getGreencoinrooms() != null && !TextUtils.isEmpty(acroomm.getGreencoinrooms().getRoomReplace())) {
                            // A room with a replacement code gets an extra row: price "0", empty
                            // activity id and kActivity "0". The empty id sends it to the regular
                            // dialog layout, while kActivity routes its booking through
                            // bookHotel998. Resulting order: room A, A's activity rows, A's K-coin
                            // row, then room B.
                            HotelDetailsBean.RActivityrooms kRooms = new HotelDetailsBean.RActivityrooms();
                            kRooms.setActivityId("");
                            kRooms.setId(acroomm.getId());
                            kRooms.setGreencoinrooms(acroomm.getGreencoinrooms());
                            kRooms.setTypeName("K币换房");
                            kRooms.setIsHealthyRoom("0");
                            kRooms.setDiscountInfoList(null);
                            kRooms.setPrice("0");
                            kRooms.setAllPrice(acroomm.getAllPrice());
                            kRooms.setIsFull(acroomm.getIsFull());
                            kRooms.setIsFullState(acroomm.getIsFullState());
                            kRooms.setAvailableRms(acroomm.getAvailableRms());
                            kRooms.setkActivity("0");
                            kRooms.setIsShowFreeVoucher(acroomm.getIsShowFreeVoucher());

                            lists.add(kRooms);
                        }
                    }
                    // An empty result keeps the previous adapter, such as the placeholder rows.
                    if (lists != null && lists.size() > 0) {
                        listAdapter = new HotelDetailsListAdapter(this, (ArrayList<HotelDetailsBean.RActivityrooms>) lists, hotelDetailsBean.getResponseData().getCardKind());
                        listView.setAdapter(listAdapter);
                        listView.setDivider(null);
                    }

                    //获取上半部分高度
                    ViewTreeObserver vto1 = linearLayout.getViewTreeObserver();
                    vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int linearLayoutheight = linearLayout.getMeasuredHeight();
                            // Same filler rule as onResponse: screen 2000 and content 1800 give 50
                            // px.
                            if (linearLayoutheight < heigth) {
                                popView.findViewById(R.id.boarddetailtext2).setVisibility(View.VISIBLE);
                                int textheight = heigth - linearLayoutheight - 150;
                                popView.findViewById(R.id.boarddetailtext2).setPadding(0, 0, 0, textheight);
                            }
                            popView.findViewById(R.id.hoteldetailback).setPadding(0, 0, 0, linearLayoutheight - bannerImageheight);
                        }
                    });
                    Handler mhandler = new Handler();
                    // Same 500 ms reveal as onResponse, hiding the button for overseas hotels.
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (overseaurl!= null && !"".equals(overseaurl)){
                                button.setVisibility(View.GONE);
                            }else{
                                button.setVisibility(View.VISIBLE);
                            }
                            mylistView.setVisibility(View.VISIBLE);
                        }
                    }, 500);

                }

            } else {
                //响应码为非0
                int mTheme = 4;
                // Non-zero result: a message dialog whose button leaves the page.
                final AlertDialog dialog = new AlertDialog.Builder(this, mTheme).create();
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.dialog_onebutton, null);
                TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
                msgtxt.setText(hotelDetailsBean.getMessage());
                Button ok = (Button) view.findViewById(R.id.dialog_ok);
                dialog.setView(view);
                dialog.show();
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (adflag) {
                            if (IndexActivity.isExist != null) {
                                IndexActivity.isExist.finish();
                            }
                            Intent intent2 = new Intent(HotelDetailsActivity.this, IndexActivity.class);
                            startActivity(intent2);
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Dispatches every view registered with this listener by its id.
        switch (v.getId()) {
            // 返回
            case R.id.leftBtn:// 返回键
                // With adflag set, any existing IndexActivity is finished and a new one started
                // before closing.
                if (adflag) {
                    if (IndexActivity.isExist != null) {
                        IndexActivity.isExist.finish();
                    }

                    Intent intent2 = new Intent(HotelDetailsActivity.this, IndexActivity.class);
                    startActivity(intent2);
                    finish();

                } else {
                    finish();
                }
                break;
            // Finishes any existing IndexActivity and starts a fresh one, then closes this page.
            case R.id.index:// 返回首页
                if (IndexActivity.isExist != null) {
                    IndexActivity.isExist.finish();
                }
                Intent intent = new Intent(HotelDetailsActivity.this, IndexActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.hotel_day_layout://日期
                //日历选择，或者时间选择
                if (isLeisure) {
                    // Hourly mode opens the wheel dialog; night mode uses request code 1113 and
                    // full-day mode code 1, both answered in onActivityResult.
                    leisureDateDialog();

                } else if (ischoseninght) {
                    Intent intent1 = new Intent();
                    intent1.setClass(HotelDetailsActivity.this, NightCheckDateActivity.class);
                    startActivityForResult(intent1, 1113);
                } else {
                    Intent intent1 = new Intent(HotelDetailsActivity.this, CheckDateActivity.class);
                    // openDate is passed whenever disclaimer is not the empty string, null
                    // included.
                    if (!"".equals(disclaimer)) {
                        intent1.putExtra("openDate", openDate);
                    }
                    startActivityForResult(intent1, 1);
                }

                break;
            case R.id.hoteldescri:// 酒店设施及描述
                goToDescriptionActivity();
                break;
            case R.id.hotelName:// 酒店名称
                goToDescriptionActivity();
                break;


            case R.id.call_layout:// 电话

                String[] str;
                // Entries are labelled by inserting the hotel label after each comma: tel
                // "111,222" gives the booking line entry, then "酒店电话:111" and "酒店电话:222". The
                // index picked maps directly onto toCall's numbering.
                List<String> data = new ArrayList<>();
                // 预订电话默认放在第一个
                if (!"".equals(backPhone) && backPhone != null) {
                    str = ("预订电话:4000-123-456," + tel + "," + backPhone).replace(",", ",酒店电话:").split(",");
                } else {
                    str = ("预订电话:4000-123-456," + tel).replace(",", ",酒店电话:").split(",");
                }

                for (int i = 0; i < str.length; i++) {
                    data.add(str[i]);
                }

                int mTheme = 4;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HotelDetailsActivity.this, mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                LayoutInflater inflater = LayoutInflater.from(HotelDetailsActivity.this);
                View view = inflater.inflate(R.layout.dialog_selecttime, null);

                ((TextView) view.findViewById(R.id.title)).setText("请选择拨打的电话");


                ListView pricelist = (ListView) view.findViewById(R.id.timelist);
                pricelist.setAdapter(new ArrayAdapter(HotelDetailsActivity.this, R.layout.my_list_item, data));


                dialog.setView(view);
                dialog.show();

                //item被选中的操作
                pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        dialog.dismiss();
                        whichtellphone = arg2;

                        // From API 23 CALL_PHONE is a runtime permission; request code 108 comes
                        // back through onPermissionsGranted or onPermissionsDenied.
                        if (Build.VERSION.SDK_INT >= 23) {

                            String[] perms = { Manifest.permission.CALL_PHONE };
                            if (!EasyPermissions.hasPermissions(HotelDetailsActivity.this, perms)) {
                                EasyPermissions.requestPermissions(HotelDetailsActivity.this, "悦途APP需要开启打电话权限", 108, perms);
                            } else {
                                toCall(whichtellphone);
                            }
                        } else {
                            toCall(whichtellphone);
                        }
                    }
                });

                break;


            case R.id.hoteldetail_servicetxt:

                goToDescriptionActivity();

                break;

            case R.id.fulladressmap:
                openHotelSurroundChose();
                break;

            case R.id.commentBtn:
                goToCommentListActivity();
                break;

            case R.id.opennewmember:
                // In hourly mode the box does nothing; otherwise it switches between the
                // new-member price list and the normal list.
                if (!isLeisure) {
                    if (opennewmember.isChecked()) {
                        togetnewmemberprice();
                    } else {
                        getHotelDetailsData();
                    }
                }
                break;

            case R.id.roomswitch:

                // The new-member price is cleared before switching either way.
                opennewmember.setChecked(false);

                if (isLeisure) {//切换到全日房

                    setHotelDetailRoom();

                } else {//切换到时租房
                    setLeisureRoom();
                }

                break;

            case R.id.hoteldetail_boardrel:
                Intent intent1 = new Intent(HotelDetailsActivity.this, BoardroomHotelDetailActivity.class);
                intent1.putExtra("hotelId", hotelId);
                startActivity(intent1);
                break;

            case R.id.rl_faclity_more:

                goToDescriptionActivity();
                break;

            case R.id.rl_more_comment:

                goToCommentListActivity();
                break;

            case R.id.rl_que_list://问答列表

                JalriRoTools.MobclickAgent(this, "KM211", "问答列表");

                Intent quetionListIntent = new Intent(this,
                        QuestionListActivity.class);
                quetionListIntent.putExtra("hotelCode", hotelId);
                quetionListIntent.putExtra("hotelName", hotelName);

                // Sets the refresh marker so onResume reloads the whole page on return; onDestroy
                // clears it.
                LoginState.setRefreshList(this, "ResumeDetail");

                startActivity(quetionListIntent);

                break;
            case R.id.btn_noquestion_go:

                JalriRoTools.MobclickAgent(this, "KM211", "去提问");

                Intent noQuestionIntent = new Intent(this,
                        QuestionListActivity.class);
                noQuestionIntent.putExtra("ask", "ask");
                noQuestionIntent.putExtra("hotelCode", hotelId);
                noQuestionIntent.putExtra("hotelName", hotelName);
                startActivity(noQuestionIntent);

                break;

            case R.id.ll_que_one:

                JalriRoTools.MobclickAgent(this, "KM211", "问答详情");

                // Reads the stored question list; this row is only visible once showQuestionUi
                // found at least one question.
                int questionID1 = hotelDetailsBean.getResponseData().getQuestionsResponse().getQuestions().get(0).getQuestionID();
                LoginState.setRefreshList(this, "ResumeDetail");
                Intent detailQ1Intent = new Intent(this,DetailQuestionActivity.class);
                detailQ1Intent.putExtra("questionId", questionID1+"");
                detailQ1Intent.putExtra("hotelCode", hotelId);
                startActivity(detailQ1Intent);

			break;

            case R.id.ll_que_two:
                JalriRoTools.MobclickAgent(this, "KM211", "问答详情");

                // The second row is visible only when two questions exist.
                int questionID2 = hotelDetailsBean.getResponseData().getQuestionsResponse().getQuestions().get(1).getQuestionID();

                Intent detailQ2Intent = new Intent(this,DetailQuestionActivity.class);
                detailQ2Intent.putExtra("questionId", questionID2+"");
                detailQ2Intent.putExtra("hotelCode", hotelId);
                LoginState.setRefreshList(this, "ResumeDetail");
                startActivity(detailQ2Intent);
            break;

            case R.id.hotelsurroundlayout://周边更多
                JalriRoTools.MobclickAgent(this, "KM104");
                openHotelSurroundChose();
                break;

            // Switching tabs clears that tab's list and restarts at page 1; entertainment and
            // traffic reuse the food list.
            case R.id.sur_rl_hotel:
                clickSurround(SurroundType.HOTEL, mSurroundListHotel);
                break;

            case R.id.sur_rl_food:
                clickSurround(SurroundType.FOOD, mSurroundListFood);
                break;

            case R.id.sur_rl_enty:
                clickSurround(SurroundType.ENTY, mSurroundListFood);
                break;

            case R.id.sur_rl_traffic:
                clickSurround(SurroundType.TRAFFIC, mSurroundListFood);
                break;


            case R.id.shareBtn:

                // Reports the share tap with the card name when logged in, or a logged-out label.
                if (LoginState.isLogin(this)) {

                    if (hotelDetailsBeans != null && hotelDetailsBeans.getResponseData() != null) {
                        JalriRoTools.MobclickAgent(this, "KM205", hotelDetailsBeans.getResponseData().getCardKindName());
                    }

                } else {

                    JalriRoTools.MobclickAgent(this, "KM205", "未登录");

                }


                JalriRoTools.showShareDialog(this);
                break;

            case R.id.collectBtn:

                if (LoginState.isLogin(this)) {

                    // Even parity adds the hotel, odd cancels; the counter moves before the reply,
                    // e.g. 0 sends add and becomes 1.
                    if (collectorcancle % 2 == 0) {
                        collectorcancle++;
                        addCollect();
                    } else if (collectorcancle % 2 == 1) {

                        collectorcancle++;
                        canlceCollect();

                    }


                } else {

                    // Logged-out users log in first; result 9306 for request 9305 reloads the
                    // rooms.
                    Intent intentc = new Intent(this, LoginRegistActivity.class);
                    intentc.putExtra("isfromhoteldetailcollect", true);
                    startActivityForResult(intentc, 9305);

                }

                break;

            case R.id.iv_all_sc:

                Intent secIntent = new Intent(this,AcBannerActivity.class);

                secIntent.putExtra("url", mUrl360);
                startActivity(secIntent);
                break;
            case R.id.iv_end_img_top:
                // Opens the gallery only when the controller reported a top picture.
                if (mIsTop) {
                    Intent topIntent = new Intent(this, HotelPictureActivity.class);
                    topIntent.putExtra("picturelist", (Serializable) mList);
                    topIntent.putExtra("url", mController.getList3().get(0).getImageUrl());
                    topIntent.putExtra("pictureindex_click", 1);
                    startActivity(topIntent);
                }
                break;
            case R.id.iv_end_img_bottom:
                if (mIsBottom) {
                    Intent topIntent = new Intent(this, HotelPictureActivity.class);
                    topIntent.putExtra("picturelist", (Serializable) mList);
                    // Load type 3 starts the gallery from getList4's first image, others from
                    // getList2's.
                    if (mLoadImageType == 3) {
                        topIntent.putExtra("url", mController.getList4().get(0).getImageUrl());
                    } else {
                        topIntent.putExtra("url", mController.getList2().get(0).getImageUrl());
                    }
                    topIntent.putExtra("pictureindex_click", 1);
                    startActivity(topIntent);
                }
                break;
            case R.id.paly_button:
                Intent vedioIntent = new Intent(this,AcBannerActivity.class);
                vedioIntent.putExtra("url",mVideoUrl);
                startActivity(vedioIntent);
                break;


            case R.id.new_rlRoom:


                // Scrolls so the section starts just under the title bar: section top 1200, banner
                // 390 and title 150 give 1440.
                mScrollView2.scrollTo(0, mLlHotelListTop.getTop() + bannerImageheight - titleheight);
                JalriRoTools.MobclickAgent(this, "KM186", "房型");
                showTitleUi(1);
                break;
            case R.id.new_rlfaclity:


                mScrollView2.scrollTo(0, mLlServices.getTop() + bannerImageheight - titleheight);
                JalriRoTools.MobclickAgent(this, "KM186", "设施");
                showTitleUi(2);


                break;
            case R.id.new_rlsurround:


                mScrollView2.scrollTo(0, mLlSurrounds.getTop() + bannerImageheight - titleheight);
                JalriRoTools.MobclickAgent(this, "KM186", "周边");
                showTitleUi(3);
                break;
        }

    }



    // -----------------------------------K币进店逻辑------------------------------------------------------------------------------------------

    /**
     * K币支付
     */
    private void goJifenPay() {

        Utils.showDialog(HotelDetailsActivity.this,"仅需6000或8000等少量K币即可兑换一晚免费房。提交订单时，选择“K币兑换”即可。");

    }

    // ------------------------------------------自助入住----------------------------------------------------------------------------------

    /**
     * 自助入住
     */
    private void goAutoCheckIn() {

        Utils.showDialog(HotelDetailsActivity.this,"酒店已引入自助终端设备，不用排队，保护隐私，入住退房自己搞定");

    }

    // ------------------------------------------专属自选房逻辑-----------------------------------------------------------------------------------
    private void goAutoChooseRoom() {
        Utils.showDialog(HotelDetailsActivity.this,"提交订单并预付房费，入住当天下午5点后并在抵近酒店时，即可通过APP客户端订单界面自主选择心仪的房间。");
    }

    // ------------------------------------预览房间逻辑--------------------------------------------------------------------------------------
    /**
     * 预览房间逻辑
     */
    private void goVisitRoom() {

        Intent vistIntent = new Intent(HotelDetailsActivity.this,
                PlaneAndCarActivity.class);
        String url = "";
        // Each parameter goes through DesEncrypt.getBase64; if any throws, url stays empty and the
        // page still opens with it.
        try {
            url = Constans.VISRTROOMURL + "cardNo=" + DesEncrypt.getBase64(LoginState.getUserId(HotelDetailsActivity.this)) + "&hotelCode="
                    + DesEncrypt.getBase64(hotelId) + "&operatorID=" + DesEncrypt.getBase64("android") + "&ResvSource="
                    + DesEncrypt.getBase64("android") + "&osversion="
                    + DesEncrypt.getBase64(LoginState.getLoginPass(HotelDetailsActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        vistIntent.putExtra("url", url);
        vistIntent.putExtra("type", "visitroom");
        startActivity(vistIntent);

    }

    // ------------------------------------会议室逻辑--------------------------------------------------------------------------------------

    private void goMeetingRoom() {

        Intent intent = new Intent(HotelDetailsActivity.this, BoardroomHotelDetailActivity.class);
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        startActivity(intent);

    }

    // ------------------------------------购买早餐逻辑--------------------------------------------------------------------------------------
    private void buyBreakfast() {

        JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM140");
        // Logged-out users log in with request 101; result 111 reloads the rooms.
        if (!LoginState.isLogin(HotelDetailsActivity.this)) {
            Intent intent1 = new Intent(HotelDetailsActivity.this, LoginRegistActivity.class);
            intent1.putExtra("pageType", 111);
            startActivityForResult(intent1, 101);
        } else {
            Intent intent = new Intent(HotelDetailsActivity.this, BreakfastActvity.class);
            intent.putExtra("hotelId", hotelId);
            intent.putExtra("hotelName", hotelName);
            startActivity(intent);
        }

    }

    // ------------------------------------“更多“的点击逻辑--------------------------------------------------------------------------------------

    /**
     * 点击“更多“事件
     */
    private void openHotelSurroundChose() {
        // price and hotelBrand come from onBasisResponse and are null before it arrives.
        Intent intent = new Intent(this, HotelSurroundChoseActivity.class);
        intent.putExtra("hotelCode", hotelId);
        intent.putExtra("hlongitude", longitude);
        intent.putExtra("hlatitude", latitude);
        intent.putExtra("hprice", price);
        intent.putExtra("hotelName", hotelName);
        intent.putExtra("hotelBrand", hotelBrand);
        startActivity(intent);
    }

    // ------------------------------------周边几个点击事件--------------------------------------------------------------------------------------
    private void clickSurround(SurroundType surroundType, ArrayList list) {
        // Clearing the shared list and resetting pageindex makes the next load start at page 1 of
        // the chosen tab.
        if (list != null) {
            list.clear();
        }
        pageindex = 1;
        getSurroundListData(surroundType.getType());
    }

    // ------------------------------------全日房时租房的切换--------------------------------------------------------------------------------------

    /**
     * 时租房
     */
    private void setLeisureRoom() {
        JalriRoTools.MobclickAgent(this, "KM166", "全日房-时租房");
        // selectLeisureTime only refreshes the time until a date is confirmed.
        selectLeisureTime();
        isLeisure = true;
        mRoomswitch.setImageResource(R.drawable.leisureroombtn_click);
        mHoteldate.setVisibility(View.GONE);
        mLeisuredatelinear.setVisibility(View.VISIBLE);

        // The is-full check runs first; its callback then requests the hourly room list.
        getHotelDetailsIsFull();
    }


    private void setHotelDetailRoom() {
        // The hourly path may have hidden the list, so it is shown again.
        listView.setVisibility(View.VISIBLE);
        JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM166", "时租房-全日房");
        isLeisure = false;
        mRoomswitch.setImageResource(R.drawable.leisureroombtn);
        mHoteldate.setVisibility(View.VISIBLE);
        mLeisuredatelinear.setVisibility(View.GONE);
        // Closed in onDetailHotelRespone.
        showPrcessDialog();
        getHotelDetailsData();

    }

    // ------------------------------------几种跳转逻辑,含电话详情系列--------------------------------------------------------------------------------------


    /**
     * 详情
     */
    private void goToDescriptionActivity() {
        JalriRoTools.MobclickAgent(this, "KM076");
        Intent intent = new Intent(this, HotelDescriptionActivityNew.class);
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("price", price);
        startActivity(intent);
    }

    /**
     * 评论列表
     */
    private void goToCommentListActivity() {
        JalriRoTools.MobclickAgent(this, "KM077");
        Intent intent = new Intent(this, HotelCommentListActivity.class);
        intent.putExtra("hotelId", hotelId);
        startActivity(intent);
    }

    /**
     * 点击拨号
     *
     * @param arg2 电话列表中选中的位置
     */
    private void toCall(int arg2) {

        Intent intent = null;

        // Entry 0 is the fixed booking line; others strip dashes and split tel and backPhone on
        // commas, so tel "0571-111", backPhone "222" and index 2 dial "222".
        if (arg2 == 0) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456"));
        } else {
            String numbers = ("".equals(backPhone) || backPhone == null) ? tel : tel + "," + backPhone;
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numbers.replace("-", "").split(",")[arg2 - 1]));
        }
        startActivity(intent);

    }


    // ---------------------------------------------网络请求逻辑,含取消收藏及点击分享--------------------------------------------------------------------------------------

    /**
     * 取消收藏
     */
    private void canlceCollect() {
        showLoadingDialog();

        //友盟统计 点击取消收藏
        JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM187", "取消收藏");

        DeleteCollectHotelNethelper netHelper = new DeleteCollectHotelNethelper(NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        requestNetData(netHelper);

    }

    public void share(String content) {

        // The content argument is not used; the board comes from initShareAction.
        mShareAction.open();
    }

	public void onResponseCollect(CommonBean userBean_) {
		if (userBean_ != null) {
			// Result "0" marks the hotel collected; "1101" goes to Utils.isChangedPassword; others
			// show the server message.
			if ("0".equals(userBean_.getResult())) {
				isCollectHotel = "1";
				setStarIcon(false);
				Toast.makeText(this, userBean_.getMessage(), Toast.LENGTH_SHORT).show();
			}else if ("1101".equals(userBean_.getResult())) {
				Utils.isChangedPassword(this, userBean_.getMessage());
			}else {
				Toast.makeText(this, userBean_.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 收藏
	 */
		public void addCollect() {
			showLoadingDialog();
			JalriRoTools.MobclickAgent(this,"KM187","收藏");
			CollectNetHelper collectNetHelper = new CollectNetHelper(
					NetHeaderHelper.getInstance(), this);
			collectNetHelper.setHotelId(hotelId);
			requestNetData(collectNetHelper);
		}

	/**
	 * 是否是998的房型 自动预订
	 *
	 * @param position
	 * @return
	 */
	public boolean is998Room(int position) {
		// True when the check-in date is today or earlier and the row is either the activity
		// C0000001 or a K-coin row.
		Date nowdate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd",
				Locale.CHINA);
		boolean flag = false;
		;
		try {
			Date d = sdf.parse(Constans.CHECKINTIME);
			flag = d.before(nowdate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		String typeFor998 = "C0000001";
		return flag && lists.get(position).getActivityId().equals(typeFor998) ? true : flag &&isKCoinsActivity(position) ?true:false;
	}


	/**
	 * 主要是K房换房
	 * @param position
	 */
	@SuppressLint("NewApi")
	public void bookHotel998(int position) {
		// Needs the basic response for hotel name, address and box flag.
		if(hotelDetailsBean==null){
			return;
		}
		if(hotelDetailsBean.getResponseData()==null){
			return;
		}
		HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();
		// startdate is now and enddate the check-in date; their gap count limits C0000001 rows
		// below.
		Date startdate = new Date(JalriRoTools.getCurrentTime());
		Date enddate = new Date(Constans.CHECKINTIME);
		Bundle bundle = new Bundle();
		Date nowdate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd",
				Locale.CHINA);
		boolean flag = false;
		try {
			Date d = sdf.parse(Constans.CHECKINTIME);
			flag = d.before(nowdate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		// Nights default to 1 when the static count is empty; a non-empty value must be numeric.
		int days = 1;// 间夜数量
		if (!"".equals(Constans.CHECKOUTDAYS_ITEM)) {// 判断间夜数量
			days = Integer.parseInt(Constans.CHECKOUTDAYS_ITEM);
		}
		bundle.putBoolean("ischoseninght", ischoseninght);
		bundle.putString("isHasBox", responseData.getIsHasBox());
		bundle.putString("hotelId", responseData.getId());
		bundle.putString("hotelAddress", responseData.getAddress());
		bundle.putString("hotelName", responseData.getName());
		bundle.putString("hotelType", lists.get(position).getTypeName());
		bundle.putString("roomTypeId", lists.get(position).getId());

		bundle.putString("time", startDate);
		bundle.putString("zhuruNumber", endDate);
		bundle.putString("activeId", lists.get(position).getActivityId());
		bundle.putString("Price", lists.get(position).getPrice());
		bundle.putString("id", lists.get(position).getId());
		bundle.putString("availableRms", lists.get(position).getAvailableRms());
		bundle.putString("eventName", "会员预订");
		bundle.putString("hotelPhone", tel);
		bundle.putString("park",parkStr);
		bundle.putString("take_away",takeAwayStr);
		bundle.putString("backPhone", backPhone);
		if (!TextUtils.isEmpty(mHotelBrand)) {
			bundle.putString("hotelBrand", mHotelBrand);
		}

		if (opennewmember.isChecked()) {
			bundle.putString("isnewmeber", "true");
		} else {
			bundle.putString("isnewmeber", "false");
		}

		if (!"".equals(disclaimer) && disclaimer != null) {
			bundle.putString("disclaimer", disclaimer);
		}

		String continuedays = lists.get(position).getDays();
		if (continuedays != null && !"".equals(continuedays)) {
			bundle.putString("continuedays", continuedays);
		}
		// When a replacement room is named, the order page is told to use green coins.
		String roomPlace = lists.get(position).getGreencoinrooms() != null ? lists.get(position).getGreencoinrooms().getRoomReplace() : null;
		if (roomPlace != null && !"".equals(roomPlace)) {
			bundle.putString("roomPlace", roomPlace);
			bundle.putBoolean("isUseGreencion", true);
		}
		// K-coin rows also select green coins; the free-voucher flag is kept only for exactly one
		// night and becomes "0" otherwise or when missing.
		if(isKCoinsActivity(position)){//K币活动换房
			bundle.putBoolean("isChooseGreencion", true);
			String isShowFreeVoucher=lists.get(position).getIsShowFreeVoucher();
			if ("".equals(isShowFreeVoucher) || isShowFreeVoucher == null)
				isShowFreeVoucher = "0";
			if (!"1".equals(Constans.CHECKOUTDAYS_ITEM))
				isShowFreeVoucher = "0";
			bundle.putString("isShowFreeVoucher",isShowFreeVoucher);
		}
		String typeFor998 = "C0000001";
		// Checks run in order and the first failure shows its message: over 7 days for C0000001,
		// same day for C0000001, more than one night for C0000001, same day for K-coin rows, then
		// login, then the real-name check.
		if (JalriRoTools.getGapCount(startdate, enddate) > 7 && lists.get(position).getActivityId().equals(typeFor998)) {
			showSimpleAlertDialog(this, "998特惠只能选择7天内的日期");
		}else if (flag && lists.get(position).getActivityId().equals(typeFor998)) {
			showSimpleAlertDialog("998特惠房不能预订当天房间！");
		}else if (days > 1 && lists.get(position).getActivityId().equals(typeFor998)) {
			showSimpleAlertDialog("998特惠只能预订1天");
		}else if(flag && isKCoinsActivity(position)){
			showSimpleAlertDialog("K房换房不能预订当天房间");
		}else if (!LoginState.isLogin(this)) {
			// The login screen gets the full bundle with pageType 1.
			Intent intent = new Intent(this, LoginRegistActivity.class);
			intent.putExtra("eventName", 1);
			intent.putExtra("pageType", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (LoginState.getUserName(this) == null
				|| "".equals(LoginState.getUserName(this))
				|| JalriRoTools.checkPhone(LoginState.getUserName(this))) {
			// A missing user name, or one that JalriRoTools.checkPhone accepts, asks for a real
			// name first; saving it does not resume the booking.
			int mTheme = 4;
			final AlertDialog dialog = new AlertDialog.Builder(this, mTheme).create();
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.realnamecheckin, null);
			TextView msg = (TextView) view.findViewById(R.id.msg);
			msg.setText("为保证您的会员权益，请补全真实姓名");
			final EditText editname = (EditText) view.findViewById(R.id.editname);
			Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setText("取消");
			Button ok = (Button) view.findViewById(R.id.ok);
			ok.setText("确定");
			dialog.setView(view);
			dialog.show();
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String realname = editname.getText().toString().trim();
					tosavename(realname);
					dialog.dismiss();
				}
			});
		} else {

			try {
				// Same squared-price event as the room click, reported as KM078.
				double priceDouble = Double.parseDouble(lists.get(position).getPrice());
				JalriRoTools.MobclickAgent(this,"KM078",(priceDouble*priceDouble)+"");
			} catch (NumberFormatException e) {
				System.out.println("捕获转换异常：" + e);
			}

			Intent intent = new Intent(this, OrderWriteActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 保存名字
	 */
	private void tosavename(String realname) {

		// Sends the new name with the other stored profile fields; a failure while reading them
		// leaves the rest out of the map.
		Map<String,String> hashmap = new HashMap<>();
		try {
			hashmap.put("userId", LoginState.getUserId(this));
			hashmap.put("name", realname);
			hashmap.put("sex", LoginState.getUserSex(this));
			hashmap.put("idCard", LoginState.getUserIdCard(this));
			hashmap.put("phone",LoginState.getUserPhone(this));
			hashmap.put("email", LoginState.getUserEmail(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.tosavemembername(hashmap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<LoginBean>(new SubscriberOnNextListener<LoginBean>() {
					@Override
					public void onNext(LoginBean httpResult) {
						// Result "0" stores the returned profile; other results show the message.
						String resultString = httpResult.getResult();
						if ("0".equals(resultString)) {
							String jsonString = new Gson().toJson(httpResult);
							LoginBean bean=JosonUtil.jsonResolve(jsonString, LoginBean.class);
							savenamesuccess(bean);
						}else {
							Toast.makeText(HotelDetailsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, this, false));
	}

	/**
	 * 保存名字成功
	 * @param bean
	 */
	private void savenamesuccess(LoginBean bean){
		// Each stored field is decrypted with DesEncrypt; the first failure stops the remaining
		// writes.
		try{
			if (bean!=null) {
				if (bean.getResponseData()!=null) {
					LoginState.setUserid(this,DesEncrypt.decrypt(bean.getResponseData().getUserId()));
					LoginState.setUserPhone(this,DesEncrypt.decrypt(bean.getResponseData().getPhone()));
					LoginState.setUserSex(this,DesEncrypt.decrypt(bean.getResponseData().getSex()));
					LoginState.setUserName(this,DesEncrypt.decrypt(bean.getResponseData().getName()));
					LoginState.setUserIdCard(this,DesEncrypt.decrypt(bean.getResponseData().getIdCard()));
					LoginState.setUserEmail(this,DesEncrypt.decrypt(bean.getResponseData().getEmail()));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void bookHotel(int position) {
		// Requires hotelDetailsBean with response data.
		HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();
		Date startdate = new Date(JalriRoTools.getCurrentTime());// 获取当前时间
		// Fills an empty check-in date with today as yyyy/MM/dd, zero-padding month and day, e.g.
		// month 3 and day 5 become 03 and 05.
		if (Constans.CHECKINTIME == null || "".equals(Constans.CHECKINTIME)) {
			Calendar calendar = Calendar.getInstance();
			Constans.CHECKINTIME = calendar.get(Calendar.YEAR) + "/"
					+ ((calendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1)) + "/"
					+ (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH));
		}
		Date enddate = new Date(Constans.CHECKINTIME);// 获取到达时间

		Bundle bundle = new Bundle();
		bundle.putBoolean("ischoseninght", ischoseninght);
		bundle.putString("isHasBox", responseData.getIsHasBox());
		bundle.putString("hotelId", responseData.getId());
		bundle.putString("hotelAddress", responseData.getAddress());
		bundle.putString("hotelName", responseData.getName());// 标题
		bundle.putString("hotelType", lists.get(position).getTypeName());// 产品的名字
		bundle.putString("roomTypeId", lists.get(position).getId());// 产品ID

		bundle.putString("time", startDate);// 到达时间
		bundle.putString("zhuruNumber", endDate);// 住几晚
		bundle.putString("Price", lists.get(position).getPrice());// 价格
		bundle.putString("id", lists.get(position).getId());// 找Id
		bundle.putString("availableRms", lists.get(position).getAvailableRms());

		// 详情条目数据
		bundle.putString("hotelPhone", tel);// 酒店电话
		bundle.putString("breakfastStr", breakfastStr);
		bundle.putString("park",parkStr);
		bundle.putString("take_away",takeAwayStr);
		bundle.putString("backPhone", backPhone);
		if (!TextUtils.isEmpty(mHotelBrand)) {
			bundle.putString("hotelBrand", mHotelBrand);
		}

		if (opennewmember.isChecked()) {// 高会
			bundle.putString("isnewmeber", "true");
		} else {
			bundle.putString("isnewmeber", "false");
		}

		if (!"".equals(disclaimer) && disclaimer != null) {
			bundle.putString("disclaimer", disclaimer);
		}
		// A non-empty replacement code switches the order page to green coins.
		String roomPlace = lists.get(position).getGreencoinrooms() != null ? lists.get(position).getGreencoinrooms().getRoomReplace() : null;
		if (roomPlace != null && !"".equals(roomPlace)) {
			bundle.putString("roomPlace", roomPlace);
			bundle.putBoolean("isUseGreencion", true);
		}

		// Member-only rooms need login and a real name; the coordinates are added only on this
		// path.
		if("true".equals(lists.get(position).getIsOnlyMember())){// 会员房型
			if (LoginState.isLogin(this)) {
				if (LoginState.getUserName(this) == null||"".equals(LoginState.getUserName(this))||JalriRoTools.checkPhone(LoginState.getUserName(this))) {//用户名为空或者手机号
					int mTheme = 4;
					final AlertDialog dialog = new AlertDialog.Builder(this,mTheme).create();
					LayoutInflater inflater = LayoutInflater.from(this);
					View view = inflater.inflate(R.layout.realnamecheckin, null);
					TextView msg=(TextView) view.findViewById(R.id.msg);
					msg.setText("为保证您的会员权益，请补全真实姓名");
					final EditText editname = (EditText) view.findViewById(R.id.editname);
					Button cancel = (Button) view.findViewById(R.id.cancel);
					cancel.setText("取消");
					Button ok=(Button)view.findViewById(R.id.ok);
					ok.setText("确定");
					dialog.setView(view);
					dialog.show();
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
					        dialog.dismiss();
						}
					    });
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String realname = editname.getText().toString().trim();
							tosavename(realname);
							dialog.dismiss();
						}
					});
				}else {
					try {
						double priceDouble = Double.parseDouble(lists.get(position).getPrice());
						JalriRoTools.MobclickAgent(this,"KM078",(priceDouble*priceDouble)+"");
					} catch (NumberFormatException e) {
						System.out.println("捕获转换异常：" + e);
					}

					Intent intent = new Intent(this, OrderWriteActivity.class);
					bundle.putString("eventName", "会员预订");
					intent.putExtra("latitude", latitude);
					intent.putExtra("longitude", longitude);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(this, LoginRegistActivity.class);
				bundle.putString("eventName", "直接预订");
				intent.putExtras(bundle);
				intent.putExtra("eventName", 1);
				intent.putExtra("pageType", 1);
				startActivity(intent);
			}

		} else {// 非会员房型
			// Other rooms: logged-out users go to login with pageType 21 and the free-voucher
			// flag.
			if (!LoginState.isLogin(this)) {
				Intent intent = new Intent(this, LoginRegistActivity.class);// 直接预订

				String isShowFreeVoucher = lists.get(position).getIsShowFreeVoucher();
				if ("".equals(isShowFreeVoucher) || isShowFreeVoucher == null)
					isShowFreeVoucher = "0";
				// The voucher flag survives only for exactly one night; missing values become "0".
				if (!"1".equals(Constans.CHECKOUTDAYS_ITEM))
					isShowFreeVoucher = "0";
				bundle.putString("isShowFreeVoucher", isShowFreeVoucher);

				intent.putExtra("pageType", 21);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				// Same real-name check as the other booking paths before the order page opens.
				if (LoginState.getUserName(this) == null
						|| "".equals(LoginState.getUserName(this))
						|| JalriRoTools.checkPhone(LoginState.getUserName(this))) {
					int mTheme = 4;
					final AlertDialog dialog = new AlertDialog.Builder(this, mTheme).create();
					LayoutInflater inflater = LayoutInflater.from(this);
					View view = inflater.inflate(R.layout.realnamecheckin,
							null);
					TextView msg = (TextView) view
							.findViewById(R.id.msg);
					msg.setText("为保证您的会员权益，请补全真实姓名");
					final EditText editname = (EditText) view
							.findViewById(R.id.editname);
					Button cancel = (Button) view.findViewById(R.id.cancel);
					cancel.setText("取消");
					Button ok = (Button) view.findViewById(R.id.ok);
					ok.setText("确定");
					dialog.setView(view);
					dialog.show();
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String realname = editname.getText().toString().trim();
							tosavename(realname);
							dialog.dismiss();
						}
					});
				} else {

					try {
						double priceDouble = Double.parseDouble(lists.get(position).getPrice());
						JalriRoTools.MobclickAgent(this,"KM078",(priceDouble*priceDouble)+"");
					} catch (NumberFormatException e) {
						System.out.println("捕获转换异常：" + e);
					}

					Intent intent = new Intent(this, OrderWriteActivity.class);
					bundle.putString("eventName", "会员预订");

					String isShowFreeVoucher = lists.get(position).getIsShowFreeVoucher();
					if ("".equals(isShowFreeVoucher) || isShowFreeVoucher == null)
						isShowFreeVoucher = "0";
					if (!"1".equals(Constans.CHECKOUTDAYS_ITEM))
						isShowFreeVoucher = "0";
					bundle.putString("isShowFreeVoucher", isShowFreeVoucher);

					intent.putExtras(bundle);
					startActivity(intent);
				}
			}

		}
	}//是否是计量房
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes every result to the share SDK first so its share callbacks complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// Result 1000 is the normal calendar, whatever the request code; the labels show nights,
		// then the rooms reload in the current price mode.
		if (resultCode ==1000) {
			//日历选择的返回
			checkin_day_show.setText(Constans.CHECKINTIMEDAY);
			checkin_month_show.setText(Constans.CHECKINTIMEMONTH+ "月");
			checkin_week_show.setText(Constans.CHECKINTIMEWEEK);
			checkout_day_show.setText(Constans.CHECKOUTTIMEDAY);
			checkout_month_show.setText(Constans.CHECKOUTTIMEMONTH+ "月");
			checkout_week_show.setText(Constans.CHECKOUTTIMEWEEK);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"
					+ Constans.CHECKOUTDAYS_ITEM + "</font><font  color=#5b5b5b>晚</font>"));
			if (opennewmember.isChecked()) {
				togetnewmemberprice();
			}else{
				getHotelDetailsData();
			}
		}
		// Night calendar result; the count is labelled in days.
		if (requestCode==1113 && resultCode ==1112) {
			//夜房日历选择的返回
			checkin_day_show.setText(Constans.NIGHTCHECKINDATED);
			checkin_month_show.setText(Constans.NIGHTCHECKINDATEM+ "月");
			checkin_week_show.setText(Constans.NIGHTCHECKINDATEE);
			checkout_day_show.setText(Constans.NIGHTCHECKOUTDATED);
			checkout_month_show.setText(Constans.NIGHTCHECKOUTDATEM+ "月");
			checkout_week_show.setText(Constans.NIGHTCHECKOUTDATEE);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"
					+ Constans.NIGHTCHECKOUTDAYS_ITEM + "</font><font  color=#5b5b5b>天</font>"));
			if (opennewmember.isChecked()) {
				togetnewmemberprice();
			}else{
				getHotelDetailsData();
			}
		}
		// Login from this page re-initialises JalriRoApplication.mdesktop.
		if(requestCode == Constans.HOTELDETAILREQUESTCODE && resultCode == Constans.LOGINREGISTRESULTCODE){
			JalriRoApplication.mdesktop.init();
		}
		// Login for breakfast and login for collecting both reload the rooms in the current price
		// mode.
		if (requestCode == 101 && resultCode ==111) {
			if (opennewmember.isChecked()) {
				togetnewmemberprice();
			}else{
				getHotelDetailsData();
			}
		}
		if (requestCode ==9305 && resultCode ==9306) {
			if (opennewmember.isChecked()) {
				togetnewmemberprice();
			}else{
				getHotelDetailsData();
			}
		}
	}

	private void showtime() {
		// Night mode shows the night constants counted in days, full-day mode the normal ones
		// counted in nights.
		if (ischoseninght) {
			checkin_day_show.setText(Constans.NIGHTCHECKINDATED);
			checkin_month_show.setText(Constans.NIGHTCHECKINDATEM+ "月");
			checkin_week_show.setText(Constans.NIGHTCHECKINDATEE);
			checkout_day_show.setText(Constans.NIGHTCHECKOUTDATED);
			checkout_month_show.setText(Constans.NIGHTCHECKOUTDATEM+ "月");
			checkout_week_show.setText(Constans.NIGHTCHECKOUTDATEE);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"
					+ Constans.NIGHTCHECKOUTDAYS_ITEM + "</font><font  color=#5b5b5b>天</font>"));
		}else{
			checkin_day_show.setText(Constans.CHECKINTIMEDAY);
			checkin_month_show.setText(Constans.CHECKINTIMEMONTH+ "月");
			checkin_week_show.setText(Constans.CHECKINTIMEWEEK);
			checkout_day_show.setText(Constans.CHECKOUTTIMEDAY);
			checkout_month_show.setText(Constans.CHECKOUTTIMEMONTH+ "月");
			checkout_week_show.setText(Constans.CHECKOUTTIMEWEEK);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"
					+ Constans.CHECKOUTDAYS_ITEM + "</font><font  color=#5b5b5b>晚</font>"));
		}
	}

    @SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode ==  KeyEvent.KEYCODE_BACK) {
			// Back with the popup open closes the page; with it closed, a hotel whose overseaurl
			// is the empty string reopens the popup, and anything else, null included, closes the
			// page.
			if (popupWindow!=null&&popupWindow.isShowing()) {
            finish();
        } else {
            if ("".equals(overseaurl)) {
                popshow();

                AnimationUtil.scrollToPosition(0, 0,scrollView1);
            } else {
                finish();
            }
        }
	}
		// Returns false for every key without calling super.
		return false;
}

    public void collectDeleteSuccess() {
        // Called after a successful cancel; the star switches to uncollected.
        isCollectHotel = "0";
        setStarIcon(false);
        Toast.makeText(this, "您已经取消了收藏", Toast.LENGTH_SHORT).show();
    }

	@SuppressLint("SetTextI18n")
	public void onBasisResponse(HotelDetailsBean hotelbasisBean) {
		// Stored before the result check, so an error response replaces the previous bean.
		hotelDetailsBean = hotelbasisBean;
		if (hotelDetailsBean!=null) {
			if ("0".equals(hotelDetailsBean.getResult())) {
				if (hotelDetailsBean.getResponseData()!=null) {
					onFaclityServiceResponse(hotelbasisBean);
					String supportLeisureRoom =hotelbasisBean.getResponseData().getSupportLeisureRoom();
					// Hourly rooms: the switch appears and the window hours come from the response
					// when present, e.g. "10" and "20" give a 10 to 20 window.
					if ("1".equals(supportLeisureRoom)) {
						mRoomswitch.setVisibility(View.VISIBLE);
						if (hotelbasisBean.getResponseData().getHourRoomStartTime()!=null&&!"".equals(hotelbasisBean.getResponseData().getHourRoomStartTime())) {
							hourRoomStartTime = Integer.parseInt(hotelbasisBean.getResponseData().getHourRoomStartTime());
						}
						if (hotelbasisBean.getResponseData().getHourRoomEndTime()!=null&&!"".equals(hotelbasisBean.getResponseData().getHourRoomEndTime())) {
							hourRoomEndTime = Integer.parseInt(hotelbasisBean.getResponseData().getHourRoomEndTime());
						}
						mEndhour_leisure.setText("本店最晚离店时间"+hourRoomEndTime+":00");
					}

                    // Runs whether or not hourly rooms are supported.
                    selectLeisureTime();

					HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();
					mHotelBrand=responseData.getHotelBrand();

					ArrayList<HotelDetailsBean.RActivityrooms> zhanglist = new ArrayList<HotelDetailsBean.RActivityrooms>();

					overseaurl = hotelDetailsBean.getResponseData().getOverseasUrl();
					hotelBrand = hotelDetailsBean.getResponseData().getHotelBrand();

					String specialNotetxt ="";
					// Each entry of the JSON array becomes one line ending in \r\n; no entries
					// hide both notice blocks.
					String specialNoteList = hotelbasisBean.getResponseData().getSpecialNoteList();
					if(specialNoteList!=null){
						com.alibaba.fastjson.JSONArray objects = JSON.parseArray(specialNoteList);
						if(objects!=null){
							for(int i=0;i<objects.size();i++){
								specialNotetxt = specialNotetxt + objects.get(i) + "\r\n";
							}
						}
					}
					if(!"".equals(specialNotetxt)){
						totastlay.setVisibility(View.VISIBLE);
						specialNote.setText(specialNotetxt);
						wenxitoastlay.setVisibility(View.VISIBLE);
					}else{
						totastlay.setVisibility(View.GONE);
						wenxitoastlay.setVisibility(View.GONE);
					}
					// The popup opens as soon as basic data arrives, with the quick animation.
					if (!isFinishing() && !popupWindow.isShowing()) {
						popupWindow.setAnimationStyle(R.style.take_photo_animquick);
						showPopLoc();
					}
					// Ten blank rows form a placeholder list, shown through
					// SeizeHotelDetailsListAdapter in full-day mode until real rows exist.
					for (int i = 0; i < 10; i++) {
						HotelDetailsBean. RActivityrooms r = new HotelDetailsBean. RActivityrooms();
						r.setActivityId("");
						r.setAllPrice(null);
						r.setDays("");
						r.setDetail(null);
						r.setDiscountInfoList(null);
						HotelDetailsBean.Greencoinrooms greencoinrooms = new HotelDetailsBean.Greencoinrooms();
						greencoinrooms.setActivityCode("");
						greencoinrooms.setAvailRooms("");
						greencoinrooms.setHotelCode("");
						greencoinrooms.setRoomReplace("");
						greencoinrooms.setRoomTypeId("");
						r.setGreencoinrooms(greencoinrooms);
						r.setId(i + "");
						r.setIsFull("true");
						r.setIsHealthyRoom("0");
						r.setIsOnlyMember("");
						r.setIsShowFreeVoucher("");
						r.setIsHealthyRoom("");
						r.setPresentBreakfastTimes("");
						r.setTypeDescription("");
						r.setTypeName("");
						r.setPrice("");
						zhanglist.add(r);
					}

					if(!"true".equals(isLeisureBook)){
						if(zhanglist.size()>0){
							SeizeHotelDetailsListAdapter seizeadapter = new SeizeHotelDetailsListAdapter(HotelDetailsActivity.this, zhanglist);
							if(lists==null||lists.size()==0){
								listView.setAdapter(seizeadapter);
								listView.setDivider(null);
							}
						}
					}

					// The first logo image supplies the share thumbnail, the large picture for the
					// generated share image and the header picture.
					if (responseData.getLogoImage() != null && responseData.getLogoImage().length>0) {
						shareImgUrl = responseData.getLogoImage()[0].getImg();
						shareCreatImgUrl = responseData.getLogoImage()[0].getBigimg();
						Picasso.with(this).load(responseData.getLogoImage()[0].getBigimg()) .placeholder(R.drawable.list_bg_200)
								.into(mIvStartImg);
					}else{
						Picasso.with(this).load(R.drawable.list_bg_200).into(mIvStartImg);
					}
					backPhone = responseData.getBackPhone();
					String minReserveHours = responseData.getMinReserveHours();
					// A missing value, including the string "null", sets the minimum reservation
					// time to 4.
					if (!"".equals(minReserveHours) && minReserveHours != null && !"null".equals(minReserveHours)) {
						Constans.MINTIME = Integer.parseInt(minReserveHours);
					} else {
						Constans.MINTIME = 4;
					}
					disclaimer = responseData.getDisclaimer();

					openDate = responseData.getOpenDate();
					// Check-in labels are drawn after openDate is known.
					showtime();
					price = responseData.getPrice();
					hotelName = responseData.getName();
					// The name carries a suffix, removed below when service code 91 is present.
					hotelNameText.setText(hotelName + "（内宾）");
					// Addresses over 20 characters show their first 20 and "...": 25 characters
					// become 20 plus the dots.
					addressText
					.setText(responseData.getAddress().length() > 20 ? (responseData
							.getAddress().substring(0, 20) + "...")
							: responseData.getAddress());
					tel = responseData.getPhone();
					longitude = responseData.getLongitude();
					latitude = responseData.getLatitude();

					Float scc ;
					// Non-positive, missing or empty scores show 5.0; a present score must parse
					// as a float.
					if (responseData.getTotalScore() != null
							&& !"".equals(responseData.getTotalScore())) {
						if (Float.parseFloat(responseData.getTotalScore()) > 0) {
							scc = Float.parseFloat(responseData
									.getTotalScore());
						} else {
							scc = 5.0f;
						}
					} else {
						scc = 5.0f;
					}
					topicNum.setText(""
							+ (responseData.getCommentsCount() != null
							&& !"".equals(responseData.getCommentsCount()) ? responseData
							.getCommentsCount() : 0) + "条评论 ");
					totalscore.setText(scc + "");
					hotelgrade.setText(responseData.getHotelLabel());
					hopentime.setText(responseData.getDecorationdate());
					prise.setText(responseData.getScoreText());
					hotdistance.setText(responseData.getAddressLandmark());
					String[] service = responseData.getService();
					// Only codes 41, 51 and 91 set anything; 72 is skipped and other codes are
					// ignored.
					if (service != null && service.length > 0) {
						for (int i = 0; i < service.length; i++) {
							if (!"72".equals(service[i])) {
								if ("41".equals(service[i])) {
									parkStr = "41";
								} else if ("51".equals(service[i])) {
									breakfastStr = "51";
								} else if ("91".equals(service[i])) {
									takeAwayStr = "91";
									hotelNameText.setText(hotelName);
								}
							}
						}

					}
					// The first two labels of the JSON array fill the two tags; more are ignored.
					String commentary = responseData.getTopicLabel();
					if (commentary != null && !"".equals(commentary)) {
						try {
							JSONArray jsarry = new JSONArray(commentary);
							for (int i=0;i<jsarry.length();i++){
								if(i==0){
									String commentone = (String) jsarry.get(i);
									commenttagone.setText(commentone);
									commenttagone.setVisibility(View.VISIBLE);
								}else if(i==1){
									String commentwo = (String) jsarry.get(i);
									commenttagtwo.setText(commentwo);
									commenttagtwo.setVisibility(View.VISIBLE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					imageDataList(responseData);
					initVedioAndSecUi(responseData);
					initSeivices(responseData);
					// The meeting-room card shows only when a lowest price is given.
					if (responseData.getMeetRoomLowerPrice() != null&&!"".equals(responseData.getMeetRoomLowerPrice())) {
						setBoardData(responseData);
					} else {
						mRelHoteldetail_boardrel.setVisibility(View.GONE);
					}

				}

				// Hotels flagged for early business with an open date show the opening line and
				// hide the booking count; others hide the line but keep its space.
				if(hotelDetailsBean.getResponseData() != null && !TextUtils.isEmpty(hotelDetailsBean.getResponseData().getOpenDate())
						&& !TextUtils.isEmpty(hotelDetailsBean.getResponseData().getIsEarlierBusiness())
						&& "true".equals(hotelDetailsBean.getResponseData().getIsEarlierBusiness())){
					mLlDetailLayout.setVisibility(View.VISIBLE);
					mTvDetailOpenDate.setText(String.format(getString(R.string.hotel_list_item_reserver_date), hotelDetailsBean.getResponseData().getOpenDate()));
					roomtypesale.setVisibility(View.GONE);
				}else{
					mLlDetailLayout.setVisibility(View.INVISIBLE);
				}

			} else {
				// Error results show the message; its button leaves the page, through a new index
				// page when adflag is set.
				AlertDialog.Builder builder = new AlertDialog.Builder(this,
						AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				final AlertDialog dialog = builder.create();
				final LayoutInflater inflater = LayoutInflater.from(this);
				final View view = inflater.inflate(R.layout.dialog_onebutton,
						null);
				TextView msgtxt = (TextView) view
						.findViewById(R.id.dialog_msg);
				msgtxt.setText(hotelDetailsBean.getMessage());
				Button ok = (Button) view.findViewById(R.id.dialog_ok);
				dialog.setView(view);
				dialog.show();
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (adflag) {
							if (IndexActivity.isExist != null) {
								IndexActivity.isExist.finish();
							}
							Intent intent2 = new Intent(
									HotelDetailsActivity.this,
									IndexActivity.class);
							HotelDetailsActivity.this.startActivity(intent2);
							HotelDetailsActivity.this.finish();
						} else {
							HotelDetailsActivity.this.finish();
						}
					}
				});
			}
		}
	}

	private void setBoardData(HotelDetailsBean.ResponseData responseData) {
		mRelHoteldetail_boardrel.setVisibility(View.VISIBLE);
		if (responseData.getMeetRoomPhotoUrl() != null && !"".equals(responseData.getMeetRoomPhotoUrl())) {//查询会议室图片并显示
			// Glide rejects loads for a destroyed activity, so the image is skipped then.
			if(!JalriRoTools.isDestroy(this)){
				Glide.with(this).load(responseData.getMeetRoomPhotoUrl()).error(R.drawable.list_bg_200).bitmapTransform(new CenterCrop(this),
						new GlideRoundCornersTransUtils(this, DensityUtil.dip2px(this, 5), GlideRoundCornersTransUtils.CornerType.ALL)).into(mIvBoard_img);
			}
		} else {
			mIvBoard_img.setImageResource(R.drawable.list_bg_200);
		}
		mTvBoard_maxpeople.setText(responseData.getMaxpeoplenum());//查询会议室最大容纳人数并显示
		mTvBoard_lowerprice.setText("¥" + responseData.getMeetRoomLowerPrice());//查询会议室最低价格并显示
	}

	private void initSeivices(HotelDetailsBean.ResponseData responseData) {
		// Maps judge codes to icon types: 99 to 1, 101 to 4, 189 to 5, 100 to 6.
		String[] myService = responseData.getJudge();
		mResList.clear();
		if (myService != null && myService.length > 0) {
			for (int i = 0; i < myService.length; i++) {
				if ("99".equals(myService[i])) {
					mResList.add("1");
				} else if ("101".equals(myService[i])) {
					mResList.add("4");
				}else if ("189".equals(myService[i])) {
					mResList.add("5");
				}else if ("100".equals(myService[i])) {
					mResList.add("6");
				}
			}
        }
		// Both visit times present add type 3; a meeting-room flag other than "0", null included,
		// adds type 2.
		if (!TextUtils.isEmpty(responseData.getSeeHouseStart())
				&& !TextUtils.isEmpty(responseData.getSeeHouseEnd())) {
			mResList.add("3");
		}

		if (!"0".equals(responseData.getSupportMeetRoom())) {
			mResList.add("2");
		}

		if (mResList.size() > 0) {
			mLlRes.setVisibility(View.VISIBLE);
			// Types are single digits, so string order is numeric: judge ["100","99"] with meeting
			// support gives ["1","2","6"].
			Collections.sort(mResList);
			setAdapter();
		} else {
			mLlRes.setVisibility(View.GONE);
		}
	}

	private void imageDataList(HotelDetailsBean.ResponseData response) {
		// The controller builds the picture list; the adapter is created once.
		mList = mController.imageDataList(response);
		if (response.getImageInfo() != null && response.getImageInfo().length > 0) {
			if (adapter == null) {
				adapter = new HotelDetailsImagesAdapter(HotelDetailsActivity.this, mList);
				mylistView.setAdapter(adapter);
			} else {
				mylistView.setAdapter(adapter);
			}

			// Count label such as "12张".
			int allimgnum = mList.size();
			String numbers = allimgnum + "张";
			imgagenum.setText(numbers);
		}
	}




	private void initVedioAndSecUi(HotelDetailsBean.ResponseData response) {
		// Reads both URLs from the stored bean; the panorama icon is shown when a URL exists and
		// is not hidden here.
		mUrl360 = hotelDetailsBean.getResponseData().getUrl360();
		mVideoUrl = hotelDetailsBean.getResponseData().getVideoUrl();
		if (!TextUtils.isEmpty(mUrl360)) {
			mIvAllSc.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(mVideoUrl)) {
            mLlVedioContains.setVisibility(View.GONE);
		} else {
            mLlVedioContains.setVisibility(View.VISIBLE);
			mBtnPlayVedio.setVisibility(View.VISIBLE);

            // shareImgUrl was set from the first logo image earlier in onBasisResponse, so a
            // non-empty value means getLogoImage has an entry to load.
            if (!TextUtils.isEmpty(shareImgUrl)) {
                mVedioImg.setVisibility(View.VISIBLE);
                Picasso.with(HotelDetailsActivity.this)
                        .load(response.getLogoImage()[0].getBigimg())
                        .placeholder(R.drawable.list_bg_200).into(mVedioImg);
            }else{
                mVedioImg.setVisibility(View.INVISIBLE);

            }



		}
	}

	private void onFaclityServiceResponse(HotelDetailsBean hotelbasisBean) {
		// A new list each time; pages are cleared here before initData rebuilds them.
		mServicelist = new ArrayList<SeviceHotelBean>();
		mServicelist.clear();
		newsPager.clear();
		// Each array entry needs Type, Name and Describe; a missing key stops parsing and skips
		// the pager update.
		if (hotelbasisBean.getResponseData().getNewHotelFacilities() != null
				&& !"".equals(hotelbasisBean.getResponseData()
						.getNewHotelFacilities())) {
			try {
				JSONArray jsonArray = new JSONArray(hotelbasisBean
						.getResponseData().getNewHotelFacilities());
				for (int i = 0; i < jsonArray.length(); i++) {
					SeviceHotelBean servicehotelbean = new SeviceHotelBean();
					servicehotelbean.setType(jsonArray.getJSONObject(i)
							.getString("Type"));
					servicehotelbean.setName(jsonArray.getJSONObject(i)
							.getString("Name"));
					servicehotelbean
							.setDescribe(jsonArray.getJSONObject(i)
									.getString("Describe"));
					mServicelist.add(servicehotelbean);
				}
				if (hotelDetailServiceAdapter == null) {
					hotelDetailServiceAdapter = new HotelDetailServiceAdapter(
							HotelDetailsActivity.this, mServicelist);
                    serviceHorizontarl.setAdapter(hotelDetailServiceAdapter);
				} else {
					hotelDetailServiceAdapter.notifyDataSetChanged();
				}
				initData();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

    private void initData() {
        // Fewer than 9 services fit one page with no dots.
        if (mServicelist.size() < 9) {
            pageSize = 1;
            mNewsPagerDoc.setVisibility(View.GONE);
        } else {
            // Pages hold up to eight services, so 9 to 16 give 2 pages and 17 to 24 give 3.
            pageSize = (mServicelist.size() + 7) / 8;
            mNewsPagerDoc.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < pageSize; i++) {
            newsPager.add(i + "");
        }
        if (mServicePagerAdapter == null) {
            mServicePagerAdapter = new FaclityServicePagerAdapter(
                    HotelDetailsActivity.this, mServicelist, newsPager);
            mNewsViewPager.setAdapter(mServicePagerAdapter);
            // With fewer than 5 services the pager is halved in height, done only when the adapter
            // is first created.
            if (mServicelist.size() < 5) {
                android.view.ViewGroup.LayoutParams linearParams = (android.view.ViewGroup.LayoutParams) mNewsViewPager
                        .getLayoutParams();
                linearParams.height = linearParams.height / 2;
            }
        } else {
            mServicePagerAdapter.notifyDataSetChanged();
            mNewsViewPager.setAdapter(mServicePagerAdapter);
        }
        // One 7dp dot per page with 7 px side margins, the first lit; at density 3 each dot is 21
        // px.
        if (pageSize != 1) {
            mNewsPagerDoc.removeAllViews();
            for (int i = 0; i < pageSize; i++) {
                View pointView = new View(HotelDetailsActivity.this);
                LinearLayout.LayoutParams laParra = new LinearLayout.LayoutParams(
                        (int) (scale * 7), (int) (scale * 7));
                laParra.setMargins(7, 0, 7, 0);
                pointView.setLayoutParams(laParra);
                if (i == 0) {
                    pointView.setBackgroundResource(R.drawable.dot_greenclick);
                } else {
                    pointView.setBackgroundResource(R.drawable.dot_linegreen);

                }
                mNewsPagerDoc.addView(pointView);
            }
        }
    }
	private void togetnewmemberprice() {
		// New-member price query for the current check-in date; success reuses onResponsesucess,
		// and the error toast uses duration 0, LENGTH_SHORT.
		Map<String, String> map = new HashMap<String, String>();
		map.put("hotelId", hotelId);
		map.put("userId", LoginState.getUserId(this));
		map.put("startDate", Constans.CHECKINTIME);
		map.put("sourceCode", "app");
		RetrofitManager.getInstance(this).kosMosService
				.togethotelnewmemberlist(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressSubscriber(
								new SubscriberOnNextListener<HotelDetailsBean>() {

									@SuppressLint("ShowToast")
									@Override
									public void onNext(HotelDetailsBean httpResult) {
										if ("0".equals(httpResult.getResult())) {
											HotelDetailsBean dpbean = (HotelDetailsBean) JosonUtil.jsonResolve(new Gson().toJson(httpResult),HotelDetailsBean.class);
											onResponsesucess(dpbean);
										} else {
											Toast.makeText(
													HotelDetailsActivity.this,
													httpResult.getMessage(), 0).show();
										}
									}
								}, this, false));
	}



	// 节日套餐详情数据
	private void getLeisureDetailsData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hotelId", hotelId);
		params.put("userId", LoginState.getUserId(this));
		// The leisure check-in date is sent with dashes instead of slashes.
		params.put("startDate", Constans.LEISURECHECKINDATE.replace("/", "-"));
		RetrofitManager.getInstance(this).kosMosService
				.getLeisureHotelActiveDetailNew(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<LeisureHotelDetailBean>() {
					@Override
					public void onNext(LeisureHotelDetailBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							onResponseLeisure(httpResult);
						} else {
							Toast.makeText(HotelDetailsActivity.this,
									httpResult.getMessage(), 0).show();
						}

					}
				}, this, false));
	}

	// 节日套餐详情数据请求onResponse
	@SuppressLint("NewApi")
	public void onResponseLeisure(final LeisureHotelDetailBean hotelDetailsBean) {
		// Stored even on errors; bookLeisureHotel reads it.
		leisureDetailsBean = hotelDetailsBean;
		if (hotelDetailsBean != null) {
			if ("0".equals(hotelDetailsBean.getResult())) {
				if (hotelDetailsBean.getResponseData() != null) {

					// Hourly mode clears the back layer's padding first.
					popView.findViewById(R.id.hoteldetailback).setPadding(0,
							0, 0, 0);

					LeisureHotelDetailBean.ResponseData responseData = hotelDetailsBean
							.getResponseData();

					// 是否已经收藏
					isCollectHotel = responseData.getIsCollectHotel();
					setStarIcon(true);

					LeisureHotelDetailsListAdapter leisureAdapter = new LeisureHotelDetailsListAdapter(
							this);
					// The adapter gets the is-full state from the earlier check and the
					// detail-page flag "1".
					leisureAdapter.setIsFull(isDetailsFull);
					leisureAdapter.setIsHotelDetail("1");
					// No rooms hides the list.
					if (responseData.getRooms() != null
							&& responseData.getRooms().length > 0) {
						listView.setVisibility(View.VISIBLE);
						leisureAdapter.setRooms(responseData.getRooms());

						listView.setAdapter(leisureAdapter);
					} else {
						listView.setVisibility(View.GONE);
					}

					ViewTreeObserver vto1 = linearLayout.getViewTreeObserver();
					vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {

							linearLayout.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);

							int linearLayoutheight = linearLayout
									.getMeasuredHeight();

							// The filler rule here adds 20: screen 2000 and content 1500 give 520
							// px.
							if (linearLayoutheight < heigth) {
								popView.findViewById(
										R.id.boarddetailtext2).setVisibility(
										View.VISIBLE);
								int textheight = heigth - linearLayoutheight
										+ 20;

								popView.findViewById(R.id.boarddetailtext2)
										.setPadding(0, 0, 0,
												textheight);
							}

							popView.findViewById(R.id.hoteldetailback)
									.setPadding(
											0,
											0,
											0,
											linearLayoutheight
													- bannerImageheight);


						}
					});

					// After 1000 ms the popup button and pictures are shown, without the overseas
					// check.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							button.setVisibility(View.VISIBLE);
							mylistView.setVisibility(View.VISIBLE);

						}
					}, 1000);



				}
			} else {
				int mTheme = 4;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						this, mTheme);
				final AlertDialog dialog = dialogBuilder.create();
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.dialog_onebutton, null);
				TextView msgtxt = (TextView) view
						.findViewById(R.id.dialog_msg);
				msgtxt.setText(hotelDetailsBean.getMessage());
				Button ok = (Button) view.findViewById(R.id.dialog_ok);

				dialog.setView(view);

				// The error dialog cannot be dismissed except by its button, which closes the
				// page.
				dialog.setCancelable(false);
				dialog.show();

				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
			}

		}
	}

	@SuppressLint("NewApi")
	public void bookLeisureHotel(int position) {

		// Reads the leisure response stored by onResponseLeisure; position indexes its rooms
		// array.
		LeisureHotelDetailBean.ResponseData responseData = leisureDetailsBean
				.getResponseData();

		Date startdate = new Date(JalriRoTools.getCurrentTime());
		Date enddate = new Date(Constans.LEISURECHECKINDATE);

		Bundle bundle = new Bundle();
		bundle.putString("hotelId", responseData.getId());
		bundle.putString("hotelAddress", responseData.getAddress());
		bundle.putString("hotelName", responseData.getName());

		bundle.putString("hotelType", responseData.getRooms()[position]
				.getRoomTypeName());
		bundle.putString("roomTypeId", responseData.getRooms()[position]
				.getRoomType());
		bundle.putString("zhurudate", Constans.LEISURECHECKINDATE);
		// Only the hour part is sent: "14:00" gives "14".
		bundle.putString("zhurutime", Constans.LEISURECHECKINTIME.split(":")[0]);

        bundle.putString("Price", responseData.getRooms()[position].getPrice());
		bundle.putString("hotelPhone", tel);
		bundle.putString("park", parkStr);
		bundle.putString("take_away", takeAwayStr);
		bundle.putString("backPhone", backPhone);
		// Room types 100 and 101 set the static hours value to "3", others to "4".
		if ("100".equals(responseData.getRooms()[position].getRoomType())
				|| "101".equals(responseData.getRooms()[position].getRoomType())) {
			Constans.LEISURECHECKINDATEHS = "3";
		} else {
			Constans.LEISURECHECKINDATEHS = "4";
		}

		Constans.LEISUREFROM = "hoteldetail";
		// Dates over 90 days ahead are refused; then login, then the name check as in the other
		// booking paths.
		if (JalriRoTools.getGapCount(startdate, enddate) > 90) {
			showSimpleAlertDialog(this, "只能选择90天内的日期");
		} else if (!LoginState.isLogin(this)) {
			Intent intent = new Intent(this,
					LoginRegistActivity.class);
			intent.putExtra("pageType", 22);

			intent.putExtras(bundle);
			startActivity(intent);
		} else if (LoginState.getUserName(this) != null
                && !"".equals(LoginState.getUserName(this))
                && !JalriRoTools.checkPhone(LoginState.getUserName(this))) {
            // 信息完整才可以预定
			Intent intent = new Intent(this,
					LeisureOrderWriteActivity.class);
			// Reached only with a name that is set and not a phone number.
			bundle.putString("eventName", "会员预订");
			intent.putExtras(bundle);
			startActivity(intent);

		} else {
			// Otherwise the user is offered the basic-info screen to edit the name.
			int mTheme = 4;
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					HotelDetailsActivity.this, mTheme);
			final AlertDialog dialog = dialogBuilder.create();
			LayoutInflater inflater = LayoutInflater
					.from(com.jalriro.android.activity.HotelDetailsActivity.this);
			View view = inflater.inflate(R.layout.dialog_twobutton, null);
			TextView msg = (TextView) view.findViewById(R.id.msg);
			msg.setText("请先修改您的姓名");
			Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setText("取消");
			Button ok = (Button) view.findViewById(R.id.ok);
			ok.setText("确定");

			dialog.setView(view);
			dialog.show();

			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(HotelDetailsActivity.this,
							BasicInforActivity.class);

					startActivity(intent);
				}
			});

		}

	}




	private void leisureDateDialog() {
		// Rebuilds the wheel data from chickInState before building the dialog.
		isDatechoose = false;
		getData();
		View view = LayoutInflater.from(this).inflate(
				R.layout.leisuredatedialog, null);
		final Dialog leisureDateDialog = initLeisureDateDialog(view);
		if (leisureDateDialog == null)
			return;
		TextView mDateconfirm = (TextView) view
				.findViewById(R.id.dateconfirm);
		mDateWheelList = (WheelViewList) view
				.findViewById(R.id.datewheellist);
		mTimeWheelList = (WheelViewList) view
				.findViewById(R.id.timewheellist);
		// Both wheels use offset 2 and start at their first item.
		mDateWheelList.setOffset(2);
		mDateWheelList.setItems(dateWheelList);
		mDateWheelList.setSeletion(0);
		mDateWheelList
				.setOnWheelViewListener(new WheelViewList.OnWheelViewListener() {

					@Override
					public void onSelected(int selectedIndex, String item) {
						// Date changes may rebuild the time wheel.
						liesureDateSelect(selectedIndex, item);
					}
				});
		mTimeWheelList.setOffset(2);
		mTimeWheelList.setItems(timeWheelList);
		mTimeWheelList.setSeletion(0);
		mTimeWheelList
				.setOnWheelViewListener(new WheelViewList.OnWheelViewListener() {

					@Override
					public void onSelected(int selectedIndex, String item) {
						timeWheelText = item;
					}
				});


		mDateconfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm parses the wheel texts into the static leisure date and time.
				onComfirDate(leisureDateDialog);
			}
		});
		view.findViewById(R.id.leisuredialog).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						leisureDateDialog.dismiss();
					}
				});
	}


    @Override
    protected void loadLayout() {
        // heigth is read right after the content view is set.
        setContentView(R.layout.tvactivity_hoteldetail);
        getHeightPixels();
    }

    private void getHeightPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        heigth = dm.heightPixels;
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.tvactivity_hoteldetail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the refresh marker only the scroll flag is restored; with it, set by the
        // question screens, the whole page reloads.
        if (TextUtils.isEmpty(LoginState.getRefreshList(this))) {
            if (!isScrolling()) {
                startScroll();
            }
        } else {
            initBase();
        }
        // Enables the popup scroll listener.
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isScrolling()) {
            stopScroll();
        }
        // While the popup stays open its animation style is cleared and applied.
        if (!isFinishing() && popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.setAnimationStyle(0);
            popupWindow.update();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isScrolling()) {
            startScroll();
        }
        // Location updates run only between onStart and onStop.
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBaiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (isScrolling()) {
            stopScroll();
        }
        if(listAdapter !=null){
            listAdapter = null;
        }
        if(instance != null){
            instance = null;
        }
        // Releases the map view.
        mMapView.onDestroy();
        // Clears the refresh marker for the next page.
        LoginState.setRefreshList(this, "");
    }

    public void startScroll() {
        isRunning = true;
    }

    public boolean isScrolling() {
        return isRunning;
    }

    public void stopScroll() {
        isRunning = false;
    }

    private void liesureDateSelect(int selectedIndex, String content) {
        dateWheelText = content;
        // Acts only when the current hour is inside the hourly window.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < hourRoomEndTime && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= hourRoomStartTime) {
            // Any index other than 2 restores the full hour list with the start hour selected.
            if (selectedIndex != 2) {
                timeWheelText = hourRoomStartTime + "";
                isDatechoose = true;
                if(timeWheelList.size() != hourRoomEndTime - hourRoomStartTime + 1) {
                    timeWheelList.clear();
                    for (int i = hourRoomStartTime; i < hourRoomEndTime; i++) {
                        timeWheelList.add(i + "点");
                    }
                    mDateWheelList.setOffset(2);
                    mTimeWheelList.setItems(timeWheelList);
                    mTimeWheelList.setSeletion(0);
                }

            } else {
                // Index 2 rebuilds the list from the current hour, the range getData builds for
                // today, but only after another date was picked; e.g. at 14 with end 17 it holds
                // 14点, 15点 and 16点.
                if (isDatechoose) {
                    if(timeWheelList.size() != hourRoomEndTime - Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) {
                        timeWheelList.clear();
                        for (int i = Calendar.getInstance().get(Calendar.HOUR_OF_DAY); i < hourRoomEndTime; i++) {
                            timeWheelList.add(i + "点");
                        }
                        mDateWheelList.setOffset(2);
                        mTimeWheelList.setItems(timeWheelList);
                        mTimeWheelList.setSeletion(0);
                    }
                }
            }
        }
    }

    @Nullable
    private Dialog initLeisureDateDialog(View localView) {
        Dialog LeisureDateDialog = new Dialog(
                HotelDetailsActivity.this, R.style.dialog_bottom_full);
        LeisureDateDialog.setCanceledOnTouchOutside(true);
        LeisureDateDialog.setCancelable(true);
        Window localWindow = LeisureDateDialog.getWindow();
        assert localWindow != null;
        // Gravity 80 is Gravity.BOTTOM and -2 is WRAP_CONTENT; the width is widened to the display
        // width once shown.
        localWindow.setGravity(80);
        localWindow.setContentView(localView);
        localWindow.setLayout(-2, -2);
        localWindow
                .setWindowAnimations(R.style.dialog_bottom_full);
        LeisureDateDialog.show();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // A null window returns null, and leisureDateDialog then returns without building the
        // wheels.
        if (LeisureDateDialog.getWindow() == null) {
            LeisureDateDialog = null;
        } else {
            WindowManager.LayoutParams lp = LeisureDateDialog.getWindow()
                    .getAttributes();
            lp.width = display.getWidth();
            LeisureDateDialog.getWindow().setAttributes(lp);
        }
        return LeisureDateDialog;
    }

    private void onComfirDate(Dialog LeisureDateDialog) {
        isDateFrist = false;
        LeisureDateDialog.dismiss();

        // Date text has the form year年month月day日 followed by a weekday label; e.g. "…年05月06日 今天"
        // gives month "05", day "06" and label "今天".
        String[] date = dateWheelText.split(" ");
        String[] yeartime = date[0].split("年");
        String[] monthtime = yeartime[1].split("月");
        String[] daytime = monthtime[1].split("日");
        Constans.LEISURECHECKINDATEY = yeartime[0];
        Constans.LEISURECHECKINDATEM = monthtime[0];
        Constans.LEISURECHECKINDATED = daytime[0];
        Constans.LEISURECHECKINDATEE = date[1];
        Constans.LEISURECHECKINDATE = Constans.LEISURECHECKINDATEY + "/" + Constans.LEISURECHECKINDATEM + "/" + Constans.LEISURECHECKINDATED;
        // Removes 点 and appends ":00", so "14点" becomes "14:00".
        Constans.LEISURECHECKINTIME = timeWheelText.replace("点", "") + ":00";
        settext(Constans.LEISURECHECKINTIME);
        // Reloads hourly rooms for the new date.
        getHotelDetailsIsFull();
    }

    public void toshopdetail(int position) {
        String msg = "景点娱乐";
        if (mSurroundType == SurroundType.FOOD) {
            msg = "餐饮";
        }
        // The event label joins the position and a literal 1: food row 3 gives "餐饮 --31".
        JalriRoTools.MobclickAgent(this, "KM104",
                msg + " --" + position + "1");
        Intent intent = new Intent(HotelDetailsActivity.this, HotelSurroundDetailActivity.class);
        intent.putExtra("merchantID", mSurroundListFood.get(position)
                .getMerchantID());
        intent.putExtra("type", mSurroundListFood.get(position).getMerchantType());
        startActivity(intent);
    }

    /**
     * 选择列表数据
     */
    private void getData() {
        dateWheelList.clear();
        timeWheelList.clear();
        String resultZero = "0";
        String resultOne = "1";
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        // State "0": today plus the next 89 days, and hours from start to end − 1, e.g. 11点 to 16点
        // for 11 and 17.
        if (resultZero.equals(chickInState)) {
            int limit = 90;
            dateWheelList.add(sf.format(Calendar.getInstance().getTime()) + " 今天");
            for (int i = 1; i < limit; i++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, i);
                String week = JalriRoTools.getWeekOfDate(c.getTime());
                dateWheelList.add(sf.format(c.getTime()) + " " + week);
            }
            for (int i = hourRoomStartTime; i < hourRoomEndTime; i++) {
                timeWheelList.add(i + "点");
            }
        } else if (resultOne.equals(chickInState)) {
            int limit = 91;
            for (int i = 1; i < limit; i++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, i);
                String week = JalriRoTools.getWeekOfDate(c.getTime());
                dateWheelList.add(sf.format(c.getTime()) + " " + week);
            }
            for (int i = hourRoomStartTime; i < hourRoomEndTime; i++) {
                timeWheelList.add(i + "点");
            }

        } else {
            dateWheelList.add(sf.format(Calendar.getInstance().getTime()) + " 今天");
            int limit = 90;
            for (int i = 1; i < limit; i++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, i);
                String week = JalriRoTools.getWeekOfDate(c.getTime());
                dateWheelList.add(sf.format(c.getTime()) + " " + week);
            }
            for (int i = Calendar.getInstance().get(Calendar.HOUR_OF_DAY); i < hourRoomEndTime; i++) {
                timeWheelList.add(i + "点");
            }
        }
    }

    private void selectLeisureTime() {
        // Only before a date is confirmed.
        if (isDateFrist) {
            int checkInTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (checkInTime < hourRoomStartTime) {
                chickInState = "0";
                settext(hourRoomStartTime + ":00");
            } else if (checkInTime >= hourRoomEndTime) {
                // After the window closes, JalriRoTools.setLeisureDate(1) is called and the start
                // hour is shown.
                chickInState = "1";
                JalriRoTools.setLeisureDate(1);
                settext(hourRoomStartTime + ":00");
            } else {
                chickInState = "2";
                settext(checkInTime + ":00");
            }
        }

    }

    private void setLeisureHour() {
        Calendar calendarNew = Calendar.getInstance();
        // Today as zero-padded yyyy/MM/dd, compared with the leisureDate extra.
        String newDate = calendarNew.get(Calendar.YEAR) + "/" + ((calendarNew.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendarNew.get(Calendar.MONTH) + 1) : calendarNew.get(Calendar.MONTH) + 1) + "/" + (calendarNew.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendarNew.get(Calendar.DAY_OF_MONTH) : calendarNew.get(Calendar.DAY_OF_MONTH));
        if (leisureDate != null && !"".equals(leisureDate)) {
            if (leisureDate.equals(newDate)) {
                selectLeisureTime();
            } else {
                // A different day shows the start hour while still recording where the current
                // hour sits.
                int checkInTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (checkInTime < hourRoomStartTime) {
                    chickInState = "0";

                } else if (checkInTime >= hourRoomEndTime) {
                    chickInState = "1";
                } else {
                    chickInState = "2";

                }
                Constans.LEISURECHECKINTIME = hourRoomStartTime + ":00";
                settext(hourRoomStartTime + ":00");
            }
        } else {
            selectLeisureTime();
        }
    }

    private void settext(String chickintime) {
        // Also writes the time to Constans.LEISURECHECKINTIME, which bookLeisureHotel reads.
        mCheckin_day_leisure.setText(Constans.LEISURECHECKINDATED);
        String month = Constans.LEISURECHECKINDATEM + "月";
        mCheckin_month_leisure.setText(month);
        mCheckin_week_leisure.setText(Constans.LEISURECHECKINDATEE);
        mCheckin_hour_leisure.setText(chickintime);
        Constans.LEISURECHECKINTIME = chickintime;
    }


    public void totoast(int pos) {
        int numtrue = 0;
        // Counts installed navigation apps by package name.
        boolean ishasbaidu = isAvilible(HotelDetailsActivity.this, "com.baidu.BaiduMap");
        boolean ishasgaode = isAvilible(HotelDetailsActivity.this, "com.autonavi.minimap");
        boolean ishasgoogle = isAvilible(HotelDetailsActivity.this, "com.google.android.apps.maps");
        if (ishasbaidu) {
            numtrue++;
        }
        if (ishasgaode) {
            numtrue++;
        }
        if (ishasgoogle) {
            numtrue++;
        }

        // The destination is the tapped food-list row and the hotel coordinates are the origin;
        // all must parse as doubles.
        double latitude2 = Double.parseDouble(mSurroundListFood.get(pos).getMerchantLat());
        double longitude2 = Double.parseDouble(mSurroundListFood.get(pos).getMerchantLong());
        double hlatitude = Double.parseDouble(latitude);
        double hlongitude = Double.parseDouble(longitude);
        // No app: the Baidu SDK's navigation is tried, and a toast shows if it cannot run.
        if (numtrue == 0) {
            LatLng pt1 = new LatLng(hlatitude, hlongitude);
            LatLng pt2 = new LatLng(latitude2, longitude2);
            // 构建 导航参数
            NaviParaOption para = new NaviParaOption()
                    .startPoint(pt1).endPoint(pt2)
                    .startName("从这里开始").endName("到这里结束");

            try {
                BaiduMapNavigation.openBaiduMapNavi(para, this);
            } catch (BaiduMapAppNotSupportNaviException e) {
                e.printStackTrace();
                Toast.makeText(this, "您未安装百度地图App", Toast.LENGTH_SHORT).show();
            }
        } else if (numtrue == 1) {
            // One app: Baidu gets origin and destination; gaode gets a converted destination only;
            // Google Maps gets the destination.
            if (ishasbaidu) {
                Intent i1 = new Intent();
                i1.setData(Uri.parse("baidumap://map/direction?origin="
                        + hlatitude + "," + hlongitude + "&destination=" + latitude2 + "," + longitude2 + "&mode=driving"));
                startActivity(i1);
            } else if (ishasgaode) {
                // Removes the 0.0065 and 0.006 offsets, then corrects radius and angle, the
                // conversion selecterMap labels as Baidu to gaode; x_pi equals π·3000/180 as
                // there.
                double x = longitude2 - 0.0065;
                double y = latitude2 - 0.006;
                double x_pi = 52.35987755982988;
                double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
                double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
                double gg_lon = z * Math.cos(theta);
                double gg_lat = z * Math.sin(theta);
                Intent i1 = new Intent();
                i1.setData(Uri.parse("amapuri://route/plan/?dlat="
                        + gg_lat + "&dlon=" + gg_lon + "&dev=0&t=0"));
                startActivity(i1);
            } else if (ishasgoogle) {

                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude2 + "," + longitude2);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        } else if (numtrue > 1) {
            // Several apps: gaode is opened directly when present, else a chooser lists the
            // installed ones.
            if (ishasgaode) {
                double x = longitude2 - 0.0065;
                double y = latitude2 - 0.006;
                double x_pi = 52.35987755982988;
                double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
                double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
                double gg_lon = z * Math.cos(theta);
                double gg_lat = z * Math.sin(theta);
                Intent i1 = new Intent();
                i1.setData(Uri.parse("amapuri://route/plan/?dlat="
                        + gg_lat + "&dlon=" + gg_lon + "&dev=0&t=0"));
                startActivity(i1);
            } else {
                selecterMap(ishasbaidu, ishasgaode, ishasgoogle, latitude2, longitude2, hlatitude, hlongitude);
            }
        }
    }

    private void setSurroundListViewItemClickListener() {
        mSurroundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion,
                                    long id) {
                // Routes by the tab that filled the list: hotels open another detail page, food
                // and entertainment the merchant page, traffic only logs.
                if (mSurroundType != null) {
                    if (mSurroundType == SurroundType.HOTEL) {
                        gotoSurroundDetailHotles(postion);
                    } else if (mSurroundType == SurroundType.FOOD || mSurroundType == SurroundType.ENTY) {
                        toshopdetail(postion);
                    } else {
                        JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM104", "交通设施 --" + postion + "1");
                    }
                }
            }
        });

    }

    private void gotoSurroundDetailHotles(int postion) {
        JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM104", "附近酒店 --" + postion + "1");
        // Opens a new instance of this page for the nearby hotel, keeping night mode; full hotels
        // pass the full label instead of a price.
        Intent intent = new Intent(HotelDetailsActivity.this, HotelDetailsActivity.class);
        intent.putExtra("hotelId", mSurroundListHotel.get(postion).getId());
        intent.putExtra("longitude", mSurroundListHotel.get(postion).getLongitude());
        intent.putExtra("latitude", mSurroundListHotel.get(postion).getLatitude());
        if ("true".equals(mSurroundListHotel.get(postion).getIsFull())) {
            intent.putExtra("price", "满房");
        } else {
            intent.putExtra("price", mSurroundListHotel.get(postion).getPrice());
        }
        intent.putExtra("activityId", mSurroundListHotel.get(postion).getActivityId());
        intent.putExtra("ischoseninght", ischoseninght);
        startActivity(intent);
    }

    public void onCommentResponse(CommentlistBean bean) {
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                ArrayList<CommentlistBean.Comments> commentList = new ArrayList<>();
                CommentlistBean.ResponseData data = bean.getResponseData();
                CommentlistBean.Comments[] comments = data.getComments();
                // Only the first three comments are shown.
                for (int i = 0; i < comments.length; i++) {
                    if(i<=2){
                        commentList.add(comments[i]);
                    }
                }
                NewCommentlistAdapter newCommentlistAdapter = new NewCommentlistAdapter(this,commentList);
                mCommentListView.setAdapter(newCommentlistAdapter);
            }
        }
    }

    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Scans installed packages for an exact name match.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                String packName = packageInfo.packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board when the configuration changes.
        mShareAction.close();
    }

    @Override
    public void loadTopAndBottomPicture(String topUrl, String bottomUrl, boolean isBottom, boolean isTop, int loadImageType) {
        // Stores the flags for the click handlers; a top picture replaces the map, otherwise the
        // map shows and gets its marker.
        mIsTop = isTop;
        mIsBottom = isBottom;
        mLoadImageType = loadImageType;
        if (mIsTop) {
            mMapView.setVisibility(View.GONE);
            mIvEndImgTop.setVisibility(View.VISIBLE);
            Picasso.with(this).load(topUrl).placeholder(R.drawable.list_bg_200).into(mIvEndImgTop);
        } else {
            mMapView.setVisibility(View.VISIBLE);
            mIvEndImgTop.setVisibility(View.INVISIBLE);
            addInCenter();
        }
        Picasso.with(this).load(bottomUrl).placeholder(R.drawable.defaults).into(mIvEndImgBottom);
    }

    /**
     * Chooser for the installed map apps; x_pi is π·3000/180, the same constant totoast uses.
     */
    private void selecterMap(boolean ishasbaidu, boolean ishasgaode, boolean ishasgoogle, final double latitude, final double longitude, double hlatitude, double hlongitude) {
        // 创建自定义样式dialog
        final double x_pi = 3.14159265358979324D * 3000D / 180.0D;
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.selectmap_item, null);
        final TextView baiduView = (TextView) view.findViewById(R.id.baidu);
        TextView gaodeView = (TextView) view.findViewById(R.id.gaode);
        TextView googlemap = (TextView) view.findViewById(R.id.googlemap);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        if (ishasbaidu) {
            baiduView.setVisibility(View.VISIBLE);
        }
        if (ishasgaode) {
            gaodeView.setVisibility(View.VISIBLE);
        }
        if (ishasgoogle) {
            googlemap.setVisibility(View.VISIBLE);
        }
        // The dialog lists only the installed apps, at a quarter of the screen height and 80% of
        // its width, e.g. 2000×1080 gives 500×864.
        final Dialog myDialog = new Dialog(this, R.style.MyDialogStyle);

        myDialog.setContentView(view);
        Window window = myDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnimshort);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置

        myDialog.show();
        myDialog.setCanceledOnTouchOutside(true);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = myDialog.getWindow().getAttributes();
        p.height = (int) (display.getHeight() * 0.25); // 高度设置为屏幕的0.25
        p.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        myDialog.getWindow().setAttributes(p);
        baiduView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("baidumap://map/direction?origin=" + hlatitude + "," + hlongitude + "&destination=" + latitude + "," + longitude + "&mode=driving"));
                startActivity(intent);
            }
        });
        gaodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 百度地图坐标转高德
                double x = longitude - 0.0065;
                double y = latitude - 0.006;
                double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
                double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
                double gg_lon = z * Math.cos(theta);
                double gg_lat = z * Math.sin(theta);
                Intent intent = new Intent();
                String url = "amapuri://route/plan/?dlat=" + gg_lat + "&dlon=" + gg_lon + "&dev=0&t=0";
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        googlemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                HotelDetailsActivity.this.startActivity(mapIntent);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void onBasicHotelRespone(final HotelDetailsBean hotelDetailsBean, final boolean isSuccess) {
        // Controller callbacks are moved to the UI thread before touching views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelPrcessDialog();
                if (!isSuccess) {
                    Toast.makeText(HotelDetailsActivity.this, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                } else {
                    if (hotelDetailsBean != null) {
                        onBasisResponse(hotelDetailsBean);
                        // The FAQ block uses the bean just stored by onBasisResponse.
                        updateFaqUi(hotelDetailsBean);
                    }
                }
            }
        });
    }

    @Override
    public void onIsFullResponse(final HotelDetailsBean hotelDetailsBean, final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelPrcessDialog();
                if (isSuccess) {
                    if ("0".equals(hotelDetailsBean.getResult())) {
                        // On failure the previous is-full value stays; the leisure list is
                        // requested either way.
                        isDetailsFull = hotelDetailsBean.getResponseData().getIsFull();
                    }
                }
                getLeisureDetailsData();

            }
        });
    }

    @Override
    public void onDetailHotelRespone(final HotelDetailsBean detailbean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelPrcessDialog();
                // Rooms are shown first; then a full hotel with coordinates loads nearby hotels,
                // anything else loads food.
                onResponsesucess(detailbean);
                if (detailbean==null||detailbean.getResponseData()==null||detailbean.getResponseData().getIsFull()==null){
                    return;
                }
                if (("true".equals(detailbean.getResponseData().getIsFull()))
                        && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    mSurRlHotel.setVisibility(View.VISIBLE);
                    clickSurround(SurroundType.HOTEL, mSurroundListHotel);
                } else {
                    mSurRlHotel.setVisibility(View.GONE);
                    clickSurround(SurroundType.FOOD, mSurroundListFood);
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Dials the entry stored when the call dialog closed.
        toCall(whichtellphone);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial opens the system settings dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions so it can call back.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void getHotelDetailsIsFull() {
        showPrcessDialog();
        JalriRoTools.MobclickAgent(this, "KM136");
        // The progress dialog shown here is closed in onIsFullResponse, whether or not the request
        // succeeds.
        mController.hotelDetailsIsFull(activityId, hotelId, ischoseninght, versionName);
    }

    /**
     * 分享实现
     */
    public void shareClick(int state) {
        // Share board indexes: 0 to 6 are platforms, 7 and 8 only toast, 9 generates the image.
        switch (state) {
            case 0:
                shareOpen(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                shareOpen(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                shareOpen(SHARE_MEDIA.QQ);
                break;
            case 3:
                shareOpen(SHARE_MEDIA.QZONE);
                break;
            case 4:
                shareOpen(SHARE_MEDIA.SINA);
                break;
            case 5:
                shareOpen(SHARE_MEDIA.SMS);
                break;
            case 6:
                shareOpen(SHARE_MEDIA.EMAIL);
                break;
            case 7:
                JalriRoTools.MobclickAgent(this, "KM196", "复制文本");
                Toast.makeText(this, "复制文本", Toast.LENGTH_LONG).show();
                break;
            case 8:
                JalriRoTools.MobclickAgent(this, "KM196", "复制链接");
                Toast.makeText(this, "复制链接", Toast.LENGTH_LONG).show();
                break;
            case 9:
                JalriRoTools.MobclickAgent(this, "KM196", "生成图片");
                getSmallProgramCode(this);
                break;
        }
    }

    private void shareOpen(SHARE_MEDIA share_media) {
        // Same web share as the board callback, with its own title and links.
        UMWeb web = new UMWeb("https://share.hotel.example/page/#/search/homeList?hotelcode=" + hotelId);
        web.setTitle("悦居");
        web.setDescription("刚关注了" + hotelName + "，感觉蛮不错的，性价比挺高，推荐一下， 需要的朋友可以去官网https://share.hotel.example/hotelItemStyle.html?hotelCode=" + hotelId
                + " 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");
        if (shareImgUrl == null || "".equals(shareImgUrl))
            web.setThumb(new UMImage(this, R.drawable.shareicon));
        else
            web.setThumb(new UMImage(this, shareImgUrl));
        new ShareAction(this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
    }

    public void getSmallProgramCode(final Context context) {
        showLoadingDialog();
        // A new OkHttp client per call; enqueue runs the callback on a background thread.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder().add("HotelCode", hotelId).add("CardNo", LoginState.getUserId(context)).add("ActivityCode", "").build();
        Request request = JalriRoTools.getRequest(this, Constans.SmallProgramCode, formBody);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        Toast.makeText(HotelDetailsActivity.this, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 获得返回数据的输入流
                InputStream inputStream = response.body().byteStream();
                // The image is decoded on the callback thread; decodeStream returns null for
                // undecodable data, and that null is passed on.
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // Passes the lowest collected price, or null when none were collected.
                        JalriRoTools.showHotelImgDialog(context, shareCreatImgUrl, hotelId, bitmap, hotelName, priceList.isEmpty() ? null : Collections.min(priceList));
                    }
                });
            }
        });
    }

    private static class CustomShareListener implements UMShareListener {

        /**
         * Weak reference, so the share SDK's hold on the listener does not keep the page alive;
         * get() is null after the page is collected.
         */
        private WeakReference<HotelDetailsActivity> mActivity;

        private CustomShareListener(HotelDetailsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // WEIXIN_FAVORITE reports a collect; other platforms report success except those in
            // the exclusion list.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures toast and log the throwable message, again except the listed platforms.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
