/*
 * Lists fixed feedback categories and opens the feedback form for the one tapped. process fills
 * classifies with four beans and builds a matching list of display strings for a plain
 * ArrayAdapter. The item click handler reads the bean at the tapped position and passes its type
 * and name as the "Type" and "FeekBackName" extras, which FeedBackShutActivity reads.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.FeedBackClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：选择问题类型，进入 FeedBackShutActivity 填写反馈（Type、FeekBackName）。
 */
public class FeedBackClassifyActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private ListView classifyList;
    /**
     * List positions map straight to indices in this list, so the display strings must be built
     * from it in the same order.
     */
    private final List<FeedBackClassifyBean> classifies = new ArrayList<FeedBackClassifyBean>();

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_feedback_classify);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_feedback_classify;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("意见反馈");
        classifyList = (ListView) findViewById(R.id.feedback_classify_list);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        classifyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing classifies by position works because names was built by walking
                // classifies in order, one string per bean.
                FeedBackClassifyBean bean = classifies.get(position);
                Intent intent = new Intent(FeedBackClassifyActivity.this, FeedBackShutActivity.class);
                intent.putExtra("Type", bean.getFeedBackType());
                intent.putExtra("FeekBackName", bean.getFeedBackName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The first argument is the type code sent as "Type", and the codes go out exactly as
        // written. The order of these adds sets both the on-screen order and the position lookup
        // in the click handler.
        classifies.add(new FeedBackClassifyBean("1", "预订问题", "找不到酒店、无法下单"));
        classifies.add(new FeedBackClassifyBean("2", "支付问题", "支付失败、退款"));
        classifies.add(new FeedBackClassifyBean("3", "会员问题", "登录、积分、储值卡"));
        classifies.add(new FeedBackClassifyBean("8", "其他问题", "其他意见和建议"));
        List<String> names = new ArrayList<String>();
        for (FeedBackClassifyBean bean : classifies) {
            // Each row joins name and description with two spaces, e.g. "支付问题  支付失败、退款".
            names.add(bean.getFeedBackName() + "  " + bean.getFeedBackContent());
        }
        classifyList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
