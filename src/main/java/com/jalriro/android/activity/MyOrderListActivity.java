/*
 * Builds the order list screen as a plain view rather than an Activity subclass; a host gets it
 * through getView. Two tab buttons choose current (type "0") or past (type "1") orders. Each tap
 * resets to page 1, empties the rows and calls onRequest. onRequest sends a paged request through
 * the host activity. Its callback appends the rows, creates the adapter once or refreshes it, and
 * records the page count. Scrolling to the bottom asks for the next page, and isRefresh keeps
 * requests from overlapping.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.OrderListAdapter;
import com.jalriro.android.bean.OrderListBean;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.OrderListNetHelper;
import com.jalriro.android.view.FlipperLayout;

import java.util.ArrayList;

import yek.bi.Tracker;
import yek.bi.event.LabelEvent;

/**
 * 我的订单页面
 */

public class MyOrderListActivity implements View.OnClickListener
{
    private RelativeLayout currentOrderBtn = null;
    private RelativeLayout historyOrderBtn = null;
    private ListView listView = null;
    /**
     * Holds the rows of every page loaded so far for the active tab. Item clicks index into it
     * directly, so its order must match the adapter's rows.
     */
    private ArrayList<OrderListBean.Items> list = null;
    private OrderListAdapter listAdapter = null;
    private String type = "0"; // 0.当前订单 1.历史订单
    /**
     * Page numbers start at 1. totalPage stays 0 until a successful reply sets it, so scrolling
     * cannot load more pages before the first reply.
     */
    private int pageindex = 1;
    private String pageSize = "10";
    private int totalPage = 0;
    /**
     * Cleared when a request is sent and set again only by a successful reply, which stops
     * onScroll from sending a second request for the same page.
     */
    private boolean isRefresh = true;
    private Context mContext;
    private Activity mActivity;
    private FlipperLayout.OnOpenListener mOnOpenListener;
    private View view;
    private TextView currentOrder, historyOrder, msg;

    public MyOrderListActivity(JalriRoApplication application, Context context, Activity activity)
    {
        mContext = context;
        mActivity = activity;
        // mActivity must be a JalriRoBaseActivity, because onRequest casts it to send requests.
        view = mActivity.getLayoutInflater().inflate(R.layout.activity_myorderlist, null);
        findViewById();
        setListener();
        list = new ArrayList<OrderListBean.Items>();
    }

    public void findViewById()
    {

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("我的订单");
        view.findViewById(R.id.leftImg).setBackgroundResource(R.anim.btn_leftmenu_selector);
        currentOrderBtn = (RelativeLayout) view.findViewById(R.id.currentOrderBtn);
        historyOrderBtn = (RelativeLayout) view.findViewById(R.id.historyOrderBtn);
        listView = (ListView) view.findViewById(R.id.listView);
        currentOrder = (TextView) view.findViewById(R.id.currentOrder);
        historyOrder = (TextView) view.findViewById(R.id.historyOrder);
        msg = (TextView) view.findViewById(R.id.msg);
    }

    public void setListener()
    {
        view.findViewById(R.id.leftBtn).setOnClickListener(this);
        currentOrderBtn.setOnClickListener(this);
        historyOrderBtn.setOnClickListener(this);
        // onClick has no case for this layout. Giving it a click listener makes it clickable, so
        // taps on it are consumed and do nothing.
        view.findViewById(R.id.layout).setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                // position maps straight into list, since no header or footer is added to this
                // list view.
                intent.putExtra("orderid", list.get(position).getId());
                mActivity.startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount)
            {
                // 滚动到底部时加载下一页
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && isRefresh)
                {
                    // Example: with 10 rows, a first visible index of 6 and 4 visible rows give 6
                    // + 4 == 10, so the bottom is reached. If pageindex 1 is below totalPage 3, it
                    // becomes 2 and page 2 is requested. isRefresh stays false until that reply
                    // comes back.
                    if (pageindex < totalPage)
                    {
                        pageindex++;
                        onRequest();
                    }
                }
            }
        });
    }

    public View getView()
    {
        return view;
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
        case R.id.leftBtn:
            if (mOnOpenListener != null)
                mOnOpenListener.open();
            break;
        case R.id.currentOrderBtn:
            currentOrder.setBackgroundResource(R.drawable.nav_btn);
            historyOrder.setBackgroundResource(R.drawable.commonbg);
            type = "0";
            pageindex = 1;
            // Clearing before the request keeps rows from the old tab out of the new one; the
            // adapter is told at once so its rows match the list.
            list.clear();
            if (listAdapter != null)
                listAdapter.notifyDataSetChanged();
            onRequest();
            onEvent("我的订单", "当前");
            break;
        case R.id.historyOrderBtn:
            historyOrder.setBackgroundResource(R.drawable.nav_btn);
            currentOrder.setBackgroundResource(R.drawable.commonbg);
            type = "1";
            pageindex = 1;
            list.clear();
            if (listAdapter != null)
                listAdapter.notifyDataSetChanged();
            onRequest();
            onEvent("我的订单", "历史");
            break;
        }
    }

    /**
     * Requests one page using the current pageindex, pageSize and type. msg is shown when the
     * reply is null, has a result other than "0", has no response data, or has no items.
     */
    public void onRequest()
    {
        this.isRefresh = false;
        OrderListNetHelper netHelper = new OrderListNetHelper(NetHeaderHelper.getInstance(),
                mActivity, new OrderListNetHelper.getOrderList()
                {

                    @Override
                    public void getorderList(OrderListBean obj)
                    {
                        if (obj != null && "0".equals(obj.getResult())
                                && obj.getResponseData() != null)
                        {
                            isRefresh = true;
                            // An empty total page string leaves totalPage unchanged. Any other
                            // non-numeric text makes parseInt throw NumberFormatException.
                            if (!"".equals(obj.getResponseData().getTotalPage()))
                            {
                                totalPage = Integer.parseInt(obj.getResponseData().getTotalPage());
                            }
                            if (obj.getResponseData().getItems() != null
                                    && obj.getResponseData().getItems().length > 0)
                            {
                                msg.setVisibility(View.GONE);
                                addData(obj.getResponseData().getItems());
                                // The adapter is built on the first page that has items and is
                                // reused after that, so later pages only need notifyDataSetChanged
                                // after addData.
                                if (listAdapter == null)
                                {
                                    listAdapter = new OrderListAdapter(mActivity);
                                    listAdapter.setList(list);
                                    listView.setAdapter(listAdapter);
                                }
                                else
                                {
                                    listAdapter.notifyDataSetChanged();
                                }
                            }
                            else
                            {
                                msg.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                            msg.setVisibility(View.VISIBLE);

                    }
                });
        // Parameters must be set before the helper is passed to the host activity to be sent.
        netHelper.setPageindex(pageindex);
        netHelper.setPagesize(pageSize);
        netHelper.setType(type);
        ((JalriRoBaseActivity) mActivity).requestNetData(netHelper);
    }

    /**
     * 添加数据
     * @param items
     */
    public void addData(OrderListBean.Items[] items)
    {
        // Appends rows after the existing ones in server order, so page 2 follows page 1. It does
        // not notify the adapter.
        for (int i = 0; i < items.length; i++)
        {
            list.add(items[i]);
        }
    }

    /**
     * 清空数据
     */
    public void clearData()
    {
        // Does not notify the adapter, so the caller must call notifyDataSetChanged afterwards.
        list.clear();
    }

    /**
     * <模块>事件统计
     */
    public void onEvent(String label, String name)
    {
        // The tab handlers pass the screen name as the label and the chosen tab as the name.
        LabelEvent e = new LabelEvent();
        e.setLabel(label);
        e.setName(name);
        Tracker.onEvent(e);
    }

    public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener)
    {
        mOnOpenListener = onOpenListener;
    }
}
