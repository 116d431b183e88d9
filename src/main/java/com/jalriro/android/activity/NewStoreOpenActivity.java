/*
 * Lists newly opened hotels one page at a time and opens HotelDetailsActivity for a tapped row.
 * KeySearchNSController fetches each page and calls back onSuccess() or onError();
 * requestsuccess() shows the list or the empty view and appends each page's items to allList. A
 * scroll listener tracks the last visible row, and when scrolling stops at the end it asks for the
 * next page or shows an end-of-list footer. pageindex, totalpage and isLoading are shared between
 * the scroll listener and the request path.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.KeySearchNSController;
import com.jalriro.android.adapter.HotelListAdapter;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.Utils;
import com.jalriro.android.view.MyListView;

import java.util.ArrayList;

/**
 * 新店开业
 */

public class NewStoreOpenActivity extends JalriRoBaseActivity implements KeySearchNSController.KeySearchNSListener{
    private TextView title;
    private LinearLayout leftBtn;
    private ImageView leftImg;
    private MyListView listView;
    private KeySearchNSController mController;
    /**
     * Blocks a new page request while set; the scroll listener sets it, and onRequest() clears it
     * as soon as the request is issued.
     */
    public boolean isLoading = false;
    public int pageindex = 1;
    public int pagesize = 10;
    private int lastVisibleItemPosition;
    public LayoutInflater inflater;
    public View loadmoreView;
    private TextView txtshow,nodata_imgbtn;
    private ProgressBar progressbar;
    /**
     * Page count from the last response; paging stops once pageindex reaches it.
     */
    private int totalpage;
    private String totalitems = "0";
    /**
     * Updated on every scroll, so last_index == total_index means the last row, counting the
     * footer, is on screen.
     */
    public int last_index, total_index;
    private RelativeLayout nodatarel;
    private HotelListAdapter adapter;//listView适配器
    /**
     * All rows loaded so far, in page order; item click positions index into it.
     */
    private ArrayList<SearchHotelBean.Items> allList=new ArrayList<SearchHotelBean.Items>();
    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_new_store_open);

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        mController=new KeySearchNSController(this,this);
        onRequest();
    }

    @Override
    protected void initPageView() {
        title=(TextView) findViewById(R.id.title);
        title.setText("新店开业");
        leftImg=(ImageView) findViewById(R.id.leftImg);
        leftImg.setImageResource(R.drawable.tvbackb);
        leftBtn=(LinearLayout) findViewById(R.id.leftBtn);
        inflater = LayoutInflater.from(this);
        loadmoreView = inflater.inflate(R.layout.footermore, null);
        txtshow = (TextView) loadmoreView.findViewById(R.id.txtshow);
        progressbar = (ProgressBar) loadmoreView.findViewById(R.id.progressbar);
        loadmoreView.setVisibility(View.GONE);
        listView=(MyListView) findViewById(R.id.newstoreopenlist);
        nodatarel = (RelativeLayout) findViewById(R.id.nodatarel);
        nodata_imgbtn = (TextView) findViewById(R.id.nodata_imgbtn);
        nodata_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // A scroll state of 0 is idle, so loading starts only after the list comes to rest
                // at the bottom.
                if (last_index == total_index && scrollState == 0  && !isLoading){
                    // For example, with totalpage 3 and pageindex 2, the next page is 3; at
                    // pageindex 3 the footer shows the end text with the progress bar hidden.
                    if (pageindex < totalpage) {
                        isLoading = true;

                        loadmoreView.setVisibility(View.VISIBLE);
                        pageindex += 1;
                        onRequest();
                    } else {

                        loadmoreView.setVisibility(View.VISIBLE);
                        progressbar.setVisibility(View.GONE);
                        txtshow.setText("已加载到最底部");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                last_index = firstVisibleItem + visibleItemCount;
                total_index = totalItemCount;
                if (firstVisibleItem != lastVisibleItemPosition) {
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent mIntent = new Intent(NewStoreOpenActivity.this, HotelDetailsActivity.class);
                // The footer was added as not selectable, so position i always falls inside
                // allList.
                mIntent.putExtra("hotelId", allList.get(i).getId());
                startActivity(mIntent);
            }
        });
    }


    private void onRequest() {
        // Clears the loading flag before the request, so a new scroll-to-bottom can trigger
        // another request while this one is still pending.
        isLoading = false;
        mController.onRequest(pageindex,""+pagesize,true);
    }
    /**
     * The response counts arrive as strings and must parse as integers; a non-numeric total makes
     * parseInt throw.
     */
    private void requestsuccess(SearchHotelBean result){
        if (!"".equals(result.getResponseData()) && result.getResponseData() != null) {
            totalitems = result.getResponseData().getTotalItems();//总数
            totalpage = Integer.parseInt(result.getResponseData().getTotalPage());//总页数
            // With fewer than 10 items in total, all of them fit on the first page, so the
            // load-more footer is removed.
            if (pageindex == 1 && Integer.parseInt(totalitems) < 10) {
                listView.removeFooterView(loadmoreView);
            }

            // A total of "0" or "" shows the empty view; on page 1 any rows already in the list
            // are cleared too.
            if (!"0".equals(totalitems) && !"".equals(totalitems) && totalitems != null) {
                listView.setVisibility(View.VISIBLE);
                nodatarel.setVisibility(View.GONE);
            }else{
                if (allList.size() > 0 && allList != null) {
                    if (pageindex == 1) {
                        allList.clear();
                        listView.setVisibility(View.GONE);
                        nodatarel.setVisibility(View.VISIBLE);
                    }
                }else{
                    listView.setVisibility(View.GONE);
                    nodatarel.setVisibility(View.VISIBLE);

                }
            }
            if (result.getResponseData() != null&&result.getResponseData().getItems()!=null && result.getResponseData().getItems().length>0) {
                listView.setVisibility(View.VISIBLE);
                // Page 1 replaces the list and later pages append to it, so reloading from page 1
                // does not duplicate rows.
                if (pageindex == 1 && allList.size() > 0 && allList != null) {
                    allList.clear();
                }
                for (int i = 0; i < result.getResponseData().getItems().length; i++) {
                    allList.add(result.getResponseData().getItems()[i]);
                }
                // The first page with items creates the adapter and adds the footer; later pages
                // only refresh the adapter's data.
                if (adapter == null) {
                    adapter = new HotelListAdapter(this,  getPixels());
                    adapter.setAllList(allList);
                    listView.addFooterView(loadmoreView, null, false);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setAllList(allList);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            Toast.makeText(this,result.getMessage(),Toast.LENGTH_SHORT).show();
            listView.setVisibility(View.GONE);
        }
    }
    /**
     * Returns the screen width in dp, e.g. 1080 px at density 3.0 gives 360.
     */
    private int getPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int pixelsWidth = dm.widthPixels;
        float density = dm.density;
        int screenWidth =(int) (pixelsWidth / density);
        return screenWidth;
    }
    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        // Returns 0; the layout is set in loadLayout() instead.
        return 0;
    }

    @Override
    public void onSuccess(SearchHotelBean mHotels) {
        requestsuccess(mHotels);
    }

    @Override
    public void onError(String message) {
        // Request failures show the message in a dialog through Utils.showDialogFinish.
        Utils.showDialogFinish(this,message);
    }
}
