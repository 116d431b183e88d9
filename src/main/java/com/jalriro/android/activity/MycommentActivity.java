/*
 * Shows three things requested together by process: hotels waiting for a review, the member's own
 * reviews page by page, and a line with the review title and counts. Each is requested through a
 * net helper built with this activity. The replies are handled by the public methods
 * waicommentSuccess, onResponseComments and commentnumSuccess. Writing or appending a review
 * starts AddCommentActivity for a result, and a RESULT_OK return reloads all three from page 1.
 * Deleting a review removes its row locally and refreshes only the counts.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.adapter.CommentHotelAdapter;
import com.jalriro.android.adapter.MycommentAdapter;
import com.jalriro.android.adapter.QueryMyCommentsHelper;
import com.jalriro.android.bean.CommentNumBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.MyCommentlistBean;
import com.jalriro.android.bean.ToReviewBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.CommentHotelNetHelper;
import com.jalriro.android.nethelper.CommentHotelNumNetHelper;
import com.jalriro.android.nethelper.DeleteCommentNethelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的点评：住过待点评的酒店，点"去点评"写点评，写完后列表刷新；下面是自己写过的点评（分页），可追评、删除。
 */
public class MycommentActivity extends JalriRoBaseActivity {

    /** 待点评列表返回码：点评提交成功 */
    private static final int ADD_COMMENT = 1;

    /** 会员卡号，点评请求读取 */
    public String userId;
    private LinearLayout back_layout;
    private ListView waitList;
    private TextView nodata;
    /**
     * Shared with CommentHotelAdapter; waicommentSuccess clears and refills it.
     */
    private ArrayList<ToReviewBean.RegistComment> waitComments = new ArrayList<ToReviewBean.RegistComment>();
    private CommentHotelAdapter waitAdapter;
    private TextView commentNum;
    private ListView commentList;
    /**
     * Shared with MycommentAdapter; page 1 replaces its contents and each later page is appended.
     */
    private ArrayList<MyCommentlistBean.Comments> comments = new ArrayList<MyCommentlistBean.Comments>();
    private MycommentAdapter commentAdapter;
    /** 已取到的我的点评页数，及是否还有下一页 */
    private int commentPage;
    /**
     * Set only when a full page arrives, and cleared by the scroll listener before it requests the
     * next page, so one scroll to the bottom sends at most one request.
     */
    private boolean commentMore;
    /** 正在删除的点评所在行 */
    private int delPosition;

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
        commentNum = (TextView) findViewById(R.id.commentnum);
        commentList = (ListView) findViewById(R.id.mycommentlist);
        commentAdapter = new MycommentAdapter(this);
        commentAdapter.setComments(comments);
        commentList.setAdapter(commentAdapter);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Triggers when the last row is visible. For example, first 5 plus visible 5 is at
                // least total 10, so page commentPage + 1 is requested.
                if (commentMore && total > 0 && first + visible >= total) {
                    commentMore = false;
                    requestComments(commentPage + 1);
                }
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Set before the three requests below are created.
        userId = LoginState.getUserId(this);
        // Only the waiting-list request shows the loading dialog; the other two run without it.
        requestWaitComments();
        requestComments(1);
        requestCommentNum();
    }

    private void requestComments(int page) {
        // Records the page asked for; onResponseComments uses it to choose between replacing and
        // appending.
        commentPage = page;
        QueryMyCommentsHelper helper = new QueryMyCommentsHelper(NetHeaderHelper.getInstance(), this);
        helper.setPageindex(page);
        requestNetData(helper);
    }

    private void requestCommentNum() {
        requestNetData(new CommentHotelNumNetHelper(NetHeaderHelper.getInstance(), this));
    }

    private void requestWaitComments() {
        CommentHotelNetHelper helper = new CommentHotelNetHelper(NetHeaderHelper.getInstance(), this);
        helper.setPageindex(1);
        showLoadingDialog();
        requestNetData(helper);
    }

    /** 待点评的酒店返回 */
    public void waicommentSuccess(ToReviewBean bean) {
        // No result check here: the list takes whatever responseData holds, and a null leaves it
        // empty and shows nodata.
        waitComments.clear();
        if (bean.getResponseData() != null) {
            waitComments.addAll(Arrays.asList(bean.getResponseData()));
        }
        waitAdapter.notifyDataSetChanged();
        nodata.setVisibility(waitComments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 我的点评一页返回，第一页替换列表，之后的页接在后面 */
    public void onResponseComments(MyCommentlistBean bean) {
        // On failure commentMore stays false, since the scroll listener already cleared it, so no
        // further page loads until page 1 is requested again.
        if (!"0".equals(bean.getResult())) {
            Utils.showDialog(this, bean.getMessage());
            return;
        }
        if (commentPage == 1) {
            comments.clear();
        }
        MyCommentlistBean.Comments[] page = bean.getResponseData() == null ? null : bean.getResponseData().getComments();
        if (page != null) {
            comments.addAll(Arrays.asList(page));
        }
        // A full page of 10 means another may follow. For example, 23 reviews arrive as 10, 10 and
        // 3, and the short third page stops further loading. With exactly 20, a third request
        // returns an empty page, which ends loading.
        commentMore = page != null && page.length == 10;
        commentAdapter.notifyDataSetChanged();
    }

    /** 点评称号和点评数 */
    public void commentnumSuccess(CommentNumBean bean) {
        CommentNumBean.ResponseData data = bean.getResponseData();
        // A null responseData leaves the previous text unchanged.
        if (data != null) {
            commentNum.setText(data.getUserTitle() + "  已点评" + data.getCommentCount() + "条  待点评"
                    + data.getRegistCount() + "家");
        }
    }

    /** 删除我的一条点评 */
    public void delcomment(int position, String id) {
        // The row is remembered until delcommentnumSuccess removes it.
        delPosition = position;
        DeleteCommentNethelper helper = new DeleteCommentNethelper(NetHeaderHelper.getInstance(), this);
        helper.setId(id);
        showLoadingDialog();
        requestNetData(helper);
    }

    /** 点评删除成功 */
    public void delcommentnumSuccess(CommonBean bean) {
        // Drops the remembered row locally instead of reloading the pages, then refreshes only the
        // counts.
        comments.remove(delPosition);
        commentAdapter.notifyDataSetChanged();
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        requestCommentNum();
    }

    /** 追评我的一条点评 */
    public void appendcomment(String id, String hotelName) {
        // An append carries the review id and hotel name, while addcomment carries the hotel,
        // account and room fields. Both use ADD_COMMENT, so onActivityResult reloads after either
        // one.
        Intent intent = new Intent(this, AddCommentActivity.class);
        intent.putExtra("commentId", id);
        intent.putExtra("hotelName", hotelName);
        startActivityForResult(intent, ADD_COMMENT);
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
        // Only RESULT_OK reloads. The reload restarts the review list at page 1, which replaces
        // any pages appended earlier.
        if (requestCode == ADD_COMMENT && resultCode == RESULT_OK) {
            requestWaitComments();
            requestComments(1);
            requestCommentNum();
        }
    }
}
