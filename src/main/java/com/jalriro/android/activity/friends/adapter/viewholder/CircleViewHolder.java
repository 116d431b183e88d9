/*
 * Looks up, once per row, every view shared by all moment types and keeps them in public fields,
 * so the adapter binds a row without searching the view tree again. Subclasses pass their viewType
 * to this constructor and then look up the views of their own content area. That works because
 * super runs first, so the shared fields are already set when the subclass constructor continues.
 */
package com.jalriro.android.activity.friends.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.friends.widgets.CommentListView;
import com.jalriro.android.activity.friends.widgets.ExpandTextView;
import com.jalriro.android.activity.friends.widgets.PraiseListView;

/**
 * 一条动态（main_adapter_circle_item）的公共部分：作者、时间、话题、位置、正文、点赞和评论。
 * 子类按动态类型（viewType）找出各自的内容区。
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {

    /** 动态类型，CircleAdapter 按它绑定内容区 */
    public int viewType;

    public ImageView headIv;
    public TextView nameTv;
    public TextView timeTv;
    /** 相对时间，如"5分钟前" */
    public TextView time;
    public TextView topicname;
    /** 审核状态（"待审核"） */
    public TextView friendstate;
    public LinearLayout llLocation;
    public ImageView tvhotelimg;
    public TextView tvHotelName;
    public ExpandTextView contentTv;
    public TextView urlTipTv;
    public TextView deleteBtn;

    /** 点赞和评论区 */
    public LinearLayout digCommentBody;
    public PraiseListView praiseListView;
    /** 点赞与评论之间的分隔线 */
    public View digLine;
    public CommentListView commentList;
    public TextView comment_num;

    public LinearLayout llPraise;
    public ImageView ivPraise;
    public TextView tvPraiseNummber;
    public TextView tvCommentNummber;

    /**
     * findViewById gives null for an id the inflated layout lacks, so each field here is only as
     * reliable as the row layout passed in. A cast fails at construction if an id belongs to a
     * view of another type.
     */
    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        headIv = (ImageView) itemView.findViewById(R.id.headIv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        timeTv = (TextView) itemView.findViewById(R.id.timeTv);
        time = (TextView) itemView.findViewById(R.id.time);
        topicname = (TextView) itemView.findViewById(R.id.topicname);
        friendstate = (TextView) itemView.findViewById(R.id.friendstate);
        llLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
        tvhotelimg = (ImageView) itemView.findViewById(R.id.tv_hotel_img);
        tvHotelName = (TextView) itemView.findViewById(R.id.tv_hotel_name);
        contentTv = (ExpandTextView) itemView.findViewById(R.id.contentTv);
        urlTipTv = (TextView) itemView.findViewById(R.id.urlTipTv);
        deleteBtn = (TextView) itemView.findViewById(R.id.deleteBtn);
        // Holds the like list, the divider and the comments, so the whole block can be shown or
        // hidden as one.
        digCommentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
        praiseListView = (PraiseListView) itemView.findViewById(R.id.praiseListView);
        digLine = itemView.findViewById(R.id.lin_dig);
        commentList = (CommentListView) itemView.findViewById(R.id.commentList);
        // comment_num and tvCommentNummber are two separate views; both are looked up here, and
        // which one is filled is left to the binding code.
        comment_num = (TextView) itemView.findViewById(R.id.comment_num);
        llPraise = (LinearLayout) itemView.findViewById(R.id.ll_praise);
        ivPraise = (ImageView) itemView.findViewById(R.id.iv_praise);
        tvPraiseNummber = (TextView) itemView.findViewById(R.id.tv_praise_num);
        tvCommentNummber = (TextView) itemView.findViewById(R.id.tv_comment_num);
    }
}
