/*
 * Base class for RecyclerView adapters that holds a context and a row list; subclasses create and
 * bind the holders, and the row count comes from the list.
 */
package com.jalriro.android.activity.friends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView列表适配器的基类：保存上下文和数据，子类负责创建和绑定条目。
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        // The list is kept by reference, so later changes to the caller's list appear after a
        // notify call.
        this.list = list;
    }

    /**
     * A null list shows no rows.
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
