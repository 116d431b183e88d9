/*
 * Shows a wallet screen: account balances, a store-card balance, up to four shop banner slots and
 * a grid of hot-sale goods, with tappable entries that open related screens. onResume sends the
 * banner and hot-sale requests, then the wallet request when the user is logged in. The net
 * helpers are built with this fragment. The public methods response, responseshop,
 * faileresponseshop, hotSaleGoodReponse, IsOpenStoreSuccess, IsOpenStoreFaile and EnterWalletPay
 * take parsed beans or outcomes and update views or start activities. Values from the wallet reply
 * stay in fields such as coins and myshopmoneynum so later clicks can pass them on as intent
 * extras. mActivity comes from onAttach and the views from onCreateView, and both must exist
 * before onResume sends any request.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.adapter.HotSaleGoodAdapter;
import com.jalriro.android.bean.FourShopBean;
import com.jalriro.android.bean.HotSaleGoodBean;
import com.jalriro.android.bean.TvWalletBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.ShopDesEncrypt;
import com.jalriro.android.nethelper.FourShopNethepler;
import com.jalriro.android.nethelper.HotSaleGoodNethepler;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.TvGetWalletDetailHelper;
import com.jalriro.android.nethelper.TvQueryStoreCardHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.ScrollViewListener;
import com.jalriro.android.view.MyGrideView;
import com.jalriro.android.view.MyProcessDialog;
import com.jalriro.android.view.ObservableScrollView;
import com.jalriro.android.view.TickerUtils;
import com.jalriro.android.view.TickerView;
import com.squareup.picasso.Picasso;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 钱包
 *
 */
public class TVFragmentWallet extends Fragment implements OnClickListener, EasyPermissions.PermissionCallbacks {
	/**
	 * Host activity captured in onAttach; every dialog, intent and request in this fragment uses
	 * it, so it is null until the fragment is attached.
	 */
	private Activity mActivity;
	private boolean isLogin = false;
	/**
	 * Union_money from the wallet reply: "0" when it is null or empty, otherwise the value
	 * prefixed with ￥. It is passed unchanged to MyMoneyActivity.
	 */
	private String myunimons = "0"; // 联盟的钱数
	/**
	 * Expmoney1 from the wallet reply, following the same "0" or ￥-prefixed rule as myunimons;
	 * shown in gtcouponstxt and passed to MyMoneyActivity.
	 */
	private String mymons = "0";

	/**
	 * Card_Money from the wallet reply, kept as "0" until a reply arrives; shown in gtcoinstxt and
	 * handed to MyGreenCoinsActivity and VoucherExchangeActivity.
	 */
	private String coins = "0";
	private boolean isVisible = false;
	private boolean isResume = false;

	/**
	 * 0 opens the store-card detail screen and 1 opens the recharge screen. It is set in onClick
	 * before the store-card query and read later by IsOpenStoreSuccess.
	 */
	private int ISStoreDetail = 0; //是否是储值卡余额

	private TextView walletshopline; //商城Log

	//新增控件
	private LinearLayout gtcouponslinear,myshopmoney;//果团券、购物券
	private RelativeLayout menutwo,menuone,menuthree,menufour;  //代金券、待支付订单、兑换代金券、联盟卡
	private TextView gtcouponstxt,gtcoinstxt,vouchernum,freeroomnum,waitpayordernum,gtshopmoneytxt;//果团券数量、金币数量、代金券数量、免费房间数量、待支付订单数量、购物券数量
	private LinearLayout gtcoins, freeroomrelative;  //金币，免费房间
	private ImageView wallet_pay,scandon,mGoToTop;  //钱包支付 扫一扫 回到顶部
	/**
	 * Static so the static isGoToTop can reach it. Each onCreateView overwrites it, so it refers
	 * to the most recently created wallet view.
	 */
	private static ObservableScrollView mScrollview;

	private RelativeLayout ksshoprlay,shoplay1,shoplay2,shoplay3,shoplay4; //快速购物模块
	private ImageView shopimg1,shopimg2,shopimg3,shopimg4;   //快速购物模块 的图片
	private TextView shoptxt1,shoptxt2,shoptxt3,shoptxt4;   //快速购物模块 的图片 下 的文本
	private TextView shopprice1,shopprice2,shopprice3,shopprice4,shopnav1,shopnav2,shopnav3,shopnav4; //商品价格 导航价格
	/**
	 * Rebuilt on each responseshop and null before the first banner reply; indexes 0 to 3 map to
	 * slots shoplay1 to shoplay4.
	 */
	private ArrayList<FourShopBean.StoreBanner> shoplist;

	/** 热卖的数据 */
	private List<HotSaleGoodBean.DataBean> mHotSsaleGoodList;
	/**
	 * Wraps mHotSsaleGoodList itself, so in-place changes to that list appear after
	 * notifyDataSetChanged.
	 */
	private HotSaleGoodAdapter mHotSaleGoodAdapter;
	/** 热卖的grideview */
	private MyGrideView mHotGoodGridView;
	private ImageView mystoreImg,mystore_img;
	private TickerView walletstorebalance; //储值卡余额
	private TextView walletstoredetail,walletstorerecharge; //储值卡明细，充值

	/**
	 * Set by the scroll listener: true only while the scroll offset exceeds the display height.
	 */
	private static boolean isCanToTop = false;
	/**
	 * Read by the scroll listener to compare the scroll offset with the screen height.
	 */
	private Display display;

	private LinearLayout shoptoplay1,shoptoplay2,mLls;

	/**
	 * Creates and shows a new non-cancelable dialog only when none is showing, so repeated taps do
	 * not stack dialogs.
	 */
	public void showLoadingDialog() {
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(mActivity);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	/** 取消加载框 */
	public void cancelPrcessDialog() {
		// Cancels only a dialog that is showing, so a call with no open dialog does nothing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}

	protected MyProcessDialog mLoadingDialog = null;
	/**
	 * Holds the last helper passed to requestNetData.
	 */
	protected ConnectNetHelper connectNetHelper = null;

	/**
	 * A null helper is ignored. Otherwise the helper is remembered and a DataRequestTask is
	 * executed with the helper's parameters, parser, server URL and model.
	 */
	public void requestNetData(ConnectNetHelper netHelper) {
		if (netHelper != null) {
			connectNetHelper = netHelper;
			DataRequestTask mRequestTask = new DataRequestTask(mActivity, netHelper);
			mRequestTask.execute(Integer.valueOf(4), connectNetHelper.initParameter(),
					connectNetHelper.initParser(), connectNetHelper.initServerUrl(), connectNetHelper.getModel());
		}
	}

	@Override
	public void onResume() {
		// Runs on every resume. The banner and hot-sale requests are sent whether or not the user
		// is logged in, and isLogin then either zeroes the wallet figures or requests them.
		super.onResume();
		onrequestshop();
		requestHotSaleGood();
		isLogin();
	}

	/** 请求热卖商品数据 */
	private void requestHotSaleGood() {
		// Constructing the helper is the only request step here; unlike the other helpers, it is
		// not passed to requestNetData.
		new HotSaleGoodNethepler(getContext(), this);
	}

	/**
	 * 钱包请求
	 */
	private void request() {
		if (LoginState.getUserId(mActivity) != null || !"".equals(LoginState.getUserId(mActivity))) {
			// Sends the wallet detail request tagged with the current user id. It is reached from
			// isLogin only when the user is logged in.
			TvGetWalletDetailHelper netHelper = new TvGetWalletDetailHelper(NetHeaderHelper.getInstance(), mActivity,
					this);
			netHelper.setUserId(LoginState.getUserId(mActivity));
			requestNetData(netHelper);
		}
	}

	private void onrequestshop() {
		// The banner request also carries the user id, which is read whether or not the user is
		// logged in.
		FourShopNethepler nethelper = new FourShopNethepler(NetHeaderHelper.getInstance(), mActivity, this);
		nethelper.setUserId(LoginState.getUserId(mActivity));
		requestNetData(nethelper);

	}

	/**
	 * 登录判断
	 */
	private void isLogin() {
		// When the user is logged out, every wallet figure is reset to zero with its unit (￥, 张 or
		// 笔), so figures from an earlier reply do not stay on screen.
		isLogin = LoginState.isLogin(mActivity);
		if (!isLogin) {
			walletstorebalance.setText("0");
			gtcoinstxt.setText("0");
			gtcouponstxt.setText("￥0");
			gtshopmoneytxt.setText("￥0");
			vouchernum.setText("0张");
			freeroomnum.setText("0张");
			waitpayordernum.setText("0笔");

		} else {
			request();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Finds every view, configures the balance ticker, wires all click targets to this
		// fragment and installs the scroll listener that drives the go-to-top button.
		View view = inflater.inflate(R.layout.tvactivity_wallet, container, false);

		myshopmoney= (LinearLayout) view.findViewById(R.id.myshopmoney);//购物劵
		menutwo= (RelativeLayout) view.findViewById(R.id.menutwo);//代金券
		vouchernum= (TextView) view.findViewById(R.id.vouchernum); //代金券数量
		gtcoins = (LinearLayout) view.findViewById(R.id.gtcoins); //金币
		scandon= (ImageView) view.findViewById(R.id.scandon); //扫一扫
		menuone= (RelativeLayout) view.findViewById(R.id.menuone); //待支付订单
		waitpayordernum= (TextView) view.findViewById(R.id.waitpayordernum); //待支付订单数量
		menuthree= (RelativeLayout) view.findViewById(R.id.menuthree); //兑换代金券

		gtcoinstxt= (TextView) view.findViewById(R.id.gtcoinstxt); //金币数量
		gtcouponstxt= (TextView) view.findViewById(R.id.gtcouponstxt); //果团券数量
		gtcouponslinear= (LinearLayout) view.findViewById(R.id.gtcouponslinear); //果团券
		gtshopmoneytxt= (TextView) view.findViewById(R.id.myshopmoneytxt); //购物券数量
		menufour= (RelativeLayout) view.findViewById(R.id.menufour); //联盟卡
		// mystoreImg and mystore_img both resolve R.id.mystore_img, so they refer to the same
		// view.
		mystoreImg = (ImageView) view.findViewById(R.id.mystore_img);  //储值卡
		wallet_pay= (ImageView) view.findViewById(R.id.wallet_pay);  //钱包支付

		shopimg1= (ImageView) view.findViewById(R.id.shopimg1);  //商品图片
		shopimg2= (ImageView) view.findViewById(R.id.shopimg2);
		shopimg3= (ImageView) view.findViewById(R.id.shopimg3);
		shopimg4= (ImageView) view.findViewById(R.id.shopimg4);
		shoptxt1= (TextView) view.findViewById(R.id.shoptxt1);  //商品文本
		shoptxt2= (TextView) view.findViewById(R.id.shoptxt2);
		shoptxt3= (TextView) view.findViewById(R.id.shoptxt3);
		shoptxt4= (TextView) view.findViewById(R.id.shoptxt4);

		shopprice1= (TextView) view.findViewById(R.id.shopprice1);  //商品价格
		shopprice2= (TextView) view.findViewById(R.id.shopprice2);
		shopprice3= (TextView) view.findViewById(R.id.shopprice3);
		shopprice4= (TextView) view.findViewById(R.id.shopprice4);
		shopnav1= (TextView) view.findViewById(R.id.shopnav1); //导航价格
		shopnav2= (TextView) view.findViewById(R.id.shopnav2);
		shopnav3= (TextView) view.findViewById(R.id.shopnav3);
		shopnav4= (TextView) view.findViewById(R.id.shopnav4);

		shoplay2= (RelativeLayout) view.findViewById(R.id.shoplay2);  //商品
		shoplay3= (RelativeLayout) view.findViewById(R.id.shoplay3);
		shoplay1= (RelativeLayout) view.findViewById(R.id.shoplay1);
		shoplay4= (RelativeLayout) view.findViewById(R.id.shoplay4);
		ksshoprlay= (RelativeLayout) view.findViewById(R.id.ksshoprlay);  //商城Log
		shoptoplay1= (LinearLayout) view.findViewById(R.id.shoptoplay1);  //商城Log
		shoptoplay2= (LinearLayout) view.findViewById(R.id.shoptoplay2);  //商城Log



		freeroomrelative= (LinearLayout) view.findViewById(R.id.freeroomrelative);//免费房间
		freeroomnum= (TextView) view.findViewById(R.id.freeroomnum); //免费房间数量

		mScrollview= (ObservableScrollView) view.findViewById(R.id.wallet_scroll);
		mGoToTop = (ImageView) view.findViewById(R.id.gototop);
		walletstorebalance = (TickerView) view.findViewById(R.id.walletstorebalance); //储值卡余额
		// The balance animates between values on a currency character list, in bold, over 1000 ms,
		// with a decelerating curve.
		walletstorebalance.setCharacterList(TickerUtils.getDefaultListForUSCurrency());
		walletstorebalance.setTypeface(Typeface.DEFAULT_BOLD);
		walletstorebalance.setAnimationDuration(1000);
		walletstorebalance.setAnimationInterpolator(new DecelerateInterpolator(2));
		walletstorebalance.setGravity(Gravity.CENTER); //文字居中
		walletstoredetail= (TextView) view.findViewById(R.id.walletstoredetail); //储值卡明细
		walletstorerecharge= (TextView) view.findViewById(R.id.walletstorerecharge); //储值卡充值
		walletshopline= (TextView) view.findViewById(R.id.walletshopline); //商城Log

		mystore_img= (ImageView) view.findViewById(R.id.mystore_img);

		mHotGoodGridView = (MyGrideView) view.findViewById(R.id.gr);

		mLls = (LinearLayout) view.findViewById(R.id.lls);

		// The hot-sale section stays hidden until hotSaleGoodReponse receives a non-null data
		// list.
		mLls.setVisibility(View.GONE);

		mHotGoodGridView.setFocusable(false);
		mHotSsaleGoodList = new ArrayList<HotSaleGoodBean.DataBean>();
		mHotSaleGoodAdapter = new HotSaleGoodAdapter(this, mHotSsaleGoodList);
		mHotGoodGridView.setAdapter(mHotSaleGoodAdapter);
		ksshoprlay.setOnClickListener(this);
		shoplay1.setOnClickListener(this);
		shoplay2.setOnClickListener(this);
		shoplay3.setOnClickListener(this);
		shoplay4.setOnClickListener(this);
		menufour.setOnClickListener(this); //联盟卡

		mystoreImg.setOnClickListener(this);//储值卡

		myshopmoney.setOnClickListener(this); //购物券
		menutwo.setOnClickListener(this); //代金券
		gtcoins.setOnClickListener(this);//金币
		scandon.setOnClickListener(this); //扫一扫
		menuone.setOnClickListener(this); //待支付订单
		wallet_pay.setOnClickListener(this); //钱包支付
		menuthree.setOnClickListener(this); //兑换代金券
		freeroomrelative.setOnClickListener(this); //免费房间
		gtcouponslinear.setOnClickListener(this);//果团券

		walletstoredetail.setOnClickListener(this);//储值卡明细
		walletstorerecharge.setOnClickListener(this);//充值

		mystore_img.setOnClickListener(this);
		mGoToTop.setOnClickListener(this);

		WindowManager windowManager = mActivity.getWindowManager();
		// getHeight on this Display is deprecated, which is why the method suppresses deprecation
		// warnings.
		display = windowManager.getDefaultDisplay();

		mScrollview.setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// For example, on a 1920 px tall display a scroll offset of 2000 shows the button
				// and sets isCanToTop, and an offset of 1500 hides it again.
				if (scrollView.getScrollY() > display.getHeight()) {
					isCanToTop = true;
					mGoToTop.setVisibility(View.VISIBLE);
				} else {
					isCanToTop = false;
					mGoToTop.setVisibility(View.GONE);
				}

			}
		});

		return view;
	}

	@Override
	public void onClick(View v) {
		// One intent is shared by every branch; each branch sets its own target class and extras.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.gototop:
			mScrollview.scrollTo(0, 0);
			break;

		case R.id.scandon: //扫一扫
			// From API 23 the camera permission is checked at run time. If it is missing,
			// EasyPermissions asks with request code 108 and onPermissionsGranted opens the
			// camera.
			if (Build.VERSION.SDK_INT >= 23) {
				String[] perms = {Manifest.permission.CAMERA};
				if (EasyPermissions.hasPermissions(mActivity, perms)) {
					openallCamera();
				} else {
					EasyPermissions.requestPermissions(this, "示例APP需要开启相机权限", 108, perms);
				}
			} else {
				openallCamera();
			}
			break;

		case R.id.wallet_pay: //钱包支付
			JalriRoTools.MobclickAgent(mActivity, "KM020");
			// goToWalletPay does not change ISStoreDetail; it marks its store-card query with type
			// "1".
			goToWalletPay();
			break;

		case R.id.walletstoredetail: // 储值卡明细
			// Selects the detail screen for when the store-card query succeeds.
			ISStoreDetail = 0;
			JalriRoTools.setOrderFrom(mActivity,"钱包","储值卡余额","0");
			JalriRoTools.MobclickAgent(mActivity, "KM063");
			storeCardIsOpen(intent);
			break;

		case R.id.walletstorerecharge: // 储值卡充值 ，跳转储值卡充值页面
			JalriRoTools.setOrderFrom(mActivity,"钱包","储值卡余额","0");
			// Selects the recharge screen for when the store-card query succeeds.
			ISStoreDetail = 1;
			JalriRoTools.MobclickAgent(mActivity, "KM064");
			storeCardIsOpen(intent);
			break;

		case R.id.gtcoins: // 金币
			JalriRoTools.MobclickAgent(mActivity, "KM065");
			// Logged-out users are sent to LoginRegistActivity with request code 101. The branches
			// that follow use the same gate.
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(mActivity, MyGreenCoinsActivity.class);
				intent.putExtra("mycoins", coins);
				startActivity(intent);
			}
			break;

		case R.id.gtcouponslinear://果团券
			JalriRoTools.MobclickAgent(mActivity, "KM066");
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(mActivity, MyMoneyActivity.class);
				intent.putExtra("mymons", mymons);
				intent.putExtra("myunimons", myunimons);
				startActivity(intent);
			}
			break;

		case R.id.freeroomrelative://免费房间劵
			JalriRoTools.MobclickAgent(mActivity, "KM029");
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(mActivity, FreeRoomVoucherActivity.class);
				startActivity(intent);

			}
			break;

		case R.id.myshopmoney://购物劵
			JalriRoTools.MobclickAgent(mActivity, "KM068");
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(mActivity, ShopMoneyActivity.class);
				// myshopmoneynum is null until the first wallet reply, so the extra can be null.
				intent.putExtra("myShopMoney",myshopmoneynum);
				startActivity(intent);
			}
			break;
		case R.id.menuone: //待支付订单
			JalriRoTools.MobclickAgent(mActivity, "KM071");
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				// This branch, unlike its neighbours, opens login with startActivity and no
				// request code.
				startActivity(intent);
			} else {
				intent.setClass(mActivity, StoreCardPayListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.menutwo: //代金券

			JalriRoTools.setOrderFrom(mActivity,"钱包","代金券","0");
			JalriRoTools.MobclickAgent(mActivity, "KM069");
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(mActivity, MyVoucherActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.menuthree: //兑换代金券

			JalriRoTools.setOrderFrom(mActivity,"钱包","兑换代金券","0");
			JalriRoTools.MobclickAgent(mActivity, "KM070");
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(mActivity, VoucherExchangeActivity.class);
				intent.putExtra("coins",coins);
				startActivity(intent);
			}
			break;

		case R.id.menufour: //联盟卡
			JalriRoTools.MobclickAgent(mActivity, "KM021");
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(mActivity, MyUnionCardActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.mystore_img://打开储值卡


			// Takes the same path as the detail text: ISStoreDetail 0, then the store-card query.
			ISStoreDetail = 0;
			JalriRoTools.setOrderFrom(mActivity,"钱包","储值卡余额","0");
			JalriRoTools.MobclickAgent(mActivity, "KM063");
			storeCardIsOpen(intent);
			break;

		case R.id.ksshoprlay: //特惠购物

		// Opens GreenShopActivity without a shopurl extra.
		intent.setClass(mActivity, GreenShopActivity.class);
			startActivity(intent);
			break;

		case R.id.shoplay1:  //快速购物

			JalriRoTools.MobclickAgent(mActivity, "KM042","1");
			// The size check guards index 0. When the banner's link is null or empty, the tap only
			// reports its event and opens nothing. Slots 2 to 4 follow the same rule for indexes 1
			// to 3.
			if(shoplist.size()>0&&shoplist!=null){
				String shopurl1 = shoplist.get(0).getImageLinkUrl();
				if(!"".equals(shopurl1)&&shopurl1!=null){
					intent.setClass(mActivity, GreenShopActivity.class);
					intent.putExtra("shopurl",shopurl1);
					startActivity(intent);
				}
			}
			break;
		case R.id.shoplay2:  //快速购物

			JalriRoTools.MobclickAgent(mActivity, "KM043","2");
			if(shoplist.size()>1&&shoplist!=null){
				String shopurl2 = shoplist.get(1).getImageLinkUrl();
				if(!"".equals(shopurl2)&&shopurl2!=null){
					intent.setClass(mActivity, GreenShopActivity.class);
					intent.putExtra("shopurl",shopurl2);
					startActivity(intent);
				}
			}
			break;
		case R.id.shoplay3:  //快速购物

			JalriRoTools.MobclickAgent(mActivity, "KM044","3");
			if(shoplist.size()>2&&shoplist!=null){
				String shopurl3 = shoplist.get(2).getImageLinkUrl();
				if(!"".equals(shopurl3)&&shopurl3!=null){
					intent.setClass(mActivity, GreenShopActivity.class);
					intent.putExtra("shopurl",shopurl3);
					startActivity(intent);
				}
			}
			break;
		case R.id.shoplay4:  //快速购物

			JalriRoTools.MobclickAgent(mActivity, "KM045","4");
			if(shoplist.size()>3&&shoplist!=null){

				String shopurl4 = shoplist.get(3).getImageLinkUrl();
				if(!"".equals(shopurl4)&&shopurl4!=null){
					intent.setClass(mActivity, GreenShopActivity.class);
					intent.putExtra("shopurl",shopurl4);
					startActivity(intent);
				}
			}
			break;
		}
	}

	/**
	 * 验证登录
	 *
	 * @param intent
	 */
	private void storeCardIsOpen(Intent intent) {
		// Checks login, then shows the loading dialog and sends a store-card query with no type
		// set. What opens afterwards depends on the ISStoreDetail value the caller chose.
		if (!LoginState.isLogin(mActivity)) {
			intent.setClass(mActivity, LoginRegistActivity.class);
			startActivityForResult(intent, 101);
		} else {
			showLoadingDialog();
			TvQueryStoreCardHelper netHelper = new TvQueryStoreCardHelper(NetHeaderHelper.getInstance(),
					mActivity, this);
			requestNetData(netHelper);
		}
	}

	/**
	 * 进入钱包支付
	 */
	private void goToWalletPay() {
		Intent intentWallet = new Intent();
		// Logged-out users get LoginRegistActivity through startActivity rather than
		// startActivityForResult.
		if (!LoginState.isLogin(mActivity)) {
			intentWallet.setClass(mActivity, LoginRegistActivity.class);
			startActivity(intentWallet);
		} else {
			showLoadingDialog();
			TvQueryStoreCardHelper netHelper = new TvQueryStoreCardHelper(
					NetHeaderHelper.getInstance(), mActivity, this);
			// Type "1" is the only difference from the query in storeCardIsOpen.
			netHelper.setType("1");
			requestNetData(netHelper);
		}
	}

	/**
	 * 成功之后，判断是否调用储值卡充值页面
	 *
	 */
	public void IsOpenStoreSuccess() {

		// Any value other than 0 opens the recharge screen, which receives isFinish "true".
		if (ISStoreDetail == 0) {
			Intent intent = new Intent(mActivity, StorecardActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(mActivity, StoreCardRechargeActivity.class);
			intent.putExtra("isFinish", "true");
			startActivity(intent);
		}
	}

	/**
	 * 去进入钱包支付
	 */
	public void EnterWalletPay() {
		// Opens the wallet pay screen with no extras.
		Intent intent = new Intent(mActivity, WalletPayActivity.class);
		startActivity(intent);

	}

	@SuppressLint({ "InlinedApi", "NewApi", "InflateParams" })
	public void IsOpenStoreFaile() {
		// Builds a dark-themed dialog from the dialog_selftwo layout that tells the user the store
		// card is not activated.
		int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity, mTheme);
		final AlertDialog dialog = dialogBuilder.create();
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_selftwo, null);
		TextView msg = (TextView) view.findViewById(R.id.msg);
		msg.setText("储值卡功能未开通，请您先开通");
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText(R.string.Cancel);
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(R.string.dialog_confirm);
		dialog.setView(view);
		// The dialog is not cancelable, so only its two buttons close it.
		dialog.setCancelable(false);
		dialog.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The confirm button starts OpenStoreCardActivity, then dismisses the dialog.
				Intent intent = new Intent(mActivity, OpenStoreCardActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}

	/**
	 * MaillCoin from the wallet reply, "0" when absent; shown with ￥ and passed to
	 * ShopMoneyActivity.
	 */
	private String myshopmoneynum;

	/**
	 * Each field follows the same rule: a null or empty value becomes "0". For example,
	 * Total_coupon "3" shows "3张", an empty one shows "0张", and Expmoney1 "12.5" becomes "￥12.5"
	 * while an empty one stays plain "0".
	 */
	public void response(TvWalletBean parse) {
		// 金币
		coins = (parse.getResponseData().getCard_Money() == null
				|| "".equals(parse.getResponseData().getCard_Money())) ? "0"
				: parse.getResponseData().getCard_Money();
		// 钱

		mymons = (parse.getResponseData().getExpmoney1() == null
				|| "".equals(parse.getResponseData().getExpmoney1())) ? "0"
				: "￥" + parse.getResponseData().getExpmoney1();
		myunimons = (parse.getResponseData().getUnion_money() == null
				|| "".equals(parse.getResponseData().getUnion_money())) ? "0"
				: "￥" + parse.getResponseData().getUnion_money();
		vouchernum.setText(((parse.getResponseData().getTotal_coupon() == null
				|| "".equals(parse.getResponseData().getTotal_coupon())) ? "0"
				: parse.getResponseData().getTotal_coupon())+"张");
		gtcoinstxt.setText(coins);
		gtcouponstxt.setText(mymons);

		//储值卡余额
		String modifyEnDollar=null;
		// An empty or missing AvailableMoney becomes "0" before it is passed to
		// DesEncrypt.decrypt.
		modifyEnDollar=(parse.getResponseData().getAvailableMoney() == null
				|| "".equals(parse.getResponseData().getAvailableMoney())) ? "0"
				: parse.getResponseData().getAvailableMoney();
		try {
			// The balance is first set to "0", so if decryption throws, the display stays at "0"
			// and the exception is only printed.
			walletstorebalance.setText("0");
			walletstorebalance.setText(DesEncrypt.decrypt(modifyEnDollar));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//购物券数量
		myshopmoneynum= (parse.getResponseData().getMaillCoin() == null
				|| "".equals(parse.getResponseData().getMaillCoin())) ? "0"
				: parse.getResponseData().getMaillCoin();

		// Unlike mymons, the ￥ prefix is added even when the value falls back to "0".
		gtshopmoneytxt.setText("￥"+myshopmoneynum);
		freeroomnum.setText(((parse.getResponseData().getFreeTicket() == null
				|| "".equals(parse.getResponseData().getFreeTicket())) ? "0"
				: parse.getResponseData().getFreeTicket())+"张");

		// The pending-payment count gets the 笔 unit in the same way vouchernum gets 张.
		waitpayordernum.setText(((parse.getResponseData().getStoredCardTradePay() == null
				|| "".equals(parse.getResponseData().getStoredCardTradePay())) ? "0"
				: parse.getResponseData().getStoredCardTradePay())+"笔");

	}

	//商城  商品数据返回
	public void responseshop(FourShopBean parse) {

		// A fresh list replaces the old one, so onClick sees only the latest banners.
		// walletshopline becomes visible only when the reply has at least one banner.
		shoplist = new ArrayList<FourShopBean.StoreBanner>();
		if (null!=parse.getResponseData()&& parse.getResponseData().getStoreBanners().length>0){
			for (int i = 0;i<parse.getResponseData().getStoreBanners().length;i++){
				shoplist.add(parse.getResponseData().getStoreBanners()[i]);
			}

			walletshopline.setVisibility(View.VISIBLE);
		}
		// Slot N is shown only when the list holds more than N-1 items. Slots beyond the list size
		// keep whatever visibility they already had.
		if (shoplist.size()>0){
			shoptoplay1.setVisibility(View.VISIBLE);
			shoptoplay2.setVisibility(View.VISIBLE);
			shoplay1.setVisibility(View.VISIBLE);
			String imgurl = shoplist.get(0).getImageUrl();
			if(!"".equals(imgurl)&&imgurl!=null){
				// Picasso loads a non-empty image URL with list_bg_200 as its placeholder; an
				// empty or null URL leaves the image as it was.
				Picasso.with(mActivity).load(imgurl).placeholder(R.drawable.list_bg_200).into(shopimg1);
			}
			// Only the first slot gets a title text; slots 2 to 4 show only an image and prices.
			shoptxt1.setText(shoplist.get(0).getGoods_title());
			update168PriceUi(0, shopprice1, shopnav1);
		}
		if (shoplist.size()>1){
			shoplay2.setVisibility(View.VISIBLE);
			String imgurl = shoplist.get(1).getImageUrl();
			if(!"".equals(imgurl)&&imgurl!=null){
				Picasso.with(mActivity).load(imgurl).placeholder(R.drawable.list_bg_200).into(shopimg2);
			}
			update168PriceUi(1, shopprice2, shopnav2);

		}
		if (shoplist.size()>2){
			shoplay3.setVisibility(View.VISIBLE);
			String imgurl = shoplist.get(2).getImageUrl();
			if(!"".equals(imgurl)&&imgurl!=null){
				Picasso.with(mActivity).load(imgurl).placeholder(R.drawable.list_bg_200).into(shopimg3);
			}
			update168PriceUi(2, shopprice3, shopnav3);

		}
		if (shoplist.size()>3){
			shoplay4.setVisibility(View.VISIBLE);
			String imgurl = shoplist.get(3).getImageUrl();
			if(!"".equals(imgurl)&&imgurl!=null){
				Picasso.with(mActivity).load(imgurl).placeholder(R.drawable.list_bg_200).into(shopimg4);
			}
			update168PriceUi(3, shopprice4, shopnav4);
		}
	}

	@SuppressLint("SetTextI18n")
	private void update168PriceUi(int position, TextView shopprice, TextView shopnav) {
		// Shows both prices only when both are non-empty. For example, promotion "9.9" and
		// original "19.9" display "¥ 9.9" and a struck-through "¥ 19.9". If either price is empty,
		// both views are hidden.
		String promotionPrice = shoplist.get(position).getPromotionPrice();
		String originalPrice = shoplist.get(position).getOriginalPrice();

		if (!TextUtils.isEmpty(promotionPrice) && !TextUtils.isEmpty(originalPrice)) {
			shopprice.setVisibility(View.VISIBLE);
			shopnav.setVisibility(View.VISIBLE);
			shopprice.setText("\u00A5 " + promotionPrice);

			shopnav.setText("\u00A5 " + originalPrice);
			// setFlags replaces the paint's flags with the strike-through flag alone.
			shopnav.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			shopprice.setVisibility(View.GONE);
			shopnav.setVisibility(View.GONE);
		}
	}

	public void faileresponseshop(FourShopBean parse) {
		// On a failed banner reply, only the two top rows are hidden; the slot views are left
		// unchanged.
		shoptoplay1.setVisibility(View.GONE);
		shoptoplay2.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is stored here because every later step uses mActivity rather than
		// getActivity().
		mActivity = activity;
	}


	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Reached after the camera permission request succeeds.
		openallCamera();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// The app settings dialog appears only when a permission is permanently denied; an
		// ordinary denial does nothing.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).build().show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
		// onPermissionsDenied on this fragment.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * 打开相机
	 */
	private void openallCamera() {
		JalriRoTools.MobclickAgent(mActivity, "KM019");
		Intent openCameraIntent = new Intent(mActivity, CaptureActivity.class);
		// The "wallet" type extra tells CaptureActivity which screen started it.
		openCameraIntent.putExtra("type", "wallet");
		startActivity(openCameraIntent);

	}

	/** 热卖 数据回调 */
	public void hotSaleGoodReponse(HotSaleGoodBean bean) {
		// A null bean, an unsuccessful bean or null data leaves the grid and its visibility
		// unchanged.
		if (bean == null) {
			return;
		}
		if (bean.isSuccess()) {
			List<HotSaleGoodBean.DataBean> data = bean.getData();
			if (data == null) {
				return;
			}
			mLls.setVisibility(View.VISIBLE);
			// Clears and refills the same list object the adapter holds, so the adapter needs no
			// new list, only the change notice.
			mHotSsaleGoodList.clear();
			mHotSsaleGoodList.addAll(data);
			mHotSaleGoodAdapter.notifyDataSetChanged();
		}
	}

	/** 热卖item点击 */
	public void onHotSaleGoodItem(String url) {
		Intent intent = new Intent();
		intent.setClass(mActivity, GreenShopActivity.class);
		// When the user is logged in, the user id and stored password are written as JSON,
		// encrypted with ShopDesEncrypt, URL-encoded in UTF-8 and appended to
		// Constans.UrlGreenShopSpikeDetail, followed by "&url=" and the encoded item URL.
		if (LoginState.isLogin(mActivity)) {
			String uname = LoginState.getUserId(mActivity);
			String pwd = LoginState.getLoginPass(mActivity);

			HashMap<String, String> shopmap = new HashMap<>();
			shopmap.put("uname", uname);
			shopmap.put("pwd", pwd);
			Gson json = new Gson();
			try {
				String paramss = ShopDesEncrypt.encrypt(json.toJson(shopmap));
				String loadUrl = Constans.UrlGreenShopSpikeDetail + URLEncoder.encode(paramss, "UTF-8") + "&url=" + URLEncoder.encode(url, "UTF-8");
				intent.putExtra("shopurl", loadUrl);
			} catch (Exception e) {
				// If encryption or encoding throws, no shopurl extra is set, but GreenShopActivity
				// still opens.
				e.printStackTrace();
			}
		} else {
			// Logged-out users get the raw item URL.
			intent.putExtra("shopurl", url);
		}
		startActivity(intent);
	}

	/**
	 * Scrolls to the top only while the last scroll event found the view more than one screen
	 * height down; otherwise it does nothing.
	 */
	public static void isGoToTop() {
		if (isCanToTop) {
			mScrollview.scrollTo(0, 0);
		}
	}
}
