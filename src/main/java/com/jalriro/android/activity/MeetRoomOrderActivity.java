/*
 * Lists the signed-in member's meeting-room reservations page by page and opens
 * BoardSubmitActivity to pay for an unpaid one when its row is tapped. Every onResume resets to
 * page 1 and sends a request through MeetRoomResvListHelper. The helper's success callback hands
 * the parsed bean to response, which replaces the list on page 1 and appends to it on later pages.
 * The scroll listener asks for the next page when the last row comes into view. The list,
 * pageIndex, totalPage and loading fields are shared by the click and scroll listeners, the
 * adapter and the network helper.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.MeetRoomListBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.yek.android.net.HeaderInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 会议室订单：个人中心进来，分页列出会员的会议室预订（MeetRoomListBean），
 * 待支付的点开去 BoardSubmitActivity 支付。
 */
public class MeetRoomOrderActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private ListView listView;
    private TextView emptyText;
    /**
     * Backing rows for OrderAdapter and the click listener; a row's position in the ListView is
     * its index here, so the click handler reads the tapped row straight from this list.
     */
    private final List<MeetRoomListBean.ResponseData.ReservationList> list = new ArrayList<MeetRoomListBean.ResponseData.ReservationList>();
    private OrderAdapter adapter;
    /**
     * 1-based page number sent with the next request; the helper reads it when it builds its
     * parameters, so it must be set before getList is called.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful response; paging stops once pageIndex reaches it.
     */
    private int totalPage = 1;
    /**
     * True while a request is in flight, so repeated onScroll callbacks at the bottom do not bump
     * pageIndex again and skip pages.
     */
    private boolean loading;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_meetroom_order);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_meetroom_order;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("会议室订单");
        listView = (ListView) findViewById(R.id.meetroom_list);
        emptyText = (TextView) findViewById(R.id.nodata);
        // The adapter has no copy of its own and reads the outer list, so notifyDataSetChanged
        // after changing the list is enough to redraw.
        adapter = new OrderAdapter();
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MeetRoomListBean.ResponseData.ReservationList item = list.get(position);
                // Only reservations whose isPayed is "0" open the payment screen; taps on any
                // other row are ignored.
                if ("0".equals(item.getIsPayed())) {
                    Intent intent = new Intent(MeetRoomOrderActivity.this, BoardSubmitActivity.class);
                    // Order number, price, hotel and room name are all BoardSubmitActivity needs
                    // to show and pay the order; nothing else is passed.
                    intent.putExtra("orderNo", item.getMrResvNo());
                    intent.putExtra("totalPrice", item.getTotalPrice());
                    intent.putExtra("hotelName", item.getHotelName());
                    intent.putExtra("roomName", item.getMrnameCA());
                    startActivity(intent);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到底且还有下一页时加载
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && pageIndex < totalPage) {
                    // Example: with totalPage 3 on page 1, ten rows loaded and rows 5 to 9
                    // visible, 5 + 5 >= 10 holds, so pageIndex becomes 2 and the request asks for
                    // page "2". The totalItemCount > 0 check stops an empty list from triggering a
                    // load.
                    pageIndex++;
                    getList();
                }
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 支付回来后重新读第一页
        pageIndex = 1;
        // onResume runs on the first show as well as on return from payment, so this is also the
        // initial load; because pageIndex is 1, response clears the old rows instead of appending
        // to them.
        getList();
    }

    private void getList() {
        // Set before the request so the scroll guard is closed until response clears it.
        loading = true;
        showLoadingDialog();
        requestNetData(new MeetRoomResvListHelper(NetHeaderHelper.getInstance(), this));
    }

    private void response(MeetRoomListBean bean) {
        loading = false;
        if ("0".equals(bean.getResult())) {
            // Only the first page replaces the rows; later pages are appended below the rows
            // already shown.
            if (pageIndex == 1) {
                list.clear();
            }
            try {
                // A missing or non-numeric page count falls back to 1, which stops further paging.
                totalPage = Integer.parseInt(bean.getResponseData().getTotalPage());
            } catch (NumberFormatException e) {
                totalPage = 1;
            }
            list.addAll(Arrays.asList(bean.getResponseData().getReservationList()));
            adapter.notifyDataSetChanged();
            // The empty-state text depends on the whole list, not on this page, so an empty page 2
            // keeps the rows from page 1 on screen.
            emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else if ("1101".equals(bean.getResult())) {
            // Result "1101" goes to Utils.isChangedPassword with the server message; any other
            // non-zero result only shows the message in a dialog.
            Utils.isChangedPassword(this, bean.getMessage());
        } else {
            Utils.showDialog(this, bean.getMessage());
        }
    }

    /** 会员的会议室预订 MeetRoom/GetMeetRoomResvList */
    private class MeetRoomResvListHelper extends JalriRoNetHelper {

        MeetRoomResvListHelper(HeaderInterface headers, Activity activity) {
            super(headers, activity);
        }

        @Override
        public String initServerUrl() {
            // The endpoint is resolved against Constans.NEWURL.
            return Constans.NEWURL + "MeetRoom/GetMeetRoomResvList";
        }

        @Override
        public HashMap<String, String> initParameter() {
            HashMap<String, String> map = new HashMap<String, String>();
            try {
                // The user id is DES-encrypted before sending; if encryption throws, the map is
                // sent without userId.
                map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reads the outer pageIndex when the request is built, which is why the scroll
            // listener increments it before calling getList.
            map.put("pageIndex", String.valueOf(pageIndex));
            return map;
        }

        @Override
        public Object getModel() {
            return new MeetRoomListBean();
        }

        @Override
        public void requestSuccess(Object obj) {
            // The loading dialog is dismissed before the null check, so it closes even when no
            // bean arrives.
            dismissLoadingDialog();
            if (obj != null) {
                response((MeetRoomListBean) obj);
            }
        }
    }

    private class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows the shared list, so the adapter always matches what response last
            // stored.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused and only their texts are overwritten, so every field
            // must be set below for every row.
            if (convertView == null) {
                convertView = LayoutInflater.from(MeetRoomOrderActivity.this).inflate(R.layout.item_meetroom_order, parent, false);
            }
            MeetRoomListBean.ResponseData.ReservationList item = list.get(position);
            ((TextView) convertView.findViewById(R.id.mr_hotelname)).setText(item.getHotelName());
            ((TextView) convertView.findViewById(R.id.mr_state)).setText(item.getState());
            ((TextView) convertView.findViewById(R.id.mr_roomname)).setText(item.getMrnameCA() + "  " + item.getSubject());
            ((TextView) convertView.findViewById(R.id.mr_time)).setText(item.getArriveTime() + " 至 " + item.getDepartureTime());
            ((TextView) convertView.findViewById(R.id.mr_price)).setText("¥" + item.getTotalPrice());
            ((TextView) convertView.findViewById(R.id.mr_resvno)).setText("订单号：" + item.getMrResvNo());
            return convertView;
        }
    }
}
