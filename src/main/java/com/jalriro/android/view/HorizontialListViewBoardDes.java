/*
 * Behaves exactly like HorizontalListView; the class adds only two pass-through constructors, so
 * layouts can name it separately.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalriro.android.HorizontalListView.HorizontalListView;

/**
 * 会议室详情弹框里免费和收费附加服务的横向列表。
 */
public class HorizontialListViewBoardDes extends HorizontalListView {

    public HorizontialListViewBoardDes(Context context) {
        super(context);
    }

    public HorizontialListViewBoardDes(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
