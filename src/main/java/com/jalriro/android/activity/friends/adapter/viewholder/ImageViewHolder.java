/*
 * Row holder for image moments: the shared views plus the author header bar and the image grid.
 */
package com.jalriro.android.activity.friends.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.jalriro.android.R;
import com.jalriro.android.activity.friends.bean.CircleItem;
import com.jalriro.android.activity.friends.widgets.MultiImageView;

/**
 * 图片类型的动态（CircleItem.TYPE_IMG，viewType 2）：多了作者头部和九宫格图片。
 */
public class ImageViewHolder extends CircleViewHolder {

    /** 作者头像和昵称一栏，点击看个人主页 */
    public LinearLayout llHead;
    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        // The type string is parsed here, so CircleItem.TYPE_IMG must stay a decimal number or
        // construction throws NumberFormatException.
        super(itemView, Integer.parseInt(CircleItem.TYPE_IMG));
        llHead = (LinearLayout) itemView.findViewById(R.id.ll_head);
        multiImageView = (MultiImageView) itemView.findViewById(R.id.multiImagView);
    }
}
