/*
 * Shows a list of strings in a RecyclerView, one faour_item_type row per string, with the list
 * itself held by BaseListAdapter.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalriro.android.R;

import com.jalriro.android.activity.friends.adapter.BaseListAdapter;

import java.util.List;

public class HotelFavourAdpater extends BaseListAdapter<String,HotelFavourAdpater.HotelFavourVH> {

    public HotelFavourAdpater(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public HotelFavourVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotelFavourVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faour_item_type, parent, false));
    }

    @Override
    public void onBindViewHolder(HotelFavourVH holder, int position) {
        String s = list.get(position);
        // Null or empty strings skip setText.
        if (!TextUtils.isEmpty(s)) {
            holder.mTvName.setText(s);
        }
    }


    /**
     * Caches the row's name view so it is looked up only when the holder is created.
     */
    class HotelFavourVH extends RecyclerView.ViewHolder {
        TextView mTvName;

        HotelFavourVH(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
