/*
 * Shows the hotels in the cached "hotelList" browsing history and lets the user open one, delete
 * one, or clear them all. loadLayout reads and parses the cached JSON into footlist and reverses
 * it. process then chooses between the list and the empty-state panel, using the views that
 * initPageView looks up, so initPageView must run before process. Every delete or clear writes the
 * new state back to the same cache key, so the next visit loads it. footlist is the shared state
 * that backs both the list positions and the write-back.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.acache.ACache;
import com.jalriro.android.adapter.FootHotelListAdapter;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 文件描述：足迹
 */
public class FootPrintActivity extends JalriRoBaseActivity implements View.OnClickListener {
    private ListView listView;
    private LinearLayout back;
    private FootHotelListAdapter adapter;
    /**
     * Records in display order, which is the reverse of the cached order. A position reported by
     * the list view indexes straight into this list.
     */
    private ArrayList<SearchHotelBean.Items> footlist = new ArrayList<>();
    /**
     * Scratch list used only when saving after a delete. It is refilled from footlist and
     * reversed, so the cache keeps its stored order.
     */
    private ArrayList<SearchHotelBean.Items> savefootlist = new ArrayList<>();
    private ACache mCache;
    private RelativeLayout nodatarel;
    private TextView nodataBtn;
    private TextView cleardata;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_footprint);
        mCache = ACache.get(this);
        // A null or empty string both mean there is no history. Clearing stores "" under this key,
        // so the next visit takes the empty branch and footlist stays empty.
        String data = mCache.getAsString("hotelList");
        if (data != null && data.length() > 0) {

            footlist = JosonUtil.jsontolist(data);
            // Reversed for display, so a cached [A, B, C] is shown as C, B, A.
            Collections.reverse(footlist);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The adapter is built only here, and only when records exist. footlist never grows on
        // this screen, and the delete and clear handlers touch the adapter only while footlist is
        // non-empty, so the adapter exists whenever they use it.
        if (footlist.size() > 0) {
            adapter = new FootHotelListAdapter(this, getPixels());
            adapter.setAllList(footlist);
            listView.setAdapter(adapter);
            nodatarel.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            nodatarel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initPageView() {
        back = (LinearLayout) findViewById(R.id.footprintback);
        listView = (ListView) findViewById(R.id.footprintlist);
        nodatarel = (RelativeLayout) findViewById(R.id.nodata);
        nodataBtn = (TextView) findViewById(R.id.nodata_imgbtn);
        cleardata = (TextView) findViewById(R.id.cleardata);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(FootPrintActivity.this, HotelDetailsActivity.class);
                //酒店id
                intent.putExtra("hotelId", footlist.get(i).getId());
                intent.putExtra("longitude", footlist.get(i).getLongitude());
                intent.putExtra("latitude", footlist.get(i).getLatitude());
                //酒店价格
                if ("true".equals(footlist.get(i).getIsFull())) {
                    intent.putExtra("price", "满房");
                } else {
                    intent.putExtra("price", footlist.get(i).getPrice());
                }
                //酒店活动id
                intent.putExtra("activityId", footlist.get(i).getActivityId());
                intent.putExtra("ischoseninght", false);
                startActivity(intent);
            }
        });
        nodataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一键预定，跳到进来的界面
                Intent intent = new Intent(FootPrintActivity.this, IndexActivity.class);
                intent.putExtra("index", 0);
                // CLEAR_TOP brings an existing IndexActivity in the task to the front and finishes
                // the activities above it, so this screen closes as well. The "index" extra 0 is
                // what the target receives.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                int mTheme = 4;
                // The theme value 4 is passed through as given.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FootPrintActivity.this, mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                View view2 = LayoutInflater.from(FootPrintActivity.this).inflate(R.layout.dialog_twobutton, null);
                TextView tv = (TextView) view2.findViewById(R.id.msg);
                tv.setText("确定要删除该条记录吗？");
                Button cancle = (Button) view2.findViewById(R.id.cancel);
                cancle.setText(R.string.Cancel);
                Button confirm = (Button) view2.findViewById(R.id.ok);
                confirm.setText(R.string.dialog_confirm);
                dialog.setView(view2);
                // The dialog is not cancelable, so only its two buttons close it.
                dialog.setCancelable(false);
                dialog.show();
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除一条足迹
                        if (footlist.size() > 0) {
                            // position was captured when the row was long-pressed. The size check
                            // above keeps remove from running on an already-empty list.
                            footlist.remove(position);
                            savefootlist.clear();
                            savefootlist.addAll(footlist);
                            // The remaining records are reversed back to stored order before
                            // saving. For example, the display C, B, A minus B becomes C, A, which
                            // is saved as A, C; loadLayout reverses that to C, A again on the next
                            // visit.
                            Collections.reverse(savefootlist);
                            mCache.put("hotelList", JosonUtil.listtojson(savefootlist));
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                            Toast.makeText(FootPrintActivity.this, "成功清除该条足迹", Toast.LENGTH_SHORT).show();

                            // Once the last record is deleted, the list is swapped for the
                            // empty-state panel.
                            if (footlist.size() == 0) {
                                listView.setVisibility(View.GONE);
                                nodatarel.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                return true;
            }
        });
    }

    @Override
    protected void initPageViewListener() {
        back.setOnClickListener(this);
        cleardata.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_footprint;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footprintback:
                finish();
                break;
            case R.id.cleardata:
                //清空足迹
                if (footlist.size() > 0) {
                    footlist.clear();
                    // The key is overwritten with an empty string rather than removed, and
                    // loadLayout treats that the same as no data.
                    mCache.put("hotelList", "");
                    adapter.notifyDataSetChanged();
                    Toast.makeText(FootPrintActivity.this, "足迹清空成功", Toast.LENGTH_SHORT).show();
                    // After clear() the size is always 0, so this branch always switches to the
                    // empty-state panel.
                    if (footlist.size() == 0) {
                        listView.setVisibility(View.GONE);
                        nodatarel.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Tapping clear with no records only shows a message.
                    Toast.makeText(FootPrintActivity.this, "暂无数据清空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * 获取屏幕宽度dp
     *
     * @return 获取屏幕宽度dp
     */
    private int getPixels() {
        // Converts the screen width from pixels to dp by dividing by the density. For example,
        // 1080 px at density 3.0 gives 360. The int cast drops any fraction, so 1080 at 2.75 gives
        // 392 instead of 392.7.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        final float density = dm.density;
        int screenWidth = (int) (width / density);
        return screenWidth;
    }
}
