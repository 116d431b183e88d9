/*
 * Loads the logged-in member's resident-hotel list over the network and shows it as a plain list
 * of hotel names, with an empty-state text when there is nothing to show. Two parallel lists hold
 * the state: all keeps the HotelCollItems beans and names keeps the strings the ArrayAdapter
 * draws, so one index addresses the same row in both. Loading runs process → OftenLiveHelper →
 * oftenLiveSuccess. Deleting runs long press → confirm dialog → deleteCollectItem →
 * DeleteOftenHotelHelper → OftenDeleteSuccess, which removes the remembered index from both lists.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.HotelCollItems;
import com.jalriro.android.bean.HotelCollectBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.DeleteOftenHotelHelper;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 常住酒店 (opened from the me tab): the hotels the member often stays at; a tap opens the hotel, a
 * long press removes it from the list.
 */
public class OftenLiveActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private ListView listview_often;
    private TextView nodata_text;
    private ArrayAdapter<String> adapter;
    /**
     * Beans behind the rows; index i here matches row i of names and of the ListView, and the
     * click handlers rely on that.
     */
    private ArrayList<HotelCollItems> all = new ArrayList<HotelCollItems>();
    /** The rows: the hotels' names. */
    private ArrayList<String> names = new ArrayList<String>();
    /**
     * Row index of the delete in flight. It is set by deleteCollectItem and read back by
     * OftenDeleteSuccess, because the network callback carries no position.
     */
    private int curposition;
    /** Read by DeleteOftenHotelHelper. */
    public String userId = "";
    /**
     * Set from the chosen row just before the delete request is sent, so it names the hotel at
     * curposition.
     */
    public String hotelId = "";

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_often_live);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_often_live;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("常住酒店");
        listview_often = (ListView) findViewById(R.id.listview_often);
        nodata_text = (TextView) findViewById(R.id.nodata_text);
        // The adapter wraps the names list itself, so clearing or adding to names and then calling
        // notifyDataSetChanged is enough to redraw.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listview_often.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_often.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OftenLiveActivity.this, HotelDetailsActivity.class);
                // position indexes all directly because the list has no header rows and names and
                // all are filled in the same order.
                intent.putExtra("hotelId", all.get(position).getId());
                intent.putExtra("price", all.get(position).getPrice());
                startActivity(intent);
            }
        });
        listview_often.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(OftenLiveActivity.this).setMessage("从常住酒店中删除？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteCollectItem(position);
                            }
                        }).show();
                // Returning true consumes the long press, so the item click that opens the hotel
                // does not fire as well.
                return true;
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        userId = LoginState.getUserId(this);
        // With no logged-in user no request is made; the empty text is shown and the list stays
        // empty.
        if (userId == null || "".equals(userId)) {
            nodata_text.setVisibility(View.VISIBLE);
        } else {
            showLoadingDialog();
            requestNetData(new OftenLiveHelper(this));
        }
    }

    /** 常住酒店列表获取成功 */
    public void oftenLiveSuccess(HotelCollectBean bean) {
        // Both lists are cleared first so a repeated load replaces the rows instead of appending
        // to them; a null responseData or items array leaves them empty and shows the empty text.
        all.clear();
        names.clear();
        if (bean.getResponseData() != null && bean.getResponseData().getItems() != null) {
            all.addAll(Arrays.asList(bean.getResponseData().getItems()));
        }
        for (HotelCollItems item : all) {
            names.add(item.getName());
        }
        adapter.notifyDataSetChanged();
        nodata_text.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void deleteCollectItem(int position) {
        curposition = position;
        hotelId = all.get(position).getId();
        showLoadingDialog();
        requestNetData(new DeleteOftenHotelHelper(NetHeaderHelper.getInstance(), this));
    }

    public void OftenDeleteSuccess() {
        // The same index is removed from both lists to keep them aligned, and the empty text
        // reappears when the last hotel goes.
        all.remove(curposition);
        names.remove(curposition);
        adapter.notifyDataSetChanged();
        nodata_text.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The member's resident hotels (Permanent/getResidentList). */
    private static class OftenLiveHelper extends JalriRoNetHelper {

        /**
         * The activity the helper reads userId from and reports results back to.
         */
        private final OftenLiveActivity live;

        OftenLiveHelper(OftenLiveActivity live) {
            super(NetHeaderHelper.getInstance(), live);
            this.live = live;
        }

        @Override
        public String initServerUrl() {
            return Constans.NEWURL + "Permanent/getResidentList";
        }

        @Override
        public HashMap<String, String> initParameter() {
            HashMap<String, String> hashmap = new HashMap<String, String>();
            // Sends the userId captured in process, not a fresh read of the login state.
            hashmap.put("userId", live.userId);
            return hashmap;
        }

        @Override
        public Object getModel() {
            return new HotelCollectBean();
        }

        @Override
        public void requestSuccess(Object result) {
            // The loading dialog is closed before branching, so it goes away whatever result code
            // comes back.
            live.dismissLoadingDialog();
            HotelCollectBean bean = (HotelCollectBean) result;
            // Result "0" fills the list, "1101" goes to Utils.isChangedPassword, and any other
            // code shows the server message in a dialog.
            if ("0".equals(bean.getResult())) {
                live.oftenLiveSuccess(bean);
            } else if ("1101".equals(bean.getResult())) {
                Utils.isChangedPassword(live, bean.getMessage());
            } else {
                Utils.showDialog(live, bean.getMessage());
            }
        }
    }
}
