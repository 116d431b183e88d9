package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.ViewIds;
import com.jalriro.android.bean.StateOrderBean;
import com.jalriro.android.common.LoginState;

/**
 * 储值卡支付结果本页面
 */
public class StorePaySucceedActivity extends JalriRoBaseActivity implements View.OnClickListener{

private TextView orderNo,totalPrice;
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
        if("0".equals(responseArg.getResult())){
            if("3".equals(responseArg.getResponseData().getState())){
                commitBtn.setVisibility(View.VISIBLE);
            }
            if("2".equals(responseArg.getResponseData().getState())){
                remarke.setVisibility(View.VISIBLE);
                remarkevalue.setText("您已在编号("+responseArg.getResponseData().getHotelCode()+")的酒店充值"+totalPrce+"元，请向酒店前台出示该页面信息，索取您的发票");
            }
        }
    }

    @Override
    protected void initPageView() {
        ((TextView)findViewById(ViewIds.title)).setText("支付成功");
        findViewById(ViewIds.rightImg).setBackgroundResource(R.drawable.tvmain);
        orderNo=(TextView)findViewById(ViewIds.orderNo);
        totalPrice=(TextView)findViewById(ViewIds.totalPrice);
        remarke=(RelativeLayout)findViewById(ViewIds.remarke_layout);
        remarkevalue=(TextView)findViewById(ViewIds.remarkevalue);
        commitBtn=(Button)findViewById(ViewIds.commit_btn);
    }
    @Override
    protected void initPageViewListener() {
        findViewById(ViewIds.rightBtn).setOnClickListener(this);
        findViewById(ViewIds.orderNoBtn).setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }
    @Override
    protected int initPageLayoutID() {
        return R.layout.storepaysuccess;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case ViewIds.commit_btn:
                Intent newintent = new Intent(StorePaySucceedActivity.this, InvoiceInformationActivity.class);
                newintent.putExtra("operateNo",ordero);
                startActivity(newintent);
                break;
        case ViewIds.rightBtn:
            if(IndexActivity.isExist!=null){
                IndexActivity.isExist.finish();
            }
            Intent intent2=new Intent(StorePaySucceedActivity.this,IndexActivity.class);
            startActivity(intent2);
            finish();
            break;
        case ViewIds.orderNoBtn:
        {if (LoginState.isLogin(StorePaySucceedActivity.this)) {
            Intent card = new Intent(StorePaySucceedActivity.this, StoreCardRechargeActivity.class);
            startActivity(card);
            finish();
        }}
        break;

        }

    }


}
