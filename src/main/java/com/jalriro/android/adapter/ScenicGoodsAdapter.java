/*
 * RecyclerView adapter for the goods on the order-writing screen. Each row shows the name,
 * description, discount price and count, plus the original price struck through when it differs
 * from the discount price. The plus and minus buttons change the count shown in the row and the
 * count stored in the bean, then report the bean to the ScenicGoodsListener. When the context is
 * an OrderWriteActivity, these buttons act only while isCanBuy() returns true. Tapping the row
 * reports its position. The list and context fields come from BaseListAdapter.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.activity.OrderWriteActivity;
import com.jalriro.android.activity.friends.adapter.BaseListAdapter;
import com.jalriro.android.bean.ScenicGoodBeans;
import com.jalriro.android.enums.WriteOrderGoodListState;
import com.jalriro.android.view.RoundAllImageView;

import java.util.List;

public class ScenicGoodsAdapter extends BaseListAdapter<ScenicGoodBeans, ScenicGoodsAdapter.ScenicGoodViewHolder> {
    private ScenicGoodsListener mListener;
    /**
     * Only stored and returned here. It stays null when the two-argument constructor is used.
     */
    private WriteOrderGoodListState mState;

    public ScenicGoodsAdapter(Context context, List<ScenicGoodBeans> list, WriteOrderGoodListState state) {
        super(context, list);
        this.mState = state;
    }

    public ScenicGoodsAdapter(Context context, List<ScenicGoodBeans> list) {
        super(context, list);
    }

    @Override
    public ScenicGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScenicGoodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.write_order_scenic_good_item, parent, false));
    }

    public WriteOrderGoodListState getState() {
        return mState;
    }

    public void setState(WriteOrderGoodListState state) {
        this.mState = state;
    }

    @Override
    public void onBindViewHolder(final ScenicGoodViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // With a null list the row keeps whatever content and listeners it had before.
        if (list != null) {
            holder.mTvGoodName.setText(list.get(position).getGood().getGoodsName());
            holder.mTvGoodDes.setText(list.get(position).getGood().getGoodsContent());
            String unitMoney = list.get(position).getGood().getGoodsDiscountPrice();
            holder.mTvPrice.setText(unitMoney);
            // The count lives in the bean as text, and this TextView is what updates and plus
            // later parse as an integer.
            holder.mTvGoodCount.setText(list.get(position).getCount());
            Glide.with(context).load(list.get(position).getGood().getGoodsPic()).placeholder(R.drawable.iv_good_icon).into(holder.mIvGoodIcon);

            // The original price is shown only when it is non-null and differs from the discount
            // price. For example, "100" against "80" shows "100" struck through, while equal or
            // null prices leave the text empty. setFlags replaces all paint flags, and the else
            // branch does not reset them.
            if (list.get(position).getGood().getGoodsPrice() != null && !list.get(position).getGood().getGoodsPrice().equals(list.get(position).getGood().getGoodsDiscountPrice())) {
                holder.mTvGoodsPrice.setText(list.get(position).getGood().getGoodsPrice());
                holder.mTvGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            } else {
                holder.mTvGoodsPrice.setText("");
            }

            // The plus icon calls updates, which increments the count.
            holder.mIvPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside OrderWriteActivity there is no isCanBuy gate, so the button always
                    // acts.
                    if (context instanceof OrderWriteActivity) {
                        OrderWriteActivity activity = (OrderWriteActivity) context;
                        if (activity.isCanBuy()) {
                            updates(holder, position);
                        }
                    } else {
                        updates(holder, position);
                    }

                }
            });

            // The subtract icon calls plus, which decrements the count despite the name.
            holder.mIvSubtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof OrderWriteActivity) {
                        OrderWriteActivity activity = (OrderWriteActivity) context;
                        if (activity.isCanBuy()) {
                            plus(holder, position);
                        }
                    } else {
                        plus(holder, position);
                    }
                }
            });

            // Reports the position captured at bind time, not the holder's current adapter
            // position.
            holder.mLlSceContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onScenicGoodItemClick(position);
                    }
                }
            });

        }
    }

    /**
     * Reads the current count from the TextView rather than the bean, adds one, and writes the
     * result to both. For example, "2" becomes "3". Text that is not a whole number throws
     * NumberFormatException. The listener is told about every increment.
     */
    private void updates(ScenicGoodViewHolder h, @SuppressLint("RecyclerView") int p) {
        int count = Integer.parseInt(h.mTvGoodCount.getText().toString().trim()) + 1;
        String c = "" + count;
        h.mTvGoodCount.setText(c);
        list.get(p).setCount(c);
        if (mListener != null) {
            mListener.onGoodCountClick(list.get(p));
        }
    }

    /**
     * Subtracts one but never goes below zero. For example, "1" becomes "0" and the listener is
     * notified because preCount was 1. At "0" the count stays "0" and the listener is not called,
     * since preCount is 0.
     */
    private void plus(ScenicGoodViewHolder h, @SuppressLint("RecyclerView") int p) {
        String text = h.mTvGoodCount.getText().toString().trim();
        int preCount = Integer.parseInt(text);
        int count = preCount - 1;
        // Starting from an empty string makes the concatenation below produce the count as text.
        String c = "";
        if (count > 0) {
            c = c + count;
        } else {
            c = "0";
        }

        list.get(p).setCount(c);
        h.mTvGoodCount.setText(c);
        if (mListener != null && preCount > 0) {
            mListener.onGoodCountClick(list.get(p));
        }

    }

    /**
     * Passing null turns off both count and item-click callbacks, because every call site checks
     * mListener first.
     */
    public void setListener(ScenicGoodsListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for the host screen: a bean whose count has just changed, and the position of a
     * tapped row.
     */
    public interface ScenicGoodsListener {
        /**
         * 点击加减
         *
         * @param mCurrentGood 当前点击的商品bean
         */
        void onGoodCountClick(ScenicGoodBeans mCurrentGood);

        /**
         * 商品item的点击
         *
         * @param position 点击的索引
         */
        void onScenicGoodItemClick(int position);
    }

    /**
     * Looks up every child view once when the holder is created, so onBindViewHolder only sets
     * values and listeners.
     */
    class ScenicGoodViewHolder extends RecyclerView.ViewHolder {

        RoundAllImageView mIvGoodIcon;
        TextView mTvGoodName;
        TextView mTvGoodDes;
        TextView mTvPrice;
        ImageView mIvSubtract;
        TextView mTvGoodCount;
        ImageView mIvPlus;
        LinearLayout mLlSceContain;
        TextView mTvGoodsPrice;

        ScenicGoodViewHolder(View itemView) {
            super(itemView);
            this.mIvGoodIcon = (RoundAllImageView) itemView.findViewById(R.id.iv_good_icon);
            this.mTvGoodName = (TextView) itemView.findViewById(R.id.tv_good_name);
            this.mTvGoodDes = (TextView) itemView.findViewById(R.id.tv_good_des);
            this.mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            this.mIvSubtract = (ImageView) itemView.findViewById(R.id.iv_subtract);
            this.mTvGoodCount = (TextView) itemView.findViewById(R.id.tv_good_count);
            this.mIvPlus = (ImageView) itemView.findViewById(R.id.iv_plus);
            this.mLlSceContain = (LinearLayout) itemView.findViewById(R.id.llSceContain);
            this.mTvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
