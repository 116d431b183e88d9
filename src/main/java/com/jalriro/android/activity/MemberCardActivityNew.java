/*
 * Shows the logged-in member's card, the benefits of that card paged in a ViewPager, and either an
 * upgrade offer or an invite prompt, and carries out a paid card upgrade. process starts two
 * requests at the same time. The card-type request fills the header, maps the type name to
 * oldCardKind and loads benefits from ACache or the network. The upgrade-list request stores the
 * price, coin cost and target rank, then fetches a savings estimate. Both responses can switch the
 * layout between setUpdate and setInviteCourtesy, and the one that arrives last decides it. Buying
 * opens a bottom popup whose method choice sets payType; every successful payment path ends in
 * updateMemberCardSuccess.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.acache.ACache;
import com.jalriro.android.activity.controllers.MemberCardNewController;
import com.jalriro.android.adapter.MemberCardPagerAdapter;
import com.jalriro.android.bean.CardUpdateAlipayBean;
import com.jalriro.android.bean.CardUpdateWXSignBean;
import com.jalriro.android.bean.CardUpdateWXpayBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.MemberCardBean;
import com.jalriro.android.bean.MemberCardDetailBean;
import com.jalriro.android.bean.MemberCardTypeBean;
import com.jalriro.android.bean.MemberInterestBean;
import com.jalriro.android.bean.PayResult;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.ResvPayInfo;
import com.jalriro.android.common.Utils;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.JosonUtil;
import com.jalriro.android.tools.ViewFactory;
import com.jalriro.android.view.MyGrideView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener so one onClick switch serves the back button, the handbook and detail
 * links, and the amount button inside the payment popup.
 */
public class MemberCardActivityNew extends JalriRoBaseActivity implements View.OnClickListener {

    private LinearLayout leftBtn;// 返回键
    private RelativeLayout knowmember;//了解会员
    private TextView card_type, member_name, card_num;
    private MyGrideView gridView;
    private ViewPager mViewPager;
    private MemberCardPagerAdapter memberCardPagerAdapter;
    private LinearLayout pager_doc;

    private PagerAdapter mPagerAdapter;
    /**
     * Set in getMemberInterest: 1 when there are fewer than 9 interests, otherwise the interest
     * count divided by 8, plus one.
     */
    private int pageSize;//权益分页的页数
    private TextView memberdetail;// 详细了解
    private TextView tv_save_money, tv_MongoLia;

    private TextView tv_buy_share;
    private LinearLayout btn_buy_share;
    private LinearLayout buy_card_layout, share_card_layout;

    private String userId;

    /**
     * Coin balance from the card-type response; it is passed to ViewFactory.addCheckView when the
     * payment popup is built.
     */
    private String greecoin;
    private TextView tv_member_title;
    //===================升级卡种===================
    private String Kcoin_cardKind;
    //=======付款方式
    private String payType = "0";

    //=========================微信支付=====================================
    private boolean sIsWXAppInstalledAndSupported;
    /**
     * Created during field initialisation with a null app id; the real app id is registered in
     * WXPayRequest just before sendReq.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * Created once in process and reused; WXPayRequest overwrites every field it sends for each
     * new WeChat payment.
     */
    PayReq req;
    private TextView txtone, txthree;
    /**
     * Filled with the part of the Alipay result string before the sign marker in mHandler; it is
     * only logged.
     */
    private String signString = "";
    private String sign = "";
    /**
     * Purchase order number from the latest Alipay or WeChat order response; signRequest sends it
     * to confirm the payment result.
     */
    private String orderNo;


    //---------需要支付金额------------------
    private String NeedMoney;
    /**
     * Estimated saving taken from the message field of getCardONPlatinumInfo and compared
     * numerically with NeedMoney.
     */
    private String save_money = "";
    /**
     * Current card name from the server; getMemberInterest may rewrite a name containing 数字卡 to
     * 网上数字卡 so it equals the card names in the interest list.
     */
    private String CardType;
    private TextView tv_discount;

    private ImageView tab_img0301, tab_img0302;
    private TextView tab_tv0301, tab_tv0302;

    /**
     * Assigned nowhere in the code shown.
     */
    private boolean isTwoPage = false;
    private TextView tv_amount, tv_update_card;
    private LinearLayout viewpager_dotly;

    private ImageView iv_memberdetail;
    //会员利益
    private MemberInterestBean memberInterestbean;
    /**
     * The cache holds a MemberInterestBean under the key "MemberInterest"; once it is present,
     * initGridView never asks the network again.
     */
    private ACache mCache;
    /**
     * The value "1" makes coin payment the preselected method in showPayType; any other value
     * preselects a money payment.
     */
    private String IsCanUpgradeCoin = "";//	是否可以使用k币
    private String NeedCoinOnly;//	需要的k币
    private TextView mTvCard_discount;
    private MemberCardNewController mController;
    /**
     * Derived from the card name in getMemberCardSuccess and sent to the Alipay and WeChat order
     * requests; it stays null if no name rule matches.
     */
    private String oldCardKind;
    /**
     * The same list instance is handed to MemberCardPagerAdapter and then cleared and refilled in
     * place, so notifyDataSetChanged works on the updated contents.
     */
    private List<MemberInterestBean.Interest> mCardListAll = new ArrayList<>();
    /**
     * Holds one placeholder string per benefits page; its size drives the dot highlighting and it
     * is also handed to the adapter.
     */
    private ArrayList<String> newsPager = new ArrayList<>();
    /**
     * Binds the views and adds a page listener that moves the selected dot to match the visible
     * benefits page.
     */
    @Override
    protected void initPageView() {
        card_type = (TextView) findViewById(R.id.card_type);
        member_name = (TextView) findViewById(R.id.member_name);
        card_num = (TextView) findViewById(R.id.card_num);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
        knowmember = (RelativeLayout) findViewById(R.id.knowmember);
        memberdetail = (TextView) findViewById(R.id.memberdetail);
        tv_member_title = (TextView) findViewById(R.id.tv_member_title);
        iv_memberdetail = (ImageView) findViewById(R.id.iv_memberdetail);
        buy_card_layout = (LinearLayout) findViewById(R.id.buy_card_layout);
        share_card_layout = (LinearLayout) findViewById(R.id.share_card_layout);
        tv_buy_share = (TextView) findViewById(R.id.tv_buy_share);
        btn_buy_share = (LinearLayout) findViewById(R.id.btn_buy_share);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        viewpager_dotly = (LinearLayout) findViewById(R.id.member_interests);
        pager_doc = (LinearLayout) findViewById(R.id.pager_doc);
        tv_save_money = (TextView) findViewById(R.id.tv_save_money);
        txtone = (TextView) findViewById(R.id.txtone);
        txthree = (TextView) findViewById(R.id.txthree);
        tv_update_card = (TextView) findViewById(R.id.tv_bojin_card);
        tv_discount = (TextView) findViewById(R.id.discount);
        tv_MongoLia = (TextView) findViewById(R.id.mongolia);
        mTvCard_discount = (TextView) findViewById(R.id.card_discount);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The size check avoids a modulo by zero before any pages exist. The modulo keeps
                // the index in range even if the pager reports more positions than pages, e.g. 2
                // pages and position 3 give dot 1.
                if (newsPager.size() != 0) {
                    int newPosition = position % newsPager.size();
                    // Every dot is redrawn, so exactly the dot at newPosition gets the selected
                    // drawable and all others the plain one.
                    for (int i = 0; i < pager_doc.getChildCount(); i++) {
                        View currentPoint = pager_doc.getChildAt(i);
                        currentPoint
                                .setBackgroundResource(i == newPosition ? R.drawable.dot_greenclick
                                        : R.drawable.dot_linegreen);
                    }
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Only the fixed views are wired here; btn_buy_share gets its listener from setUpdate or
     * setInviteCourtesy, and the popup's amount button gets one in showPayType.
     */
    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(this);
        knowmember.setOnClickListener(this);
        memberdetail.setOnClickListener(this);
        buy_card_layout.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.membercard1;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.membercard1);
    }

    /**
     * The cache and the reusable PayReq are set up before the two requests start, because their
     * callbacks read mCache. The two requests run concurrently. mController is created last;
     * showPayType does nothing while it is still null.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        mCache = ACache.get(this);
        req = new PayReq();
        //查询当前会员卡类型
        requestCardType();
        //查询可升级为会员卡
        requestData();

        mController = new MemberCardNewController(this, null);
    }

    /**
     * A result of "0" renders the card, "1101" goes to Utils.isChangedPassword, and anything else
     * shows the server message in a dialog.
     */
    private void requestCardType() {

        Map<String, String> map = new HashMap<>();
        String userId = LoginState.getUserId(this);
        map.put("cardNo", userId);

        RetrofitManager.getInstance(this).kosMosService.JudgeIsCanUpgrade(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<MemberCardTypeBean>(new SubscriberOnNextListener<MemberCardTypeBean>() {
                    @Override
                    public void onNext(MemberCardTypeBean bean) {
                        if ("0".equals(bean.getResult())) {
                            getMemberCardSuccess(bean);
                        } else if ("1101".equals(bean.getResult())) {//修改密码
                            Utils.isChangedPassword(MemberCardActivityNew.this, bean.getMessage());
                        } else {
                            Utils.showDialog(MemberCardActivityNew.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }


    /**
     * Returns silently when the bean or its data is missing. Otherwise it fills the header and
     * rebuilds the benefits from an empty list.
     */
    public void getMemberCardSuccess(MemberCardTypeBean bean) {
        if (bean == null || bean.getResponseData() == null)
            return;

        CardType = bean.getResponseData().getCardTypeName();
        card_type.setText(CardType);
        member_name.setText(LoginState.getUserName(this));
        card_num.setText(LoginState.getUserId(this));
        greecoin = bean.getResponseData().getCoin();
        mCardListAll.clear();
        initGridView(CardType);
        // The checks run in order and use contains, so a name is mapped by the first fragment it
        // holds, e.g. any name containing 金卡 that matched none of the earlier fragments gives "2".
        if (CardType.contains("数字卡")) {
            oldCardKind = "10";
        } else if (CardType.contains("贵宾卡")) {
            oldCardKind = "1";
        } else if (CardType.contains("贝壳卡")) {
            oldCardKind = "20";
        } else if (CardType.contains("金卡")) {
            oldCardKind = "2";
        }
    }

    /**
     * Renders benefits from the cache when present; otherwise it requests them, and the response
     * renders them later.
     */
    private void initGridView(String cardType) {
        if (mCache.getAsObject("MemberInterest") == null) {
            requestMemberInterest();
        } else {
            memberInterestbean = (MemberInterestBean) mCache.getAsObject("MemberInterest");
            getMemberInterest(memberInterestbean);
        }

        // The staff and 翡翠卡 names must match exactly, while any name containing 逸柏 matches. Those
        // cards get the invite layout and every other card gets the upgrade layout.
        if (cardType.equals("员工卡") || cardType.equals("翡翠卡") || cardType.contains("逸柏")) {
            //邀请得好礼
            setInviteCourtesy();
        } else {
            //升级享优惠
            setUpdate();

        }

    }

    /**
     * Switches the bottom block to purchase mode and turns the shared button into an opener for
     * the payment popup. It reports KM108 with "0", while the invite variant reports "1".
     */
    private void setUpdate() {
        tv_member_title.setText("升级享优惠");
        memberdetail.setVisibility(View.VISIBLE);
        iv_memberdetail.setVisibility(View.VISIBLE);
        buy_card_layout.setVisibility(View.VISIBLE);
        share_card_layout.setVisibility(View.GONE);
        tv_buy_share.setText("立即购买");
        btn_buy_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JalriRoTools.MobclickAgent(MemberCardActivityNew.this, "KM108", "0");
                showPayType();
            }
        });
    }

    /**
     * Mirror of setUpdate: hides the detail link and the buy layout, shows the share layout, and
     * makes the shared button open InviteMemberActivity.
     */
    private void setInviteCourtesy() {
        tv_member_title.setText("邀请得好礼");
        memberdetail.setVisibility(View.INVISIBLE);
        iv_memberdetail.setVisibility(View.INVISIBLE);
        buy_card_layout.setVisibility(View.GONE);
        share_card_layout.setVisibility(View.VISIBLE);
        tv_buy_share.setText("立即邀请");
        btn_buy_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JalriRoTools.MobclickAgent(MemberCardActivityNew.this, "KM108", "1");
                startActivity(new Intent(MemberCardActivityNew.this, InviteMemberActivity.class));
            }
        });
    }

    /**
     * R.id.moneynum is the amount button inside the payment popup. Its action depends on payType,
     * which is set when the popup opens and again on each method tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moneynum:

                if ("0".equals(payType)) {
                    //********K币购买********//*
                    upgradeMemberCard();
                } else if ("1".equals(payType)) {
                    //********支付宝支付********//*
                    requestAlipay();
                } else {
                    //********微信支付********//*
                    if (isWXAppInstalledAndSupported()) {
                        // WeChat Pay is requested only when isWXAppInstalledAndSupported passes;
                        // otherwise a dialog asks the user to install WeChat.
                        requestWXpay();
                    } else {
                        Utils.showDialog(this, "请确认安装了微信客户端再进行微信支付");
                    }
                }
                break;
            case R.id.leftBtn:

                finish();
                break;
            case R.id.memberdetail:
                Intent intent1 = new Intent(this, MemberCardUpdateActivity.class);
                startActivity(intent1);
                break;
            // Both handbook entries call the same method. The buy layout passes 1 to show the
            // target card's handbook, and knowmember passes 0 for the current card.
            case R.id.buy_card_layout://会员卡手册

                toAcbanner(1);
                break;
            case R.id.knowmember://会员卡手册
                toAcbanner(0);

                break;

            default:
                break;
        }

    }

    /**
     * Builds the handbook URL from the user id, a DES-encrypted and URL-encoded sign, and a card
     * name. If encryption throws, the stack trace is printed and the URL is still built.
     */
    private void toAcbanner(int type) {

        String signs = null;
        userId = LoginState.getUserId(this);
        try {
            signs = DesEncrypt.encrypt(userId);
            signs = URLEncoder.encode(signs);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String brandurl;

        String cardtype;
        if (type == 0) {
            cardtype = CardType;
        } else {
            // The target card name is read from tv_update_card, which requestData fills from the
            // first upgrade item.
            cardtype = tv_update_card.getText().toString();
        }

        brandurl = Constans.UrlMemberHandbook
                + "?userId=" + userId + "&sign=" + signs + "&cardKind=" + cardtype;


        Intent intent = new Intent(this, AcBannerActivity.class);
        intent.putExtra("type", "noparams");//用来区分参数  "params" or "noparams"
        intent.putExtra("title", "会员卡手册");
        intent.putExtra("url", brandurl);
        startActivity(intent);

    }

    //带动画，popwindow
    public void showPayType() {
        // A new popup is inflated on every call and stored in popupWindow, which the payment
        // callbacks later dismiss.
        if (mController != null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.popview_card_pay, null);


            LinearLayout ll = (LinearLayout) popView.findViewById(R.id.llContain);


            final TextView moneynum = (TextView) popView.findViewById(R.id.moneynum);
            moneynum.setOnClickListener(this);
            ImageView close = (ImageView) popView.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tv_MongoLia is made visible together with the popup and hidden on every path
                    // that dismisses it.
                    popupWindow.dismiss();
                    tv_MongoLia.setVisibility(View.GONE);
                }
            });
            //是否可以使用k币
            String coinsType = "1";
            List<ViewFactory.PayType> payTypeList = mController.getPayTypeList();
            // The index is handed to addCheckView as the initially checked entry. The init block
            // below applies the matching payType and amount text for that default.
            int chosePosition = coinsType.equals(IsCanUpgradeCoin) ? 0 : 1;
            ViewFactory.getInstance().addCheckView(ll, this, payTypeList, new ViewFactory.PayTypeClickListener() {

                @Override
                public void onPayClick(ViewFactory.PayType payTypes) {
                    // The coin option shows the coin cost, while Alipay and WeChat both show
                    // NeedMoney and differ only in the payType code ("1" or "2") that onClick
                    // dispatches on.
                    switch (payTypes) {
                        case K_COINS://********K币购买********//*
                        {
                            payType = "0";
                            moneynum.setText(getString(R.string.mem_car_upgrate_coins_pay, NeedCoinOnly));
                        }
                        break;
                        case ALIPAY://********支付宝支付********//*
                        {
                            payType = "1";
                            moneynum.setText(getString(R.string.mem_car_upgrate_money_pay, NeedMoney));
                        }
                        break;
                        case WEIXIN://********微信支付********//*
                        {
                            payType = "2";
                            moneynum.setText(getString(R.string.mem_car_upgrate_money_pay, NeedMoney));
                        }
                        break;
                    }

                }
            }, chosePosition, greecoin);
            //init 数据
            if (coinsType.equals(IsCanUpgradeCoin)) {
                // TextUtils.isEmpty is also true for null, so a missing amount becomes an empty
                // string in the formatted text.
                if (TextUtils.isEmpty(NeedCoinOnly)) {
                    NeedCoinOnly = "";
                }
                moneynum.setText(getString(R.string.mem_car_upgrate_coins_pay, NeedCoinOnly));
                payType = "0";
            } else {
                if (TextUtils.isEmpty(NeedMoney)) {
                    NeedMoney = "";
                }
                moneynum.setText(getString(R.string.mem_car_upgrate_money_pay, NeedMoney));
                payType = "1";
            }
            // Shown full width at the bottom of the window using the take_photo_anim animation
            // style.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(popView);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setAnimationStyle(R.style.take_photo_anim);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
            tv_MongoLia.setVisibility(View.VISIBLE);

        }
    }


    /**
     * A non-"0" result shows the message through Utils.showDialogFinish. A success is
     * re-serialised with Gson and parsed again by JosonUtil into a fresh bean before use.
     */
    private void requestData() {
        //查询可升级为会员卡  GetMemberUpgradeList


        Map<String, String> map = new HashMap<>();
        map.put("cardNo", LoginState.getUserId(this));

        RetrofitManager.getInstance(this).kosMosService.GetMemberUpgradeList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<MemberCardDetailBean>(new SubscriberOnNextListener<MemberCardDetailBean>() {
                    @Override
                    public void onNext(MemberCardDetailBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            MemberCardDetailBean bean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), MemberCardDetailBean.class);

                            MemberCardDetailBean.Item[] item = bean.getResponseData().getItem();
                            // Only the first upgrade item is used. When one exists, the upgrade
                            // layout and its price, coin cost, target rank and discount are set;
                            // an empty list switches to the invite layout.
                            if (item != null && item.length > 0) {
                                setUpdate();
                                //是否可以使用k币
                                IsCanUpgradeCoin = item[0].getIsCanUpgradeCoin();
                                NeedCoinOnly = item[0].getNeedCoinOnly(); //需要的k币
                                NeedMoney = item[0].getNeedMoney();//需要付款的rmb
                                Kcoin_cardKind = item[0].getRank();//升级后的卡种
                                tv_amount.setText("¥" + NeedMoney);
                                tv_update_card.setText(item[0].getCardKindName());
                                tv_discount.setText(item[0].getDiscount());

                            } else {
                                setInviteCourtesy();
                            }

                            // Called after NeedMoney is set, because the savings callback compares
                            // against it; it also runs when no upgrade item exists.
                            getCardONPlatinumInfo();
                        } else {
                            Utils.showDialogFinish(MemberCardActivityNew.this, httpResult.getMessage());
                        }
                    }
                }, this, false));
    }

    /**
     * Coin payment needs no external app: the upgrade is requested directly with the target rank
     * and a fixed upgradeKind of "1". On success the popup closes and the success dialog appears.
     */
    private void upgradeMemberCard() {
        //用户升级  UpgradeMemberCardKind


        Map<String, String> map = new HashMap<>();
        map.put("cardNo", LoginState.getUserId(this));
        map.put("cardKind", Kcoin_cardKind);
        map.put("upgradeKind", "1");

        RetrofitManager.getInstance(this).kosMosService.UpgradeMemberCardKind(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<MemberCardBean>(new SubscriberOnNextListener<MemberCardBean>() {
                    @Override
                    public void onNext(MemberCardBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            popupWindow.dismiss();
                            tv_MongoLia.setVisibility(View.GONE);
                            updateMemberCardSuccess();
                        } else if ("1101".equals(httpResult.getResult())) {//修改密码
                            Utils.isChangedPassword(MemberCardActivityNew.this, httpResult.getMessage());
                        } else {
                            Utils.showDialog(MemberCardActivityNew.this, httpResult.getMessage());
                        }
                    }
                }, this, false));
    }


    /**
     * Creates an Alipay purchase order for the price difference between oldCardKind and the target
     * rank. A "0" result starts the Alipay client, and any other result shows the message.
     */
    private void requestAlipay() {
        //支付宝支付 AlipayPayUpgradeCard

        Map<String, String> map = new HashMap<>();
        String userId = LoginState.getUserId(this);
        String phone = LoginState.getUserPhone(this);
        try {
            map.put("phone", phone);
            map.put("cardNo", userId);
            map.put("needMoney", NeedMoney);
            map.put("oldCardKind", oldCardKind);
            map.put("newCardKind", Kcoin_cardKind);
            map.put("subject", "在线购卡");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.AlipayPayUpgradeCard(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CardUpdateAlipayBean>(new SubscriberOnNextListener<CardUpdateAlipayBean>() {
                    @Override
                    public void onNext(CardUpdateAlipayBean bean) {
                        if ("0".equals(bean.getResult())) {
                            toalipay(bean);
                        } else {
                            showSimpleAlertDialog(bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /**
     * The value from getPublicKey is what gets passed to payV2 as the order string. orderNo is
     * stored before the thread starts so signRequest can confirm this order later.
     */
    private void toalipay(CardUpdateAlipayBean bean) {
        popupWindow.dismiss();
        tv_MongoLia.setVisibility(View.GONE);
        final String payInfo = bean.getResponseData().getPublicKey();
        orderNo = bean.getResponseData().getPurchaseOrderNo();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
                // map goes back to the main thread as message 1 through mHandler.
                PayTask alipay = new PayTask(MemberCardActivityNew.this);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Reached after a coin upgrade or a confirmed Alipay payment. It reloads the card type and
     * upgrade list so the page shows the new card, then opens a non-cancelable dialog so the user
     * must choose booking or invoices.
     */
    @SuppressLint("NewApi")
    public void updateMemberCardSuccess() {
        int mTheme = 4;
        requestCardType();
        requestData();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MemberCardActivityNew.this, mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        final View view = LayoutInflater.from(MemberCardActivityNew.this).inflate(R.layout.cardupdatesucess, null);
        TextView booking = (TextView) view.findViewById(R.id.booking);
        TextView invoicebtn = (TextView) view.findViewById(R.id.invoicebtn);
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();

        // The invoice button appears only for the two money methods; after a coin upgrade (payType
        // "0") it is hidden.
        if ("0".equals(payType)) {
            invoicebtn.setVisibility(View.GONE);
        } else {
            //*************发票查询***************//

            invoicebtn.setVisibility(View.VISIBLE);
        }

        //************预订***************//
        booking.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                JalriRoTools.calendarInstance();

                String ciyId = CityState.getCityId(MemberCardActivityNew.this);
                String ciyName = CityState.getCityName(MemberCardActivityNew.this);

                // If the saved city id is one of the listed ids or empty, the id and name are
                // replaced with the fixed default pair "226" and 上海. Otherwise the existing values
                // are kept, with defaults only for empty ones. The hotel list opens next and this
                // screen finishes.
                if (ciyId.equals("3384") || ciyId.equals("3719") || ciyId.equals("3652") || ciyId.equals("3673")
                        || ciyId.equals("3740") || "".equals(ciyId)) {
                    CityState.setCityId(MemberCardActivityNew.this, "226");
                    CityState.setCityName(MemberCardActivityNew.this, "上海");
                } else {

                    CityState.setCityId(MemberCardActivityNew.this, ciyId == null || "".equals(ciyId) ? "226" : ciyId);
                    CityState.setCityName(MemberCardActivityNew.this, ciyName == null || "".equals(ciyName) ? "上海" : ciyName);
                }
                Intent intent = new Intent(MemberCardActivityNew.this, JalriroHotelListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        invoicebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MemberCardActivityNew.this, MyVoiceListActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Requires both an installed WeChat app and support for the API level; the result is also
     * stored in sIsWXAppInstalledAndSupported.
     */
    private boolean isWXAppInstalledAndSupported() {
        sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }


    /**
     * Same order parameters as requestAlipay, except the description goes under "body" instead of
     * "subject". Every response goes to WXPayRequest, which checks the result code.
     */
    private void requestWXpay() {
        //微信支付 WXPayUpgradeCard

        Map<String, String> map = new HashMap<>();
        String userId = LoginState.getUserId(this);
        String phone = LoginState.getUserPhone(this);
        try {
            map.put("phone", phone);
            map.put("cardNo", userId);
            map.put("needMoney", NeedMoney);
            map.put("oldCardKind", oldCardKind);
            map.put("newCardKind", Kcoin_cardKind);
            map.put("body", "在线购卡");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.WXPayUpgradeCard(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CardUpdateWXpayBean>(new SubscriberOnNextListener<CardUpdateWXpayBean>() {
                    @Override
                    public void onNext(CardUpdateWXpayBean bean) {
                        WXPayRequest(bean);
                    }
                }, this, true));
    }


    /**
     * On a "0" result it closes the popup and copies the server-signed fields into the shared
     * PayReq. It then registers the returned app id and sends the request, which hands control to
     * WeChat.
     */
    public void WXPayRequest(CardUpdateWXpayBean wxpayBean) {


        if (wxpayBean.getResult().equals("0")) {
            popupWindow.dismiss();
            tv_MongoLia.setVisibility(View.GONE);
            req.appId = wxpayBean.getResponseData().getAppId();
            req.partnerId = wxpayBean.getResponseData().getPartnerId();
            req.prepayId = wxpayBean.getResponseData().getPrepayId();
            req.packageValue = wxpayBean.getResponseData().getPackageValue();
            req.nonceStr = wxpayBean.getResponseData().getNonceStr();
            req.timeStamp = wxpayBean.getResponseData().getTimeStamp();
            req.sign = wxpayBean.getResponseData().getSign();

            msgApi.registerApp(req.appId);
            msgApi.sendReq(req);
            orderNo = wxpayBean.getResponseData().getPurchaseOrderNo();
            // The order number, the price with two decimals (e.g. "199" becomes "199.00") and the
            // "CardUpdate" marker are stored through ResvPayInfo. Nothing in this class reads them
            // back.
            ResvPayInfo.setResvNo(this, orderNo);

            ResvPayInfo.setTotalPrice(this, String.format("%.2f", Float.parseFloat(NeedMoney)));
            ResvPayInfo.setCardUpdate(this, "CardUpdate");

        } else {
            Utils.showDialog(this, wxpayBean.getMessage());
        }
    }


    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * show toasts. Only what == 1, posted by the Alipay thread, is handled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // For a result like a=1&sign_type="RSA"&sign="xyz", signString becomes a=1
                        // and sign becomes xyz once the quotes are stripped. Without the marker,
                        // sign is empty.
                        String[] paramters = resultInfo.split("&sign_type=\"RSA\"&sign=");
                        signString = paramters[0];
                        sign = paramters.length > 1 ? paramters[1].replace("\"", "") : "";
                        Log.i("signString", signString);
                        Log.i("sign", sign);

                        // Status 9000 alone is not enough: the result text must also contain
                        // success="true" before the server is asked to confirm the order.
                        if (resultInfo.indexOf("success=\"true\"") >= 0) {
                            //**********支付成功**********//
                            signRequest();

                        } else {
                            Toast.makeText(MemberCardActivityNew.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(MemberCardActivityNew.this, "正在处理中",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(MemberCardActivityNew.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Confirms the Alipay purchase by querying the stored orderNo. "0" opens the upgrade-success
     * dialog, and any other result only shows the message in a toast.
     */
    public void signRequest() {
        //	查询购卡订单的支付结果

        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);

        RetrofitManager.getInstance(this).kosMosService.GetPurchaseOrderInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CardUpdateWXSignBean>(new SubscriberOnNextListener<CardUpdateWXSignBean>() {
                    @Override
                    public void onNext(CardUpdateWXSignBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            updateMemberCardSuccess();
                        } else {
                            Toast.makeText(MemberCardActivityNew.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, this, true));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Releases the controller whenever the activity stops. The field keeps its reference, so
     * showPayType still sees it as non-null afterwards.
     */
    @Override
    protected void onStop() {
        super.onStop();


        if (mController != null)
            mController.destroy();
    }

    //会员普通卡升级缺口
    private void getCardONPlatinumInfo() {
        // The message field of a "0" result is read as the estimated saving. If the upgrade price
        // is larger, generic benefit text replaces the estimate. For example, NeedMoney "199" and
        // saving "250" show "¥250". When NeedMoney is null nothing changes.
        Map<String, String> map = new HashMap<>();
        map.put("cardNo", LoginState.getUserId(this));
        RetrofitManager.getInstance(this).kosMosService.getCardONPlatinumInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        if (httpResult.getResult().equals("0")) {
                            save_money = httpResult.getMessage();
                            if (NeedMoney != null) {
                                if (Double.parseDouble(NeedMoney) > Double.parseDouble(save_money)) {
                                    txtone.setText("预订即享用85折，赠3倍k币，超过800家酒店免费早餐");
                                    txtone.setTextColor(MemberCardActivityNew.this.getResources().getColor(R.color.textff952c));
                                    txthree.setVisibility(View.GONE);
                                    tv_save_money.setVisibility(View.GONE);
                                } else {
                                    txtone.setText("根据您近一年的消费记录，开通预计可省");
                                    txthree.setVisibility(View.VISIBLE);
                                    tv_save_money.setText("¥" + save_money);
                                    tv_save_money.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Utils.showDialog(MemberCardActivityNew.this, httpResult.getMessage());
                        }
                    }
                }, this, true));
    }


    //=====================会员利益======================
    private void getMemberInterest(MemberInterestBean memberInterest) {
        // A cached bean takes precedence over the argument; in the network path the argument was
        // just cached, so the two are the same.
        mCardListAll.clear();
        if (mCache.getAsObject("MemberInterest") != null) {
            memberInterest = (MemberInterestBean) mCache.getAsObject("MemberInterest");
        }
        if (CardType.contains("数字卡")) {
            CardType = "网上数字卡";
        }
        // Every entry whose card name equals CardType adds its interests and sets the discount
        // label. A non-empty list with no matching name leaves the dots area's visibility as it
        // was.
        if (memberInterest != null && memberInterest.getMemberInterest() != null && memberInterest.getMemberInterest().size() > 0) {
            for (int i = 0; i < memberInterest.getMemberInterest().size(); i++) {
                if (CardType.equals(memberInterest.getMemberInterest().get(i).getCardName())) {
                    mTvCard_discount.setText("尊享" + memberInterest.getMemberInterest().get(i).getDisCount());
                    viewpager_dotly.setVisibility(View.VISIBLE);
                    mCardListAll.addAll(memberInterest.getMemberInterest().get(i).getInterest());
                }
            }
        } else {
            viewpager_dotly.setVisibility(View.GONE);
        }
        // Up to 8 interests fit one page, e.g. 8 gives 1 page and 12 gives 12/8+1 = 2 pages.
        if (mCardListAll.size() < 9) {
            pageSize = 1;
        } else {
            pageSize = (mCardListAll.size() / 8) + 1;
        }

        newsPager.clear();
        for (int i = 0; i < pageSize; i++) {
            newsPager.add("" + i);
        }
        // The adapter is created once and keeps the same list objects; later renders only notify
        // it of changes.
        if (memberCardPagerAdapter == null) {
            memberCardPagerAdapter = new MemberCardPagerAdapter(this, mCardListAll, newsPager);
            mViewPager.setAdapter(memberCardPagerAdapter);
            // With fewer than 5 interests the pager height is halved, and only when the adapter is
            // first created, so the halving does not repeat on refresh.
            if (mCardListAll.size() < 5) {
                ViewGroup.LayoutParams linearParams = mViewPager.getLayoutParams(); //取ViewPager当前的布局参数
                linearParams.height = linearParams.height / 2;// 高度减半

            }

        } else {
            memberCardPagerAdapter.notifyDataSetChanged();
        }


        // Dots are rebuilt only when there is more than one page. Each is 7dp square (21px at
        // density 3) with raw 7px side margins, and the first starts selected to match page 0.
        if (pageSize != 1) {
            pager_doc.removeAllViews();
            float scale = getResources().getDisplayMetrics().density;
            //动态添加dot点数量
            for (int i = 0; i < pageSize; i++) {
                View pointView = new View(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        (int) (7 * scale), (int) (7 * scale));
                layoutParams.setMargins(7, 0, 7, 0);
                pointView.setLayoutParams(layoutParams);
                if (i == 0) {
                    pointView.setBackgroundResource(R.drawable.dot_greenclick);
                } else {
                    pointView.setBackgroundResource(R.drawable.dot_linegreen);
                }
                pager_doc.addView(pointView);
            }
        }
    }

    /**
     * 查询会员成长权益
     */
    private void requestMemberInterest() {
        // A non-empty response is cached under "MemberInterest" and rendered. A null or empty
        // response is ignored, leaving the benefits area unchanged and the cache unset.
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("version", "");
        RetrofitManager.getInstance(this).kosMosService.GetMember_Interests(hashmap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<MemberInterestBean>(new SubscriberOnNextListener<MemberInterestBean>() {

                    @Override
                    public void onNext(MemberInterestBean httpResult) {
                        if (httpResult != null && httpResult.getMemberInterest() != null && httpResult.getMemberInterest().size() > 0) {
                            mCache.put("MemberInterest", httpResult);
                            getMemberInterest(httpResult);
                        }
                    }
                }, this, false));
    }

}
