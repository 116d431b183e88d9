/*
 * Runs the member's personal-center screen: it shows the profile header, counters, member benefits
 * and a paged banner, and routes taps to other screens. onResume calls isLogin(), which reads
 * login state and the cached footprint list, then starts several requests. The registration
 * request feeds isRegistrationSuccess, which fills the card details, rebuilds the benefit grid and
 * restarts the banner list. That list is then extended by the agent-binding request and the K-coin
 * request before setUpView binds it. Task and birthday state are refreshed when the page becomes
 * visible or when the task or login screens return. A sticky EventBus event can pop up a coupon
 * window.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalriro.android.Event.SendCounpyEvent;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.acache.ACache;
import com.jalriro.android.adapter.MemberCardAdpater;
import com.jalriro.android.adapter.TvPersonGalleyAdapter;
import com.jalriro.android.bean.AgentIsBindBean;
import com.jalriro.android.bean.BirthdayTaskBean;
import com.jalriro.android.bean.MemberInterestBean;
import com.jalriro.android.bean.MemberTaskBean;
import com.jalriro.android.bean.PersonBean;
import com.jalriro.android.bean.RegistCommentBean;
import com.jalriro.android.bean.TvPersonGalleryBean;
import com.jalriro.android.bean.UserNumBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.MyDataRequestTask;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.TvIsRegistrationHelper;
import com.jalriro.android.nethelper.UserNumNethelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.JosonUtil;
import com.jalriro.android.tools.ScrollViewListener;
import com.jalriro.android.view.MyGrideView;
import com.jalriro.android.view.MyProcessDialog;
import com.jalriro.android.view.ObservableScrollView;
import com.jauker.widget.BadgeView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for every widget wired in setListener and onCreateView, and as the
 * EasyPermissions callback. Request code 110 means camera and 112 means phone call.
 */
public class TvFragmentPerson extends Fragment implements OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Written only by GetMyAgentDetail, when the bind check reports "1". Being static, the value
     * outlives this fragment instance.
     */
    public static String AgentNo;
    /**
     * Built once in onCreateView with the platform list and the two custom copy buttons.
     * onConfigurationChanged closes it.
     */
    public static ShareAction mShareAction;
    /**
     * In this class the three static share fields are only read, in the share-board callback,
     * where they become the link's description, title and URL.
     */
    public static String shareContent;
    public static String shareTitle;
    public static String shareUrl;
    private Button order_login;
    private ImageView tvpersoncomment, scandon, personimg, mMembercode;
    private RelativeLayout residehotel, collecthotel, myfooterlay, personbglayout, setup, rlMemberBenefit;
    private LinearLayout personcommentrel, banner_doc, personimgly, card_kind_ly, membertaskbtn;
    private ObservableScrollView ScrollLayout;
    private RelativeLayout breakfastlay, roomorder, triporder, voicecontrol, freeroomvoucher, titeLayout, custumerservice,
            feedback, personupv_rel;
    private TextView title, persontasknum, persontasksee, name_show, card_kind, user_collectionnum, user_oftenhotelnum,
            user_integra, user_myfooternum, viewline1, mUser_due_date, mTvMemberBenefit;
    private ViewPager person_banner;
    private View view;
    private View titleLine;
    private MyGrideView mMemBfitGradeView;
    private ImageView mIvMemberBenefit;
    /**
     * scrollY holds the latest scroll offset. fadeDistance is the scroll span over which the title
     * bar fades in; 0 means it has not been measured yet.
     */
    int scrollY = 0;
    int fadeDistance = 0;
    private BadgeView badgeView;
    /**
     * The customer-service chooser is built on the first tap and kept here. Later taps just show
     * it again.
     */
    private AlertDialog dialog;
    private List<String> data;
    protected Activity mActivity;
    private MemberCardAdpater mMemberCardAdpater;
    private UMShareListener mShareListener;
    private MemberInterestBean memberInterestbean;
    private TvPersonGalleyAdapter personGalleyAdapter;
    private PopupWindow popupWindow;
    float scale;
    /**
     * The row index picked in the phone chooser. It is stored so that onPermissionsGranted can
     * still place the same call after the CALL_PHONE prompt.
     */
    private int whichtellphone;
    /**
     * mCardList is what the benefit grid shows while collapsed: at most the first four entries of
     * mCardListAll. mCardListAll holds every benefit of the current card type. The adapter is
     * pointed at one list or the other.
     */
    private List<MemberInterestBean.Interest> mCardList = new ArrayList<>();
    private List<MemberInterestBean.Interest> mCardListAll = new ArrayList<>();
    private float radius = 3.0F;
    private float dx = 0.3F;
    private float dy = 0.3F;
    /**
     * True means the benefit grid is collapsed and the toggle offers "show more". setShowText is
     * the only place that changes it.
     */
    private boolean memberCardCanShow = true;

    protected MyProcessDialog mLoadingDialog = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. Both
     * the banner loop and setUserVisibleHint post through it.
     */
    Handler mHandler = new Handler();
    // 轮播自动翻页
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            person_banner.setCurrentItem(person_banner.getCurrentItem() + 1, true);
            // The 4000 ms repost matches the first delay used in setUpView, so pages advance at a
            // steady interval.
            mHandler.postDelayed(this, 4000);
        }
    };

    /**
     * A new dialog is created only when none is showing, so repeated calls don't stack dialogs. It
     * cannot be dismissed by back or outside touch; only cancelPrcessDialog closes it.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(mActivity);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever created, because of the null check.
     */
    public void cancelPrcessDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * A null helper is ignored. Otherwise the helper is kept in connectNetHelper, and a
     * DataRequestTask is started with the helper's parameters, parser, server URL and model.
     */
    public void requestNetData(ConnectNetHelper netHelper) {
        if (netHelper != null) {
            connectNetHelper = netHelper;
            DataRequestTask mRequestTask = new DataRequestTask(mActivity, netHelper);
            // 传人参数
            mRequestTask.execute(4, connectNetHelper.initParameter(), connectNetHelper.initParser(), connectNetHelper.initServerUrl(),
                    connectNetHelper.getModel());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy. The subscriber is sticky, so a
        // SendCounpyEvent posted before registration is delivered at this point.
        EventBus.getDefault().register(this);
    }

    /**
     * Sends the user id through UserNumNethelper. The helper is handed this fragment, and
     * getnumSuccess is the method here that takes a UserNumBean.
     */
    private void requestUserNum() {
        UserNumNethelper netHelper = new UserNumNethelper(NetHeaderHelper.getInstance(), mActivity, this);
        netHelper.setUserId(LoginState.getUserId(mActivity));
        requestNetData(netHelper);
    }

    private ACache mCache;

    /**
     * Refreshes on every resume, so the header and counters follow any login or logout done on
     * another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        isLogin();
    }

    private boolean isLogin;

    /**
     * The inflated tree is cached in view, so views, listeners and the share action are set up
     * only on the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the else branch detaches the cached view from its old parent first.
        // Android refuses to add a view that already has a parent.
        if (view == null) {
            view = inflater.inflate(R.layout.tvactivity_personcenter, container, false);
            membertaskbtn = (LinearLayout) view.findViewById(R.id.membertaskbtn);
            titeLayout = (RelativeLayout) view.findViewById(R.id.mytitleLayout);
            personbglayout = (RelativeLayout) view.findViewById(R.id.personbglayout);
            title = (TextView) view.findViewById(R.id.title);
            personimgly = (LinearLayout) view.findViewById(R.id.personimgly);
            order_login = (Button) view.findViewById(R.id.order_login);
            tvpersoncomment = (ImageView) view.findViewById(R.id.tvpersoncomment);
            residehotel = (RelativeLayout) view.findViewById(R.id.residehotel);
            collecthotel = (RelativeLayout) view.findViewById(R.id.collecthotel);
            voicecontrol = (RelativeLayout) view.findViewById(R.id.voicecontrol);
            personcommentrel = (LinearLayout) view.findViewById(R.id.personcommentrel);
            breakfastlay = (RelativeLayout) view.findViewById(R.id.breakfastlay);
            personimg = (ImageView) view.findViewById(R.id.personimg);
            roomorder = (RelativeLayout) view.findViewById(R.id.roomorder);
            triporder = (RelativeLayout) view.findViewById(R.id.triporder);
            freeroomvoucher = (RelativeLayout) view.findViewById(R.id.freeroomvoucher);
            custumerservice = (RelativeLayout) view.findViewById(R.id.custumerservice);
            feedback = (RelativeLayout) view.findViewById(R.id.feedback);
            mLlPersontop_card_ll = (LinearLayout) view.findViewById(R.id.persontop_card_ll);
            mTvPersontop_card_name = (TextView) view.findViewById(R.id.persontop_card_name);
            mTvPersontop_card_discount = (TextView) view.findViewById(R.id.persontop_card_discount);
            user_collectionnum = (TextView) view.findViewById(R.id.user_collectionnum);
            user_oftenhotelnum = (TextView) view.findViewById(R.id.user_oftenhotelnum);
            user_myfooternum = (TextView) view.findViewById(R.id.user_myfooternum);
            viewline1 = (TextView) view.findViewById(R.id.view1);
            myAnimation_Alpha = new AlphaAnimation(1f, 0f);// 透明度
            myAnimation_Alpha.setDuration(800);
            myAnimation_Alpha.setRepeatCount(Animation.INFINITE);
            user_integra = (TextView) view.findViewById(R.id.user_integra);
            name_show = (TextView) view.findViewById(R.id.name_show);
            card_kind = (TextView) view.findViewById(R.id.card_kind);
            card_kind_ly = (LinearLayout) view.findViewById(R.id.card_kind_ly);
            persontasknum = (TextView) view.findViewById(R.id.persontasknum);
            persontasksee = (TextView) view.findViewById(R.id.persontasksee);
            myfooterlay = (RelativeLayout) view.findViewById(R.id.myfooterlay);
            person_banner = (ViewPager) view.findViewById(R.id.person_banner);
            titleLine = (View) view.findViewById(R.id.titleline);
            ScrollLayout = (ObservableScrollView) view.findViewById(R.id.ScrollLayout);
            scandon = (ImageView) view.findViewById(R.id.scandimg);
            mMembercode = (ImageView) view.findViewById(R.id.membercode);
            setup = (RelativeLayout) view.findViewById(R.id.setup);
            badgeView = new BadgeView(mActivity);
            scandon.setOnClickListener(this);
            // The title bar starts as a transparent overlay with no title: it is brought in front
            // of the scroll content, and its background alpha is set to 0. The scroll listener
            // below fades it in.
            title.setVisibility(View.GONE);
            titeLayout.bringToFront();
            titeLayout.getBackground().setAlpha(0);
            banner_doc = (LinearLayout) view.findViewById(R.id.banner_doc);
            personupv_rel = (RelativeLayout) view.findViewById(R.id.personupv_rel);
            mMemBfitGradeView = (MyGrideView) view.findViewById(R.id.gradeview_member_benefit);
            rlMemberBenefit = (RelativeLayout) view.findViewById(R.id.rl_member_benefit);
            mTvMemberBenefit = (TextView) view.findViewById(R.id.tv_state);
            mIvMemberBenefit = (ImageView) view.findViewById(R.id.state_icon);
            rlMemberBenefit.setOnClickListener(this);
            View personupv_btn = view.findViewById(R.id.personupv_btn);
            // Opens the login screen with request code 101, like the other login entries. On
            // return, onActivityResult can then refresh task state.
            personupv_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 101);
                }
            });
            mUser_due_date = (TextView) view.findViewById(R.id.user_due_date);
            person_banner.addOnPageChangeListener(new OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The size check avoids dividing by zero when the banner list is empty. Dot
                    // views are indexed the same way as person_list.
                    if (person_list.size() != 0) {
                        // Pager positions can run past the list size. For example, with 3 items,
                        // position 7 gives 7 % 3 = 1, so the second dot is highlighted.
                        int newPosition = position % person_list.size();
                        for (int i = 0; i < banner_doc.getChildCount(); i++) {
                            View currentPoint = banner_doc.getChildAt(i);
                            // 选中点
                            currentPoint.setBackgroundResource(i == newPosition ? R.drawable.dot_orangeclick : R.drawable.dot_green);

                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Fades the title bar in as the header scrolls away. For example, with fadeDistance
            // 300 and scrollY 150, alpha = 150 * 255 / 300 = 127. An offset exactly equal to
            // fadeDistance matches neither branch, so the previous state stays.
            ScrollLayout.setScrollViewListener(new ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                    // Computed lazily because view heights are 0 before layout. While the result
                    // is 0 it is recomputed on the next scroll, and the fade branch is skipped
                    // because scrollY < 0 is false.
                    if (fadeDistance == 0) {
                        fadeDistance = personbglayout.getHeight() - titeLayout.getHeight();
                    }
                    scrollY = scrollView.getScrollY();
                    if (scrollY < fadeDistance) {
                        titeLayout.getBackground().setAlpha(scrollY * 255 / fadeDistance);
                        title.setVisibility(View.GONE);
                        titleLine.setVisibility(View.GONE);
                        titeLayout.setClickable(false);
                    }

                    // Past the fade span the bar is fully opaque, shows the title and divider, and
                    // becomes clickable, so it stops passing touches through.
                    if (scrollY > fadeDistance) {
                        titeLayout.getBackground().setAlpha(255);
                        title.setVisibility(View.VISIBLE);
                        titleLine.setVisibility(View.VISIBLE);
                        titeLayout.setClickable(true);
                    }

                    // Near the top (under 3 px), the bar is reset. scrollY is forced to 0, so the
                    // alpha expression evaluates to 0 and the bar becomes fully transparent again.
                    if (scrollView.getScrollY() < 3) {
                        scrollY = 0;
                        titeLayout.getBackground().setAlpha(scrollY / 100 * 200);
                        title.setVisibility(View.GONE);
                        titleLine.setVisibility(View.GONE);
                        titeLayout.setClickable(false);
                    }

                }
            });

            mShareListener = new CustomShareListener(mActivity);
            // The share board lists seven platforms plus two custom buttons. The custom buttons
            // are recognised later by the show-word string they were added with.
            mShareAction = new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                    .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                    .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl",
                            "umeng_socialize_copyurl").setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Both copy buttons only show a toast. Any other pick builds a web
                            // link from the static share fields and shares it to the chosen
                            // platform, reporting through mShareListener.
                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                                Toast.makeText(mActivity, "复制文本按钮", Toast.LENGTH_LONG).show();
                            } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                                Toast.makeText(mActivity, "复制链接按钮", Toast.LENGTH_LONG).show();
                            } else {
                                UMWeb web = new UMWeb(shareUrl);
                                web.setTitle(shareTitle);// 标题
                                web.setDescription(shareContent);// 描述
                                web.setThumb(new UMImage(mActivity, R.drawable.shareicon));
                                new ShareAction(mActivity).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                            }
                        }
                    });
            setListener();
            scaleWindow();
        } else {
            // The view cached from an earlier call may still be attached to the old container.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Loads the persongif animation and starts it on the member-task button, so the button
     * animates as soon as the view is created.
     */
    private void scaleWindow() {
        Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.persongif);
        membertaskbtn.setAnimation(mAnimation);
        mAnimation.start();

    }

    private void setListener() {
        order_login.setOnClickListener(this);
        setup.setOnClickListener(this);
        card_kind_ly.setOnClickListener(this);
        residehotel.setOnClickListener(this);
        collecthotel.setOnClickListener(this);
        personcommentrel.setOnClickListener(this);
        voicecontrol.setOnClickListener(this);
        breakfastlay.setOnClickListener(this);
        roomorder.setOnClickListener(this);
        triporder.setOnClickListener(this);
        freeroomvoucher.setOnClickListener(this);
        custumerservice.setOnClickListener(this);
        feedback.setOnClickListener(this);
        mLlPersontop_card_ll.setOnClickListener(this);
        personimgly.setOnClickListener(this);
        membertaskbtn.setOnClickListener(this);
        myfooterlay.setOnClickListener(this);
        mMembercode.setOnClickListener(this);
    }

    /**
     * Shows the low-price guarantee rules in a one-button dialog. It is not cancelable, so only
     * the OK button closes it.
     */
    private void toalertoffical() {
        int mTheme = 4;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity, mTheme);
        // This local dialog shadows the field of the same name. The customer-service dialog cache
        // is not touched.
        final AlertDialog dialog = dialogBuilder.create();

        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_onebutton, null);

        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        dialog_title.setText(getResources().getString(R.string.person_membercard_rules));

        TextView dialog_msg = (TextView) view.findViewById(R.id.dialog_msg);
        dialog_msg.setText("会员通过枫原官方APP/微信/网站平台（以下简称“官方平台”）预订旗下品牌酒店（枫原御庭、禾悦、禾逸、禾舍、枫原商旅、禾联、松果林、海螺客栈）" +
                "享受最优惠房价、若第三方平台携程、艺龙、美团、去哪儿、飞猪旅行房价低于官方平台会员优惠价，满足以下条件您即可获得双倍差价赔付：\n" +
                "1、符合同等预订条件，包括但不限于同一酒店及房型，同一入住日期等。\n"
                + "2、先通过官方平台选择会员最优惠价预订并在线预付后，同等预订条件下若发现第三方平台有更低价格，请尝试是否可预订成功，之后请取" + "消第三方平台预订，并立即致电枫原客服中心4000-123-456。\n"
                + "若第三方平台预订后不能直接取消，将由枫原客服中心帮您解决。\n" + "3、枫原客服中心将根据第三方平台发到酒店的订单与官方平台订单差价，在您离店后赔付双倍差" + "价。\n"
                + "差价按实际入住且不大于原订单的间数和天数进行计算，以官方平台订单支付方式原路退回。");
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Only an event whose text equals the literal exactly triggers the popup. The work is posted
     * to the decor view, so it runs once the window is attached and the popup has a window to
     * anchor to.
     */
    @Subscribe(sticky = true)
    public void Event(SendCounpyEvent messageEvent) {
        if ("送100代金券".equals(messageEvent.getLoginsendcounpy())) {
            mActivity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    toalertcounpy();
                }
            });
        }
    }

    /**
     * Shows a full-screen coupon popup centred on the window. Its cancel image is the explicit way
     * to close it.
     */
    private void toalertcounpy() {
        int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        View view = mActivity.getLayoutInflater().inflate(R.layout.sendcounppopwindow, null, false);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
        ImageView counpimg = (ImageView) view.findViewById(R.id.counpimg);
        counpimg.setBackgroundResource(R.drawable.loginsendcounpy);

        // The popup is sized to the default display's width and height, so it covers the whole
        // screen.
        final PopupWindow popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // An empty BitmapDrawable gives the popup a background. Outside-touch handling in
        // PopupWindow depends on having one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

    }

    /**
     * One Intent is shared by all branches. For most entries a logged-out user is sent to login
     * with request code 101 instead of the target screen; feedback, settings and footprints open
     * directly.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.order_login:
                JalriRoTools.MobclickAgent(mActivity, "KM081"); // 统计页面
                Intent intent1 = new Intent(mActivity, LoginRegistActivity.class);// 跳转到登录界面
                intent1.putExtra("pageType", 1024);// 类型
                startActivityForResult(intent1, 101);
                break;
            case R.id.personimgly:
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);// 类型
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, BasicInforActivity.class);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.myfooterlay:
                intent.setClass(mActivity, FootPrintActivity.class);
                startActivity(intent);
                break;
            case R.id.breakfastlay:
                JalriRoTools.MobclickAgent(mActivity, "KM027"); // 统计页面
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);// 类型
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, BreakfastOrderListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.membercode:
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);// 类型
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, AcBannerActivity.class);
                    intent.putExtra("type", "noparams");
                    intent.putExtra("title", "会员码");
                    intent.putExtra("url", Constans.UrlMemberCode + LoginState.getUserId(mActivity));
                    startActivity(intent);
                }
                break;

            case R.id.scandimg:

                // The camera permission is requested at runtime only on Marshmallow and later.
                // Earlier versions grant it at install. Code 110 is matched in
                // onPermissionsGranted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] perms = {Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(mActivity, perms)) {
                        openallCamera();
                    } else {
                        EasyPermissions.requestPermissions(this, "枫原APP需要开启相机权限", 110, perms);
                    }
                } else {
                    openallCamera();
                }

                break;
            case R.id.persontop_card_ll:
                JalriRoTools.MobclickAgent(mActivity, "KM051"); // 统计页面
                openMemberCardDetail(intent);
                break;
            case R.id.collecthotel:
                JalriRoTools.MobclickAgent(mActivity, "KM049"); // 统计页面
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);// 类型
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, CollectActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.residehotel:
                JalriRoTools.MobclickAgent(mActivity, "KM050"); // 统计页面
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);// 类型
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, OftenLiveActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.membertaskbtn:
                JalriRoTools.MobclickAgent(mActivity, "KM093"); // 统计页面
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);// 类型
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, MemberTaskActivity.class);
                    // Passes the card type from the last registration response. Request code 1107
                    // makes onActivityResult refresh task state whatever the result code.
                    intent.putExtra("cardType", cardType);
                    startActivityForResult(intent, 1107);
                }
                break;
            case R.id.card_kind_ly:
                openMemberCardDetail(intent);
                break;
            case R.id.rl_member_benefit:
                // With no benefits loaded the toggle does nothing. Otherwise it switches the
                // adapter between all benefits and the first four, flipping the flag through
                // setShowText.
                if (mCardList == null || mCardList.size() <= 0) {
                    return;
                }
                if (memberCardCanShow) {
                    setShowText(false, R.string.person_card_type_text_close, R.drawable.mem_close);
                    mMemberCardAdpater.setmList(mCardListAll);
                } else {
                    setShowText(true, R.string.person_card_type_text_show, R.drawable.mem_more);
                    mMemberCardAdpater.setmList(mCardList);
                }
                mMemberCardAdpater.notifyDataSetChanged();
                break;

            case R.id.personcommentrel:
                JalriRoTools.MobclickAgent(mActivity, "KM026"); // 统计页面
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);// 类型
                    startActivityForResult(intent, 101);
                } else {
                    Intent intentm = new Intent(mActivity, MycommentActivity.class);
                    startActivity(intentm);
                }
                break;
            case R.id.roomorder:
                JalriRoTools.MobclickAgent(mActivity, "KM025"); // 统计页面
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);// 类型
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, MeetRoomOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.triporder:
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);// 类型
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, TripOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.voicecontrol:

                JalriRoTools.MobclickAgent(mActivity, "KM028"); // 统计页面
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);// 类型
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, MyVoiceListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.freeroomvoucher:
                JalriRoTools.MobclickAgent(mActivity, "KM029"); // 统计页面
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);// 类型
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, FreeRoomVoucherActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.custumerservice:
                JalriRoTools.MobclickAgent(mActivity, "KM013"); // 统计页面
                // The dialog and its phone list are built only on the first tap. The item listener
                // is set once with them and then reused.
                if (dialog == null) {
                    data = new ArrayList<String>();
                    data.add("枫原客服热线： 4000-123-456");
                    data.add("商城客服热线： 4000-654-321");
                    int mTheme = 4;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity, mTheme);
                    dialog = dialogBuilder.create();
                    View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_selecttime, null);
                    TextView title = (TextView) view.findViewById(R.id.title);
                    title.setText("请选择拨打的电话");
                    ListView pricelist = (ListView) view.findViewById(R.id.timelist);
                    pricelist.setAdapter(new ArrayAdapter<String>(mActivity, R.layout.my_list_item, data));
                    dialog.setView(view);
                    dialog.show();
                    pricelist.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            dialog.dismiss();
                            // The index is saved before the permission check, so the granted
                            // callback can still use it.
                            whichtellphone = position;
                            // Code 112 ties the CALL_PHONE request to tocall in
                            // onPermissionsGranted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String[] perms = {Manifest.permission.CALL_PHONE};
                                if (EasyPermissions.hasPermissions(mActivity, perms)) {
                                    tocall(whichtellphone);
                                } else {
                                    EasyPermissions.requestPermissions(TvFragmentPerson.this, "枫原APP需要开启打电话权限", 112, perms);
                                }
                            } else {
                                tocall(whichtellphone);
                            }

                        }
                    });

                } else {
                    dialog.show();
                }

                break;

            case R.id.feedback:
                JalriRoTools.MobclickAgent(mActivity, "KM053"); // 统计页面
                intent.setClass(mActivity, FeedBackClassifyActivity.class);
                startActivity(intent);
                break;

            case R.id.setup:
                intent.setClass(mActivity, MoreActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void openMemberCardDetail(Intent intent) {
        intent.setClass(mActivity, MemberCardActivityNew.class);
        startActivity(intent);
    }

    /**
     * Items shown in the banner. isRegistrationSuccess clears it, then the registration, agent and
     * K-coin steps each append to it in turn.
     */
    private ArrayList<TvPersonGalleryBean> person_list = new ArrayList<>();// 轮播适配器集合
    protected ConnectNetHelper connectNetHelper = null;

    /**
     * Rebuilds the header on each resume. It also loads the footprint count from the cached
     * "hotelList" JSON, showing "0" when the cache entry is missing or empty.
     */
    private void isLogin() {
        isLogin = LoginState.isLogin(mActivity);
        mCache = ACache.get(mActivity);
        if (mCache.getAsString("hotelList") != null && mCache.getAsString("hotelList").length() > 0) {
            user_myfooternum.setText(JosonUtil.jsontolist(mCache.getAsString("hotelList")).size() + "");
        } else {
            user_myfooternum.setText("0");
        }
        if (!isLogin) {
            name_show.setVisibility(View.GONE);
            viewline1.setVisibility(View.GONE);
            personimgly.setVisibility(View.GONE);
            scandon.setVisibility(View.GONE);
            order_login.setVisibility(View.VISIBLE);
            mLlPersontop_card_ll.setVisibility(View.GONE);
            person_banner.setVisibility(View.GONE);
        } else {
            name_show.setVisibility(View.VISIBLE);
            personimgly.setVisibility(View.VISIBLE);
            viewline1.setVisibility(View.VISIBLE);
            order_login.setVisibility(View.INVISIBLE);
            // Falls back to showing the user id when no user name is stored.
            if (LoginState.getUserName(mActivity) == null || "".equals(LoginState.getUserName(mActivity))) {
                name_show.setText(LoginState.getUserId(mActivity));
            } else {
                name_show.setText(LoginState.getUserName(mActivity));
            }
            // Picasso shows the default avatar while loading and on error. A missing or empty URL
            // uses the same default directly.
            if (LoginState.getIMAGEURL(mActivity) != null && LoginState.getIMAGEURL(mActivity).length() > 0) {
                Picasso.with(mActivity).load(LoginState.getIMAGEURL(mActivity)).error(R.drawable.tv_user).placeholder(R.drawable.tv_user)
                        .into(personimg);
            } else {
                personimg.setImageResource(R.drawable.tv_user);
            }
            mLlPersontop_card_ll.setVisibility(View.VISIBLE);
            // These three requests run independently. Only request() continues into the card,
            // benefit and banner chain.
            request();
            requestUserNum();
            requestCommentNum();

        }
    }

    /**
     * The request is sent with an empty map. A result of "0" passes the response to setUpView,
     * which appends the two K-coin banner items.
     */
    private void GetKCoinSum() {
        Map<String, String> map = new HashMap<>();
        RetrofitManager.getInstance(getActivity()).kosMosService.GetKCoinSum(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<RegistCommentBean>() {
                    @Override
                    public void onNext(RegistCommentBean httpResult) {
                        // The response may arrive after the fragment is detached. setUpView uses
                        // getResources, which needs an attached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        if ("0".equals(httpResult.getResult())) {
                            setUpView(httpResult);

                        }
                    }

                }, getActivity(), false));
    }

    /**
     * Appends two banner items to whatever the card or agent step already added, so the banner
     * usually ends up with three items. It then rebuilds the dots, binds a new adapter and starts
     * the auto-scroll.
     */
    @SuppressLint("InflateParams")
    private void setUpView(RegistCommentBean httpResult) {
        TvPersonGalleryBean bean2 = new TvPersonGalleryBean();
        bean2.setPersonupv_img(R.drawable.tvpersoncom);
        bean2.setPersonupv_des(getResources().getString(R.string.person_comtitle));
        bean2.setPersonupv_num("已送出" + httpResult.getResponseData().getCount() + "K币");
        bean2.setPersonupv_btn(getResources().getString(R.string.person_combtn));
        person_list.add(bean2);

        TvPersonGalleryBean bean3 = new TvPersonGalleryBean();
        bean3.setPersonupv_img(R.drawable.tvpersonshare);
        bean3.setPersonupv_des(getResources().getString(R.string.person_sharetitle));
        bean3.setPersonupv_num("已有" + httpResult.getResponseData().getTotal() + "位会员参与翻牌赢大奖");
        bean3.setPersonupv_btn(getResources().getString(R.string.person_sharebtn));
        person_list.add(bean3);

        person_banner.setVisibility(View.VISIBLE);
        personupv_rel.setVisibility(View.GONE);
        // Screen density converts the 6 dp dot size to pixels in initPoint. For example, at
        // density 3.0 the dot is 18 px.
        scale = getResources().getDisplayMetrics().density;
        // Old dots are removed first, so the dots match the rebuilt list and don't pile up across
        // refreshes.
        banner_doc.removeAllViews();
        initPoint();

        personGalleyAdapter = new TvPersonGalleyAdapter(mActivity, person_list);
        person_banner.setAdapter(personGalleyAdapter);
        mHandler.postDelayed(runnable, 4000);
    }

    /**
     * Stops the banner loop. The handler would otherwise keep paging while the fragment is off
     * screen.
     */
    @Override
    public void onPause() {
        mHandler.removeCallbacks(runnable);
        super.onPause();
    }

    /**
     * Sets the comment badge from the server count: "0" hides it, any other value is parsed as an
     * int. A non-numeric count makes Integer.parseInt throw NumberFormatException.
     */
    private void requestCommentNum() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("cardNo", LoginState.getUserId(getActivity()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(getActivity()).kosMosService.GetRegistCommentCount(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<RegistCommentBean>() {
                    @Override
                    public void onNext(RegistCommentBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            // The badge is attached to the comment icon only when there is a count
                            // to show.
                            if ("0".equals(httpResult.getResponseData().getCount())) {
                                badgeView.setVisibility(View.GONE);
                            } else {
                                badgeView.setTargetView(tvpersoncomment);
                                badgeView.setBadgeCount(Integer.parseInt(httpResult.getResponseData().getCount()));
                                badgeView.setTextSize(10);
                                badgeView.setBadgeMargin(10, 0, 0, 10);
                            }

                        }
                    }
                }, getActivity(), false));
    }

    /**
     * Skips the request when no user id is stored. Otherwise TvIsRegistrationHelper is handed this
     * fragment and run through requestNetData.
     */
    private void request() {
        if (LoginState.getUserId(mActivity) == null || "".equals(LoginState.getUserId(mActivity))) {
            return;
        }
        TvIsRegistrationHelper netHelper = new TvIsRegistrationHelper(NetHeaderHelper.getInstance(), mActivity, this);
        netHelper.setUserId(LoginState.getUserId(mActivity));
        requestNetData(netHelper);
    }

    private String cardType;

    /**
     * Does nothing when the fragment is detached. Otherwise cardType is taken from the response,
     * since the benefit filter, the task screen and the birthday screen all read it.
     */
    public void isRegistrationSuccess(PersonBean parse) {
        if (isAdded()) {
            cardType = parse.getResponseData().getCard_kind();
            if (parse.getResponseData().getExperienceCardExpirationDate() != null
                    && !"".equals(parse.getResponseData().getExperienceCardExpirationDate())) {
                mUser_due_date.setVisibility(View.VISIBLE);
                mUser_due_date.setText(String.format(getString(R.string.member_card_dateline_text),
                        parse.getResponseData().getExperienceCardExpirationDate()));
            } else {
                mUser_due_date.setVisibility(View.GONE);
            }

            // The scan icon is visible for only one card kind; all others hide it.
            if ("员工卡".equals(cardType)) {
                scandon.setVisibility(View.VISIBLE);
            } else {
                scandon.setVisibility(View.GONE);
            }
            mTvPersontop_card_name.setText(cardType);
            mTvPersontop_card_discount.setVisibility(View.GONE);
            // Both benefit lists are cleared here, because getMemberCard only appends to
            // mCardListAll.
            mCardList.clear();
            mCardListAll.clear();
            // Benefits cached under "MemberInterest" are reused when present. Otherwise they are
            // fetched and cached.
            if (mCache.getAsObject("MemberInterest") == null) {
                getMemberInterest();
            } else {
                memberInterestbean = (MemberInterestBean) mCache.getAsObject("MemberInterest");
                getMemberCard(memberInterestbean);
            }

            // Clearing here makes this method the start of each banner rebuild. The steps that
            // follow append to the emptied list.
            person_list.clear();
            // The two card kinds named here get a fixed business item with state "2" and go
            // straight to the K-coin step. Every other kind first checks agent binding, which adds
            // its own item.
            if (parse.getResponseData().getCard_kind().equals("翡翠卡") || parse.getResponseData().getCard_kind().equals("员工卡")) {
                TvPersonGalleryBean bean = new TvPersonGalleryBean();
                bean.setPersonupv_img(R.drawable.businessimg);
                bean.setPersonupv_des(getResources().getString(R.string.person_businesssharetitle));
                bean.setPersonupv_num(getResources().getString(R.string.person_businesssharedes));
                bean.setPersonupv_btn(getResources().getString(R.string.person_businesssharebtn));
                bean.setBusinessState("2");
                person_list.add(bean);
                GetKCoinSum();
            } else {
                GetMyAgentDetail();
            }

        }
    }

    /**
     * Task state is refreshed when login returns with 1002 or Constans.LOGINREGISTRESULTCODE, and
     * after any return from the task screen (1107).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 101 && resultCode == 1002) || requestCode == 1107) {
            getTaskState();
        }
        if (requestCode == 101 && resultCode == Constans.LOGINREGISTRESULTCODE) {
            getTaskState();
        }
        // Every result is also forwarded to UMShareAPI, which needs it to finish share callbacks.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);// 重要回传
    }

    /**
     * Only a result of "0" updates the collection, often-stayed and K-coin counters. Any other
     * result leaves the old values.
     */
    public void getnumSuccess(UserNumBean parse) {

        if (parse.getResult().equals("0")) {
            user_collectionnum.setText(parse.getResponseData().getCollectHotelAmount());
            user_oftenhotelnum.setText(parse.getResponseData().getResidentHotelAmount());
            user_integra.setText("K币：" + parse.getResponseData().getCoinAmount());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * mActivity is set only here, and nearly every method uses it. Before attach it is null, which
     * is why setUserVisibleHint checks it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    private LinearLayout mLlPersontop_card_ll;
    private TextView mTvPersontop_card_name;
    private TextView mTvPersontop_card_discount;
    private AlphaAnimation myAnimation_Alpha;

    /**
     * Unregisters only if still registered, which keeps the calls idempotent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(TvFragmentPerson.this)) {
            EventBus.getDefault().unregister(this);
            // This clears every sticky event on the default bus, not only SendCounpyEvent.
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    /**
     * Sends the DES-encrypted user id. If encryption throws, the map stays empty and the request
     * still goes out without it.
     */
    private void getTaskState() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userid", DesEncrypt.encrypt(LoginState.getUserId(getActivity())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(getActivity()).kosMosService.memberTask(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<MemberTaskBean>() {
                    @Override
                    public void onNext(MemberTaskBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            // Serialises the response with Gson and parses it back through
                            // JosonUtil into a fresh MemberTaskBean before using it.
                            MemberTaskBean bean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), MemberTaskBean.class);
                            requestsuccess(bean);
                        }
                    }
                }, getActivity(), false));
    }

    /**
     * A surplus of "0" shows all tasks done; any other value shows the number of remaining tasks.
     * A null response body leaves both labels unchanged.
     */
    private void requestsuccess(MemberTaskBean bean) {
        if (!(bean.getResponseData() == null)) {
            if ("0".equals(bean.getResponseData().getSurplus())) {
                persontasknum.setText("已完成");
                persontasksee.setText("去查看>>");
            } else {
                persontasksee.setText("待开启>>");
                persontasknum.setText(bean.getResponseData().getSurplus() + "个任务");
            }
        }

        // The birthday popup is offered at most once per user per year. The stored year and the
        // comma-joined list of user ids are checked before asking the server.
        if (bean.getResponseData() != null && "1".equals(bean.getResponseData().getIsBirthday())) {
            Calendar cale = null;
            cale = Calendar.getInstance();
            String year = "" + cale.get(Calendar.YEAR);
            String isload = "";
            // A stored year different from the current one means no popup has been shown this
            // year, so the server is asked.
            if (!CityState.getISBIRTHDAY(mActivity).equals(year)) {
                requestData();
            } else {
                isload = CityState.getISBIRTHDAYCARD(mActivity);
                // In the same year, the server is asked only if the stored id list does not
                // already contain this user id. For example, a list ",A,B" with user B skips the
                // request.
                if (!isload.contains(LoginState.getUserId(mActivity))) {
                    requestData();
                }
            }
        }

    }

    /**
     * The refresh is posted rather than run inline. The hint can arrive before attach, so the null
     * and login checks run when the post executes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mActivity != null && LoginState.isLogin(mActivity)) {
                        getTaskState();
                    }
                }
            });
        }
    }

    /**
     * Records this year and appends the user id before showing the popup. Even if the popup is
     * closed at once, it will not return this year for this user.
     */
    private void showExplain() {
        Calendar cale = Calendar.getInstance();
        String year = "" + cale.get(Calendar.YEAR);
        // 记录本年度已为该用户弹出过生日提示
        CityState.setISBIRTHDAY(mActivity, year);
        // The stored list grows by one comma-prefixed id each time the popup is shown.
        CityState.setISBIRTHDAYCARD(mActivity, CityState.getISBIRTHDAYCARD(mActivity) + "," + LoginState.getUserId(mActivity));
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        View view = getActivity().getLayoutInflater().inflate(R.layout.birthdaydialog, null, false);
        TextView birthdetail = (TextView) view.findViewById(R.id.birthdetail);
        ImageView birthclose = (ImageView) view.findViewById(R.id.birthclose);
        // Kept in the field so the two click handlers below can dismiss it.
        popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        // The popup ignores outside touches, so the close image or the detail link must be used.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        birthdetail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(getActivity(), MemberBirthdayActivity.class);
                intent.putExtra("cardType", cardType);
                startActivity(intent);
            }
        });
        birthclose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Asks for birthday info with the encrypted user id. The popup appears only when result is "0"
     * and cashCoupon is "1".
     */
    private void requestData() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userid", DesEncrypt.encrypt(LoginState.getUserId(mActivity)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(mActivity).kosMosService.GetBirthdayInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BirthdayTaskBean>() {
                    @Override
                    public void onNext(BirthdayTaskBean httpResult) {
                        if ("0".equals(httpResult.getResult()) && "1".equals(httpResult.getResponseData().getCashCoupon())) {
                            showExplain();
                        }
                    }
                }, mActivity, false));
    }

    /**
     * Request codes are matched to the actions that asked for them: 112 places the saved call, 110
     * opens the scanner.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 112) {
            tocall(whichtellphone);
        } else if (requestCode == 110) {
            openallCamera();
        }
    }

    /**
     * Any denial, for either code, shows the same settings hint.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(mActivity, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
    }

    /**
     * The system result is forwarded to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Index 0 dials the first hotline; any other index dials the second. ACTION_CALL starts the
     * call directly and needs the CALL_PHONE permission.
     */
    private void tocall(int pos) {
        if (pos == 0) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000654321"));
            startActivity(intent);
        }
    }

    /**
     * Opens the QR scanner. Callers reach it only with camera permission held, or on versions that
     * grant it at install.
     */
    private void openallCamera() {
        Intent intent = new Intent(mActivity, ScanQRCodeActivity.class);
        startActivity(intent);
    }

    /**
     * Checks whether the card is bound to an agent and turns the answer into one banner item. It
     * then chains into GetKCoinSum, so this item comes before the K-coin items.
     */
    private void GetMyAgentDetail() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("cardno", LoginState.getUserId(mActivity));
            // The agent number is sent empty; only the card number identifies the user here.
            map.put("agentno", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(mActivity).kosMosService.CheckHasBindAgentNo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<AgentIsBindBean>() {
                    @Override
                    public void onNext(AgentIsBindBean httpResult) {
                        if (!isAdded()) {
                            return;
                        }
                        TvPersonGalleryBean bean = new TvPersonGalleryBean();
                        bean.setPersonupv_img(R.drawable.businessimg);
                        if ("0".equals(httpResult.getResult())) {
                            // "-1" gives the default business texts with state "3", the same state
                            // used when the request itself fails.
                            if ("-1".equals(httpResult.getIsBindAgentNo())) {
                                bean.setPersonupv_des(getResources().getString(R.string.person_businesstitle));
                                bean.setPersonupv_num(getResources().getString(R.string.person_businessdes));
                                bean.setPersonupv_btn(getResources().getString(R.string.person_businessbtn));
                                bean.setBusinessState("3");
                            } else if ("1".equals(httpResult.getIsBindAgentNo())) {
                                AgentNo = httpResult.getAgentNo();
                                bean.setPersonupv_des(httpResult.getAgentName());
                                bean.setPersonupv_num(httpResult.getDiscountDescribe());
                                bean.setPersonupv_btn(getResources().getString(R.string.person_businessworkbtn));
                                bean.setBusinessState("1");
                            } else {
                                bean.setPersonupv_des(getResources().getString(R.string.person_businesstitle));
                                bean.setPersonupv_num(getResources().getString(R.string.person_businessdes));
                                bean.setPersonupv_btn(getResources().getString(R.string.person_businessbtn));
                                bean.setBusinessState("0");
                            }
                        } else {
                            bean.setPersonupv_des(getResources().getString(R.string.person_businesstitle));
                            bean.setPersonupv_num(getResources().getString(R.string.person_businessdes));
                            bean.setPersonupv_btn(getResources().getString(R.string.person_businessbtn));
                            bean.setBusinessState("3");
                        }
                        // Appended after isRegistrationSuccess has cleared the list, so this item
                        // sits first in the banner.
                        person_list.add(bean);
                        GetKCoinSum();
                    }
                }, mActivity, false));
    }

    /**
     * Closes the share board on configuration changes such as rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mShareAction.close();
    }

    /**
     * Adds one dot per banner item; a single item gets no dots. The first dot starts highlighted,
     * matching page 0.
     */
    private void initPoint() {
        if (person_list.size() != 1) {
            for (int i = 0; i < person_list.size(); i++) {
                View pointView = new View(mActivity);
                // The dot is 6 dp square. setMargins takes raw pixels, so the 4 px spacing does
                // not scale with density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (scale * 6), (int) (scale * 6));
                layoutParams.setMargins(4, 0, 4, 0);
                pointView.setLayoutParams(layoutParams);
                if (i == 0) {
                    pointView.setBackgroundResource(R.drawable.dot_orangeclick);
                } else {
                    pointView.setBackgroundResource(R.drawable.dot_green);
                }
                banner_doc.addView(pointView);
            }
        }
    }

    /**
     * Rebuilds the benefit grid for the current cardType from the interest data. The card's
     * benefits are appended to mCardListAll, so it relies on the caller having cleared that list.
     */
    private void getMemberCard(MemberInterestBean memberInterest) {
        // Resets the toggle. If the grid was expanded, the adapter is pointed back at mCardList
        // before that list is refilled.
        if (memberCardCanShow) {
            setShowText(false, R.string.person_card_type_text_close, R.drawable.mem_close);
        } else {
            setShowText(true, R.string.person_card_type_text_show, R.drawable.mem_more);
            mMemberCardAdpater.setmList(mCardList);
        }
        mCardList.clear();
        if (memberInterest.getMemberInterest() != null && memberInterest.getMemberInterest().size() > 0) {
            for (int i = 0; i < memberInterest.getMemberInterest().size(); i++) {
                MemberInterestBean.MemberInterest memberCard = memberInterest.getMemberInterest().get(i);
                // Only the entry whose card name equals cardType contributes benefits and an
                // optional discount label.
                if (cardType.equals(memberCard.getCardName())) {
                    card_kind_ly.setVisibility(View.VISIBLE);
                    // The discount label stays hidden (isRegistrationSuccess hid it) when the
                    // entry has no discount text.
                    if (memberCard.getDisCount() != null && !"".equals(memberCard.getDisCount())) {
                        mTvPersontop_card_discount.setVisibility(View.VISIBLE);
                        mTvPersontop_card_discount.setText(memberCard.getDisCount());
                    }
                    mCardListAll.addAll(memberCard.getInterest());
                }
            }
        } else {
            card_kind_ly.setVisibility(View.GONE);
        }
        // 权益超过4条时默认只显示前4条
        if (mCardListAll.size() > 4) {
            // For example, with six benefits the first four are shown collapsed and the toggle row
            // becomes visible. With four or fewer, all are shown and the toggle is hidden.
            for (int i = 0; i < 4; i++) {
                mCardList.add(mCardListAll.get(i));
            }
            rlMemberBenefit.setVisibility(View.VISIBLE);
            setShowText(true, R.string.person_card_type_text_show, R.drawable.mem_more);
        } else {
            mCardList.addAll(mCardListAll);
            rlMemberBenefit.setVisibility(View.GONE);
        }
        // The adapter is created once and bound to mCardList. Later calls only notify it, because
        // both lists are changed in place.
        if (mMemberCardAdpater == null) {
            mMemberCardAdpater = new MemberCardAdpater(getContext());
            mMemberCardAdpater.setmList(mCardList);
            mMemBfitGradeView.setAdapter(mMemberCardAdpater);
        } else {
            mMemberCardAdpater.notifyDataSetChanged();
        }
        // The tapped position indexes whichever list is on display. Only the benefit titled with
        // the literal opens the rules dialog.
        mMemBfitGradeView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                String des = "官方低价保证";
                if (memberCardCanShow) {
                    if (position < mCardList.size() && mCardList.get(position).getTitle().equals(des)) {
                        toalertoffical();
                    }
                } else if (position < mCardListAll.size() && mCardListAll.get(position).getTitle().equals(des)) {
                    toalertoffical();
                }
            }
        });
    }

    /**
     * The one writer of memberCardCanShow. It keeps the flag, label and icon in step.
     */
    private void setShowText(boolean canShow, int textId, int iconId) {
        memberCardCanShow = canShow;
        mTvMemberBenefit.setText(textId);
        // Swaps the toggle icon for the given drawable id.
        mIvMemberBenefit.setBackgroundDrawable(getResources().getDrawable(iconId));
    }

    /**
     * Fetches all card benefits with an empty version parameter.
     */
    private void getMemberInterest() {
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("version", "");
        RetrofitManager.getInstance(mActivity).kosMosService.GetMember_Interests(hashmap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<MemberInterestBean>() {
                    @Override
                    public void onNext(MemberInterestBean httpResult) {
                        if (!isAdded()) {
                            return;
                        }
                        // Only a non-empty response is cached, so an empty reply triggers a new
                        // fetch next time. An empty reply also hides the card-kind row.
                        if (httpResult != null && httpResult.getMemberInterest() != null && httpResult.getMemberInterest().size() > 0) {
                            mCache.put("MemberInterest", httpResult);
                            getMemberCard(httpResult);
                        } else {
                            card_kind_ly.setVisibility(View.GONE);
                        }
                    }
                }, mActivity, false));
    }

    /**
     * A static nested class holding only a WeakReference, so the share SDK keeps no strong
     * reference to the activity.
     */
    private static class CustomShareListener implements UMShareListener {

        protected ConnectNetHelper connectNetHelper = null;
        protected MyDataRequestTask mRequestTask = null;
        /**
         * get() may return null once the activity is gone, and that null is then passed to Toast.
         */
        private WeakReference<Context> mActivity;

        private CustomShareListener(Context activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {

            // Saving to the favorites platform shows no toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {

            } else {

                // Success toasts are skipped for the listed platforms; every other platform gets
                // one.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {

                    // The callback may not run on a Looper thread. Toast needs one, so a new
                    // thread prepares its own Looper before showing it.
                    new Thread() {
                        public void run() {
                            Looper.prepare();
                            Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                            Looper.loop();
                        }

                    }.start();
                }
            }
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {

            // Failure toasts skip the same platforms as the success path.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {

                new Thread() {
                    public void run() {
                        Looper.prepare();

                        Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                        Looper.loop();

                    }

                }.start();

            }

        }

        /**
         * Cancellation always shows a toast, whatever the platform, using the same new-thread
         * Looper approach.
         */
        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            new Thread() {
                public void run() {
                    Looper.prepare();
                    Toast.makeText(mActivity.get(), "分享取消了", Toast.LENGTH_SHORT).show();
                    Looper.loop();

                }

            }.start();

        }

    }
}
