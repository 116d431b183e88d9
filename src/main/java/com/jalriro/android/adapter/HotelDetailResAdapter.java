/*
 * Shows a hotel's service facilities in a RecyclerView, one item per type-code string held by
 * BaseListAdapter. onBindViewHolder turns each code "1" to "6" into a label with getName and an
 * icon with setServiceImg. It shows or hides a spacer view by label length. Clicks are reported
 * through an optional ResTypeListener set with setListener.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;

import com.jalriro.android.activity.friends.adapter.BaseListAdapter;

import java.util.List;

/**
 * 酒店详情的服务设施
 */
public class HotelDetailResAdapter extends BaseListAdapter<String, HotelDetailResAdapter.ResTypeViewHolder> {

    /**
     * Null until setListener is called; clicks do nothing while it is null.
     */
    private ResTypeListener mListener;

    public HotelDetailResAdapter(@NonNull Context context, @NonNull List<String> list) {
        super(context, list);
    }

    @Override
    public ResTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hoteldetali_res, parent, false));
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(ResTypeViewHolder holder, final int position) {
        final String type = list.get(position);

        // Null or empty codes skip the label, spacer and icon, but the click listener below is
        // still attached.
        if (!TextUtils.isEmpty(type)) {
            String name = getName(type);
            holder.mTextView.setText(name);
            // Labels longer than three characters hide the res_view_empty spacer: type "2" yields
            // a three-character label and keeps it visible, type "3" a four-character one and
            // hides it. An unknown code gives an empty label of length 0, so the spacer shows.
            if (name.length() > 3) {
                holder.mView.setVisibility(View.GONE);
            } else {
                holder.mView.setVisibility(View.VISIBLE);
            }
            setServiceImg(holder.mIvIcon, type);
        }

        // The listener keeps the bound position and reads the code from the list only when the
        // click happens; any exception from that lookup or the callback is printed, not rethrown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (null != mListener && null != list) {
                        mListener.onCountryTypeClick(list.get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every item uses the hoteldetali_res layout from
        // onCreateViewHolder.
        return 0;
    }

    public void setListener(ResTypeListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the raw type code of the clicked item, not its label.
     */
    public interface ResTypeListener {

        void onCountryTypeClick(String type);
    }

    class ResTypeViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView mTextView;
        ImageView mIvIcon;

        ResTypeViewHolder(View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.res_view_empty);
            mTextView = (TextView) itemView.findViewById(R.id.res_tv_names);
            mIvIcon = (ImageView) itemView.findViewById(R.id.res_tv_icon);
        }
    }

    /**
     * Maps codes "1" to "6" to fixed labels; any other code, null included, returns an empty
     * string rather than null.
     */
    public String getName(String type) {
        String name = "";
        if ("1".equals(type)) {
            name = "早餐购";
        } else if ("2".equals(type)) {
            name = "会议室";
        } else if ("3".equals(type)) {
            name = "长租看房";
        } else if ("4".equals(type)) {
            name = "自助选房";
        } else if ("5".equals(type)) {
            name = "自助入住";
        } else if ("6".equals(type)) {
            name = "积分付";
        }
        return name;
    }

    /**
     * Uses the same code set as getName; any other code leaves the ImageView's current image
     * unchanged.
     */
    private void setServiceImg(ImageView imgres, String type) {
        if ("1".equals(type)) {
            imgres.setImageResource(R.drawable.hd_buy_breakfast);
        } else if ("2".equals(type)) {
            imgres.setImageResource(R.drawable.hd_res_meetingroom);
        } else if ("3".equals(type)) {
            imgres.setImageResource(R.drawable.hd_res_visitroom);
        } else if ("4".equals(type)) {
            imgres.setImageResource(R.drawable.hd_choose_autoroom);
        } else if ("5".equals(type)) {
            imgres.setImageResource(R.drawable.hd_auto_checkin);
        } else if ("6".equals(type)) {
            imgres.setImageResource(R.drawable.hd_pay_jifen);
        }
    }
}
