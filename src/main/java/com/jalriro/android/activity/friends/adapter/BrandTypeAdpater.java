/*
 * Binds a list of BrandTypeBean entries to RecyclerView rows, one row per brand type, and lets the
 * user pick one. Each bean carries two flags: the select flag drives the row's text and background
 * colors, and the detail-select flag shows or hides a selector icon. A tap on a row clears the
 * select flag on every bean, sets it on the tapped one and recolors that row at once. It then
 * passes the bean's type to the listener set through setListener, if one is set.
 */
package com.jalriro.android.activity.friends.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;

import com.jalriro.android.activity.BrandInfo;
import com.jalriro.android.activity.friends.bean.BrandTypeBean;

import java.util.List;

/**
 * All rows share one view type; the list and context used below come from the base adapter.
 */
public class BrandTypeAdpater extends BaseListAdapter<BrandTypeBean, BrandTypeAdpater.BrandTypeViewHolder> {

    private BrandTypeListener mListener;

    public BrandTypeAdpater(@NonNull Context context, @NonNull List<BrandTypeBean> list) {
        super(context, list);
    }


    @NonNull
    public List<BrandTypeBean> getList() {
        // Returns the same list the adapter binds from, so changes to its beans show on the next
        // bind.
        return list;
    }

    @Override
    public BrandTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_type, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(BrandTypeViewHolder holder, final int position) {
        final BrandTypeViewHolder brandTypeViewHolder = holder;
        // The row label is the string resource whose id the bean's type gives; appending an empty
        // string turns the CharSequence into a String.
        String brand_type = context.getText(list.get(position).getType().getNameId()) + "";
        brandTypeViewHolder.mTvBrandType.setText(brand_type);

        // Both branches set all three colors because rows are recycled, and a view left over from
        // a selected row would otherwise keep its highlight.
        if (list.get(position).isSelect()) {
            brandTypeViewHolder.mTvBrandType.setTextColor(context.getResources().getColor(R.color.pop_search_window_parent_text));
            brandTypeViewHolder.mLlBrandType.setBackgroundColor(context.getResources().getColor(R.color.white));
            brandTypeViewHolder.mViewBg.setBackgroundColor(context.getResources().getColor(R.color.green_new));
        } else {
            brandTypeViewHolder.mTvBrandType.setTextColor(context.getResources().getColor(R.color.pop_search_window_parent_text_un));
            brandTypeViewHolder.mLlBrandType.setBackgroundColor(context.getResources().getColor(R.color.pop_search_window_parent_ry_bg));
            brandTypeViewHolder.mViewBg.setBackgroundColor(context.getResources().getColor(R.color.pop_search_window_parent_ry_bg));
        }

        if (list.get(position).isDetailSelect()) {
            brandTypeViewHolder.mBrandIvSelector.setVisibility(View.VISIBLE);
        } else {
            brandTypeViewHolder.mBrandIvSelector.setVisibility(View.INVISIBLE);
        }

        brandTypeViewHolder.mLlBrandType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this holder is recolored here; a row selected earlier keeps its highlight
                // on screen until it is bound again, since no change is signalled to the adapter.
                setSelectState(position);
                brandTypeViewHolder.mTvBrandType.setTextColor(context.getResources().getColor(R.color.pop_search_window_parent_text));
                brandTypeViewHolder.mLlBrandType.setBackgroundColor(context.getResources().getColor(R.color.white));
                brandTypeViewHolder.mViewBg.setBackgroundColor(context.getResources().getColor(R.color.green_new));

                if (mListener != null)
                    mListener.onBrandTypeClick(list.get(position).getType());
            }
        });
    }

    private void setSelectState(int position) {

        // Clearing every flag first keeps at most one bean selected; an out-of-range position
        // throws from list.get.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }

        list.get(position).setSelect(true);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public void setListener(BrandTypeListener listener) {
        mListener = listener;
    }

    public interface BrandTypeListener {
        void onBrandTypeClick(BrandInfo.BrandType brandType);
    }


    class BrandTypeViewHolder extends RecyclerView.ViewHolder {

        TextView mTvBrandType;
        LinearLayout mLlBrandType;
        View mViewBg;
        ImageView mBrandIvSelector;

        BrandTypeViewHolder(View itemView) {
            super(itemView);
            mTvBrandType = (TextView) itemView.findViewById(R.id.tvBrandType);
            mLlBrandType = (LinearLayout) itemView.findViewById(R.id.llBrand);
            mViewBg = itemView.findViewById(R.id.viewbg);
            mBrandIvSelector = (ImageView) itemView.findViewById(R.id.iv_selectors);

        }
    }
}
