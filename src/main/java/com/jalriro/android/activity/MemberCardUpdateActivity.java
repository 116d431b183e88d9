/*
 * Shows the signed-in user's member card and a list of higher card ranks, and lets the user
 * upgrade with check-in nights plus coins, with coins only, or by paying money. On start it
 * registers with EventBus and, when a user id exists, fetches the current card type and the
 * upgrade list; both requests run again after any successful upgrade. A money upgrade opens a
 * bottom popup of payment types, and its pay button routes by payType to Alipay, WeChat Pay or a
 * stored-value card flow. Alipay results come back through mHandler, WeChat results through a
 * sticky EventBus event, and stored-card results through onActivityResult, and each of these ends
 * in updateMemberCardSuccess. Fields such as moneyPay, newCardKind, oldCardKind and orderNo are
 * shared state: earlier steps write them and the payment requests read them.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jalriro.android.Event.EvensBean;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.controllers.MemberCarUpController;
import com.jalriro.android.bean.CardUpdateAlipayBean;
import com.jalriro.android.bean.CardUpdateWXSignBean;
import com.jalriro.android.bean.CardUpdateWXpayBean;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.bean.MemberCardBean;
import com.jalriro.android.bean.MemberCardDetailBean;
import com.jalriro.android.bean.MemberCardTypeBean;
import com.jalriro.android.bean.PayResult;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.ResvPayInfo;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.MemberCardUpdateHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.JosonUtil;
import com.jalriro.android.tools.ViewFactory;
import com.jalriro.android.view.MyListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener so one switch in onClick handles the header views and the popup's pay
 * button, which showPayTypes registers with this activity.
 */
public class MemberCardUpdateActivity extends JalriRoBaseActivity implements
		OnClickListener {

	private TextView cardnoTv;
	private TextView nameTv;
	private TextView cardkindTv;
	private TextView greecoinTv;
	private RelativeLayout cardupdatetop;
	private ImageView cardupexplain;//升级说明
	private LinearLayout leftBtn;
	private MyListView listView;

	private String memberCardNo;//会员卡号码
	private String cardKind; //会员卡等级名
	private String name;   //持卡人名称
	private String nightNum; //间夜数
	private String greenCoin;  //K币数
	private MycardupAdapter adapter;
	private ScrollView scrollView;
	private TextView title_text;
	private PopupWindow popupWindow;
	private TextView cardtop_txt;
	/**
	 * Written by the row listeners just before an upgrade request. upgradeMemberCard receives the
	 * value as an argument instead of reading this field.
	 */
	public String  upgradeKind; //升级方式  1:K币升级  2：间夜+K币升级

	/**
	 * Static, so it outlives a single instance of this activity, and this class never resets it.
	 * Once the Alipay or WeChat option view is tapped, every later success dialog shows the
	 * invoice button. The popup's main pay button does not set it.
	 */
	public static boolean IsCanOpenVoice = false;

	/**
	 * 开通储值卡接口返回的两组储值卡信息，cardOne&cardOneMoney|cardTwo&cardTwoMoney
	 */
	private String cardOne = "0",cardTwo = "0",cardOneMoney = "0",cardTwoMoney = "0",cardSum = "0";
	/**
	 * Decides what isOpenSuccess does: true pays the upgrade with stored cards, false opens the
	 * recharge page. Only the pay button sets it to true, when payType is "0", and this class
	 * never clears it.
	 */
	private boolean IsStoreCardPay = false;// 选取支付方式是否经过储值卡
	private MemberCarUpController mController;
	/**
	 * Amount of the upgrade chosen in showPayTypes. It is sent as needMoney to both payment APIs
	 * and as cardUpdateMoney to the stored-card page.
	 */
	private String moneyPay;
	private String newCardKind;
	/**
	 * Numeric code of the current card, derived from the card type name in getMemberCardSuccess.
	 * It stays null if no name check matches.
	 */
	private String oldCardKind;
	/**
	 * "1" Alipay, "2" WeChat, "0" stored card. It defaults to Alipay, and the popup's listener
	 * sets only "1" or "2".
	 */
	private String payType = "1";
	public String userID = "";
	/**
	 * The adapter is given this same list object, so clearing and refilling it in onResponse
	 * changes what the rows show.
	 */
	private List<MemberCardDetailBean.Item> list = new ArrayList<MemberCardDetailBean.Item>();

	/** 微信支付请求 */
	PayReq req;
	/** 微信API */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * Holds the result of the last isWXAppInstalledAndSupported check.
	 */
	private boolean sIsWXAppInstalledAndSupported;
	/**
	 * 订单号
	 */
	private String orderNo;
	/**
	 * 签名字串
	 */
	private String signString = "";

	/**
	 * 签名
	 */
	private String sign = "";

	/**
	 * 支付成功后按订单号查询订单结果
	 */
	public void signRequest() {
		// Confirms the Alipay order with the server using the orderNo saved in toalipay. Result
		// "0" counts as a completed upgrade, and any other result shows the server's message.
		Map<String,String> map = new HashMap<>();
		map.put("orderNo", orderNo);

		RetrofitManager.getInstance(this).kosMosService.GetPurchaseOrderInfo(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CardUpdateWXSignBean>(new SubscriberOnNextListener<CardUpdateWXSignBean>() {
					@Override
					public void onNext(CardUpdateWXSignBean httpResult) {
						if ("0".equals(httpResult.getResult())){
							updateMemberCardSuccess();
						}else {
							Toast.makeText(MemberCardUpdateActivity.this,httpResult.getMessage(),Toast.LENGTH_SHORT).show();
						}
					}
				},this,true));
	}

	/**
	 * Created during activity construction on the main thread, so it handles the Alipay worker
	 * thread's message where views and toasts may be used. Only what=1 is ever sent, by toalipay.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					 // On status 9000 the result string is cut at the sign_type/sign marker: the
					 // part before it is kept as the signed content and the part after it, with
					 // its quotes stripped, as the signature. If the marker is absent, split
					 // returns one element and the signature is left empty.
					 String[] paramters = resultInfo.split("&sign_type=\"RSA\"&sign=");
					 signString = paramters[0];
					 sign = paramters.length > 1 ? paramters[1].replace("\"", "") : "";

					Log.i("signString", signString);
					Log.i("sign", sign);
					// Status 9000 is not enough by itself: the result text must also contain
					// success="true" before the order is checked on the server.
					if (resultInfo.indexOf("success=\"true\"") >= 0){
						// 支付成功后向后台查询订单
						signRequest();
					}else {
						Toast.makeText(MemberCardUpdateActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
					}
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(MemberCardUpdateActivity.this, "正在处理中", Toast.LENGTH_SHORT)
							.show();

				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					Toast.makeText(MemberCardUpdateActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();

				}
				break;

			default:
				break;
			}
		};
	};
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_membercardupdate);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The subscriber is sticky, so a matching event posted before this registration is
		// delivered as soon as it registers.
		EventBus.getDefault().register(this);

		String id = LoginState.getUserId(this);
		// Without a stored user id, neither request runs and the header and list stay empty. The
		// pay request object and the controller are still created.
		if (id!=null && !"".equals(id)) {
			userID =id;
			requestCardType();
			requestData();
		}
		// A single PayReq is reused, and WXPayRequest overwrites each of its fields on every
		// WeChat payment.
		req = new PayReq();
		// Supplies the payment-type list used by showPayTypes, and is destroyed in onStop.
		mController = new MemberCarUpController(this, null);
	}

	@Override
	protected void initPageView() {
		cardnoTv=(TextView) findViewById(R.id.cardno);
		nameTv=(TextView) findViewById(R.id.name);
		cardkindTv=(TextView) findViewById(R.id.cardkind);
		greecoinTv=(TextView) findViewById(R.id.greecoin);
		cardupdatetop=(RelativeLayout) findViewById(R.id.cardupdatetop);
		// Also found again by id in onResponse, where the check-in count is written.
		greenight=(TextView)findViewById(R.id.greenight);
		leftBtn=(LinearLayout)findViewById(R.id.leftBtn);
		cardupexplain =(ImageView)findViewById(R.id.cardupexplain);
		listView =(MyListView)findViewById(R.id.carduplistview);
		listView.setFocusable(false);
		scrollView=(ScrollView)findViewById(R.id.updatescrol);
		title_text=(TextView) findViewById(R.id.title_text);
		cardtop_txt=(TextView) findViewById(R.id.cardtop_txt);
		cardtop_txt.setText(Html.fromHtml("持卡人享酒店<font color=#f07600>8.5</font>折 "));
	}

	@Override
	protected void initPageViewListener() {
		cardupdatetop.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		cardupexplain.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	private TextView greenight;

	/**
	 * 获取会员卡页面信息
	 */
	private void requestData() {
		Map<String,String> map = new HashMap<>();
		// The user id serves as the card number; the header shows the same value in cardnoTv.
		map.put("cardNo",LoginState.getUserId(this));
		RetrofitManager.getInstance(this).kosMosService.GetMemberUpgradeList(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<MemberCardDetailBean>(new SubscriberOnNextListener<MemberCardDetailBean>() {
					@Override
					public void onNext(MemberCardDetailBean httpResult) {
						if ("0".equals(httpResult.getResult())){
							// Re-serializes the already parsed response with Gson and parses it
							// back through JosonUtil, and onResponse receives the result.
							MemberCardDetailBean  bean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), MemberCardDetailBean.class);
							onResponse(bean);
						}else {
							Utils.showDialogFinish(MemberCardUpdateActivity.this,httpResult.getMessage());
						}
					}
				},this,false));
	}


	/**
	 * Rebuilds the rows from the response. The list is cleared first, so a refresh after an
	 * upgrade replaces the rows instead of appending. For example, a response with 3 items yields
	 * exactly 3 rows.
	 */
	public void onResponse(MemberCardDetailBean bean) {
		list.clear();
		// When the response has no data, the list stays cleared but the adapter is not re-set.
		if (bean.getResponseData() != null) {
			 ((TextView)findViewById(R.id.greenight)).setText(bean.getResponseData().getCheckInTime());
			for (int i = 0; i < bean.getResponseData().getItem().length; i++) {
				list.add(bean.getResponseData().getItem()[i]);
			}
			// The adapter is created once. Later calls set the same adapter again, which makes the
			// ListView re-read the refilled list.
			if (adapter==null) {
				adapter = new MycardupAdapter(list, MemberCardUpdateActivity.this);
				listView.setAdapter(adapter);
			}else {
				listView.setAdapter(adapter);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// A single handler for header views and popup views, keyed by view id.
		switch (v.getId()) {
		case R.id.moneynum://最终支付按钮
			// The popup's main pay button: "0" starts the stored-card check, "1" starts Alipay,
			// and any other value starts WeChat Pay.
			if ("0".equals(payType)){// 进入储值卡支付流程，点击开通储值卡
				IsStoreCardPay = true;
				iSOpenStore();
			}else if ("1".equals(payType)){
				requestAlipay();
			}else {
				// WeChat Pay needs the client installed and supporting the pay API; otherwise only
				// a dialog is shown.
				if (isWXAppInstalledAndSupported()) {
					requestWXpay();
				}else {
					Utils.showDialog(MemberCardUpdateActivity.this, "请确认安装了微信客户端再进行微信支付");
				}
			}


			break;
			case R.id.leftBtn:
				this.finish();
				break;
			case R.id.alipay://支付宝支付
				IsCanOpenVoice = true;// 支付完成后可以开具发票
				requestAlipay();
				break;
			case R.id.weixinpay://微信支付
				IsCanOpenVoice = true;// 支付完成后可以开具发票
				if (isWXAppInstalledAndSupported()) {
					requestWXpay();
				}else {
					Utils.showDialog(MemberCardUpdateActivity.this, "请确认安装了微信客户端再进行微信支付");
				}
				break;
			case R.id.close://升级支付方式弹出框关闭
				popupWindow.dismiss();
				break;
			case R.id.cardupexplain://升级说明
                showExplain();
				break;
			case R.id.cardupdatetop://滚动到底部
				// Tapping the top banner scrolls to the end of the page, where the upgrade list
				// sits.
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				break;
			default:
			break;
		}
	}

	/**
	 * 升级会员卡类型
	 */
	private void upgradeMemberCard(final String type, final String upgradeKind) {
		// Upgrades the card without a money payment. type is the row's rank and upgradeKind says
		// how it is paid. Result "0" is success, "1101" goes to Utils.isChangedPassword, and
		// anything else is shown as a dialog.
		Map<String,String> map = new HashMap<>();
		map.put("cardNo",LoginState.getUserId(this));
		map.put("cardKind",type);
		map.put("upgradeKind",upgradeKind);
		RetrofitManager.getInstance(this).kosMosService.UpgradeMemberCardKind(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<MemberCardBean>(new SubscriberOnNextListener<MemberCardBean>() {
					@Override
					public void onNext(MemberCardBean httpResult) {
						if ("0".equals(httpResult.getResult())){
							updateMemberCardSuccess();
						}else if ("1101".equals(httpResult.getResult())){
							Utils.isChangedPassword(MemberCardUpdateActivity.this, httpResult.getMessage());
						}else {
							Utils.showDialog(MemberCardUpdateActivity.this, httpResult.getMessage());
						}
					}
				},this,false));
	}


	/**
	 * 查询储值卡信息,判断是否开通储值卡
	 */
	private void iSOpenStore(){
		// Asks the server for the user's stored-value cards. The user id and the card type "-1"
		// are sent DES-encrypted, and if encryption throws, the request is sent without those
		// keys.
		Map<String, String> map = new HashMap<String, String>();
		String userId = LoginState.getUserId(this);
		try {
			map.put("userId", DesEncrypt.encrypt(userId));
			map.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.GetStoredCardInfoByCardNo(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<IsOpenStoreCardDeatailBean>(new SubscriberOnNextListener<IsOpenStoreCardDeatailBean>() {
					@Override
					public void onNext(IsOpenStoreCardDeatailBean bean) {
						// "0" means cards exist, "1" means the feature is not opened, and any
						// other result shows the message.
						if ("0".equals(bean.getResult())){
							isOpenSuccess(bean);
						}else if ("1".equals(bean.getResult())){
							isOpenStoreFaile();
						} else {
							 Utils.showDialogFinish(MemberCardUpdateActivity.this,bean.getMessage());
						}
					}
				},this,false));
	}


	/**
	 *  进入储值卡列表页面
	 */
	private void isOpenSuccess (IsOpenStoreCardDeatailBean bean){
		// IsStoreCardPay is set only by the popup's pay button, so a popup exists whenever this
		// branch dismisses it.
		if (IsStoreCardPay){
			popupWindow.dismiss();

			// With two cards, the one whose decrypted type is "0" always fills the cardOne slot.
			// For example, a list of [type "5", type "0"] puts index 1 into cardOne and index 0
			// into cardTwo. Any length other than 2 is treated as one card at index 0.
			if (bean.getResponseData().getStoredCardList().length == 2) {
				// Card fields are not reset between calls. A decrypt failure, or the single-card
				// branch filling only one slot, leaves earlier values (initially "0") in the
				// remaining fields, and they are still sent.
				cardSum = "2";
				try {
					if ("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))) {
						cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
						cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
						cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
						cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
					} else {
						cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
						cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
						cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
						cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				cardSum = "1";
				try {
					if ("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))) {
						cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
						cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
					} else {
						cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
						cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Intent topay = new Intent(this,TopaystoredFormActivity.class);
			topay.putExtra("cardSum", cardSum);
			topay.putExtra("cardOne", cardOne);
			topay.putExtra("cardOneMoney", cardOneMoney);
			topay.putExtra("cardTwo", cardTwo);
			topay.putExtra("cardTwoMoney", cardTwoMoney);
			topay.putExtra("cardUpdate", "cardUpdate");
			topay.putExtra("oldCardKind", oldCardKind);
			topay.putExtra("newCardKind", newCardKind);
			topay.putExtra("cardUpdateMoney", moneyPay);
			// onActivityResult ignores the request code and treats any RESULT_OK as a finished
			// upgrade.
			startActivityForResult(topay, 1018);// requestCode 1018 , 支付完成后返回给此页面通知升级成功
		}else {
			// Reached from the row's coin button when no stored-card payment is in progress.
			Intent jumpIntent = new Intent(this, StoreCardRechargeActivity.class);
			startActivity(jumpIntent);
		}
	}

	/**
	 * 没有储值卡，是否开通
	 */
	@SuppressLint({"InlinedApi", "NewApi", "InflateParams" })
	public void isOpenStoreFaile(){
		// The dialog cannot be cancelled, so only its two buttons close it. OK opens the page for
		// opening a stored-value card.
		final AlertDialog.Builder builder =new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		final AlertDialog dialog = builder.create();
		View view = LayoutInflater.from(MemberCardUpdateActivity.this).inflate(R.layout.dialog_selftwo, null);
		((TextView)view.findViewById(R.id.msg)).setText("储值卡功能未开通，请您先开通");
		final Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText(R.string.Cancel);
		final Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(R.string.dialog_confirm);
		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//进入开通储值卡页面
				Intent Openstorecard = new Intent(MemberCardUpdateActivity.this, OpenStoreCardActivity.class);
				startActivity(Openstorecard);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 支付宝支付
	 */
	private void requestAlipay() {
		// Builds the Alipay upgrade order from shared state: moneyPay and newCardKind come from
		// showPayTypes and oldCardKind from getMemberCardSuccess.
		Map<String, String> map = new HashMap<String, String>();
		String userId = LoginState.getUserId(this);
		String phone = LoginState.getUserPhone(this);
		try {
			map.put("phone", phone);
			map.put("cardNo", userId);
			map.put("needMoney", moneyPay);
			map.put("oldCardKind", oldCardKind);
			map.put("newCardKind", newCardKind);
			map.put("subject", "在线购卡");
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.AlipayPayUpgradeCard(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CardUpdateAlipayBean>(new SubscriberOnNextListener<CardUpdateAlipayBean>() {
					@Override
					public void onNext(CardUpdateAlipayBean bean) {
						// On success the response's order string is handed to the Alipay SDK;
						// otherwise the message is shown.
						if ("0".equals(bean.getResult()))
							toalipay(bean);
						else
							showSimpleAlertDialog(bean.getMessage());
					}
				},this,true));

	}

	/**
	 * The string read from getPublicKey is passed to payV2 as the order information. orderNo is
	 * kept so signRequest can confirm the order after payment.
	 */
	private void toalipay(CardUpdateAlipayBean bean) {
		popupWindow.dismiss();
		final String payInfo =bean.getResponseData().getPublicKey();
		orderNo = bean.getResponseData().getPurchaseOrderNo();//订单号
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(MemberCardUpdateActivity.this);
				// 调用支付接口，获取支付结果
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
	 * 微信支付
	 */
	private void requestWXpay() {
		// Same request fields as requestAlipay, except that the description goes under "body"
		// instead of "subject".
		Map<String, String> map = new HashMap<String, String>();
		String userId = LoginState.getUserId(this);
		String phone = LoginState.getUserPhone(this);
		try {
			map.put("phone", phone);
			map.put("cardNo", userId);
			map.put("needMoney", moneyPay);
			map.put("oldCardKind", oldCardKind);
			map.put("newCardKind", newCardKind);
			map.put("body", "在线购卡");
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.WXPayUpgradeCard(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CardUpdateWXpayBean>(new SubscriberOnNextListener<CardUpdateWXpayBean>() {
					@Override
					public void onNext(CardUpdateWXpayBean bean) {
						// Every response goes to WXPayRequest, which checks the result code
						// itself.
						WXPayRequest(bean);
					}
				},this,true));
	}

	/**
	 * Fills the reused PayReq from the server's signed fields and hands it to the WeChat client.
	 * The payment outcome is not returned here; completion is observed in onEvent.
	 */
	public void WXPayRequest(CardUpdateWXpayBean wxpayBean) {
		if (wxpayBean.getResult().equals("0")) {
			popupWindow.dismiss();

			req.appId = wxpayBean.getResponseData().getAppId();
			req.partnerId = wxpayBean.getResponseData().getPartnerId();
			req.prepayId = wxpayBean.getResponseData().getPrepayId();
			req.packageValue = wxpayBean.getResponseData().getPackageValue();
			req.nonceStr = wxpayBean.getResponseData().getNonceStr();
			req.timeStamp = wxpayBean.getResponseData().getTimeStamp();
			req.sign = wxpayBean.getResponseData().getSign();

			// The app id must be registered with the API before sendReq.
			msgApi.registerApp(req.appId);
			msgApi.sendReq(req);
			orderNo = wxpayBean.getResponseData().getPurchaseOrderNo();//订单号

			// Stores the order number, price and an upgrade marker through ResvPayInfo. moneyPay
			// must parse as a number; for example "98" is saved as "98.00" and "12.5" as "12.50".
			ResvPayInfo.setResvNo(this, orderNo);// 保存订单号
			ResvPayInfo.setTotalPrice(this, String.format("%.2f", Float.parseFloat(moneyPay)));
			ResvPayInfo.setCardUpdate(this, "CardUpdate");

		} else {
			Utils.showDialog(this, wxpayBean.getMessage());
		}
	}




	/**
	 * Opens the bottom payment popup for one upgrade row. The amount and target rank are stored in
	 * fields before showing, because the pay button's onClick reads them later.
	 */
	private void showPayTypes(String moneyUp,String newCard) {
		if (mController != null) {
			final View view_pop = LayoutInflater.from(this).inflate(
					R.layout.cardupdatepaypop, null);
			TextView moneynum = (TextView)view_pop.findViewById(R.id.moneynum);
			LinearLayout ll = (LinearLayout) view_pop
					.findViewById(R.id.llContain);
			moneyPay = moneyUp;
			newCardKind = newCard;
			moneynum.setText(getString(R.string.mem_car_upgrate_money_pay,moneyPay));
			// The activity itself is the listener, so the pay button runs the moneynum case in
			// onClick.
			moneynum.setOnClickListener(this);
			ImageView deletepop=(ImageView) view_pop.findViewById(R.id.close);
			deletepop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			// payType is not reset here, so reopening the popup keeps the previous choice,
			// initially Alipay.
			int chosePosition = -1;
			ViewFactory.getInstance().addCheckView(ll, this,
					mController.getPayTypeList(),
					new ViewFactory.PayTypeClickListener() {

						@Override
						public void onPayClick(ViewFactory.PayType payTypes) {
							switch (payTypes) {
							case ALIPAY:
								payType = "1";
								break;
							case WEIXIN:
								payType = "2";
								break;
							default:
								break;
							}
						}
					}, chosePosition, "");

			// Each call builds a new PopupWindow and replaces the field, and later dismiss calls
			// act on the newest one.
			popupWindow = new PopupWindow(view_pop, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			 popupWindow.setBackgroundDrawable(new
			 ColorDrawable(getResources().getColor(R.color.text40000000)));
			 popupWindow.setContentView(view_pop);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAtLocation(view_pop, Gravity.BOTTOM, 0, 0);
		}

	}

	/**
	 * 持卡人升级说明
	 */
	private void showExplain() {
		// Shows the upgrade explanation dialog, with highlighted text for the three upgrade modes.
		final AlertDialog.Builder builder =new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		View cardupdateexplain = View.inflate(MemberCardUpdateActivity.this, R.layout.cardupexplaindialog, null);
		TextView moneytext = (TextView)cardupdateexplain.findViewById(R.id.moneytext);
		TextView nighttext = (TextView)cardupdateexplain.findViewById(R.id.nighttext);
		TextView ktext = (TextView)cardupdateexplain.findViewById(R.id.ktext);
		moneytext.setText(Html.fromHtml("升级后最高立享<font color=#f94e4e>85折</font>订房优惠"));
		nighttext.setText(Html.fromHtml("用入住<font color=#f94e4e>间夜</font>和<font color=#f94e4e>少量K币</font>叠加进行升级的方式，适合常住酒店的用户 "));
		ktext.setText(Html.fromHtml("全部用<font color=#f94e4e>K币</font>进行升级的方式，适合K币数量较多的用户"));
		
		// The dialog is shown before setContentView, so the inflated view replaces the dialog's
		// content. It is sized to the display's full width and height.
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		//得到当前屏幕的宽度和高度
		int width = display.getWidth();
		int height = display.getHeight();
		 ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
		 dialog.setContentView(cardupdateexplain,layoutParams);
		 dialog.setCanceledOnTouchOutside(true);
		 cardupdateexplain.findViewById(R.id.cardupdatecancel).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
			      }         
			});
	}

	/**
	 * 会员卡升级成功
	 */
	@SuppressLint("NewApi")
	public void updateMemberCardSuccess() {
		// Both the card header and the upgrade list are requested again, so the screen reflects
		// the new rank behind the dialog.
		requestCardType();
		requestData();

		final AlertDialog.Builder builder =new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		final AlertDialog dialog = builder.create();
		View cardupdate = LayoutInflater.from(MemberCardUpdateActivity.this).inflate(R.layout.cardupdatesucess, null);
		TextView booking = (TextView) cardupdate.findViewById(R.id.booking);
		TextView invoicebtn = (TextView) cardupdate.findViewById(R.id.invoicebtn);
		if (IsCanOpenVoice) {
			invoicebtn.setVisibility(View.VISIBLE);
		} else {
			invoicebtn.setVisibility(View.GONE);
		}
		dialog.setView(cardupdate);
		// Not cancelable: the booking button is the only view in it that dismisses it, and the
		// invoice button opens the invoice list while the dialog stays open.
		dialog.setCancelable(false);
		dialog.show();
		booking.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				JalriRoTools.calendarInstance();
				String ciyId = CityState.getCityId(MemberCardUpdateActivity.this);
				String ciyName = CityState.getCityName(MemberCardUpdateActivity.this);
				// A stored city id that is empty or one of the five listed ids is replaced by 226
				// / 上海. Any other id is kept, and an empty name falls back to 上海. For example,
				// "3719" becomes "226", while id "100" with an empty name keeps "100" and gets 上海.
				if (ciyId.equals("3384") || ciyId.equals("3719") ||ciyId.equals("3652") ||ciyId.equals("3673") ||ciyId.equals("3740") || "".equals(ciyId)){
					CityState.setCityId(MemberCardUpdateActivity.this,"226");
					CityState.setCityName(MemberCardUpdateActivity.this,"上海");
				}else {
					CityState.setCityId(MemberCardUpdateActivity.this,(ciyId!=null && !"".equals(ciyId))?ciyId :"226");
					CityState.setCityName(MemberCardUpdateActivity.this,(ciyName!=null && !"".equals(ciyName))?ciyName :"上海");
				}
				Intent booking = new Intent(MemberCardUpdateActivity.this,JalriroHotelListActivity.class);
				startActivity(booking);
			}
		});
		invoicebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openVoice = new Intent(MemberCardUpdateActivity.this,
						MyVoiceListActivity.class);// 我的发票
				startActivity(openVoice);
			}
		});
	}

	/**
	 * Binds one row per upgrade item. Each row offers three routes: check-in nights plus coins,
	 * coins only, or money. The list reference is shared with the activity.
	 */
	private class MycardupAdapter extends BaseAdapter {
		private List<MemberCardDetailBean.Item> list = new ArrayList<MemberCardDetailBean.Item>();
		private Context context;

		public MycardupAdapter(List<MemberCardDetailBean.Item> list, Context context) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses row views through ViewHolder tags. type and position are captured so each row's
		 * listeners act on that row's item.
		 */
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.carduplistitem, null);
				holder.nightuptv = (TextView)convertView.findViewById(R.id.nightuptv);
				holder.kbuptv = (TextView)convertView.findViewById(R.id.kbuptv);
				holder.cardtype = (TextView)convertView.findViewById(R.id.cardtype);
				holder.cardtype_txt = (TextView)convertView.findViewById(R.id.cardtype_txt);
				holder.nighttext = (TextView)convertView.findViewById(R.id.nighttext);
				holder.kbtext = (TextView)convertView.findViewById(R.id.kbtext);
				holder.cardtypeImage = (ImageView)convertView.findViewById(R.id.cardtypeimage);
				holder.moneyuptv = (TextView)convertView.findViewById(R.id.moneyuptv);
				holder.moneytext = (TextView)convertView.findViewById(R.id.moneytext);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			final String type= list.get(position).getRank();
			
			// Ranks "1", "2" and "3" pick the card name, discount text and image. Any other rank,
			// including null, gets the 贝壳卡 text and image.
			if ("1".equals(list.get((position)).getRank())) {
				holder.cardtype.setText( "贵宾卡会员专享" );
				holder.cardtype_txt.setText(Html.fromHtml( "持卡人享酒店<font color=#F07600>9.2</font>折"));
				holder.cardtypeImage.setImageResource(R.drawable.chscard_07);
			} else if("2".equals(list.get(position).getRank())){
				holder.cardtype.setText( "金卡会员专享");
				holder.cardtype_txt.setText(Html.fromHtml("持卡人享酒店<font color=#F07600>8.8</font>折"));
				holder.cardtypeImage.setImageResource(R.drawable.chscard_14);
			}else if("3".equals(list.get(position).getRank())){
				holder.cardtype.setText( "铂金卡会员专享");
				holder.cardtype_txt.setText(Html.fromHtml("持卡人享酒店<font color=#F07600>8.5</font>折 "));
				holder.cardtypeImage.setImageResource(R.drawable.chscard_18);
			}else {
				holder.cardtype.setText( "贝壳卡会员专享");
				holder.cardtype_txt.setText(Html.fromHtml("持卡人可积房费<font color=#F07600>12</font>倍K币"));
				holder.cardtypeImage.setImageResource(R.drawable.beikecard);
			}
			
			holder.nighttext.setText(Html.fromHtml("需要"+"<font color=\"#F07600\">"+list.get(position).getNeedCheckInTimes()+"</font>"+"个间夜和"+"<font color=\"#F07600\">"+list.get(position).getNeedCoin()+"</font>"+"K币"));
			holder.kbtext.setText(Html.fromHtml("需要"+"<font color=\"#F07600\">"+list.get(position).getNeedCoinOnly()+"</font>"+"K币"));
			
			// Eligible rows upgrade at once with kind "2" (nights plus coins). Otherwise the
			// button reads 预订 and opens the hotel list instead.
			if ("1".equals(list.get(position).getIsCanUpgradeCheckInTimes())) {
				holder.nightuptv.setText("升级");
				holder.nightuptv.setOnClickListener( new OnClickListener() {
					@Override
					public void onClick(View v) {
						upgradeKind = "2";
						upgradeMemberCard(type,upgradeKind);
					}
				});
			} else {
				holder.nightuptv.setText("预订");
				holder.nightuptv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						JalriRoTools.calendarInstance();
						String ciyId = CityState.getCityId(MemberCardUpdateActivity.this);
						String ciyName = CityState.getCityName(MemberCardUpdateActivity.this);
						// Same city fallback as in updateMemberCardSuccess's booking button.
						if (ciyId.equals("3384") || ciyId.equals("3719") ||ciyId.equals("3652") ||ciyId.equals("3673") ||ciyId.equals("3740") || "".equals(ciyId)){
							CityState.setCityId(MemberCardUpdateActivity.this,"226");
							CityState.setCityName(MemberCardUpdateActivity.this,"上海");
						}else {
							CityState.setCityId(MemberCardUpdateActivity.this,(ciyId!=null && !"".equals(ciyId))?ciyId :"226");
							CityState.setCityName(MemberCardUpdateActivity.this,(ciyName!=null && !"".equals(ciyName))?ciyName :"上海");
						}
						Intent Hotel = new Intent(context,JalriroHotelListActivity.class);
						startActivity(Hotel);
					}
				});
			}

			// When eligible, the coin-only upgrade (kind "1") is sent through
			// MemberCardUpdateHelper with this row's rank, using the base class's requestNetData.
			// Otherwise the button reads 赚k币 and starts the stored-card check.
			if ("1".equals(list.get(position).getIsCanUpgradeCoin())) {
				holder.kbuptv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						upgradeKind = "1";
						showLoadingDialog();
						MemberCardUpdateHelper updateHelper3 = new MemberCardUpdateHelper(NetHeaderHelper.getInstance(),MemberCardUpdateActivity.this);
						updateHelper3.setType(type);
						requestNetData(updateHelper3);
					}
				});
			} else {
				holder.kbuptv.setText("赚k币");
				holder.kbuptv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						iSOpenStore();
					}
				});
			}

			holder.moneytext.setText("¥" +list.get(position).getNeedMoney());
			holder.moneyuptv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the payment popup with this row's required money and its rank as the
					// new card kind.
					showPayTypes(list.get(position).getNeedMoney(),list.get(position).getRank());
				}
			});

			return convertView;
		}
		
		/**
		 * Caches the row's child views so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView nightuptv;
			TextView kbuptv;
			TextView cardtype;
			TextView cardtype_txt;
			TextView nighttext;
			TextView kbtext;
			TextView moneytext;
			ImageView cardtypeImage;
			TextView moneyuptv;
		}
	}


	//判断手机是否安装微信
	private boolean isWXAppInstalledAndSupported(){
		// True only when the WeChat client is installed and supports the API. The result is also
		// stored in the field.
		sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
		return sIsWXAppInstalledAndSupported;
	}

	//支付成功后返回升级成功
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code of RESULT_OK, whatever the request code, shows the upgrade success
		// dialog.
		if (resultCode==RESULT_OK) {
			updateMemberCardSuccess();
		}
	}

	//查询会员卡类别
	private void requestCardType() {
		// Fetches the current card type and coin balance for the header.
		Map<String,String> map = new HashMap<>();
		String userId = LoginState.getUserId(this);
		map.put("cardNo",userId);
		RetrofitManager.getInstance(this).kosMosService.JudgeIsCanUpgrade(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<MemberCardTypeBean>(new SubscriberOnNextListener<MemberCardTypeBean>() {
					@Override
					public void onNext(MemberCardTypeBean bean) {
						if ("0".equals(bean.getResult()))
							getMemberCardSuccess(bean);
						else if ("1101".equals(bean.getResult())){
							Utils.isChangedPassword(MemberCardUpdateActivity.this, bean.getMessage());
						}else {
							Utils.showDialog(MemberCardUpdateActivity.this, bean.getMessage());
						}
					}
				},this,true));
	}

	//获取会员卡查询相关信息
	public void getMemberCardSuccess(MemberCardTypeBean cardinfo) {
		// Fills the header, then maps the card type name to oldCardKind by substring. The checks
		// run in order, so a name containing two keywords takes the first match. For ranks 20 and
		// 2 the top banner is hidden.
		if (cardinfo != null && cardinfo.getResponseData() != null) {
			cardKind = cardinfo.getResponseData().getCardTypeName();
			name = LoginState.getUserName(this);
			greenCoin = cardinfo.getResponseData().getCoin();
			cardnoTv.setText(LoginState.getUserId(this));
			nameTv.setText(name);
			cardkindTv.setText(cardKind);
			greecoinTv.setText(greenCoin);
			/**
			 * 判断会员卡卡种，1 贵宾卡，2 金卡，10 数字卡，20 贝壳卡
			 */
			if (cardKind.contains("数字卡")) {
				oldCardKind = "10";
			}else if(cardKind.contains("贵宾卡")){
				oldCardKind = "1";
			}else if (cardKind.contains("贝壳卡")) {
				oldCardKind = "20";
				cardupdatetop.setVisibility(View.GONE);
			}else if (cardKind.contains("金卡")) {
				oldCardKind = "2";
				cardupdatetop.setVisibility(View.GONE);
			}
			
		}
	}


	/**
	 * Delivered on the main thread, and sticky, so a post made before registration still arrives.
	 * Only the message 升级微信支付成功 triggers the success path.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(EvensBean event) {
		if ("升级微信支付成功".equals(event.getMessage())){
			updateMemberCardSuccess();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注意取消注册
		EventBus.getDefault().removeAllStickyEvents();
		EventBus.getDefault().unregister(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Releases the controller each time the activity stops.
		if (mController!=null) {
			mController.destroy();
		}
	}
}
