/*
 * Shows a stored-value card payment order identified by the intent's tradeNo and lets the user pay
 * it. The detail request is sent again on every onResume, and onResponse fills the views, shows
 * the pay buttons only for unpaid orders, and keeps hotelcode and operateNo. Tapping pay sends a
 * stored-card query. getIsStoreOpenSuccess decrypts the returned cards, puts the cash card (type
 * "0") in slot one and the other in slot two, and starts TopaystoredFormActivity with all of it.
 * getIsStoreOpenFaile instead shows a dialog offering to open a card.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;

import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.bean.StoreCardPayDetailBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.StoreCardPayDetailsNetHelper;
import com.jalriro.android.nethelper.TvGetStoreCardfromScDetailNetHelper;

import java.io.IOException;

/**
 * @description:  储值卡付款 详情页
 */
public class StoreCardPayDetailActivity extends JalriRoBaseActivity implements View.OnClickListener{

	private LinearLayout leftBtn;
	private TextView payBtn;
	private TextView hotalName;
	private TextView resvTitle;
	private TextView orderId;
	private TextView orderState;
	private TextView totalPrice;
	private TextView endTime;
	private TextView creatTime;
	private TextView remark;
	private TextView endTimeMark;
	/**
	 * Read from the intent in process. It is used for the detail request and forwarded to the pay
	 * form.
	 */
	private String tradeNo;
	private LinearLayout btnLayout;
	private String price;
    private String hotelcode = ""; //酒店编号
    private String operateNo = ""; //订单编号
    /**
     * The card fields keep "0" for a slot that was not filled, and that "0" is still forwarded.
     * They are not reset between calls, so a slot not overwritten keeps its earlier value.
     */
    private String cardOne="0";//储值卡1卡号
    private String cardTwo="0";//储值卡2卡号
    private String cardOneMoney="0";//储值卡1金额
    private String cardTwoMoney="0";//储值卡2金额
    private String cardSum="0";//储值卡的总数

	@Override
	protected void loadLayout() {
		this.setContentView(R.layout.tvactivity_storecardpayorderdetail);
	}

	@Override
	protected void initPageView() {
		orderState = (TextView) findViewById(R.id.orderState);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		payBtn = (TextView) findViewById(R.id.payBtn);
		hotalName = (TextView) findViewById(R.id.hotalName);
		resvTitle = (TextView) findViewById(R.id.resvTitle);
		orderId = (TextView) findViewById(R.id.orderId);
		endTime = (TextView) findViewById(R.id.endTime);
		creatTime = (TextView) findViewById(R.id.creatTime);
		remark = (TextView) findViewById(R.id.remark);
		endTimeMark = (TextView) findViewById(R.id.endTimeMark);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if(this.getIntent() != null){
			// The value is null if the launching intent has no "tradeNo" extra.
			tradeNo = this.getIntent().getStringExtra("tradeNo");
		}
	}

	@Override
	protected void onResume() {
		// Reloading here refreshes the order state each time the page returns to the foreground,
		// for example after coming back from the pay form.
		super.onResume();
		onRequest();
	}

	public void onRequest() {
		showLoadingDialog();
		// 网络请求
		StoreCardPayDetailsNetHelper netHelper = new StoreCardPayDetailsNetHelper(
				NetHeaderHelper.getInstance(), this);
		netHelper.setTradeNo(tradeNo);
		requestNetData(netHelper);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.payBtn:
			//支付
			showLoadingDialog();
			// The pay button asks only for the user's stored cards. The order data needed later
			// comes from the fields filled by onResponse.
			requestNetData(new TvGetStoreCardfromScDetailNetHelper
					(NetHeaderHelper.getInstance(), this));
			break;
		default:
			break;
		}

	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	/**
	 * 设置数据
	 */
	public void onResponse(StoreCardPayDetailBean obj) {
		// Only result "0" fills the page. Any other result goes to Utils.showDialogFinish with the
		// server's message.
		if ("0".equals(obj.getResult())) {
			StoreCardPayDetailBean.ResponseData data = obj.getResponseData();
			if (data != null) {
				orderState.setText(data.getPayState());

				// Only the exact string "0" counts as no discount. For example, total "100" with
				// discount "20" shows "￥100(已优惠￥20)".
				if(!"0".equals(data.getDiscountMoney())){
					totalPrice.setText("￥"+ data.getTotalMoney()+"(已优惠￥"+data.getDiscountMoney()+")");
				}else{
					totalPrice.setText("￥"+ data.getTotalMoney());
				}
				price = data.getTotalMoney();

				// A substring match, so any state text containing "待支付" shows the pay buttons.
				if (data.getPayState().contains("待支付")) {
					btnLayout.setVisibility(View.VISIBLE);
				}else{
					btnLayout.setVisibility(View.GONE);
				}

				//订单状态不等于已退款为截止日期，否则为退款日期
				if("已退款".equals(data.getPayState())){
					// For refunded orders, the creation time is reused as the refund time.
					endTimeMark.setText("退款时间");
					endTime.setText(data.getCreateTime());
				}else{
					endTimeMark.setText("截止时间");
					endTime.setText(data.getValidTime());
				}
				hotalName.setText(data.getHotelName());
				resvTitle.setText(data.getResvTitle());
				orderId.setText(data.getOperateNo());
				creatTime.setText(data.getCreateTime());
				remark.setText(data.getRemark());

                // Kept for the extras sent to the pay form in getIsStoreOpenSuccess.
                hotelcode = data.getHotelCode();
                operateNo = data.getOperateNo();
			}
		} else {
			Utils.showDialogFinish(this, obj.getMessage());
		}
	}


    /**
     * 储值卡开通成功（判断是否已经开通了储值卡）
     */
    public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean bean) throws IOException, Exception{
        //拿到开通的储值卡  1张  2张   判断开通储值卡的数量
        if(bean.getResponseData().getStoredCardList().length == 2){
            // Only the type of the first card is checked; if it is not "0", the second card is
            // taken as the cash card. For example, for [virtual, cash], cardOne comes from index 1
            // and cardTwo from index 0.
            cardSum = "2";
            //判断储值卡哪张是现金卡   哪张是虚拟卡    （现金卡0    虚拟卡1）
            if("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))){//储值卡1 为现金卡
                //获取储值卡1的卡号  并解密
                cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
                //储值卡1的金额
                cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
                //获取储值卡2的卡号  并解密
                cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
                //储值卡2的金额
                cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
            }else{

                //获取储值卡1的卡号  并解密
                cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
                //储值卡1的金额
                cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
                //获取储值卡2的卡号  并解密
                cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
                //储值卡2的金额
                cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
            }
        }else{
            // Every length other than 2 takes this branch and reads only index 0, so an empty card
            // array fails on that index. One non-cash card fills slot two and leaves slot one at
            // its current value.
            cardSum = "1";
            //判断储值卡哪张是现金卡   哪张是虚拟卡    （现金卡0    虚拟卡1）
            if("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))) {//储值卡1 为现金卡
                //获取储值卡1的卡号  并解密
                cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
                //储值卡1的金额
                cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
            }else {
                //获取储值卡2的卡号  并解密
                cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
                //储值卡2的金额
                cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
            }
        }

        // "from" is set to "1". Card numbers and amounts are sent decrypted, and cardSum is "1" or
        // "2".
        Intent intent = new Intent(StoreCardPayDetailActivity.this,
                TopaystoredFormActivity.class);
        intent.putExtra("tradeNo", tradeNo);
        intent.putExtra("hotelcode", hotelcode);
        intent.putExtra("operateNo", operateNo);
        intent.putExtra("from", "1");

        //传递储值卡的相关信息
        intent.putExtra("cardSum", cardSum);//储值卡数量
        intent.putExtra("cardOne", cardOne);//储值卡1的卡号
        intent.putExtra("cardOneMoney", cardOneMoney);//储值卡1的金额
        intent.putExtra("cardTwo", cardTwo);//储值卡2的卡号
        intent.putExtra("cardTwoMoney", cardTwoMoney);//储值卡2的金额

        startActivity(intent);


    }


    /**
     * 此时未开通储值卡  弹出提示窗口  询问是否开通储值卡
     */
    @SuppressLint("NewApi")
    public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean fromJson) {
        // Not cancelable, so only the buttons close it. The open button starts
        // OpenStoreCardActivity without dismissing the dialog.
        int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StoreCardPayDetailActivity.this,
                mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
        TextView msg = (TextView) view.findViewById(R.id.msg);
        msg.setText("请您先开通储值卡");
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText("开通");
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText("取消");
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到开通储值卡的界面
                Intent intent = new Intent(StoreCardPayDetailActivity.this, OpenStoreCardActivity.class);
                startActivity(intent);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
