/*
 * Lists the rooms under one order passed in as "orderbean" and offers actions per room that the
 * public methods carry out. Extending a stay is done in two steps: first pick 1–7 nights in a
 * dialog, then create the continuation order and open its payment page. The order's id is sent as
 * the parent reservation number in every request. Room fields come from the server list kept in
 * orderlist, indexed by the row position.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.ContineOrderAdapter;
import com.jalriro.android.bean.ContinueCreateOrderBean;
import com.jalriro.android.bean.OrderContinueBean;
import com.jalriro.android.bean.OrderListBean;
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
 * 续住：列出订单（orderbean，字段为加密值）下的各间房，入住中的房间可选择续住天数并生成续住订单，
 * 也可查看续住记录。
 */
public class ContineOrderListActivity extends JalriRoBaseActivity {

    private ListView listView;
    private TextView emptyText;
    private ContineOrderAdapter adapter;
    private ArrayList<OrderContinueBean.Items> orderlist = new ArrayList<OrderContinueBean.Items>();
    /**
     * Supplies the parent reservation number and hotel code for every request made here.
     */
    private OrderListBean.Items orderbean;
    /**
     * Kept as a field so both the list click and the background click can dismiss it.
     */
    private AlertDialog daysDialog;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_contineorderlist);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_contineorderlist;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("续住");
        listView = (ListView) findViewById(R.id.continuelist);
        emptyText = (TextView) findViewById(R.id.nodata);
        adapter = new ContineOrderAdapter(this);
        adapter.setList(orderlist);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        orderbean = (OrderListBean.Items) getIntent().getSerializableExtra("orderbean");
        // The adapter receives this flag from the intent as it stands.
        adapter.setServiceOrderIsOpen(getIntent().getStringExtra("serviceOrderIsOpen"));
        getContinueOrders();
    }

    /** 订单下的房间 */
    private void getContinueOrders() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            // The user id is sent encrypted. If encryption throws, the key is simply left out of
            // the map.
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("parentResvNo", orderbean.getId());
        map.put("hotelcode", orderbean.getHotelId());
        // A null hotel order id is sent as an empty string.
        map.put("hotelOrderId", orderbean.getHotelOrderId() == null ? "" : orderbean.getHotelOrderId());
        RetrofitManager.getInstance(this).kosMosService.togetcontinueorder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<OrderContinueBean>(new SubscriberOnNextListener<OrderContinueBean>() {
                    @Override
                    public void onNext(OrderContinueBean bean) {
                        // "0" replaces the list; "1101" goes to Utils.isChangedPassword; any other
                        // code shows the server's message.
                        if ("0".equals(bean.getResult())) {
                            orderlist.clear();
                            if (bean.getResponseData() != null) {
                                // The response body is an array of rooms; a null body leaves the
                                // list empty.
                                orderlist.addAll(Arrays.asList(bean.getResponseData()));
                            }
                            adapter.notifyDataSetChanged();
                            emptyText.setVisibility(orderlist.size() == 0 ? View.VISIBLE : View.GONE);
                        } else if ("1101".equals(bean.getResult())) {
                            Utils.isChangedPassword(ContineOrderListActivity.this, bean.getMessage());
                        } else {
                            Utils.showDialog(ContineOrderListActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /** 选择续住天数 */
    @SuppressLint({"NewApi", "InflateParams"})
    public void tochosedays(final int position) {
        View view = getLayoutInflater().inflate(R.layout.continuetchosedays, null, false);
        TextView roomnum = (TextView) view.findViewById(R.id.roomnum);
        try {
            // The room number is decrypted only for this label. If decryption fails, the label
            // keeps its layout text.
            roomnum.setText(DesEncrypt.decrypt(orderlist.get(position).getRoomNo()) + " 请选择续住天数");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Offers seven choices; a row index of 0–6 becomes 1–7 nights below.
        final String[] days = {"续住1晚", "续住2晚", "续住3晚", "续住4晚", "续住5晚", "续住6晚", "续住7晚"};
        ListView daysList = (ListView) view.findViewById(R.id.dayslist);
        daysList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, days));
        daysList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int which, long id) {
                daysDialog.dismiss();
                // The dialog is closed before the request, so a slow or failing call leaves no
                // dialog behind.
                createContinueOrder(position, which + 1);
            }
        });
        view.findViewById(R.id.alllay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daysDialog.dismiss();
            }
        });
        daysDialog = new AlertDialog.Builder(this, 4).setView(view).create();
        daysDialog.show();
    }

    /** 生成续住订单，进入续住订单支付页 */
    private void createContinueOrder(int position, int days) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("parentResvNo", orderbean.getId());
        // Hotel code and hotel order id come from the chosen room, not from orderbean.
        map.put("hotelCode", orderlist.get(position).getHotelCode());
        map.put("hotelOrderId", orderlist.get(position).getHotelOrderId());
        map.put("days", String.valueOf(days));
        RetrofitManager.getInstance(this).kosMosService.tocreatecontinueorder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ContinueCreateOrderBean>(new SubscriberOnNextListener<ContinueCreateOrderBean>() {
                    @Override
                    public void onNext(ContinueCreateOrderBean bean) {
                        if ("0".equals(bean.getResult())) {
                            Intent intent = new Intent(ContineOrderListActivity.this, ContinueOrderSuccessActivity.class);
                            // "fromcontinue" together with the created order is what
                            // ContinueOrderSuccessActivity receives.
                            intent.putExtra("type", "fromcontinue");
                            intent.putExtra("createorderbean", bean.getResponseData());
                            startActivity(intent);
                        } else {
                            Utils.showDialog(ContineOrderListActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /** 非入住中的房间不能续住 */
    public void tosaynocontiue() {
        Utils.showDialog(this, "入住中的房间才能续住");
    }

    /** 续住记录 */
    public void toseehistoryroom(int position) {
        Intent intent = new Intent(this, HistoryContinueOrderActivity.class);
        // The history screen gets the parent reservation number under the name "CRSResvNo".
        intent.putExtra("CRSResvNo", orderbean.getId());
        intent.putExtra("hotelCode", orderlist.get(position).getHotelCode());
        intent.putExtra("hotelOrderId", orderlist.get(position).getHotelOrderId());
        startActivity(intent);
    }

    /** 客房服务 */
    public void tocallroomservice(int position) {
        Intent intent = new Intent(this, SendGoodsActivity.class);
        // The room number is passed as stored, without the decryption used for the dialog label.
        intent.putExtra("roomNo", orderlist.get(position).getRoomNo());
        intent.putExtra("hotelCode", orderlist.get(position).getHotelCode());
        intent.putExtra("hotelOrderId", orderlist.get(position).getHotelOrderId());
        startActivity(intent);
    }
}
