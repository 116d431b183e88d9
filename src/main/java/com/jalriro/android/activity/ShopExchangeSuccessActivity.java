/*
 * Shows the outcome of a points exchange: the total from the "Totalexchange" extra, plus up to
 * five rows, one each for Union, Coupon, Coins, Stoardconsume and Stoardrecharge. A row is made
 * visible only when its extra is not the string "0". Tapping the shopexchangesuccess view closes
 * the screen.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;


/**
 * 积分兑换成功
 */
public class ShopExchangeSuccessActivity extends JalriRoBaseActivity implements View.OnClickListener {
	private TextView mShopexchangenum;
	private RelativeLayout mShopexchangerel1;
	private TextView mExchangenum1;
	private RelativeLayout mShopexchangerel2;
	private TextView mExchangenum2;
	private RelativeLayout mShopexchangerel3;
	private TextView mExchangenum3;
	private RelativeLayout mShopexchangerel4;
	private TextView mExchangenum4;
	private RelativeLayout mShopexchangerel5;
	private TextView mExchangenum5;
	private String Union,Coupon,Coins,Stoardconsume,Stoardrecharge,Totalexchange;
	@Override
	protected void process(Bundle state) {
		// Needs the views already bound by initPageView before it runs, since it writes to them
		// directly.
		if(getIntent()!=null){
			//接收兑换积分的类型
			Union=getIntent().getStringExtra("Union");
			Coupon=getIntent().getStringExtra("Coupon");
			Coins=getIntent().getStringExtra("Coins");
			Stoardconsume=getIntent().getStringExtra("Stoardconsume");
			Stoardrecharge=getIntent().getStringExtra("Stoardrecharge");
			//接收积分兑换的总额
			Totalexchange=getIntent().getStringExtra("Totalexchange");
			mShopexchangenum.setText("￥"+Totalexchange);
			// Only the exact string "0" leaves a row as the layout set it; "0.00" or a missing
			// extra counts as non-zero and shows the row.
			if(!"0".equals(Union)){
				mShopexchangerel1.setVisibility(View.VISIBLE);
				mExchangenum1.setText(Union+"元");
			}
			if(!"0".equals(Coupon)){
				mShopexchangerel2.setVisibility(View.VISIBLE);
				mExchangenum2.setText(Coupon+"元");
			}
			if(!"0".equals(Coins)){
				mShopexchangerel3.setVisibility(View.VISIBLE);
				// Appends "00" to the text, so a Coins value of "5" reads "500个".
				mExchangenum3.setText(Coins+"00个");
			}
			if(!"0".equals(Stoardconsume)){
				mShopexchangerel4.setVisibility(View.VISIBLE);
				mExchangenum4.setText(Stoardconsume+"元");
			}
			if(!"0".equals(Stoardrecharge)){
				mShopexchangerel5.setVisibility(View.VISIBLE);
				mExchangenum5.setText(Stoardrecharge+"元");
			}
		}
	}

	@Override
	protected void initPageView() {
		mShopexchangenum=(TextView) findViewById(R.id.shopexchangenum);
		mShopexchangerel1=(RelativeLayout) findViewById(R.id.shopexchangerel1);
		mExchangenum1=(TextView) findViewById(R.id.exchangenum1);
		mShopexchangerel2=(RelativeLayout) findViewById(R.id.shopexchangerel2);
		mExchangenum2=(TextView) findViewById(R.id.exchangenum2);
		mShopexchangerel3=(RelativeLayout) findViewById(R.id.shopexchangerel3);
		mExchangenum3=(TextView) findViewById(R.id.exchangenum3);
		mShopexchangerel4=(RelativeLayout) findViewById(R.id.shopexchangerel4);
		mExchangenum4=(TextView) findViewById(R.id.exchangenum4);
		mShopexchangerel5=(RelativeLayout) findViewById(R.id.shopexchangerel5);
		mExchangenum5=(TextView) findViewById(R.id.exchangenum5);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.shopexchangesuccess).setOnClickListener(this);
	}

	/**
	 * 监听
	 */
	@Override
	public void onClick(View v) {
		// Only shopexchangesuccess is registered to this listener, so the default branch does
		// nothing.
		switch (v.getId()) {
		case R.id.shopexchangesuccess:
			
			finish();
			break;
		

		default:
			break;
		}

	}
	@Override
	protected void loadLayout() {

		// This and initPageLayoutID both name activity_shopsuccess.
		setContentView(R.layout.activity_shopsuccess);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_shopsuccess;
	}

}
