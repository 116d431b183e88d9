/*
 * Shows the breakfast tickets of one breakfast reservation. process reads the breakfastResvNo,
 * type and hotelName extras from the launching Intent and sets the title, then getTicketList sends
 * the DES-encrypted member card number and reservation number through the Retrofit service. The
 * reply is handled on the main thread. It replaces the contents of list, the same ArrayList
 * instance handed to MorningTicketAdapter in initPageView, so initPageView must have run before a
 * reply arrives.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.MorningTicketAdapter;
import com.jalriro.android.bean.TicketOrderBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 行程助手的早餐券：列出本次早餐订单（breakfastResvNo）的早餐券及券码二维码。
 */
public class MorningTicketListActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private ListView listView;
    private TextView emptyText;
    /**
     * Shared with MorningTicketAdapter by reference. It is only cleared and refilled, never
     * reassigned, so the adapter always reads the current rows.
     */
    private ArrayList<TicketOrderBean.Items> list = new ArrayList<TicketOrderBean.Items>();
    private MorningTicketAdapter adapter;
    private String breakfastResvNo;
    /**
     * Sent as the type parameter; when the extra is missing, "0" is sent instead.
     */
    private String type;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_morningticketlist);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_morningticketlist;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        listView = (ListView) findViewById(R.id.ticketlist);
        emptyText = (TextView) findViewById(R.id.nodata);
        adapter = new MorningTicketAdapter(this, list);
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
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        breakfastResvNo = getIntent().getStringExtra("breakfastResvNo");
        type = getIntent().getStringExtra("type");
        // A null or empty hotel name falls back to the fixed breakfast-ticket title set on the
        // next line.
        String hotelName = getIntent().getStringExtra("hotelName");
        ((TextView) findViewById(R.id.title)).setText(hotelName == null || "".equals(hotelName) ? "早餐券" : hotelName);
        getTicketList();
    }

    private void getTicketList() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            // Both identifiers are DES-encrypted before they go into the request map; type is sent
            // as plain text.
            map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("breakfastResvNo", DesEncrypt.encrypt(breakfastResvNo));
            map.put("type", type == null ? "0" : type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and onNext is delivered on the Android main thread,
        // so the list and the views can be touched directly inside it.
        RetrofitManager.getInstance(this).kosMosService.togettoaaybrekfastlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<TicketOrderBean>(new SubscriberOnNextListener<TicketOrderBean>() {
                    @Override
                    public void onNext(TicketOrderBean bean) {
                        // Only result "0" changes the list. It is cleared first, so a repeated
                        // call replaces the rows rather than appending. A null responseData leaves
                        // it empty, which shows the nodata text.
                        if ("0".equals(bean.getResult())) {
                            list.clear();
                            if (bean.getResponseData() != null) {
                                list.addAll(Arrays.asList(bean.getResponseData()));
                            }
                            adapter.notifyDataSetChanged();
                            emptyText.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        } else if ("1101".equals(bean.getResult())) {
                            // Result 1101 is passed to Utils.isChangedPassword with the server
                            // message. Any other code shows the message in a dialog and leaves the
                            // previous rows in place.
                            Utils.isChangedPassword(MorningTicketListActivity.this, bean.getMessage());
                        } else {
                            Utils.showDialog(MorningTicketListActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }
}
