/*
 * Shows a meeting-room hotel's detail page: a photo gallery that advances by itself, hotel facts,
 * a list of bookable meeting rooms, a picker for booking hours, and actions for sharing,
 * collecting, calling and booking. Loading starts in process, which works out the minimum booking
 * length (from Constans statics or from the server) and then calls getHotelDetailsData. The reply
 * to that call, handled by onResponse, fills the page and stores hotelDetailsBean and lists for
 * later taps. Tapping a room fetches its description into descripeBean and opens a bottom dialog
 * with its own photo pager, driven by mHandlerBanner. The chosen date and hours live in shared
 * Constans statics that the detail request, the hour picker and bookHotel all read and write.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.friends.utils.DensityUtil;
import com.jalriro.android.adapter.BoardDetailDesAdapter;
import com.jalriro.android.adapter.BoardHotelDetailGalleryAdapter;
import com.jalriro.android.adapter.BoardHotelDetailListAdapter;
import com.jalriro.android.adapter.BoardRoom_ExtraChargeAdapter;
import com.jalriro.android.bean.BoardDescripeBean;
import com.jalriro.android.bean.BoardHotelDetailBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.JalriRoDialog;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.BoardDeleteCollectHotelNethelper;
import com.jalriro.android.nethelper.BoardDetailNetHelper;
import com.jalriro.android.nethelper.CollectNetHelper;
import com.jalriro.android.nethelper.GetBoardDescripeHelper;
import com.jalriro.android.nethelper.GetMinReserveTimeNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.InitialDateCityTools;
import com.jalriro.android.tools.InterfaceUtil;
import com.jalriro.android.tools.ScrollViewListener;
import com.jalriro.android.tools.conner.GlideRoundCornersTransUtils;
import com.jalriro.android.view.HorizontialListViewBoardDes;
import com.jalriro.android.view.MyListView;
import com.jalriro.android.view.MyProcessDialog;
import com.jalriro.android.view.ObservableScrollView;
import com.jalriro.android.view.PickerScrollView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yek.android.tools.Tools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener for the title and page buttons wired in initPageViewListener.
 * Implements PermissionCallbacks so the CALL_PHONE request raised from callPhone can still place
 * the call in onPermissionsGranted.
 */
public class BoardroomHotelDetailActivity extends JalriRoBaseActivity implements OnClickListener, EasyPermissions.PermissionCallbacks {


    /**
     * Reports share results as toasts. It holds the activity only through a WeakReference, so the
     * share SDK keeping this listener does not keep a finished activity reachable.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<BoardroomHotelDetailActivity> mActivity;

        private CustomShareListener(BoardroomHotelDetailActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The WEIXIN_FAVORITE platform gets its own "collected" toast instead of the
            // share-success one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Platforms in this exclusion list get no success toast; every other platform
                // does.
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
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same exclusion list as onResult: only platforms outside it show a failure
            // toast and log the throwable's message.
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
                Toast.makeText(mActivity.get(), platform + " 分享失败啦",
                        Toast.LENGTH_SHORT).show();
                if (t != null) {
                    com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation is toasted for every platform, with no exclusion list.
            Toast.makeText(mActivity.get(), platform + " 分享取消了",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the results of shares started from the share board; process creates it before
     * mShareAction so the board callback can pass it on.
     */
    private UMShareListener mShareListener;
    /**
     * Share board built once in process and opened by share().
     */
    private ShareAction mShareAction;

    private ViewPager room_viewpager;
    private ImageView titleline;
    private ImageView tvbackimg;
    private ImageView tvmainimg;
    private ImageView tvstarimg;
    private ImageView tvshareimg;
    /**
     * True while the title bar shows the "scrolled past the gallery" icon set. The scroll listener
     * uses it to swap drawables only when the state flips, not on every scroll event.
     */
    private boolean istitleshow = false;

    private ImageView mBr_hoteldetail_roomimg;
    private TextView bookdaynum, mBr_hoteldetail_roomnum, mBr_detail_wifi,
            mBr_detail_airporttrasfer, mBr_detail_park, mBr_detail_break,
            mBr_detail_score, mBr_detail_score_des, mBr_book_date, mBr_book_week, mBr_book_hour;
    /**
     * Read from the launching intent in process and sent with every detail, room-description,
     * collect and share request.
     */
    private String hotelId = "";

    private TextView hotelNameText;
    private TextView addressText, picnum;
    private MyListView listView;
    private Gallery gallery;
    private BoardHotelDetailGalleryAdapter galleryAdapter;
    private BoardHotelDetailListAdapter listAdapter;
    private LinearLayout hotel_day_layout;
    /**
     * Forwarded to the booking screen under the key zhuruNumber.
     */
    private String endDate = "";

    /**
     * 拨打电话
     */
    private ImageView tvphoneimg;
    /**
     * Index picked in the phone dialog. It is kept in a field so onPermissionsGranted can place
     * the same call after the permission prompt returns.
     */
    private int whichtellphone;

    /**
     * Hotel phone text from the detail reply. It may hold several numbers separated by commas,
     * which callPhone and tocall split apart.
     */
    private String tel = "";
    /**
     * Last successful detail reply. Gallery callbacks and bookHotel dereference it, so they only
     * work after onResponse has stored one.
     */
    private BoardHotelDetailBean hotelDetailsBean;
    /**
     * Small URL of the first meeting-room photo, used as the share thumbnail; while it is empty
     * the bundled share icon is used instead.
     */
    private String shareImage = "";

    private ImageView pointImg;
    /**
     * Coordinates from the launching intent, forwarded unchanged to the map screen.
     */
    private String longitude = "";
    private String latitude = "";

    /**
     * Meeting rooms from the last detail reply, in list order. Positions from the room ListView
     * index into it, so it must be refilled together with the list adapter.
     */
    private List<BoardHotelDetailBean.MeetingRoomList> lists = new ArrayList<>();


    /**
     * Description of the room last tapped. setDesData and setImgViewpager read it, so myResponse
     * sets it before calling dialogShow.
     */
    private BoardDescripeBean descripeBean = null;

    /**
     * Gallery position the auto-scroll should select next. It is also the Message.what of each
     * delayed message, so handler can drop messages that were scheduled for an older position.
     */
    private int index = 0;
    /**
     * Auto-scroll switch. False pauses the gallery loop without clearing queued messages;
     * handleMessage then ignores them.
     */
    private boolean isRunning = true;
    /**
     * Second hotel number from the detail reply; when it is non-empty it becomes an extra entry in
     * the phone dialog.
     */
    private String backPhone = "";

    /**
     * Server flag, "0" or "1", for whether the user has collected this hotel. It decides which
     * star drawable the scroll listener shows.
     */
    private String isCollectHotel;
    private int collectorcancle = 0;// 根据奇偶判断惦记和取消惦记请求
    protected MyProcessDialog mLoadingDialog = null;

    /**
     * Static handle, set in initPageView and cleared in onDestroy.
     */
    public static BoardroomHotelDetailActivity instance = null;
    private TextView deskshape_text, remark_text, dow_text, floor_text, room_name, people_text,
            area_text;
    private ImageView cancel_img;
    private Button book_btn;
    /**
     * Room dialog most recently built by dialogShow; the book button dismisses it through this
     * field.
     */
    Dialog myDialog;
    /**
     * Dot container under the room pager, filled by JalriRoTools.initPoint and recoloured in
     * onPageSelected.
     */
    private LinearLayout banner_doc;

    private TextView mTvBoard_detail_merit, mTvBoard_detail_defect;
    private LinearLayout mBoard_detail_meritll, mBoard_detail_defectll;

    /**
     * Horizontal lists for free and paid extras inside the room dialog; setDesData toggles their
     * wrapper layouts.
     */
    private HorizontialListViewBoardDes mBr_hoteldetail_free, mBr_hoteldetail_charge;
    private LinearLayout mBr_hoteldetail_freell, mBr_hoteldetail_chargell;

    private String price;
    private String hotelName;
    private String parkStr = "";
    private String take_awayStr = "";

    /**
     * Time the detail request was sent, in ms; onResponse uses it to report how long the request
     * took.
     */
    private long starttime;

    private int minTime = 4; // 当前返回的最小预订时间
    /**
     * Picker row selected first in the hour dialog. Rows start at 00:00, so the row index equals
     * the hour.
     */
    private int indexHour = 8;
    /**
     * Start and end hours chosen in the hour picker, in "HH:00" form. They are copied to Constans
     * only when the user confirms or when the minimum-time reply arrives.
     */
    private String startString = "08:00";
    private String endString = "18:00";

    /**
     * Last vertical offset of the page's scroll view; it is reset to 0 near the top.
     */
    private int currentScrollY = 0;
    /**
     * Scroll offset at which the title bar changes its look. It is computed lazily on a scroll
     * event because the views have no height before layout.
     */
    private int scrollThreshold = 0;

    /**
     * Extra charges of the current room, split by setDesData into priced entries and free entries.
     * The lists are reused across dialogs, so they are cleared before each fill.
     */
    private List<String> payExtraCharge = new ArrayList<>();
    private List<String> payNoExtraCharge = new ArrayList<>();

    /**
     * Adapters are recreated on every fill over the shared lists above.
     */
    private BoardRoom_ExtraChargeAdapter payExtraChargeAdapter, payNoExtraChargeAdapter;
    private BoardDetailDesAdapter boardDetailDesAdapter;

    /**
     * Big-image URLs for the room dialog's pager, rebuilt each time a dialog is built.
     */
    private List<String> boardDetailDesImg = new ArrayList<>();

    //初始化图片轮播顶部 第一个界面轮播
    Handler mHandlerBanner = new Handler();
    /**
     * Auto-advances the room-photo pager in the room dialog every 4000 ms until the dialog is
     * dismissed or the activity is destroyed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward with animation; the pager's page listener wraps the dot index
            // with a modulo.
            room_viewpager.setCurrentItem(room_viewpager.getCurrentItem() + 1, true);
            // Re-posting itself keeps the loop going; each removeCallbacks call on mHandlerBanner
            // stops it.
            mHandlerBanner.postDelayed(this, 4000);
        }
    };

    @Override
    protected void process(Bundle arg1) {
        // Built before the share board so the board's click callback can pass it to each share.
        mShareListener = new CustomShareListener(this);
        // Seven SDK platforms plus two custom copy buttons; the click callback decides what each
        // one does.
        mShareAction = new ShareAction(BoardroomHotelDetailActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS,
                        SHARE_MEDIA.EMAIL)
                .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy",
                        "umeng_socialize_copy")
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl",
                        "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {

                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The two custom buttons only show a toast.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(BoardroomHotelDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(BoardroomHotelDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            // Every real platform gets a web card that links to this hotel by
                            // hotelId, with hotelName in the description.
                            UMWeb web = new UMWeb("https://i.hotel.example/page/#/search/homeList?hotelcode=" + hotelId);
                            web.setTitle("Acme");//标题
                            web.setDescription("刚关注了" + hotelName + "，感觉蛮不错的，性价比挺高，推荐一下，" +
                                    " 需要的朋友可以去官网https://i.hotel.example/hotelItemStyle.html?hotelCode=" + hotelId +
                                    " 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");//描述

                            // Uses the first meeting-room photo from the detail reply. Before that
                            // reply arrives, or when there are no photos, the bundled icon is
                            // used.
                            if (shareImage != null && !"".equals(shareImage)) {
                                web.setThumb(new UMImage(BoardroomHotelDetailActivity.this, shareImage));
                            } else {
                                web.setThumb(new UMImage(BoardroomHotelDetailActivity.this, R.drawable.shareicon));  //本地文件
                            }

                            // A fresh ShareAction for each click carries the media to the chosen
                            // platform and reports back through mShareListener.
                            new ShareAction(BoardroomHotelDetailActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        }
                    }
                });

        if (getIntent() != null) {
            hotelId = getIntent().getStringExtra("hotelId");
            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");
            // Fills in a default check-in date when none is set yet, because the date labels below
            // and the detail request both read it.
            if(Constans.BOARDCHECKINDATE==null||"".equals(Constans.BOARDCHECKINDATE)){
                InitialDateCityTools.setInitialBoardDate();
            }
            // Leads to the detail request, either directly or after the minimum-time reply
            // arrives.
            getMinReserveTime();

            mBr_book_date.setText(Constans.BOARDCHECKINDATEM + "月" + Constans.BOARDCHECKINDATED + "号");
            mBr_book_week.setText(Constans.BOARDCHECKINDATEE);
            // First tick of the gallery auto-scroll, with index 0. handleMessage does nothing
            // until the gallery has items.
            handler.sendEmptyMessageDelayed(index, 4000);

        }
    }

    @Override
    protected void initPageView() {
        // Keeps the title bar above the scroll view and takes its taps so they don't reach the
        // content underneath. Alpha 0 starts it fully transparent over the top photo.
        findViewById(R.id.mytitleLayout).bringToFront();
        findViewById(R.id.mytitleLayout).setClickable(true);
        findViewById(R.id.mytitleLayout).getBackground().setAlpha(0);
        titleline = (ImageView) findViewById(R.id.titleline);
        tvbackimg = (ImageView) findViewById(R.id.tvbackimg);
        tvmainimg = (ImageView) findViewById(R.id.tvmainimg);
        tvshareimg = (ImageView) findViewById(R.id.tvshareimg);
        tvstarimg = (ImageView) findViewById(R.id.tvstarimg);

        mBr_hoteldetail_roomimg = (ImageView) findViewById(R.id.br_hoteldetail_roomimg);
        mBr_hoteldetail_roomnum = (TextView) findViewById(R.id.br_hoteldetail_roomnum);
        gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setFocusable(true);

        ((ObservableScrollView) findViewById(R.id.ScrollLayout)).setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                /**
                 * 在标题布局下方开始渐渐显示
                 */
                if (scrollThreshold == 0) {
                    // Example: a gallery 600 px tall and a title bar 150 px tall give a threshold
                    // of 450. The value is recomputed on each scroll while the result is still 0.
                    scrollThreshold = gallery.getHeight()
                            - findViewById(R.id.mytitleLayout).getHeight();
                }
                currentScrollY = scrollView.getScrollY();
                if (currentScrollY < scrollThreshold) {
                    findViewById(R.id.mytitleLayout).getBackground().setAlpha(255);
                    if (istitleshow == true) {
                        titleline.setVisibility(View.GONE);
                        tvbackimg.setBackgroundResource(R.drawable.htvbackb);
                        tvmainimg.setBackgroundResource(R.drawable.tvmainb);
                        tvshareimg.setBackgroundResource(R.drawable.tvhdshareb);
                        tvphoneimg.setImageResource(R.drawable.br_phone_icon);
                        // The star drawable follows isCollectHotel. Any value other than "0" or
                        // "1", such as null before the first reply, leaves the star unchanged.
                        if ("0".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstarb);
                        } else if ("1".equals(isCollectHotel)) {

                            tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                        }

                        istitleshow = false;
                    }

                }

                if (currentScrollY > scrollThreshold) {
                    findViewById(R.id.mytitleLayout).setBackgroundColor(Color.parseColor("#fffffe"));
                    if (istitleshow == false) {
                        titleline.setVisibility(View.VISIBLE);

                        tvbackimg.setBackgroundResource(R.drawable.htvback);
                        tvmainimg.setBackgroundResource(R.drawable.tvmain);
                        tvshareimg.setBackgroundResource(R.drawable.tvshare);
                        tvphoneimg.setImageResource(R.drawable.br_phone_white_icon);
                        if ("0".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstar);
                        } else if ("1".equals(isCollectHotel)) {

                            tvstarimg.setBackgroundResource(R.drawable.tvstarshi);
                        }
                        istitleshow = true;
                    }

                }
                // Checked last, so it overrides the band above once the page is back at the top.
                if (scrollView.getScrollY() < 3) {
                    currentScrollY = 0;
                    // 顶部图处于最顶部，标题栏透明
                    findViewById(R.id.mytitleLayout).setBackgroundResource(R.drawable.hoteldetailback);
                    if (istitleshow == true) {
                        titleline.setVisibility(View.GONE);

                        tvbackimg.setBackgroundResource(R.drawable.htvback);
                        tvmainimg.setBackgroundResource(R.drawable.tvmain);
                        tvshareimg.setBackgroundResource(R.drawable.tvshare);
                        tvphoneimg.setImageResource(R.drawable.br_phone_white_icon);
                        if ("0".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstar);
                        } else if ("1".equals(isCollectHotel)) {

                            tvstarimg.setBackgroundResource(R.drawable.tvstarshi);
                        }
                        istitleshow = false;
                    }

                }
            }
        });

        pointImg = (ImageView) findViewById(R.id.point);

        hotelNameText = (TextView) findViewById(R.id.hotelName);
        addressText = (TextView) findViewById(R.id.address);

        picnum = (TextView) findViewById(R.id.picnum);
        listView = (MyListView) findViewById(R.id.listView);
        listView.setFocusable(false);

        instance = this;

        hotel_day_layout = (LinearLayout) findViewById(R.id.hotel_day_layout);
        bookdaynum = (TextView) findViewById(R.id.bookdaynum);
        mBr_detail_wifi = (TextView) findViewById(R.id.br_detail_wifi);
        mBr_detail_airporttrasfer = (TextView) findViewById(R.id.br_detail_airporttrasfer);
        mBr_detail_park = (TextView) findViewById(R.id.br_detail_park);
        mBr_detail_break = (TextView) findViewById(R.id.br_detail_break);
        mBr_detail_score = (TextView) findViewById(R.id.br_detail_score);
        mBr_detail_score_des = (TextView) findViewById(R.id.br_detail__score_des);

        mBr_book_date = (TextView) findViewById(R.id.br_book_date);
        mBr_book_week = (TextView) findViewById(R.id.br_book_week);
        mBr_book_hour = (TextView) findViewById(R.id.br_book_hour);

        tvphoneimg = (ImageView) findViewById(R.id.tvphoneimg);

    }

    @Override
    protected void initPageViewListener() {

        // The activity itself handles all these clicks; onClick switches on the view id.
        findViewById(R.id.tvbackimg).setOnClickListener(this);
        findViewById(R.id.collectBtn).setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);
        findViewById(R.id.tvphoneimg).setOnClickListener(this);
        findViewById(R.id.addressBtn).setOnClickListener(this);
        findViewById(R.id.hoteldescri).setOnClickListener(this);

        findViewById(R.id.index).setOnClickListener(this);

        findViewById(R.id.br_hoteldetail_made).setOnClickListener(this);
        findViewById(R.id.br_hoteldetail_roomrel).setOnClickListener(this);

        mBr_book_hour.setOnClickListener(this);
        hotel_day_layout.setOnClickListener(this);
        // Runs for every selection, whether manual or from scrollToScreen. It redraws the dots and
        // schedules the next automatic step, which keeps the auto-scroll loop going.
        gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Dots are capped at 10: with 13 photos, position 11 draws 10 dots with dot 1
                // active. This reads hotelDetailsBean, which onResponse stores before it sets the
                // gallery adapter.
                Bitmap bitmap = JalriRoTools.drawPoint((hotelDetailsBean.getResponseData().getMeetingRoomPhoto().length > 10 ? 10 : hotelDetailsBean.getResponseData().getMeetingRoomPhoto().length),
                        position % (hotelDetailsBean.getResponseData().getMeetingRoomPhoto().length <= 10 ? hotelDetailsBean.getResponseData().getMeetingRoomPhoto().length : 10),
                        BoardroomHotelDetailActivity.this, R.drawable.point_grey,
                        R.drawable.point_green_active, (int) (10 * mDisplayMetrics.density),
                        (int) (9 * mDisplayMetrics.density));
                pointImg.setImageBitmap(bitmap);
                // Wraps to 0 after the last item, so the loop restarts from the first photo.
                if (position >= gallery.getCount()-1) {
                    index = 0;
                } else {
                    index = position + 1;
                }
                // Messages for older positions may still be queued; handleMessage compares
                // msg.what with index and drops them.
                handler.sendEmptyMessageDelayed(index, 4000);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        gallery.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching pauses the auto-scroll and lifting the finger resumes it. Returning
                // false lets the gallery handle the touch itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下
                        if (isScrolling()) {
                            stopScroll();
                        }
                        break;

                    case MotionEvent.ACTION_UP:// 松开
                        if (!isScrolling()) {
                            startScroll();
                        }
                        break;
                }
                return false;
            }
        });
        gallery.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the whole detail bean and the tapped position, so the big-image screen
                // can page through the same photos.
                Intent intent = new Intent(BoardroomHotelDetailActivity.this, BoardBigimgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("hotelDetailsBean", hotelDetailsBean);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Fetches this room's description. position is captured so the reply can find the
                // same room in lists and in the dialog.
                GetBoardDescripeHelper netHelper = new GetBoardDescripeHelper(NetHeaderHelper.getInstance(), BoardroomHotelDetailActivity.this, position);
                netHelper.setStrHotelCode(hotelId);
                // lists must be in the same order as the list adapter's rows for this lookup to
                // pick the tapped room.
                netHelper.setRoomType(lists.get(position).getMrno());

                RetrofitManager.getInstance(BoardroomHotelDetailActivity.this).kosMosService.GetMeetRoomDetail(netHelper.initParameter())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BoardDescripeBean>() {
                            @Override
                            public void onNext(BoardDescripeBean httpResult) {
                                myResponse(httpResult, position);
                            }
                        }, BoardroomHotelDetailActivity.this, true));

            }

        });

    }

    /**
     * Result "0" means success. Any other result shows the server message and opens no dialog.
     */
    public void myResponse(BoardDescripeBean obj, int position) {
        if ("0".equals(obj.getResult())) {
            descripeBean = new BoardDescripeBean();
            descripeBean = obj;
            dialogShow(position);
        } else {
            Utils.showDialog(BoardroomHotelDetailActivity.this, obj.getMessage());
        }

    }

    /**
     * Builds a new bottom dialog every time a room is tapped, so the view fields it assigns point
     * at the newest dialog. setDesData and setImgViewpager must run after those assignments
     * because they write into these views.
     */
    public void dialogShow(final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.board_detail_layout, null);
        room_name = (TextView) view.findViewById(R.id.room_name);

        cancel_img = (ImageView) view.findViewById(R.id.cancel_img);
        area_text = (TextView) view.findViewById(R.id.area_text);
        people_text = (TextView) view.findViewById(R.id.people_text);
        floor_text = (TextView) view.findViewById(R.id.floor_text);
        dow_text = (TextView) view.findViewById(R.id.dow_text);
        remark_text = (TextView) view.findViewById(R.id.remark_text);
        deskshape_text = (TextView) view.findViewById(R.id.deskshape_text);
        room_viewpager = (ViewPager) view.findViewById(R.id.room_viewpager);
        banner_doc = (LinearLayout) view.findViewById(R.id.banner_doc);
        book_btn = (Button) view.findViewById(R.id.bookBtn);
        mTvBoard_detail_merit = (TextView) view.findViewById(R.id.board_detail_merit);
        mTvBoard_detail_defect = (TextView) view.findViewById(R.id.board_detail_defect);
        mBoard_detail_meritll = (LinearLayout) view.findViewById(R.id.board_detail_meritll);
        mBoard_detail_defectll = (LinearLayout) view.findViewById(R.id.board_detail_defectll);

        //实惠
        mBr_hoteldetail_free = (HorizontialListViewBoardDes) view.findViewById(R.id.br_hoteldetail_free);
        //付费
        mBr_hoteldetail_charge = (HorizontialListViewBoardDes) view.findViewById(R.id.br_hoteldetail_charge);
        mBr_hoteldetail_freell = (LinearLayout) view.findViewById(R.id.br_hoteldetail_freell);
        mBr_hoteldetail_chargell = (LinearLayout) view.findViewById(R.id.br_hoteldetail_chargell);

        setDesData(position);
        setImgViewpager();

        book_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes the dialog first, then books with the same position the dialog was built
                // for.
                myDialog.dismiss();
                bookHotel(position);
            }

        });
        myDialog = new Dialog(BoardroomHotelDetailActivity.this, R.style.dialog_bottom_full);
        myDialog.setContentView(view);
        Window window = myDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_bottom_full);
        window.setGravity(Gravity.BOTTOM);
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(true);
        // Any dismissal, whether by outside tap, the cancel image or the book button, fires this
        // listener. It stops the photo loop so the loop no longer drives a pager that is gone.
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mHandlerBanner.removeCallbacks(runnable);
            }
        });

        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width; the style and gravity keep it at the
        // bottom.
        lp.width = (int) (display.getWidth()); // 设置宽度
        myDialog.getWindow().setAttributes(lp);
        cancel_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopped here as well as in the dismiss listener; removing a callback that is not
                // queued does nothing.
                mHandlerBanner.removeCallbacks(runnable);
                myDialog.dismiss();
            }
        });

    }

    /**
     * Fills the room dialog from two sources: lists (price, name, table type) and descripeBean
     * (area, capacity, floor, windows, remark, merit, defect, extras).
     */
    private void setDesData(int position) {
        // Example: a base price of "200" reads "￥200起/小时预订".
        book_btn.setText("￥" + lists.get(position).getBaseprice() + "起/小时预订");
        room_name.setText(lists.get(position).getMrnameCA());
        area_text.setText(descripeBean.getResponseData().getAcreage() + "㎡");
        deskshape_text.setText(lists.get(position).getTabletype());
        people_text.setText(descripeBean.getResponseData().getMaxpeoplenum() + "人");
        floor_text.setText(descripeBean.getResponseData().getFloor() + "楼");
        dow_text.setText(descripeBean.getResponseData().getWindownum() + "个");
        remark_text.setText(descripeBean.getResponseData().getRemark());
        // The merit and defect rows are only made visible when their text is non-empty. This
        // method never hides them, but each dialog starts from a freshly inflated view.
        if (!"".equals(descripeBean.getResponseData().getMerit())) {
            mBoard_detail_meritll.setVisibility(View.VISIBLE);
            mTvBoard_detail_merit.setText(descripeBean.getResponseData().getMerit());
        }
        if (!"".equals(descripeBean.getResponseData().getDefect())) {
            mBoard_detail_defectll.setVisibility(View.VISIBLE);
            mTvBoard_detail_defect.setText(descripeBean.getResponseData().getDefect());
        }

        // Sorts the extras. Entries with an empty or null charge are skipped. A charge above 0
        // goes to the paid list; 0 or below goes to the free list as the bare item name. A charge
        // must parse as a number.
        if (descripeBean.getResponseData().getExtraCharge() != null && descripeBean.getResponseData().getExtraCharge().length > 0) {
            payExtraCharge.clear();
            payNoExtraCharge.clear();
            for (int i = 0; i < descripeBean.getResponseData().getExtraCharge().length; i++) {
                if (descripeBean.getResponseData().getExtraCharge()[i].getCharge() != null && !"".equals(descripeBean.getResponseData().getExtraCharge()[i].getCharge())) {
                    if (Double.parseDouble(descripeBean.getResponseData().getExtraCharge()[i].getCharge()) > 0) {
                        // Flag "1" marks an hourly charge: item "Projector" with charge "50"
                        // becomes "Projector ￥50/h"; without the flag it becomes "Projector ￥50".
                        if ("1".equals(descripeBean.getResponseData().getExtraCharge()[i].getExtraExtendhourFlg())) {
                            payExtraCharge.add(descripeBean.getResponseData().getExtraCharge()[i].getExtraItem() + " ￥" + descripeBean.getResponseData().getExtraCharge()[i].getCharge() + "/h");
                        } else {
                            payExtraCharge.add(descripeBean.getResponseData().getExtraCharge()[i].getExtraItem() + " ￥" + descripeBean.getResponseData().getExtraCharge()[i].getCharge());
                        }

                    } else {
                        payNoExtraCharge.add(descripeBean.getResponseData().getExtraCharge()[i].getExtraItem());
                    }
                }

            }
            // Each section is shown only when its list has entries, and each gets a new adapter
            // over the shared list.
            if (payExtraCharge.size() > 0) {
                mBr_hoteldetail_chargell.setVisibility(View.VISIBLE);
                payExtraChargeAdapter = new BoardRoom_ExtraChargeAdapter(BoardroomHotelDetailActivity.this, payExtraCharge);

                mBr_hoteldetail_charge.setAdapter(payExtraChargeAdapter);
            } else {
                mBr_hoteldetail_chargell.setVisibility(View.GONE);
            }
            if (payNoExtraCharge.size() > 0) {
                mBr_hoteldetail_freell.setVisibility(View.VISIBLE);
                payNoExtraChargeAdapter = new BoardRoom_ExtraChargeAdapter(BoardroomHotelDetailActivity.this, payNoExtraCharge);
                mBr_hoteldetail_free.setAdapter(payNoExtraChargeAdapter);
            } else {
                mBr_hoteldetail_freell.setVisibility(View.GONE);
            }

        } else {
            mBr_hoteldetail_freell.setVisibility(View.GONE);
            mBr_hoteldetail_chargell.setVisibility(View.GONE);
        }


    }

    /**
     * Parses the room's photo field into boardDetailDesImg and binds the list to the dialog's
     * pager. The field is a JSON array string whose objects carry BigImageUrl.
     */
    private void setImgViewpager() {
        boardDetailDesImg.clear();
        if (descripeBean.getResponseData().getMeetingRoomPhoto() != null && !"".equals(descripeBean.getResponseData().getMeetingRoomPhoto())) {
            // On malformed JSON, the URLs parsed before the error are kept and the rest are
            // dropped.
            try {
                JSONArray jsonArray = new JSONArray((descripeBean.getResponseData().getMeetingRoomPhoto()));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    boardDetailDesImg.add(jsonObject.getString("BigImageUrl"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        boardDetailDesAdapter = new BoardDetailDesAdapter(BoardroomHotelDetailActivity.this, boardDetailDesImg);
        room_viewpager.setAdapter(boardDetailDesAdapter);
        if (boardDetailDesImg.size() == 0) {
            room_viewpager.setVisibility(View.GONE);
        } else {
            room_viewpager.setVisibility(View.VISIBLE);
        }
        // Dots and auto-advance are set up only for more than one photo. The old loop is removed
        // first so only one runnable is queued; the first step comes after 2000 ms and later ones
        // every 4000 ms.
        if (boardDetailDesImg.size() > 1) {
            JalriRoTools.initPoint(this, banner_doc, boardDetailDesImg.size());
            mHandlerBanner.removeCallbacks(runnable);
            mHandlerBanner.postDelayed(runnable, 2000);
        }
        room_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (boardDetailDesImg.size() > 1) {
                    // Pager positions can run past the photo count, so the dot index wraps: with 5
                    // photos, page 7 lights dot 2.
                    int newPosition = position % boardDetailDesImg.size();
                    // 设置已选中的点
                    for (int i = 0; i < banner_doc.getChildCount(); i++) {
                        View currentPoint = banner_doc.getChildAt(i);
                        if (i == newPosition) {
                            currentPoint.setBackgroundResource(R.drawable.dot_focused);
                        } else {
                            currentPoint.setBackgroundResource(R.drawable.dot_normal);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Handles the detail reply. It reports the request duration, then on result "0" fills the
     * header image, names, room count, phone numbers, gallery, address, collect star and room
     * list. Other results show the server message. A null reply changes nothing beyond the timing
     * report.
     */
    @SuppressLint("NewApi")
    public void onResponse(BoardHotelDetailBean hotelDetailsBean) {
        long endtime = System.currentTimeMillis();
        // Seconds with fractions: a reply 1234 ms after starttime gives "1.234".
        String times = (endtime - starttime) / 1000.0 + "";
        InterfaceUtil inte = new InterfaceUtil();
        inte.Statisticsinterfaceinfor("MeetRoom/GetMeetRoomList", times, "会议室详情接口", BoardroomHotelDetailActivity.this);
        // Stored only on success. Gallery callbacks and bookHotel read this field.
        if (hotelDetailsBean != null && "0".equals(hotelDetailsBean.getResult()) && hotelDetailsBean.getResponseData() != null) {
            this.hotelDetailsBean = hotelDetailsBean;
        }
        if (hotelDetailsBean != null) {
            if ("0".equals(hotelDetailsBean.getResult())) {
                if (hotelDetailsBean.getResponseData() != null) {
                    BoardHotelDetailBean.ResponseData responseData = hotelDetailsBean.getResponseData();
                    // Loads a 5 dp rounded-corner, center-cropped image, with a fallback drawable
                    // on load error; an empty URL shows the default image directly.
                    if (responseData.getRoomTypePhotoUrl() != null && !"".equals(responseData.getRoomTypePhotoUrl())) {
                        Glide.with(this)
                                .load(responseData.getRoomTypePhotoUrl()).error(R.drawable.detail_hotel_list_item_defaulticon)
                                .bitmapTransform(new CenterCrop(this), new GlideRoundCornersTransUtils(this, DensityUtil.dip2px(this, 5), GlideRoundCornersTransUtils.CornerType.ALL))
                                .into(mBr_hoteldetail_roomimg);
                    } else {
                        mBr_hoteldetail_roomimg.setImageResource(R.drawable.image_bg_default);
                    }

                    // The hotel name goes into this view and also, a few lines below, into
                    // hotelNameText.
                    TextView tv = (TextView) findViewById(R.id.hotelname);
                    tv.setText(responseData.getHotelName());

                    // Example: a count of 3 reads "3个房型可定 >".
                    mBr_hoteldetail_roomnum.setText(responseData.getRoomTypeCount() + "个房型可定 >");

                    backPhone = responseData.getBackPhone();


                    // Without meeting-room photos the gallery adapter is not replaced and the
                    // page's default photo view stays visible.
                    if (responseData.getMeetingRoomPhoto() != null && responseData.getMeetingRoomPhoto().length > 0) {
                        findViewById(R.id.board_detail_defaut).setVisibility(View.GONE);
                        findViewById(R.id.hoteldetail_pointrel).setVisibility(View.VISIBLE);
                        picnum.setText(responseData.getMeetingRoomPhoto().length + "张");

                        shareImage = responseData.getMeetingRoomPhoto()[0].getSmallImageUrl();

                        // 0 % n is 0 for any n, so the first dot is active on load. The same
                        // 10-dot cap as in onItemSelected applies.
                        Bitmap bitmap = JalriRoTools.drawPoint((responseData.getMeetingRoomPhoto().length > 10 ? 10 : responseData.getMeetingRoomPhoto().length),
                                0 % ((responseData.getMeetingRoomPhoto().length > 10 ? 10 : responseData.getMeetingRoomPhoto().length)),
                                BoardroomHotelDetailActivity.this, R.drawable.point_grey,
                                R.drawable.point_green_active, (int) (10 * mDisplayMetrics.density),
                                (int) (10 * mDisplayMetrics.density));
                        pointImg.setImageBitmap(bitmap);

                        // A new adapter on each reply resets the gallery to the new photo array.
                        galleryAdapter = new BoardHotelDetailGalleryAdapter(BoardroomHotelDetailActivity.this);
                        galleryAdapter.setImages(responseData.getMeetingRoomPhoto());
                        gallery.setAdapter(galleryAdapter);
                    }
                    // price and hotelName are later passed to the description, map and share
                    // screens.
                    price = responseData.getLowestPrice();
                    hotelName = responseData.getHotelName();
                    hotelNameText.setText(hotelName);
                    // Addresses longer than 20 characters are cut to 20 followed by "...";
                    // getAddress must not return null.
                    addressText.setText("地址：" + (responseData.getAddress().length() > 20 ? responseData.getAddress().substring(0, 20) + "..." : responseData.getAddress()));

                    tel = responseData.getHotelTel();
                    isCollectHotel = responseData.getIsCollectHotel();
                    // collectorcancle is aligned with the server flag, so the next tap on the
                    // collect button sends the opposite request.
                    if ("0".equals(isCollectHotel)) {
                        tvstarimg.setBackgroundResource(R.drawable.tvstarb);
                        collectorcancle = 0;

                    } else if ("1".equals(isCollectHotel)) {

                        tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                        collectorcancle = 1;

                    }

                    // An empty or missing room list leaves the previous lists and adapter in
                    // place.
                    if (responseData.getMeetingRoomList() != null && responseData.getMeetingRoomList().length > 0) {
                        lists.clear();

                        for (int i = 0; i < responseData.getMeetingRoomList().length; i++) {


                            lists.add(responseData.getMeetingRoomList()[i]);
                        }
                        listAdapter = new BoardHotelDetailListAdapter(BoardroomHotelDetailActivity.this);
                        listAdapter.setRooms(responseData.getMeetingRoomList());
                        listView.setAdapter(listAdapter);
                        Tools.setListViewHeightBasedOnChildren(listView);
                    }
                }

            } else {
                Utils.showDialog(BoardroomHotelDetailActivity.this, hotelDetailsBean.getMessage());
            }
        }
    }

    /**
     * Requests the room list for hotelId over the selected date and hours held in Constans; the
     * reply reaches onResponse on the main thread. It is called after each change of date or hours
     * and once the minimum time is known.
     */
    public void getHotelDetailsData() {
        starttime = System.currentTimeMillis();
        BoardDetailNetHelper netHelper = new BoardDetailNetHelper(NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        // Both bounds share BOARDCHECKINDATE: a date D with hours "08:00" and "12:00" sends "D
        // 08:00" and "D 12:00".
        netHelper.setStartDate(Constans.BOARDCHECKINDATE + " " + Constans.BOARDYMDSTART);
        netHelper.setEndDate(Constans.BOARDCHECKINDATE + " " + Constans.BOARDYMDSTEND);
        RetrofitManager.getInstance(BoardroomHotelDetailActivity.this).kosMosService.GetMeetRoomList(netHelper.initParameter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BoardHotelDetailBean>() {
                    @Override
                    public void onNext(BoardHotelDetailBean httpResult) {
                        onResponse(httpResult);
                    }
                }, BoardroomHotelDetailActivity.this, true));
    }




    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index:
                // Closes the existing home screen through its static handle before opening a new
                // one, then finishes this page.
                if (IndexActivity.isExist != null) {
                    IndexActivity.isExist.finish();
                }
                Intent intent = new Intent(this, IndexActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tvbackimg:
                finish();
                break;
            case R.id.hotel_day_layout:
                Intent intent1 = new Intent(BoardroomHotelDetailActivity.this, BoardCheckDateActivity.class);
                // Request code 333 is matched in onActivityResult together with result code 1000.
                startActivityForResult(intent1, 333);
                break;
            case R.id.hoteldescri:
                intent1 = new Intent(BoardroomHotelDetailActivity.this, HotelDescriptionActivity.class);
                intent1.putExtra("hotelId", hotelId);
                intent1.putExtra("price", price);
                startActivity(intent1);
                break;
            case R.id.addressBtn:
                intent1 = new Intent(BoardroomHotelDetailActivity.this, HotelGpsMapActivity.class);
                intent1.putExtra("longitude", longitude);
                intent1.putExtra("latitude", latitude);
                intent1.putExtra("price", price);
                intent1.putExtra("hotelName", hotelName);
                intent1.putExtra("hotelId", hotelId);
                startActivity(intent1);
                break;
            case R.id.commentBtn:
                intent1 = new Intent(BoardroomHotelDetailActivity.this, HotelCommentListActivity.class);
                intent1.putExtra("hotelId", hotelId);
                startActivity(intent1);
                break;


            case R.id.shareBtn:// 分享
                // Opens the share board; the description the platforms receive is built separately
                // in the board's click callback.
                share("刚关注了" + hotelName + "，感觉蛮不错的，性价比挺高，推荐一下，" +
                        " 需要的朋友可以去官网http://i.hotel.example/hotelItemStyle.html?hotelCode=" + hotelId +
                        " 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");
                break;

            case R.id.collectBtn:
                if (LoginState.isLogin(this)) {

                    // The parity of collectorcancle picks the request: even adds, odd removes. It
                    // is incremented before the request is sent. Example: a "0" flag sets it to 0,
                    // a tap adds and makes it 1, and the next tap removes.
                    if (collectorcancle % 2 == 0) {// 偶数
                        collectorcancle++;
                        addCollect();
                    } else if (collectorcancle % 2 == 1) {// 奇数
                        collectorcancle++;
                        canlceCollect();
                    }

                } else {
                    // A user who is not logged in gets the login prompt, and the collect state
                    // does not change.
                    JalriRoDialog.getInstance().showLoginDialog(BoardroomHotelDetailActivity.this);
                }

                break;
            case R.id.tvphoneimg:
                callPhone();
                break;
            case R.id.br_book_hour:
                showHourDialog();
                break;
            case R.id.br_hoteldetail_roomrel:
                intent1 = new Intent(BoardroomHotelDetailActivity.this, HotelDetailsActivity.class);
                intent1.putExtra("hotelId", hotelId);
                startActivity(intent1);
                break;
            case R.id.br_hoteldetail_made:
                callPhone();
                break;

            default:
                break;

        }
    }

    /**
     * Builds the phone-choice dialog: the booking line first, then one "酒店电话:" entry for each
     * comma-separated part of tel and backPhone.
     */
    private void callPhone() {
        String[] str;
        if ("".equals(backPhone) || backPhone == null) {
            // Example: tel "A,B" with no backPhone turns "预订电话:…,A,B" into "预订电话:…,酒店电话:A,酒店电话:B",
            // which splits into three entries. With an empty tel, the trailing "酒店电话:" has nothing
            // after its colon and is filtered out below.
            str = ("预订电话:4000-123-456," + tel).replace(",", ",酒店电话:").split(",");
        } else {
            str = ("预订电话:4000-123-456," + tel + "," + backPhone).replace(",", ",酒店电话:").split(",");
        }

        List<String> data = new ArrayList<String>();
        for (int i = 0; i < str.length; i++) {
            // Keeps only entries with text after a colon, which drops labels whose number is
            // empty.
            if (str[i].split(":").length > 1) {
                data.add(str[i]);
            }
        }

        int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);

        final AlertDialog dialog = dialogBuilder.create();
        LayoutInflater inflater = LayoutInflater.from(BoardroomHotelDetailActivity.this);
        View view = inflater.inflate(R.layout.dialog_selecttime, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("请选择拨打的电话");

        ListView pricelist = (ListView) view.findViewById(R.id.timelist);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.my_list_item, data);
        pricelist.setAdapter(adapter);

        dialog.setView(view);
        dialog.show();

        pricelist.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                dialog.dismiss();

                whichtellphone = arg2;
                // A runtime permission is needed only from API 23; earlier versions call directly.
                // Request code 108 comes back through onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] perms = {Manifest.permission.CALL_PHONE};
                    if (EasyPermissions.hasPermissions(BoardroomHotelDetailActivity.this, perms)) {
                        tocall(whichtellphone);
                    } else {
                        EasyPermissions.requestPermissions(BoardroomHotelDetailActivity.this, "AcmeAPP需要开启打电话权限", 108, perms);

                    }
                } else {
                    tocall(whichtellphone);
                }
            }
        });
    }

    /**
     * Sends the remove-collect request with the loading dialog shown; collectDeleteSuccess holds
     * the UI update for a successful removal.
     */
    private void canlceCollect() {
        showLoadingDialog();
        BoardDeleteCollectHotelNethelper netHelper = new BoardDeleteCollectHotelNethelper(NetHeaderHelper.getInstance(), BoardroomHotelDetailActivity.this);
        netHelper.setHotelId(hotelId);
        requestNetData(netHelper);
    }

    /**
     * Opens the share board prepared in process.
     */
    public void share(String str) {
        mShareAction.open();

    }

    @SuppressLint("NewApi")
    public void bookHotel(int position) {
        // Requires a stored detail reply: the hotel code, address and name come from it, and the
        // room fields come from lists at position.
        BoardHotelDetailBean.ResponseData responseData = hotelDetailsBean.getResponseData();

        Date startdate = new Date(JalriRoTools.getCurrentTime());
        // When no date is chosen, today is written back to the shared static as year/MM/dd, with
        // month and day padded to two digits, for the parse below.
        if(Constans.BOARDCHECKINDATE==null||"".equals(Constans.BOARDCHECKINDATE)){
            Calendar calendar = Calendar.getInstance();
            Constans.BOARDCHECKINDATE=calendar.get(Calendar.YEAR)+"/"+(calendar.get(Calendar.MONTH)+1<10?"0"+(calendar.get(Calendar.MONTH)+1):(calendar.get(Calendar.MONTH)+1))+"/"+(calendar.get(Calendar.DATE)<10?"0"+calendar.get(Calendar.DATE):calendar.get(Calendar.DATE));
        }
        Date enddate = new Date(Constans.BOARDCHECKINDATE);
        // Bundle keys are what the login and order screens receive; the room fields come from
        // lists at position.
        Bundle bundle = new Bundle();
        bundle.putString("hotelId", responseData.getHotelCode());
        bundle.putString("hotelAddress", responseData.getAddress());
        bundle.putString("hotelName", responseData.getHotelName());
        bundle.putString("hotelType", lists.get(position).getTabletype());
        bundle.putString("roomTypeId", lists.get(position).getMrnameCA());
        bundle.putString("zhuruNumber", endDate);
        bundle.putString("Price", lists.get(position).getBaseprice());

        bundle.putString("id", lists.get(position).getMrno());
        bundle.putString("hotelPhone", tel);
        bundle.putString("park", parkStr);
        bundle.putString("take_away", take_awayStr);
        // Dates 90 or more days after now are refused with an alert, and nothing is opened.
        if (JalriRoTools.getGapCount(startdate, enddate) >= 90) {
            showSimpleAlertDialog(this, "只能选择90天内的日期");
        } else {
            // A user who is not logged in goes to the login screen with pageType 23, carrying the
            // booking bundle.
            if (!LoginState.isLogin(this)) {
                Intent intent = new Intent(this, LoginRegistActivity.class);
                intent.putExtra("pageType", 23);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // A missing user name, or one that checkPhone accepts, sends the user to edit
                // their profile first instead of booking.
                if (LoginState.getUserName(this) == null || "".equals(LoginState.getUserName(this)) || JalriRoTools.checkPhone(LoginState.getUserName(this))) {
                    int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
                    final AlertDialog dialog = dialogBuilder.create();
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View view = inflater.inflate(R.layout.dialog_twobutton, null);
                    TextView msg = (TextView) view.findViewById(R.id.msg);
                    msg.setText("请先修改您的姓名");
                    Button cancel = (Button) view.findViewById(R.id.cancel);
                    cancel.setText("取消");
                    Button ok = (Button) view.findViewById(R.id.ok);
                    ok.setText("确定");

                    dialog.setView(view);
                    dialog.show();
                    cancel.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(BoardroomHotelDetailActivity.this, BasicInforActivity.class);
                            startActivity(intent);
                        }
                    });

                } else {
                    // A logged-in member with a name goes straight to the order form with the
                    // bundle plus eventName.
                    Intent intent = new Intent(this, BoardOrderWriteActivity.class);
                    bundle.putString("eventName", "会员预订");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Acting on a message selects a gallery item. Its onItemSelected then schedules the
            // next message, and this pair forms the auto-scroll loop.
            if (isRunning == true && index == msg.what) {
                if (gallery.getCount() > 0) {
                    scrollToScreen(index);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from the date picker: the labels are refreshed from Constans and the rooms are
        // reloaded for that date.
        if (resultCode == 1000 && requestCode==333) {
            mBr_book_date.setText(Constans.BOARDCHECKINDATEM + "月" + Constans.BOARDCHECKINDATED + "号");
            mBr_book_week.setText(Constans.BOARDCHECKINDATEE);
            getHotelDetailsData();
        }
        // Login result: reinitializes JalriRoApplication.mdesktop.
        if (requestCode == Constans.HOTELDETAILREQUESTCODE && resultCode == Constans.LOGINREGISTRESULTCODE) {
            JalriRoApplication.mdesktop.init();
        }
        // These request/result pairs only trigger a reload of the room list.
        if (requestCode == 101 && resultCode == 111) {
            getHotelDetailsData();
        }

        if (requestCode == 9305 && resultCode == 9306) {
            getHotelDetailsData();
        }
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.tvactivity_boarddetail);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the auto-scroll only if it was paused, so a running loop gets no extra message.
        if (!isScrolling()) {
            startScroll();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only flips the flag; queued messages stay and handleMessage ignores them.
        if (isScrolling()) {
            stopScroll();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isScrolling()) {
            startScroll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both loops stop here. The gallery flag is cleared, and the room-dialog runnable is
        // removed, so it no longer runs after destroy.
        if (isScrolling()) {
            stopScroll();
        }
        mHandlerBanner.removeCallbacks(runnable);
        // Clears the static handle so it no longer points at the destroyed activity.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Each call queues one message for the current index, delivered after 4000 ms.
     */
    public void startScroll() {
        isRunning = true;
        handler.sendEmptyMessageDelayed(index, 4000);
    }

    public boolean isScrolling() {
        return isRunning;
    }

    /**
     * Leaves queued messages in place; a later startScroll queues a fresh one.
     */
    public void stopScroll() {
        isRunning = false;
    }

    /**
     * Clamps to the gallery's range: with 5 items, 7 becomes 4 and -1 becomes 0. setSelection with
     * animate set to true then fires onItemSelected.
     */
    private void scrollToScreen(int whichScreen) {
        // 把位置限制在图片范围内
        if (whichScreen >= gallery.getCount()) {
            whichScreen = gallery.getCount() - 1;
        }
        if (whichScreen < 0) {
            whichScreen = 0;
        }
        gallery.setSelection(whichScreen, true);
    }

    /**
     * Sends the collect request with the loading dialog shown; onResponseCollect is written for
     * its CommonBean reply.
     */
    public void addCollect() {
        showLoadingDialog();
        CollectNetHelper netHelper = new CollectNetHelper(NetHeaderHelper.getInstance(), BoardroomHotelDetailActivity.this);
        netHelper.setHotelId(hotelId);
        netHelper.setPageId(3);

        requestNetData(netHelper);
    }

    /**
     * On result "0", marks the hotel as collected and switches the star. "1101" goes to the
     * password-changed handling in Utils. Other results only toast the server message.
     */
    public void onResponseCollect(CommonBean bean) {
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                // The scroll listener reads this flag, so the filled star survives later title-bar
                // swaps.
                isCollectHotel = "1";
                tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            } else if ("1101".equals(bean.getResult())) {// 密码修改过在其他地方
                Utils.isChangedPassword(BoardroomHotelDetailActivity.this, bean.getMessage());
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        tocall(whichtellphone);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog. A plain denial does nothing, and the
        // call is not made.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * The index maps to the dialog order: 0 is the booking line, then each non-empty part of tel
     * with dashes removed, then backPhone.
     */
    private void tocall(int arg2) {

        Intent mIntent = null;
        // Index 0 is the fixed booking line.
        if (arg2 == 0) {
            mIntent = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:4000123456"));
        } else {
            // Rebuilds the list callPhone showed, tel parts then backPhone with empty parts
            // skipped, so arg2 - 1 indexes it. Example: tel "010-1,010-2" with arg2 2 dials
            // "0102".
            String numbers = ("".equals(backPhone) || backPhone == null) ? tel : tel + "," + backPhone;
            List<String> nums = new ArrayList<String>();
            for (String s : numbers.split(",")) {
                if (!"".equals(s)) {
                    nums.add(s);
                }
            }
            mIntent = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + nums.get(arg2 - 1).replace("-", "")));
        }
        // 启动
        startActivity(mIntent);
    }


    /**
     * 日期时间选择器
     */

    private Dialog myDialogHour;
    /**
     * Start-hour and end-hour lists for the picker. They are kept as fields because the start
     * listener rebuilds list1.
     */
    private List<String> list, list1;


    /**
     * Builds the dialog once and reuses it; later calls just show it, so the start range keeps the
     * minTime in effect when the dialog was first built.
     */
    private void showHourDialog() {


        if (myDialogHour != null) {
            myDialogHour.show();
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.timeselectpicker, null);
            TextView time_cancel = (TextView) view.findViewById(R.id.time_cancel);
            TextView time_ok = (TextView) view.findViewById(R.id.time_ok);
            PickerScrollView pickerview = (PickerScrollView) view.findViewById(R.id.pickerview);
            final PickerScrollView pickerview1 = (PickerScrollView) view.findViewById(R.id.pickerview1);

            list = new ArrayList<>();
            list1 = new ArrayList<>();


            // Start hours run from 00:00 to (24 - minTime):00, so every start leaves room for the
            // minimum: minTime 4 gives 21 rows, 00:00 to 20:00. Hours under 10 get a leading zero.
            for (int i = 0; i <= (24 - minTime); i++) {
                if (i <= 9) {
                    list.add("0" + i + ":00");
                } else {
                    list.add(i + ":00");
                }
            }

            pickerview.setOnSelectListener(new PickerScrollView.onSelectListener() {

                @Override
                public void onSelect(String value) {
                    // Takes the hour from the first two characters, which the "HH:00" format
                    // provides.
                    int start = Integer.parseInt(value.substring(0, 2));
                    list1.clear();
                    // End hours run from start + minTime up to 24:00, and the first is
                    // preselected: start 08 with minTime 4 gives 12:00 to 24:00.
                    for (int i = start + minTime; i <= 24; i++) {
                        if (i <= 9) {
                            list1.add("0" + i + ":00");
                        } else {
                            list1.add(i + ":00");
                        }
                    }
                    pickerview1.setData(list1);
                    pickerview1.setSelected(0);
                    startString = value;
                }
            });
            pickerview1.setOnSelectListener(new PickerScrollView.onSelectListener() {

                @Override
                public void onSelect(String value) {
                    endString = value;
                }
            });


            pickerview.setData(list);
            // The row index equals the hour, because the list begins at 00:00.
            pickerview.setSelected(indexHour);
            time_cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    myDialogHour.dismiss();
                }
            });

            time_ok.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The picked hours become the shared booking hours only on confirm. Cancelling
                    // leaves Constans as it was, though startString and endString keep the picked
                    // values.
                    Constans.BOARDYMDSTART = startString;
                    Constans.BOARDYMDSTEND = endString;
                    mBr_book_hour.setText(Constans.BOARDYMDSTART + " 到 " + Constans.BOARDYMDSTEND);
                    myDialogHour.dismiss();
                    getHotelDetailsData();

                }
            });


            myDialogHour = new Dialog(BoardroomHotelDetailActivity.this, R.style.MyDialogStyle);
            myDialogHour.setContentView(view);
            Window window = myDialogHour.getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnimshort);
            window.setGravity(Gravity.BOTTOM);
            myDialogHour.show();
            myDialogHour.setCanceledOnTouchOutside(true);

            WindowManager windowManager = this.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = myDialogHour.getWindow().getAttributes();
            // 35% of the display height, full display width.
            lp.height = (int) (display.getHeight() * 0.35);
            lp.width = (int) (display.getWidth()); // 设置宽度
            myDialogHour.getWindow().setAttributes(lp);

        }

    }

    /**
     * Reuses saved hours when both statics are set: minTime comes from Constans.MINTIME, the
     * picker's start row from the start hour, and then details load. Otherwise it asks the server
     * for the minimum booking length first.
     */
    private void getMinReserveTime() {

        if (!"".equals(Constans.BOARDYMDSTART) && !"".equals(Constans.BOARDYMDSTEND)) {
            minTime = Constans.MINTIME;
            mBr_book_hour.setText(Constans.BOARDYMDSTART + " 到 " + Constans.BOARDYMDSTEND);
            // The start must begin with a two-digit hour: "08:00" gives 8.
            indexHour = Integer.parseInt(Constans.BOARDYMDSTART.substring(0, 2));
            getHotelDetailsData();

        } else {
            Log.e("BOARDYMDSTART", Constans.BOARDYMDSTART + "///" + Constans.BOARDYMDSTEND);
            // The overload onResponse(GetMinReserveTimeNetHelper.BoardPaser) is written for this
            // reply and ends with the detail request.
            GetMinReserveTimeNetHelper netHelper = new GetMinReserveTimeNetHelper(NetHeaderHelper.getInstance(), this);
            showLoadingDialog();
            requestNetData(netHelper);
        }
    }

    /**
     * On success, stores the minimum length and sets default hours. The start stays startString
     * ("08:00" unless picked) and the end is 8 plus the minimum.
     */
    public void onResponse(GetMinReserveTimeNetHelper.BoardPaser parse) {
        if ("0".equals(parse.result)) {
            Constans.MINTIME = Integer.parseInt(parse.time);
            minTime = Constans.MINTIME;
            // Hours under 10 get a leading zero: minTime 1 gives "09:00", and minTime 4 gives
            // "12:00".
            if (minTime < 2) {
                endString = "0" + (minTime + 8) + ":00";
            } else {
                endString = (minTime + 8) + ":00";
            }
            // Written to Constans so the detail request and later visits use these hours.
            Constans.BOARDYMDSTART = startString;
            Constans.BOARDYMDSTEND = endString;
        }

        // Runs on failure too, showing whatever the statics already hold. A failure with an empty
        // start time keeps the current indexHour.
        mBr_book_hour.setText(Constans.BOARDYMDSTART + " 到 " + Constans.BOARDYMDSTEND);
        if (Constans.BOARDYMDSTART.length() >= 2) {
            indexHour = Integer.parseInt(Constans.BOARDYMDSTART.substring(0, 2));
        }
        getHotelDetailsData();
    }

    /**
     * Marks the hotel as not collected, which the scroll listener also follows, and switches to
     * the empty star.
     */
    public void collectDeleteSuccess() {
        isCollectHotel = "0";
        tvstarimg.setBackgroundResource(R.drawable.tvstarb);
        Toast.makeText(BoardroomHotelDetailActivity.this, "您已经取消了收藏", Toast.LENGTH_SHORT).show();
    }

}
