/*
 * Shows the invoice-issuing details for one order and lets the user go on to request an electronic
 * invoice. process copies the order number, business type, hotel code and amount from the
 * launching Intent, shows the type and amount, then calls GetInvoiceDrawer. GetInvoiceDrawer posts
 * those values with the logged-in user id and fills the name, tax-number and order views from the
 * reply. The same four values are passed on unchanged to InvoiceAddElecActivity when the open
 * button is tapped. process uses views found in initPageView, so initPageView must have run first.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.InvoiceDrawerInfo;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceOpenDetailActivity extends JalriRoBaseActivity implements View.OnClickListener{

	private TextView title;
	private LinearLayout leftBtn;
	private ImageView leftImg;
	private TextView mOpenreceivername;
	private TextView mOpenreceivercode;
	private TextView mOpenreceiverorderid;
	private TextView mInvoiceopenbtn;
	private String orderNo = "";
	private String bussType = "";
	private String hotelCode = "";
	private String invoiceMoney = "";
	private TextView ivoiceopentype;
	private TextView ivoiceopennum;
	
	/**
	 * Static reference assigned to the current instance in process; it keeps pointing at the last
	 * instance that ran process until another one replaces it.
	 */
	public static InvoiceOpenDetailActivity invoiceOpenDetailActivity;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_invoice_open_detail);

	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		invoiceOpenDetailActivity = this;
		// The fields start as empty strings, but getStringExtra replaces them with null for any
		// extra the Intent lacks.
		if(getIntent() != null){
			orderNo = getIntent().getStringExtra("orderNo");
			bussType = getIntent().getStringExtra("bussType");
			hotelCode = getIntent().getStringExtra("hotelCode");
			invoiceMoney = getIntent().getStringExtra("invoiceMoney");
			
			ivoiceopentype.setText(bussType);
			ivoiceopennum.setText("¥" + invoiceMoney);
		}
		GetInvoiceDrawer();
	}

	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("开票明细");
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		leftImg.setImageResource(R.drawable.backarrow);
		mOpenreceivername = (TextView) findViewById(R.id.openreceivername);
		mOpenreceivercode = (TextView) findViewById(R.id.openreceivercode);
		mOpenreceiverorderid = (TextView) findViewById(R.id.openreceiverorderid);
		mInvoiceopenbtn = (TextView) findViewById(R.id.invoiceopenbtn);
		ivoiceopentype = (TextView) findViewById(R.id.ivoiceopentype);
		ivoiceopennum = (TextView) findViewById(R.id.ivoiceopennum);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		mInvoiceopenbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		// Forwards exactly the four values that process received, so the next screen works on the
		// same order as this one.
		case R.id.invoiceopenbtn:
			Intent intent = new Intent(this,InvoiceAddElecActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("bussType", bussType);
			intent.putExtra("hotelCode", hotelCode);
			intent.putExtra("invoiceMoney", invoiceMoney);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 获得开票人信息 获取默认信息 cardNo 账号 orderNo 订单号 bussType 业务类型 hotelCode 酒店缩写 可选参数
	 */
	private void GetInvoiceDrawer() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("cardNo", LoginState.getUserId(this));
			map.put("orderNo", orderNo);
			map.put("bussType", bussType);
			// A missing hotel code is sent as an empty string, so the request map always carries
			// all four keys.
			if(hotelCode != null){
				map.put("hotelCode", hotelCode);
			}else{
				map.put("hotelCode", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request runs on the io scheduler and its result is delivered on the main thread,
		// which lets onNext set the TextViews directly; ProgressSubscriber is given this activity
		// and false.
		RetrofitManager.getInstance(this).kosMosService
				.GetInvoiceDrawerInfo(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe( new ProgressSubscriber(new SubscriberOnNextListener<InvoiceDrawerInfo>() {

					@Override
					public void onNext(InvoiceDrawerInfo httpResult) {
						// Only result "0" fills the views. "1101" is handed to
						// Utils.isChangedPassword with the server message, and any other code
						// shows the message in a dialog, leaving the views as they were.
						if ("0".equals(httpResult.getResult())) {
							mOpenreceivername.setText(httpResult.getResponseData().getName());
							mOpenreceivercode.setText("税号：" + httpResult.getResponseData().getIndentityNo());
							mOpenreceiverorderid.setText("结账单号：" + orderNo);
						} else if ("1101".equals(httpResult.getResult())){
							Utils.isChangedPassword(InvoiceOpenDetailActivity.this, httpResult.getMessage());
						} else {
							Utils.showDialog(InvoiceOpenDetailActivity.this, httpResult.getMessage());
						}
					}
				}, this, false));
	}
}
