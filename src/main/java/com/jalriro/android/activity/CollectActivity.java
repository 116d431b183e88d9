/*
 * Lists the logged-in member's favourite hotels one page at a time, asking for the next page when
 * the list is scrolled idle at its last row. CollectHelper and CollectDeleteHelper read the public
 * userId, hotelId, pageSize and curPage fields and report back through collectHotelSuccess and
 * collectDeleteSuccess. A delete remembers its row in curposition and removes that row only when
 * the server confirms. The adapter holds the same list, so every change is followed by
 * notifyDataSetChanged.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.CollectAdapter;
import com.jalriro.android.bean.HotelCollItems;
import com.jalriro.android.bean.HotelCollectBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.CollectDeleteHelper;
import com.jalriro.android.nethelper.CollectHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的收藏 (opened from the me tab): the member's favourite hotels by page; "编辑" shows a delete
 * button on each row; a tap opens the hotel.
 */
public class CollectActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private TextView edit;
    private ListView listview_collect;
    private TextView nodata_text;
    private CollectAdapter adapter;
    /**
     * The adapter is given this very list, so changing it and notifying is enough to redraw.
     */
    private ArrayList<HotelCollItems> all = new ArrayList<HotelCollItems>();
    private boolean editState;
    /**
     * Becomes true once a page comes back short, which stops further page requests from scrolling.
     */
    private boolean lastPage;
    /**
     * The row being deleted; it is kept between deleteCollectItem and collectDeleteSuccess.
     */
    private int curposition;
    /** Read by CollectHelper and CollectDeleteHelper. */
    public String userId = "";
    public String hotelId = "";
    /**
     * Also serves as the threshold for detecting the last page.
     */
    public int pageSize = 10;
    public int curPage = 1;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_collect);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("我的收藏");
        edit = (TextView) findViewById(R.id.edit);
        listview_collect = (ListView) findViewById(R.id.listview_collect);
        nodata_text = (TextView) findViewById(R.id.nodata_text);
        adapter = new CollectAdapter(this, all);
        listview_collect.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter decides from this flag whether rows show their delete button.
                editState = !editState;
                edit.setText(editState ? "完成" : "编辑");
                adapter.setEditState(editState);
                adapter.notifyDataSetChanged();
            }
        });
        listview_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CollectActivity.this, HotelDetailsActivity.class);
                // The position indexes into all, the list the adapter shows.
                intent.putExtra("hotelId", all.get(position).getId());
                intent.putExtra("price", all.get(position).getPrice());
                startActivity(intent);
            }
        });
        listview_collect.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is asked for when the list is scrolled to its end.
                if (scrollState == SCROLL_STATE_IDLE && !lastPage
                        && view.getLastVisiblePosition() == all.size() - 1) {
                    // curPage is raised before the request, because the helper reads it when
                    // building the call.
                    curPage++;
                    requestList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        userId = LoginState.getUserId(this);
        // Without a login no request is made, and only the no-data text is shown.
        if (userId == null || "".equals(userId)) {
            nodata_text.setVisibility(View.VISIBLE);
        } else {
            requestList();
        }
    }

    private void requestList() {
        showLoadingDialog();
        requestNetData(new CollectHelper(NetHeaderHelper.getInstance(), this));
    }

    /** A page of favourites: page 1 replaces the list, later pages are appended. */
    public void collectHotelSuccess(HotelCollectBean bean) {
        // A missing body is treated like an empty page.
        HotelCollItems[] items = bean.getResponseData() == null ? null : bean.getResponseData().getItems();
        // Page 1 replaces what is there; later pages are appended.
        if (curPage == 1) {
            all.clear();
        }
        if (items != null) {
            all.addAll(Arrays.asList(items));
        }
        // A short page means no more pages. With pageSize 10, a page of 7 sets lastPage; a full
        // page of 10 allows one more request, which may return none.
        lastPage = items == null || items.length < pageSize;
        adapter.notifyDataSetChanged();
        nodata_text.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The delete button of a row (CollectAdapter). */
    public void deleteCollectItem(int position) {
        curposition = position;
        // hotelId is set before the request, because CollectDeleteHelper reads it.
        hotelId = all.get(position).getId();
        showLoadingDialog();
        requestNetData(new CollectDeleteHelper(NetHeaderHelper.getInstance(), this));
    }

    public void collectDeleteSuccess() {
        // This removes by the index remembered in deleteCollectItem, not by hotel id.
        all.remove(curposition);
        adapter.notifyDataSetChanged();
        nodata_text.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
