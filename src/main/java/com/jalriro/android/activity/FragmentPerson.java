/*
 * Runs a personal-centre screen as a support-library Fragment. It shows either a login prompt or
 * the user panel, depending on LoginState. When the user is logged in, it asks the server for
 * check-in status and account balances by handing network helpers to requestNetData, which runs
 * them through DataRequestTask. Each helper is given this fragment, and the public methods
 * isRegistrationSuccess, registrationSuccess, IsOpenStoreSuccess and IsOpenStoreFaile take parsed
 * results and update the screen. The fragment is the click listener for most entries; many of them
 * send a logged-out user to LoginRegistActivity with request code 101, which onActivityResult
 * handles. onCreateView must run before onStart, because isLogin writes to the views it finds.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.PersonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.IsRegistrationHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.QueryStoreCardHelper2;
import com.jalriro.android.nethelper.RegistrationHelper;
import com.jalriro.android.view.MyProcessDialog;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;

/**
 * Fields hold views found in onCreateView plus the values from the last status response, which are
 * reused when later click handlers build intents.
 */
public class FragmentPerson extends Fragment implements OnClickListener {
	private RelativeLayout mystorecard;
	private RelativeLayout personinfo_layout;

	private RelativeLayout breakfastlay;
	private Button scanlinebreakfastlay;

	private LinearLayout voucher;
	private TextView title;

	private RelativeLayout unlogin_layout_p;
	private RelativeLayout myunioncard;

	private Button zhebtn;
	private Button jibtn;
	private Button yanbtn;
	private Button jjbbtn;
	private Button sarrowbtn;

	private RelativeLayout residehotel;
	private RelativeLayout collecthotel;
	private RelativeLayout cancellation;// 设置
	private RelativeLayout voicecontrol;
	private RelativeLayout myComment;
	private RelativeLayout myspeaklay;
	private ImageView personimg;
	private TextView name_show;

	/**
	 * Default to "0" and are overwritten by isRegistrationSuccess. They are then passed as extras
	 * to MyGreenCoinsActivity and MyMoneyActivity.
	 */
	private String coins = "0";
	private String mymons = "0";
	private String myunimons = "0";

	private LinearLayout gtcoins;
	private TextView gtcoinstxt;
	private TextView gtcouponstxt;
	private TextView gtunionstxt;
	private TextView gtappstxt;
	private TextView card_kind;
	private LinearLayout mymoney;
	private LinearLayout myunion;
	private FrameLayout  registration_layout;//签到 
	private ImageView registration_image;//签到
	/**
	 * Becomes true after a status result of "0" or a successful check-in. While it is true,
	 * tapping registration_layout sends no request.
	 */
	private boolean isRegistration = false;
	private AlphaAnimation myAnimation_Alpha  ;
	/**
	 * Card kind from the last status response. The value "员工卡" shows the breakfast scan button and
	 * makes registration_image clickable.
	 */
	private String cardType;

	private TextView my_storecard;

	/**
	 * Cached login flag, refreshed in onStart (through isLogin()) and in setUserVisibleHint.
	 */
	boolean isLogin = false;

	protected MyProcessDialog mLoadingDialog = null;
	protected ConnectNetHelper connectNetHelper = null;

	/**
	 * Builds a new dialog only when none is showing, so repeated calls while a request is pending
	 * do not stack dialogs. The dialog cannot be cancelled by the back key or by touching outside
	 * it.
	 */
	public void showLoadingDialog() {
		if (mLoadingDialog == null || !(mLoadingDialog.isShowing())) {
			mLoadingDialog = new MyProcessDialog(getActivity());
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden.
	 */
	public void cancelPrcessDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
			mLoadingDialog.cancel();
	}

	/**
	 * A null helper is ignored. Otherwise the helper is kept in connectNetHelper, and the task is
	 * started with the helper's own parameters, parser, server URL and model.
	 */
	public void requestNetData(ConnectNetHelper netHelper) {
		if (netHelper != null) {
			connectNetHelper = netHelper;
			DataRequestTask mRequestTask = new DataRequestTask(getActivity(),
					netHelper);
			mRequestTask.execute(4,
					connectNetHelper.initParameter(), connectNetHelper
							.initParser(), connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Re-checks login on every start, so the screen switches between the login prompt and the user
	 * panel after returning from another activity.
	 */
	@Override
	public void onStart() {
		super.onStart();
		isLogin();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.personcenter, container, false);
		title = (TextView) view.findViewById(R.id.title);
		title.setText("个人中心");
		unlogin_layout_p = (RelativeLayout) view
				.findViewById(R.id.unlogin_layout_p);
		personinfo_layout = (RelativeLayout) view
				.findViewById(R.id.personinfo_layout);
		Button order_login = (Button) view.findViewById(R.id.order_login);
		order_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						LoginRegistActivity.class);// 跳转页面
				// Request code 101 is the one onActivityResult checks to refresh status and name
				// after login.
				startActivityForResult(intent, 101);
			}
		});

		personimg = (ImageView) view.findViewById(R.id.personimg);
		voucher = (LinearLayout) view.findViewById(R.id.voucher);
		residehotel = (RelativeLayout) view.findViewById(R.id.residehotel);
		collecthotel = (RelativeLayout) view.findViewById(R.id.collecthotel);
		mystorecard = (RelativeLayout) view.findViewById(R.id.storecard);
		voicecontrol = (RelativeLayout) view.findViewById(R.id.voicecontrol);
		myspeaklay = (RelativeLayout) view.findViewById(R.id.myspeaklay);
		myComment = (RelativeLayout) view.findViewById(R.id.mycomment);
		cancellation = (RelativeLayout) view.findViewById(R.id.cancellation);
		name_show = (TextView) view.findViewById(R.id.name_show);

		registration_layout = (FrameLayout) view.findViewById(R.id.registration_layout);//签到
		registration_image = (ImageView) view.findViewById(R.id.registration_image);//签到
		//签到动画,永远的闪动
		 myAnimation_Alpha = new AlphaAnimation(1.0f, 0.0f);
		// Fades from fully opaque to transparent over 800 ms and repeats until clearAnimation is
		// called in isRegistrationSuccess or registrationSuccess.
		myAnimation_Alpha.setDuration(800); //设置动画持续时间
		myAnimation_Alpha.setRepeatCount(Animation.INFINITE);//设置无限循环
		registration_image.startAnimation(myAnimation_Alpha);
		 name_show.setText(LoginState.getUserName(getActivity()));
		
		mymoney=(LinearLayout) view.findViewById(R.id.mymoney);//我的现金
		myunion=(LinearLayout)view.findViewById(R.id.myunion);
		myunioncard=(RelativeLayout)view.findViewById(R.id.myunioncard);
		 //我的格林币 ,优惠券 ,联盟，app钱包；
		gtcoinstxt=(TextView)view.findViewById(R.id.gtcoinstxt);
		gtcouponstxt=(TextView)view.findViewById(R.id.gtcouponstxt);
		gtunionstxt=(TextView)view.findViewById(R.id.gtunionstxt);	
		gtappstxt=(TextView)view.findViewById(R.id.gtappstxt);	
		card_kind = (TextView) view.findViewById(R.id.card_kind);
		
		gtcoins=(LinearLayout)view.findViewById(R.id.gtcoins);//我的格林币
		my_storecard=(TextView)view.findViewById(R.id.my_storecard);//我的储值卡

		// 免费早餐布局
		breakfastlay = (RelativeLayout) view.findViewById(R.id.breakfastlay);
		scanlinebreakfastlay = (Button) view
				.findViewById(R.id.scanlinebreakfastlay);
		// 我的会员信息
		zhebtn = (Button) view.findViewById(R.id.zhebtn);
		jibtn = (Button) view.findViewById(R.id.jibtn);
		yanbtn = (Button) view.findViewById(R.id.yanbtn);
		jjbbtn = (Button) view.findViewById(R.id.jjbbtn);
		sarrowbtn = (Button) view.findViewById(R.id.sarrowbtn);
		// Must come after every findViewById above, since setListener dereferences these fields.
		// registration_image is not registered here; it gets a listener only for a staff card in
		// isRegistrationSuccess.
		setListener();
		return view;
	}

	private void setListener() {
		personimg.setOnClickListener(this);
		voucher.setOnClickListener(this);
		residehotel.setOnClickListener(this);
		collecthotel.setOnClickListener(this);
		cancellation.setOnClickListener(this);
		registration_layout.setOnClickListener(this);//签到
		mystorecard.setOnClickListener(this);
		myspeaklay.setOnClickListener(this);
		mymoney.setOnClickListener(this);//我的现金
		myunion.setOnClickListener(this);//我的联盟
		myunioncard.setOnClickListener(this);
		gtcoins.setOnClickListener(this);
		breakfastlay.setOnClickListener(this);
		scanlinebreakfastlay.setOnClickListener(this);
		zhebtn.setOnClickListener(this);
		jibtn.setOnClickListener(this);
		yanbtn.setOnClickListener(this);
		jjbbtn.setOnClickListener(this);
		sarrowbtn.setOnClickListener(this);
		voicecontrol.setOnClickListener(this);
		myComment.setOnClickListener(this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 登录返回
		super.onActivityResult(requestCode, resultCode, data);
		// Either result code counts as a finished login. Both branches re-request check-in status
		// and refresh the shown name.
		if (requestCode == 101 && resultCode == 1002) {// 已经登录
			isRegistratonOnRequest();
			setNameAndSex();
		}
		if (requestCode == 101
				&& resultCode == Constans.LOGINREGISTRESULTCODE) {// 已经登录
			isRegistratonOnRequest();
			setNameAndSex();
		}

	}

	@Override
	public void onClick(View v) {

		// One intent is reused by every case. Most cases first check LoginState and, when logged
		// out, open the login screen with request code 101 instead of the target.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.storecard:
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				// Shows the loading dialog and queries the store card. The helper receives this
				// fragment for handling the result.
				showLoadingDialog();
				requestNetData(new QueryStoreCardHelper2(NetHeaderHelper.getInstance(),
						getActivity(), this));
			}
			break;
		case R.id.breakfastlay:
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(getActivity(), MyBreakfastListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.registration_layout://签到
			// Once checked in, further taps do nothing. The user id is taken from LoginState at
			// the moment of the tap.
			if (!isRegistration) {
				showLoadingDialog();
				RegistrationHelper netHelper = new RegistrationHelper(
						NetHeaderHelper.getInstance(), getActivity(), this);
				netHelper.setUserId(LoginState.getUserId(getActivity()));
				requestNetData(netHelper);
			}
			break;
		case R.id.registration_image://签到
			// This view only has a click listener when the card type is "员工卡", so the toast
			// appears only for staff cards.
			if ("员工卡".equals(cardType)) {
				Toast.makeText(getActivity(), "员工卡签到不送格林币", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.scanlinebreakfastlay:
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(getActivity(), ScanQRCodeActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.personimg:
				// No login check here. Request code 101 means a login-style result from this
				// screen also triggers a status refresh.
				intent.setClass(getActivity(), BasicInforActivity.class);
				startActivityForResult(intent, 101);
			break;
		// All five membership buttons open the same MemberCardActivityNew, without a login check.
		case R.id.zhebtn:
			intent.setClass(getActivity(), MemberCardActivityNew.class);
			startActivity(intent);
			break;
		case R.id.jibtn:
			intent.setClass(getActivity(), MemberCardActivityNew.class);
			startActivity(intent);
			break;
		case R.id.yanbtn:
			intent.setClass(getActivity(), MemberCardActivityNew.class);
			startActivity(intent);
			break;
		case R.id.jjbbtn:
			intent.setClass(getActivity(), MemberCardActivityNew.class);
			startActivity(intent);
			break;
		case R.id.sarrowbtn:
			intent.setClass(getActivity(), MemberCardActivityNew.class);
			startActivity(intent);
			break;
		case R.id.gtcoins:// 我的格林币
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(getActivity(), MyGreenCoinsActivity.class);// 跳转页面
				// Passes the coin count from the last status response, or "0" if none has arrived
				// yet.
				intent.putExtra("mycoins", coins);
				startActivity(intent);
			}

			break;
		case R.id.voucher:// 我的优惠
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(getActivity(), MyVoucherActivity.class);// 跳转页面
				startActivity(intent);
			}
			break;

		case R.id.myunion:// 我的联盟
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				// Both this entry and mymoney open MyMoneyActivity with the same two extras; only
				// the order of putExtra differs.
				intent.setClass(getActivity(), MyMoneyActivity.class);// 跳转页面
				intent.putExtra("myunimons", myunimons);
				intent.putExtra("mymons", mymons);
				startActivity(intent);
			}
			break;

		case R.id.mymoney:// 我的现金
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(getActivity(), MyMoneyActivity.class);// 跳转页面
				intent.putExtra("mymons", mymons);
				intent.putExtra("myunimons", myunimons);
				startActivity(intent);
			}
			break;
		case R.id.myunioncard:
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(getActivity(), MyUnionCardActivity.class);
				startActivity(intent);

			}
			break;
		case R.id.collecthotel:// 收藏酒店
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(getActivity(), CollectActivity.class);
				startActivity(intent);

			}
			break;
		case R.id.residehotel:// 常住酒店
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(getActivity(), OftenLiveActivity.class);
				startActivity(intent);

			}
			break;
		case R.id.voicecontrol:// 语音控制
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(getActivity(), MyVoiceListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.mycomment:
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(getActivity(), CommentHotelListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.myspeaklay:
			if (!LoginState.isLogin(getActivity())) {
				intent.setClass(getActivity(), LoginRegistActivity.class);// 跳转页面
				startActivityForResult(intent, 101);
			} else {
				Intent intentm = new Intent(getActivity(),
						MycommentActivity.class);
				startActivity(intentm);
			}
			break;
		case R.id.cancellation:
			// The settings entry opens MoreActivity without a login check.
			intent.setClass(getActivity(), MoreActivity.class);
			startActivity(intent);

			break;
		}

	}

	/**
	 * 是否签到回执
	 */
	public void isRegistratonOnRequest() {
		// Skips the request when no user id is stored, whether it is null or empty.
		if (LoginState.getUserId(getActivity()) != null
				&& !"".equals(LoginState.getUserId(getActivity()))) {
			showLoadingDialog();// 判断是否签到
			IsRegistrationHelper netHelper = new IsRegistrationHelper(
					NetHeaderHelper.getInstance(), getActivity(), this);
			netHelper.setUserId(LoginState.getUserId(getActivity()));
			requestNetData(netHelper);
		}
	}

	/**
	 * 是否签到解析
	 */
	public void isRegistrationSuccess(PersonBean parse) {

		// Result "0" marks the user as checked in and stops the flashing. The icon switches to
		// pc_reoff only when the message is "已签到". Result "1" clears the flag, and any other
		// result leaves it as it was.
		if (parse.getResult().equals("0")) {
			isRegistration = true;
			registration_image.clearAnimation();
			if("已签到".equals(parse.getMessage())){
			registration_image.setImageResource(R.drawable.pc_reoff);
			}
			

		} else if (parse.getResult().equals("1")) {
			isRegistration = false;
		}

		
		// Each value falls back to "0" when null or empty. For example, Expmoney1 "12.5" becomes
		// "￥12.5", while an empty value gives "0" with no currency sign, unlike the "￥0" that
		// isLogin shows when logged out.
		coins = parse.getResponseData().getCard_Money() != null
				&& !"".equals(parse.getResponseData().getCard_Money()) ? parse
				.getResponseData().getCard_Money() : "0";
		mymons = parse.getResponseData().getExpmoney1() != null
				&& !"".equals(parse.getResponseData().getExpmoney1()) ? "￥"+parse
				.getResponseData().getExpmoney1() : "0";
		myunimons = parse.getResponseData().getUnion_money() != null
				&& !"".equals(parse.getResponseData().getUnion_money()) ? "￥"+parse
				.getResponseData().getUnion_money() : "0";
				gtcoinstxt.setText(coins);
				// The coupon count gets the "张" suffix, so a null or empty Total_coupon displays
				// "0张".
				gtcouponstxt.setText((parse
						.getResponseData().getTotal_coupon() != null
						&& !"".equals(parse.getResponseData().getTotal_coupon()) 
						?	parse.getResponseData().getTotal_coupon():"0")+"张");
				gtunionstxt.setText(myunimons);
				gtappstxt.setText(mymons);
				
		cardType=	parse.getResponseData().getCard_kind();
		//判断是否显示早餐扫码
		if("员工卡".equals(cardType)){
			scanlinebreakfastlay.setVisibility(View.VISIBLE);
		}else{
			scanlinebreakfastlay.setVisibility(View.GONE);
				}
		//员工卡签到
		
		if("员工卡".equals(cardType)){
			// Registers this fragment for registration_image so the staff-card toast in onClick
			// can fire.
			registration_image.setOnClickListener(this);
		}
		
		card_kind.setText(parse.getResponseData().getCard_kind() != null
				&& !"".equals(parse.getResponseData().getCard_kind()) ? parse
				.getResponseData().getCard_kind() : "");

		// CzIsOpen "0" shows the plain label, and "1" appends the not-opened marker. Any other
		// value leaves the label text unchanged.
		if ("0".equals(parse.getResponseData().getCzIsOpen())) {
			String money = parse.getResponseData().getCzAvailableMoney();
			if (!"".equals(money) && money != null && !"null".equals(money)) {
				my_storecard.setText("我的储值卡");
			} else {
				my_storecard.setText("我的储值卡");
			}
			
		}else if("1".equals(parse.getResponseData().getCzIsOpen())){
			my_storecard.setText("我的储值卡\t(未开通)");
		}
	}

	/**
	 * 签到成功
	 */
	public void registrationSuccess(RegistrationHelper.RegistrationParse parse) {
		// Marks the user as checked in so later taps on registration_layout send nothing.
		isRegistration = true;
		
		if (parse.message != null && !"".equals(parse.message)) {
			// A non-empty message replaces the shown coin count. The coins field is not changed
			// here, so the gtcoins entry still passes the value from the last status response.
			gtcoinstxt.setText(parse.message);
		}

		Toast.makeText(getActivity(), "您已获得2个格林币，谢谢参与！",
				Toast.LENGTH_SHORT).show();

		// Stops the infinite fade and shows the checked-in icon, matching what
		// isRegistrationSuccess does for "已签到".
		registration_image.clearAnimation();
		registration_image.setImageResource(R.drawable.pc_reoff);
		
	}

	public void setNameAndSex() {
		name_show.setText(LoginState.getUserName(getActivity()));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible and the user is logged in, check-in status and
		// balances are fetched again.
		if (isVisibleToUser) {
			isLogin = LoginState.isLogin(getActivity());
			if (isLogin) {
				isRegistratonOnRequest();

			}
		}
	}

	/**
	 * 没登录的人，提示登录页面
	 */
	private void isLogin() {

		// Logged out: shows the login prompt and resets every counter to zero in its display form.
		// Logged in: shows the user panel, refreshes the name and requests status.
		isLogin = LoginState.isLogin(getActivity());
		if (!isLogin) {
			unlogin_layout_p.setVisibility(View.VISIBLE);
			personinfo_layout.setVisibility(View.GONE);
			gtcoinstxt.setText("0");
			gtcouponstxt.setText("0张");
			gtunionstxt.setText("￥0");
			gtappstxt.setText("￥0");

		} else {
			unlogin_layout_p.setVisibility(View.GONE);
			personinfo_layout.setVisibility(View.VISIBLE);
			setNameAndSex();
			isRegistratonOnRequest();

		}

	}

	/**
	 * 是否开启储值卡成功
	 */
	public void IsOpenStoreSuccess() {
		// Opens the store card screen.
		Intent intent = new Intent(getActivity(), StorecardActivity.class);
		startActivity(intent);
	}

	/**
	 * 储值卡没开通，弹出对话框，引导用户去开通
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	public void IsOpenStoreFaile() {
		// Uses the device-default dark theme. The lint suppression covers that theme constant and
		// the themed Builder constructor, which are newer APIs.
		int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity(), mTheme);

		// The dialog is created first and then given the inflated layout as its content. Because
		// it is not cancelable, only the two buttons close it.
		final AlertDialog dialog = dialogBuilder.create();
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_selftwo, null);
		((TextView) view.findViewById(R.id.msg)).setText("储值卡功能未开通，请您先开通");

		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText(R.string.Cancel);
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(R.string.dialog_confirm);
		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();

		// Listeners are attached after show; they act on buttons inside the inflated view, so the
		// order does not matter.
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Confirm opens OpenStoreCardActivity and then dismisses the dialog.
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(android.view.View arg0) {
				Intent intent = new Intent(getActivity(),
						OpenStoreCardActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}

}
