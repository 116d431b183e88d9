package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.tools.AnimationUtil;
import com.jalriro.android.tools.CustomDigitalClock;
import com.jalriro.android.tools.NewCustomerScrollViewListener;
import com.jalriro.android.view.CustomerScrollView;
import com.jalriro.android.view.HorizontialListView;
import com.jalriro.android.view.MyListView;
import com.jalriro.android.view.NewCustomerScrollView;
import java.util.ArrayList;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hotel details screen: the main layout plus a popup window holding the
 * detail sections, with a title bar that follows the popup's scrolling.
 */
public class HotelDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, HotelDetailController.HotelDetailListener {

    public static HotelDetailsActivity instance = null;
    private TextView addressText;
    private int bannerImageheight;
    private TextView bookdaynum;
    private TextView button;
    private TextView checkin_day_show;
    private TextView checkin_month_show;
    private TextView checkin_week_show;
    private TextView checkout_day_show;
    private TextView checkout_month_show;
    private TextView checkout_week_show;
    private RelativeLayout commentBtn;
    private TextView commenttagone;
    private TextView commenttagtwo;
    private RelativeLayout fulladressmap;
    private int heigth;
    private TextView hopentime;
    private TextView hotdistance;
    private String hotelName;
    private TextView hotelNameText;
    private RelativeLayout hotel_day_layout;
    private TextView hoteldetail_servicetxt;
    private TextView hotelgrade;
    private LinearLayout hotelsurroundlayout;
    private TextView imgagenum;
    private RelativeLayout isnewmemberbook;
    private LinearLayout linearLayout;
    private ListView listView;
    private ImageButton mBtnPlayVedio;
    private TextView mCheckin_day_leisure;
    private TextView mCheckin_hour_leisure;
    private TextView mCheckin_month_leisure;
    private TextView mCheckin_week_leisure;
    private MyListView mCommentListView;
    private TextView mEndhour_leisure;
    private LinearLayout mHoteldate;
    private ImageView mIvAllSc;
    private ImageView mIvBoard_img;
    private ImageView mIvEndImgBottom;
    private ImageView mIvEndImgTop;
    private ImageView mIvQuestionRight;
    private ImageView mIvStartImg;
    private LinearLayout mLeisuredatelinear;
    private LinearLayout mLlDetailLayout;
    private LinearLayout mLlHotelListTop;
    private LinearLayout mLlImg;
    private LinearLayout mLlNoQuestion;
    private LinearLayout mLlQueOne;
    private LinearLayout mLlQueTwo;
    private LinearLayout mLlRes;
    private LinearLayout mLlServices;
    private LinearLayout mLlSurrounds;
    private LinearLayout mLlTitle;
    private LinearLayout mLlVedioContains;
    private LinearLayout mNewsPagerDoc;
    private ViewPager mNewsViewPager;
    private RelativeLayout mRelHoteldetail_boardrel;
    private RecyclerView mResRecycleView;
    private ImageView mRoomswitch;
    private NewCustomerScrollView mScrollView2;
    private RelativeLayout mSurRlHotel;
    private MyListView mSurroundListView;
    private TextView mTvBoard_lowerprice;
    private TextView mTvBoard_maxpeople;
    private TextView mTvDetailOpenDate;
    private TextView mTvNewRlFaclity;
    private TextView mTvNewRlRoom;
    private TextView mTvNewRlSurround;
    private TextView mTvQueOne;
    private TextView mTvQueOneCount;
    private TextView mTvQueTwo;
    private TextView mTvQueTwoCount;
    private TextView mTvQuestionCount;
    private TextView mTvSurRlEnty;
    private TextView mTvSurRlFood;
    private TextView mTvSurRlHotel;
    private TextView mTvSurRlTraffic;
    private ImageView mVedioImg;
    private View mVvNewRlFaclity;
    private View mVvNewRlRoom;
    private View mVvNewRlSurround;
    private View mVvSurRlEnty;
    private View mVvSurRlFood;
    private View mVvSurRlHotel;
    private View mVvSurRlTraffic;
    private MyListView mylistView;
    private CheckBox opennewmember;
    private CustomDigitalClock opennewmembertime;
    private View popView;
    private PopupWindow popupWindow;
    private TextView prise;
    private TextView roomtypesale;
    private ScrollView scrollView1;
    // 横向服务scrollview
    private HorizontialListView serviceHorizontarl;
    private TextView specialNote;
    private MyListView surroundlisttwo;
    private TextView title;
    private int titleheight;
    private ImageView titleline;
    private TextView topicNum;
    private TextView totalscore;
    private RelativeLayout totastlay;
    private ImageView tvbackimg;
    private ImageView tvmainimg;
    private ImageView tvshareimg;
    private ImageView tvstarimg;
    private RelativeLayout wenxitoastlay;
    private boolean istitleshow = false;
    private ArrayList<String> newsPager = new ArrayList<>();
    private boolean isResume = false;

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
        // The top image area keeps a 2:1 width-to-height ratio. A 1080 px wide screen gives a 540
        // px high area.
        int heigth3 = (int) (width * 0.5);

        // FrameLayout params are used because mLlImg's parent is expected to be a FrameLayout. A
        // mismatched params type would fail when the parent lays it out.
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

        // The popup is inflated without a parent, so the layout params come from the PopupWindow
        // constructor below.
        popView = LayoutInflater.from(this).inflate(R.layout.hoteldetailpopwindow, null);
        // Full width, with height following the content.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(popView);
        // The resize mode lets the popup shrink when the soft keyboard appears instead of being
        // covered by it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        title = (TextView) findViewById(R.id.title);

        // The title bar height is only known after layout. It is captured once and the listener
        // removes itself. Until then titleheight stays 0, and the scroll thresholds use the banner
        // height alone.
        ViewTreeObserver vto2 = findViewById(R.id.mytitleLayout).getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first stops later layouts from measuring the title height
                // again.
                findViewById(R.id.mytitleLayout).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleheight = findViewById(R.id.mytitleLayout).getMeasuredHeight();
            }
        });

        linearLayout = (LinearLayout) popView.findViewById(R.id.contentLayout);
        scrollView1 = (ScrollView) findViewById(R.id.hoteldetailscroll);
        mScrollView2 = (NewCustomerScrollView) popView.findViewById(R.id.ScrollLayout);
        // The popup is handed to CustomerScrollView with a height fraction taken from heigth.
        CustomerScrollView.setPopupWindow(popupWindow, heigth / 5);
        mylistView = (MyListView) findViewById(R.id.hoteldetaillistview);
        // Nested lists have focus turned off so they don't pull the scroll position toward
        // themselves when they get focus.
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
        // This is turned off for the same reason as the other nested lists: so the list doesn't
        // pull the scroll position toward itself.
        mSurroundListView.setFocusable(false);


        mLlHotelListTop = (LinearLayout) popView.findViewById(R.id.ll_hotel_list_top);
        mLlServices = (LinearLayout) popView.findViewById(R.id.ll_services);
        mLlSurrounds = (LinearLayout) popView.findViewById(R.id.ll_surrounds);
        //新闻
        mNewsViewPager = (ViewPager) popView.findViewById(R.id.news_viewpager);
        mNewsPagerDoc = (LinearLayout) popView.findViewById(R.id.news_pager_doc);

        // The image area inside the popup is the banner height minus a 50 dp title bar. For
        // example, with a 540 px banner at density 3, 50 dp is 150 px, leaving 390 px.
        int titleHeight = AnimationUtil.Dp2Px(this, 50.0F);
        // bannerImageheight is also the scroll threshold base and the section offset used in the
        // scroll listener. Changing it moves both.
        bannerImageheight = heigth3 - titleHeight;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, bannerImageheight);
        imagecancel.setLayoutParams(layoutParams1);

        popView.findViewById(R.id.rl_more_comment).setOnClickListener(this);
        mIvBoard_img = (ImageView) popView.findViewById(R.id.board_img);
        mTvBoard_maxpeople = (TextView) popView.findViewById(R.id.board_maxpeople);
        mRelHoteldetail_boardrel = (RelativeLayout) popView.findViewById(R.id.hoteldetail_boardrel);
        mTvBoard_lowerprice = (TextView) popView.findViewById(R.id.board_lowerprice);

        mCommentListView = (MyListView) popView.findViewById(R.id.commentList);
        // Turning off focus keeps the comment list from scrolling its container when it gets
        // focus. Tapping any comment opens the full comment list rather than a single comment.
        mCommentListView.setFocusable(false);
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
                // The size check guards the modulo below against division by zero when no news
                // pages are loaded.
                if (newsPager.size() != 0) {
                    // The page index is reduced modulo the item count, so the pager may report
                    // positions beyond the list. With 3 items, page 7 lights dot 1.
                    int newPos = i % newsPager.size();

                    // Each dot is set explicitly, so exactly one child is marked as selected. This
                    // assumes the dot container holds one child per news item.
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
                // Scroll events are ignored until isResume is set. This keeps layout-time scrolls
                // from changing the title bar.
                if (isResume) {
                    // The title bar switches once the scroll offset is within the title height
                    // (plus 10 px) of the banner's bottom edge. With a 390 px banner and a 150 px
                    // title, the switch happens at t = 230.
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
                        // The opacity ramps from 0 at the threshold to 1 one title height further
                        // down. With the numbers above, t = 305 gives aa = 75 and x = 0.5.
                        float aa = t - (bannerImageheight - titleheight - 10);
                        float x = aa / titleheight;

                        //根据百分比显示透明度
                        findViewById(R.id.mytitleLayout).setBackgroundColor(Color.parseColor("#fffffe"));
                        findViewById(R.id.mytitleLayout).setAlpha(x);
                    } else {
                        //reset alpha
                        findViewById(R.id.mytitleLayout).setBackgroundResource(R.drawable.hoteldetailback);
                        findViewById(R.id.mytitleLayout).setAlpha(1.0f);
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
                    // This runs before the tab highlighting, on every accepted scroll event, with
                    // the raw offset t.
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

        // The popup is shown, and the outer scroll view is returned to its top so the main page
        // starts at the top behind it.
        button.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                popshow();
                AnimationUtil.scrollToPosition(0, 0, scrollView1);
            }
        });

        imagecancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss is guarded, so tapping the image area when the popup is hidden does
                // nothing.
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

        // The static instance points at the most recently initialised screen. It is set here,
        // after the popup views exist.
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

        // Tapping any service item opens the description screen, whatever position was tapped.
        serviceHorizontarl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goToDescriptionActivity();
            }
        });

        // The resource, map and list listeners are attached last, after all the views they may use
        // have been looked up.
        setResListener();
        //获取酒店服务标题
        hoteldetail_servicetxt = (TextView) popView.findViewById(R.id.hoteldetail_servicetxt);
        initBaiduView(); //初始化百度地图
        setListViewListener();
    }
}
