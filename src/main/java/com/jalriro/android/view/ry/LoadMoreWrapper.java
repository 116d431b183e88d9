/*
 * Wraps another RecyclerView adapter and reports one more row than it has, and the last position
 * is always a footer. View type, holder creation and binding go to the wrapped adapter, except at
 * the footer. There, mLoadState decides which of the footer's three views show. setLoadState
 * changes the state and rebinds.
 */
package com.jalriro.android.view.ry;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 给RecyclerView适配器在末尾加一条“加载更多”：加载中显示进度，加载完成隐藏，全部加载完显示没有更多。
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    /**
     * Starts in the state that shows nothing in the footer.
     */
    private LoadStateType mLoadState = LoadStateType.LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer always follows the wrapped items.
        if (position + 1 == getItemCount()) {
            return ItemViewType.TYPE_FOOTER.getType();
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A wrapped row whose type equals TYPE_FOOTER's value would also get a footer holder here,
        // so the wrapped adapter must use other values.
        if (viewType == ItemViewType.TYPE_FOOTER.getType()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (mLoadState) {
                case LOADING:
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
                case LOADING_COMPLETE:
                default:
                    // INVISIBLE keeps the progress bar and text taking up space while hidden,
                    // unlike GONE in the end state.
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Positions pass through unchanged, because every position before the footer is the
            // wrapped row at the same index.
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The footer row exists even when the wrapped adapter is empty.
        return mAdapter.getItemCount() + 1;
    }

    public LoadStateType getLoadState() {
        return mLoadState;
    }

    /**
     * Sets the footer state and redraws it.
     */
    public void setLoadState(LoadStateType loadState) {
        mLoadState = loadState;
        // notifyDataSetChanged rebinds every row, not only the footer.
        notifyDataSetChanged();
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FootViewHolder(View itemView) {
            super(itemView);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
        }
    }

    /**
     * 加载更多条的状态：加载中、本次加载完成、已全部加载。
     */
    public enum LoadStateType {
        LOADING,
        LOADING_COMPLETE,
        LOADING_END
    }
}
