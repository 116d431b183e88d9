/*
 * Loads the full topic list once. The first three topics in the order the server returned go to a
 * ranking list, and the whole list goes to a two-column grid. Both adapters are given the
 * activity's own lists, so a load refills them in place and notifies. Clicks in the ranking list
 * and calls to tosquaredetail with a grid position both end in openTopic. openTopic starts that
 * topic's moment list with its id, name, image path and like count as extras.
 */
package com.jalriro.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.activity.friends.adapter.FriendCircleSquareTopicAdapter;
import com.jalriro.android.activity.friends.adapter.FriendCircleTopicAdapter;
import com.jalriro.android.activity.friends.bean.FirendCircleTopicBean;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 话题广场：参与最多的三个话题排名在上，下面是全部话题；点一个话题看它下面的动态。
 */
public class FirendCircleTopicActivity extends JalriRoBaseActivity {

    /** 排行里的话题数 */
    private static final int HOT_SIZE = 3;

    private ListView hotList;
    private RecyclerView squareList;
    private FriendCircleTopicAdapter hotAdapter;
    private FriendCircleSquareTopicAdapter squareAdapter;
    /**
     * Holds copies of the first HOT_SIZE entries of topics, in the same order.
     */
    private ArrayList<FirendCircleTopicBean.HotTOpicBean> hotTopics = new ArrayList<FirendCircleTopicBean.HotTOpicBean>();
    private ArrayList<FirendCircleTopicBean.HotTOpicBean> topics = new ArrayList<FirendCircleTopicBean.HotTOpicBean>();

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_firendcircletopic);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_firendcircletopic;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("话题");
        hotList = (ListView) findViewById(R.id.hottopiclist);
        hotAdapter = new FriendCircleTopicAdapter(this);
        // The loader refills hotTopics in place and notifies instead of calling setList again.
        hotAdapter.setList(hotTopics);
        hotList.setAdapter(hotAdapter);
        squareList = (RecyclerView) findViewById(R.id.squaretopiclist);
        squareList.setLayoutManager(new GridLayoutManager(this, 2));
        squareAdapter = new FriendCircleSquareTopicAdapter(this);
        squareAdapter.setTopiclist(topics);
        squareList.setAdapter(squareAdapter);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the ranking list gets an item listener here. Grid selections arrive through
        // tosquaredetail.
        hotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTopic(hotTopics.get(position));
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Map<String, String> map = new HashMap<String, String>();
        RetrofitManager.getInstance(this).kosMosService.togetfriendtopiclist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FirendCircleTopicBean>(new SubscriberOnNextListener<FirendCircleTopicBean>() {
                    @Override
                    public void onNext(FirendCircleTopicBean bean) {
                        if ("0".equals(bean.getResult())) {
                            topics.clear();
                            if (bean.getData() != null) {
                                topics.addAll(bean.getData());
                            }
                            hotTopics.clear();
                            // Math.min covers short lists: 2 topics fill both slots with both, 0
                            // give none, and 10 give the first 3. addAll copies out of the subList
                            // view, so hotTopics does not depend on topics being cleared on a
                            // later load.
                            hotTopics.addAll(topics.subList(0, Math.min(HOT_SIZE, topics.size())));
                            hotAdapter.notifyDataSetChanged();
                            squareAdapter.notifyDataSetChanged();
                        } else {
                            // A non-zero result keeps both existing lists and only shows the
                            // server's message.
                            Utils.showDialog(FirendCircleTopicActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /** 广场里点中的话题 */
    public void tosquaredetail(int position) {
        // The position indexes the full topic list, not the ranking list.
        openTopic(topics.get(position));
    }

    private void openTopic(FirendCircleTopicBean.HotTOpicBean topic) {
        Intent intent = new Intent(this, FriendCircleTopicListActivity.class);
        // These extra keys are the ones FriendCircleTopicListActivity.process reads back for its
        // header and request.
        intent.putExtra("topicId", topic.getTopicId());
        intent.putExtra("topicname", topic.getTopicName());
        intent.putExtra("topicimgpath", topic.getImgPath());
        intent.putExtra("topicinum", topic.getLikeCount());
        startActivity(intent);
    }
}
