/*
 * Shows one member's moments in a ListView, requested with the queryCardNo extra, ten per page.
 * getMoments sets isLoading and sends pageIndex. On a "0" result it appends the page, updates
 * hasMore, fills the header from the first moment's author and toggles the empty prompt. The
 * scroll listener asks for the next page when the last row is visible after a full page. A failed
 * request clears isLoading and steps pageIndex back so the same page is requested again.
 * PersonalDetailsActivity reuses this flow through the protected fields and the overridden setup
 * hooks.
 */
package com.jalriro.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.activity.friends.bean.CircleItem;
import com.jalriro.android.activity.friends.bean.FriendCircleData;
import com.jalriro.android.activity.friends.bean.User;
import com.jalriro.android.activity.friends.utils.GlideCircleTransform;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 一位会员的主页（queryCardNo，会员号密文）：头像、昵称与他发布的动态，每页 10 条，点一条看详情。
 */
public class OtherPersonDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener {

    /**
     * Protected so the subclass shares the same member key; it is read from the intent in process.
     */
    protected String queryCardNo;
    private int pageIndex = 1;
    private boolean hasMore = false;
    /**
     * Set for the whole time a request is in flight, so onScroll, which fires on every scroll
     * step, cannot start overlapping loads.
     */
    private boolean isLoading = false;

    /**
     * Protected so PersonalDetailsActivity can retitle the page and work with the signature views.
     */
    protected TextView title, nickName, sign;
    protected View signature, signedit;
    private ImageView headView;
    private ListView listView;
    private TextView promptText;
    private MomentsAdapter adapter;
    /**
     * Final and only ever appended to, so the adapter always reads the same list.
     */
    private final List<CircleItem> circleItems = new ArrayList<CircleItem>();

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_persondetails);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_persondetails;
    }

    @Override
    protected void initPageView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("TA的动态");
        headView = (ImageView) findViewById(R.id.head_view);
        nickName = (TextView) findViewById(R.id.nick_name);
        signature = findViewById(R.id.signature);
        sign = (TextView) findViewById(R.id.sign);
        signedit = findViewById(R.id.signedit);
        // The signature row and its edit button are hidden here; the subclass shows them again.
        signature.setVisibility(View.GONE);
        signedit.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.listView);
        promptText = (TextView) findViewById(R.id.promptText);
        adapter = new MomentsAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OtherPersonDetailsActivity.this, FriendDeailsActivity.class);
                // This ListView has no header, so the click position indexes circleItems directly.
                intent.putExtra("momentsId", circleItems.get(position).getMomentsId());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads when the last row is on screen; for example, with 10 rows and 6 visible
                // from index 4, 4 + 6 = 10. The check totalItemCount > 0 keeps an empty list from
                // starting a load.
                if (hasMore && !isLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    pageIndex++;
                    getMoments();
                }
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        queryCardNo = getIntent().getStringExtra("queryCardNo");
        getMoments();
    }

    /** 该会员的动态（Moments/GetMomentsMessageList，按 queryCardNo） */
    private void getMoments() {
        // Cleared again in both the error handler and onNext.
        isLoading = true;
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("queryCardNo", queryCardNo);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", "10");
        RetrofitManager.getInstance(this).kosMosService.togetfriendcircletopiclist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isLoading = false;
                        // Stepping back makes the next scroll request the failed page again; for
                        // example, a failed page 3 leaves pageIndex at 2, so the next load asks
                        // for 3. Page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                })
                .subscribe(new ProgressSubscriber<FriendCircleData>(new SubscriberOnNextListener<FriendCircleData>() {
                    @Override
                    public void onNext(FriendCircleData data) {
                        isLoading = false;
                        if ("0".equals(data.getResult())) {
                            // Pages are only appended, never cleared, because page 1 is requested
                            // just once, from process.
                            if (data.getData() != null) {
                                circleItems.addAll(data.getData());
                            }
                            // As in the feed, only a full page of 10 keeps paging on.
                            hasMore = data.getData() != null && data.getData().size() >= 10;
                            if (!circleItems.isEmpty()) {
                                // The header is taken from the first moment, so a member with no
                                // moments keeps the layout's default name and picture.
                                showUser(circleItems.get(0).getMomentsUser());
                            }
                            adapter.notifyDataSetChanged();
                            // The prompt shows only when nothing has been loaded at all.
                            promptText.setVisibility(circleItems.isEmpty() ? View.VISIBLE : View.GONE);
                        } else if ("1101".equals(data.getResult())) {
                            Utils.isChangedPassword(OtherPersonDetailsActivity.this, data.getMessage());
                        } else {
                            Utils.showDialog(OtherPersonDetailsActivity.this, data.getMessage());
                        }
                    }
                }, this, pageIndex == 1));
    }

    /** The member's name and photo come with each of his moments. */
    private void showUser(User user) {
        // A moment without an author leaves the header as it was.
        if (user == null) {
            return;
        }
        nickName.setText(user.getNickname());
        // GlideCircleTransform crops the picture to a circle, and frienduserimage is shown if the
        // load fails.
        Glide.with(this).load(user.getHeaderImgUrl()).error(R.drawable.frienduserimage)
                .transform(new GlideCircleTransform(this)).into(headView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            finish();
        }
    }

    /** 动态行：时间、内容与酒店 */
    private class MomentsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return circleItems.size();
        }

        @Override
        public Object getItem(int position) {
            return circleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position is used in their place.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and only their texts are overwritten.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_personmoment, parent, false);
            }
            CircleItem item = circleItems.get(position);
            ((TextView) convertView.findViewById(R.id.timeTv)).setText(item.getCreateTime());
            ((TextView) convertView.findViewById(R.id.contentTv)).setText(item.getContent());
            ((TextView) convertView.findViewById(R.id.tv_hotel_name)).setText(item.getHotelName());
            return convertView;
        }
    }
}
