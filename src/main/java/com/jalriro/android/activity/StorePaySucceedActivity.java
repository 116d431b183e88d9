/*
 * Shows the order number and amount it receives in its intent and offers three ways on: invoice
 * entry, the home screen or a new recharge. onResponse shows the invoice button or an invoice note
 * depending on the order state, and nothing in this class calls it.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;

import com.jalriro.android.bean.StateOrderBean;
import com.jalriro.android.common.LoginState;

/**
 * 储值卡支付结果本页面
 */
public class StorePaySucceedActivity extends JalriRoBaseActivity implements View.OnClickListener{

private TextView orderNo,totalPrice;
    /**
     * Read from the intent in process and reused by the invoice button and the remark text.
     */
    private String ordero,totalPrce;
    private Button commitBtn;
    private RelativeLayout remarke;
    private TextView remarkevalue;
    @Override
    protected void loadLayout() {
        setContentView(R.layout.storepaysuccess);
    }
    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent()!=null){
            ordero=getIntent().getStringExtra("orderNo");
            totalPrce=getIntent().getStringExtra("totalPrice");
            orderNo.setText(ordero);
            totalPrice.setText(totalPrce);
        }
    }



    public void onResponse(StateOrderBean responseArg) {
        // Only result 0 is used: state 3 shows commitBtn, state 2 shows the remark, and any other
        // state leaves both as the layout sets them.
        if("0".equals(responseArg.getResult())){
            if("3".equals(responseArg.getResponseData().getState())){
                commitBtn.setVisibility(View.VISIBLE);
            }
            if("2".equals(responseArg.getResponseData().getState())){
                remarke.setVisibility(View.VISIBLE);
                // For example, hotel code H01 with totalPrce 100.0 gives 您已在编号(H01)的酒店充值100.0元… in
                // the remark.
                remarkevalue.setText("您已在编号("+responseArg.getResponseData().getHotelCode()+")的酒店充值"+totalPrce+"元，请向酒店前台出示该页面信息，索取您的发票");
            }
        }
    }

    @Override
    protected void initPageView() {
        ((TextView)findViewById(R.id.title)).setText("支付成功");
        findViewById(R.id.rightImg).setBackgroundResource(R.drawable.tvmain);
        orderNo=(TextView)findViewById(R.id.orderNo);
        totalPrice=(TextView)findViewById(R.id.totalPrice);
        remarke=(RelativeLayout)findViewById(R.id.remarke_layout);
        remarkevalue=(TextView)findViewById(R.id.remarkevalue);
        commitBtn=(Button)findViewById(R.id.commit_btn);
    }
    @Override
    protected void initPageViewListener() {
        findViewById(R.id.rightBtn).setOnClickListener(this);
        findViewById(R.id.orderNoBtn).setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }
    @Override
    protected int initPageLayoutID() {
        return R.layout.storepaysuccess;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                Intent newintent = new Intent(StorePaySucceedActivity.this, InvoiceInformationActivity.class);
                // The invoice page receives the order number under the key operateNo.
                newintent.putExtra("operateNo",ordero);
                startActivity(newintent);
                break;
        case R.id.rightBtn:
            // Any IndexActivity held in the static isExist is finished before a new one starts,
            // then this page closes.
            if(IndexActivity.isExist!=null){
                IndexActivity.isExist.finish();
            }
            Intent intent2=new Intent(StorePaySucceedActivity.this,IndexActivity.class);
            startActivity(intent2);
            finish();
            break;
        case R.id.orderNoBtn:
        {if (LoginState.isLogin(StorePaySucceedActivity.this)) {
            Intent card = new Intent(StorePaySucceedActivity.this, StoreCardRechargeActivity.class);
            startActivity(card);
            finish();
        }}
        break;

        }

    }


}
