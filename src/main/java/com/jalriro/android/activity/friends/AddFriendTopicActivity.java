/*
 * Loads the friend-circle topic list once in process and shows each topic as a plain text row.
 * Tapping a row returns the matching topic bean under "topicback" with result code 6557 and closes
 * the page. topics and names are parallel lists kept the same length and order, so a row position
 * indexes the bean directly.
 */
package com.jalriro.android.activity.friends;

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
import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.activity.friends.bean.FirendCircleTopicBean;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布内容时选择话题：列出话题，选中后以结果码 6557 带回 topicback。
 */
public class AddFriendTopicActivity extends JalriRoBaseActivity {

    private ListView listView;
    /**
     * Beans in server order. Index i is the bean for display row i in names.
     */
    private ArrayList<FirendCircleTopicBean.HotTOpicBean> topics = new ArrayList<FirendCircleTopicBean.HotTOpicBean>();
    /**
     * The adapter holds this exact list, so it is refilled in place and notified rather than
     * replaced.
     */
    private ArrayList<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_add_friend_topic);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_add_friend_topic;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("选择话题");
        listView = (ListView) findViewById(R.id.topiclist);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("topicback", topics.get(position));
                // The caller has to test for result code 6557, not RESULT_OK, to pick up the
                // chosen topic.
                setResult(6557, intent);
                finish();
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The request is sent with an empty parameter map.
        Map<String, String> map = new HashMap<String, String>();
        RetrofitManager.getInstance(this).kosMosService.togetfriendtopiclist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FirendCircleTopicBean>(new SubscriberOnNextListener<FirendCircleTopicBean>() {
                    @Override
                    public void onNext(FirendCircleTopicBean bean) {
                        if ("0".equals(bean.getResult())) {
                            // Both lists are cleared together so their indexes stay aligned after
                            // a reload.
                            topics.clear();
                            names.clear();
                            if (bean.getData() != null) {
                                topics.addAll(bean.getData());
                            }
                            for (FirendCircleTopicBean.HotTOpicBean topic : topics) {
                                // For example, a topic named "旅行" with like count 12 shows as
                                // "#旅行#  12参与".
                                names.add("#" + topic.getTopicName() + "#  " + topic.getLikeCount() + "参与");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-zero result leaves the previous rows in place and only shows
                            // the server's message.
                            Utils.showDialog(AddFriendTopicActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }
}
