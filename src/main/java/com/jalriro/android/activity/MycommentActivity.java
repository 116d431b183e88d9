package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.CommentHotelAdapter;
import com.jalriro.android.bean.ToReviewBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.CommentHotelNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的点评：住过待点评的酒店，点"去点评"写点评，写完后列表刷新。
 */
public class MycommentActivity extends JalriRoBaseActivity {

    /** 待点评列表返回码：点评提交成功 */
    private static final int ADD_COMMENT = 1;

    /** 会员卡号，点评请求读取 */
    public String userId;
    private LinearLayout back_layout;
    private ListView waitList;
    private TextView nodata;
    private ArrayList<ToReviewBean.RegistComment> waitComments = new ArrayList<ToReviewBean.RegistComment>();
    private CommentHotelAdapter waitAdapter;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_mycomment);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_mycomment;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("我的点评");
        waitList = (ListView) findViewById(R.id.waitcommentlist);
        nodata = (TextView) findViewById(R.id.nodata);
        waitAdapter = new CommentHotelAdapter(this, waitComments);
        waitList.setAdapter(waitAdapter);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        userId = LoginState.getUserId(this);
        requestWaitComments();
    }

    private void requestWaitComments() {
        CommentHotelNetHelper helper = new CommentHotelNetHelper(NetHeaderHelper.getInstance(), this);
        helper.setPageindex(1);
        showLoadingDialog();
        requestNetData(helper);
    }

    /** 待点评的酒店返回 */
    public void waicommentSuccess(ToReviewBean bean) {
        waitComments.clear();
        if (bean.getResponseData() != null) {
            waitComments.addAll(Arrays.asList(bean.getResponseData()));
        }
        waitAdapter.notifyDataSetChanged();
        nodata.setVisibility(waitComments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 去点评一家住过的酒店 */
    public void addcomment(ToReviewBean.RegistComment comment) {
        Intent intent = new Intent(this, AddCommentActivity.class);
        intent.putExtra("hotelCode", comment.getHotelCode());
        intent.putExtra("hotelName", comment.getHotelName());
        intent.putExtra("accountNo", comment.getAccountNo());
        intent.putExtra("roomTypeID", comment.getRoomTypeID());
        intent.putExtra("roomName", comment.getRoomName());
        startActivityForResult(intent, ADD_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_COMMENT && resultCode == RESULT_OK) {
            requestWaitComments();
        }
    }
}
