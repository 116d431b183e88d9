/*
 * Lists the member's e-invoices and opens the saved invoice titles screen. The invoice list is
 * fetched in onResume rather than in process, so it is reloaded every time the screen comes back
 * to the front, for example on returning from InvoiceTitleActivity. Each reply replaces the
 * contents of list, which is shared with MyInvoiceElecAdapter.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.MyInvoiceElecAdapter;
import com.jalriro.android.bean.InvoiceElecBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的发票 (opened from the me tab, the member card and after an e-invoice is issued): the member's
 * e-invoices by order (GetInvoiceInfoByCardNo; an open one leads to InvoiceOpenDetailActivity, an issued
 * one to InvoiceDetailActivity), and the saved invoice titles (InvoiceTitleActivity).
 */
public class MyVoiceListActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private TextView titleBtn;
    private ListView listView;
    private View nodata;
    /**
     * Shared with MyInvoiceElecAdapter by reference; each reply clears and refills it.
     */
    private ArrayList<InvoiceElecBean.ResponseData> list = new ArrayList<InvoiceElecBean.ResponseData>();
    private MyInvoiceElecAdapter adapter;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_my_voice_list);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_my_voice_list;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("我的发票");
        titleBtn = (TextView) findViewById(R.id.invoice_title_btn);
        listView = (ListView) findViewById(R.id.elec_list);
        nodata = findViewById(R.id.elec_nodata);
        adapter = new MyInvoiceElecAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyVoiceListActivity.this, InvoiceTitleActivity.class));
            }
        });
    }

    /**
     * Left empty because loading happens in onResume.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> map = new HashMap<String, String>();
        // The only parameter is the member card number from LoginState.
        map.put("cardNo", LoginState.getUserId(this));
        // Runs the request on the io scheduler and handles the reply on the main thread.
        // ProgressSubscriber gets false as its last argument here, while MorningTicketListActivity
        // passes true.
        RetrofitManager.getInstance(this).kosMosService
                .GetInvoiceInfoByCardNo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<InvoiceElecBean>() {

                    @Override
                    public void onNext(InvoiceElecBean bean) {
                        // Only result "0" replaces the rows; a null responseData empties the list
                        // and shows elec_nodata. Result 1101 goes to Utils.isChangedPassword and
                        // anything else to a message dialog, both keeping the previous rows.
                        if ("0".equals(bean.getResult())) {
                            list.clear();
                            if (bean.getResponseData() != null) {
                                list.addAll(Arrays.asList(bean.getResponseData()));
                            }
                            adapter.notifyDataSetChanged();
                            nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } else if ("1101".equals(bean.getResult())) {
                            Utils.isChangedPassword(MyVoiceListActivity.this, bean.getMessage());
                        } else {
                            Utils.showDialog(MyVoiceListActivity.this, bean.getMessage());
                        }
                    }
                }, this, false));
    }
}
