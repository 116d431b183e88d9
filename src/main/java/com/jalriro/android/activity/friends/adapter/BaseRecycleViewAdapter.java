/*
 * Holds the moment list and the row-click listener shared by the moments list adapters; subclasses
 * build and bind rows from datas and call itemListener themselves.
 */
package com.jalriro.android.activity.friends.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalriro.android.activity.friends.bean.CircleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈（发现）列表适配器的基类：保存动态数据和条目点击监听，子类负责创建和绑定条目。
 */
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 条目点击，position 为适配器中的位置（含头部） */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Starts as an empty list and setDatas never stores null, so subclasses can read its size
     * before any data arrives.
     */
    protected List<CircleItem> datas = new ArrayList<CircleItem>();
    /**
     * Stays null until setOnItemClickListener is called, so callers check it before use.
     */
    protected OnItemClickListener itemListener;

    public List<CircleItem> getDatas() {
        return datas;
    }

    /**
     * Keeps the list by reference, so the caller's later changes show after a notify. A null
     * list is taken as empty.
     */
    public void setDatas(List<CircleItem> datas) {
        this.datas = datas == null ? new ArrayList<CircleItem>() : datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }
}
