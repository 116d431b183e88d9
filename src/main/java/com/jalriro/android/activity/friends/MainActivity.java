/*
 * Shows the feed of moments as a paged RecyclerView backed by circleItems, which CircleAdapter
 * reads directly. getMoments requests pageIndex with ten items per page. Page 1 replaces the list,
 * later pages append to it, and hasMore records whether a full page came back. A scroll that comes
 * to rest on the last row while hasMore is set loads the next page, and returning to the screen
 * reloads from page 1. Tapping a row opens the detail screen for that moment, and the publish
 * button opens the composer.
 */
package com.jalriro.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.activity.friends.adapter.BaseRecycleViewAdapter;
import com.jalriro.android.activity.friends.adapter.CircleAdapter;
import com.jalriro.android.activity.friends.bean.CircleItem;
import com.jalriro.android.activity.friends.bean.FriendCircleData;
import com.jalriro.android.activity.friends.presenter.CirclePresenter;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 朋友圈（发现）：分页列出会员动态，点一条看详情，可发布内容，滑过几条后显示回到顶部。
 */
public class MainActivity extends JalriRoBaseActivity implements View.OnClickListener {

    /** 回到顶部按钮，CircleAdapter 按绑定位置显示或隐藏 */
    public static View gototop;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CircleAdapter adapter;
    /**
     * Shared with the adapter through setDatas, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<CircleItem> circleItems = new ArrayList<CircleItem>();
    private int pageIndex = 1;
    /**
     * Stays false until a page comes back full, so no paging happens before the first response.
     */
    private boolean hasMore = false;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_friend_main);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_friend_main;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("发现");
        // Written to the static field each time the view is built, replacing any view stored by an
        // earlier screen.
        gototop = findViewById(R.id.gototop);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CircleAdapter(this, 0);
        adapter.setDatas(circleItems);
        adapter.setCirclePresenter(new CirclePresenter(this, adapter));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.publish).setOnClickListener(this);
        gototop.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 第 0 行是头部
                Intent intent = new Intent(MainActivity.this, FriendDeailsActivity.class);
                // Adapter positions count the header rows, so subtracting
                // CircleAdapter.HEADVIEW_SIZE gives the index into circleItems.
                intent.putExtra("momentsId", circleItems.get(position - CircleAdapter.HEADVIEW_SIZE).getMomentsId());
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore
                        && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    // The flag is cleared before the request so further idle events cannot ask for
                    // the same page again; the response sets it again if another full page exists.
                    hasMore = false;
                    pageIndex++;
                    getMoments();
                }
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        getMoments();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 发布或点赞后回来刷新
        pageIndex = 1;
        getMoments();
    }

    private void getMoments() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("pageIndex", String.valueOf(pageIndex));
        // This page size must match the 10 used to compute hasMore below.
        map.put("pageSize", "10");
        // The last ProgressSubscriber argument is true only for the first page.
        RetrofitManager.getInstance(this).kosMosService.togethotfriendlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FriendCircleData>(new SubscriberOnNextListener<FriendCircleData>() {
                    @Override
                    public void onNext(FriendCircleData data) {
                        if ("0".equals(data.getResult())) {
                            // Only the first page replaces the existing rows; for example, page 3
                            // adds its items after those of pages 1 and 2.
                            if (pageIndex == 1) {
                                circleItems.clear();
                            }
                            if (data.getData() != null) {
                                circleItems.addAll(data.getData());
                            }
                            // Only a full page keeps paging on: 10 items sets hasMore, while 7
                            // items or none ends it.
                            hasMore = data.getData() != null && data.getData().size() >= 10;
                            adapter.notifyDataSetChanged();
                        } else if ("1101".equals(data.getResult())) {
                            Utils.isChangedPassword(MainActivity.this, data.getMessage());
                        } else {
                            Utils.showDialog(MainActivity.this, data.getMessage());
                        }
                    }
                }, this, pageIndex == 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.publish:
                startActivity(new Intent(this, PublishContentActivity.class));
                break;
            case R.id.gototop:
                // Jumps straight to row 0 without a smooth scroll.
                recyclerView.scrollToPosition(0);
                break;
        }
    }
}
