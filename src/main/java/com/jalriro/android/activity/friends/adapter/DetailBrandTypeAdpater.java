/*
 * Shows a list of DetailBrandBean entries as rows with a type name, an icon and a selected or
 * unselected marker, and lets each row toggle its own selection. onCreateViewHolder inflates the
 * row and BrandTypeViewHolder looks up its views once. onBindViewHolder fills the name and icon
 * from the bean's type and calls setText to paint the selection state. A row click flips the
 * bean's flag in the shared list, repaints that row and reports the type and its new state to the
 * listener given to setListener, if one is set. getList returns the same list the adapter reads,
 * so callers can read the selections back.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.BrandInfo;
import com.jalriro.android.activity.friends.bean.DetailBrandBean;

import java.util.List;

public class DetailBrandTypeAdpater extends BaseListAdapter<DetailBrandBean,DetailBrandTypeAdpater.BrandTypeViewHolder> {
    private DetailBrandTypeListener mListener;

    public DetailBrandTypeAdpater(Context cracy, List<DetailBrandBean> list) {
        super(cracy, list);
    }

    @Override
    public BrandTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_brand_type, parent, false));
    }

    @NonNull
    public List<DetailBrandBean> getList() {
        return list;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final BrandTypeViewHolder holder, final int position) {
        final DetailBrandBean bean = list.get(position);
        // getText returns a CharSequence; appending "" turns it into a String.
        String name = context.getText(bean.getType().getNameId())+"";
        holder.mTvDeatilName.setText(name);
        holder.mIvIcon.setImageResource(bean.getType().getResId());
        // Holders are recycled and keep the previous row's colors, so the selection style is
        // applied on every bind.
        setText(holder, bean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored in the bean itself, so the choice survives scrolling and
                // rebinding; an unselected row becomes selected and a selected one becomes
                // unselected.
                list.get(position).setSelect(!bean.isSelect());
                // Only this holder is repainted; the adapter is not notified, so other rows keep
                // their current look.
                setText(holder, bean);
                if (mListener != null){
                    // The flag is read after the toggle, so the listener receives the new state.
                    mListener.onDetailBrandTypeClick(bean.getType(),list.get(position).isSelect());
                }

            }
        });
    }

    /**
     * Chooses the text color and marker drawable from isSelect; only the selected branch also sets
     * the marker visible.
     */
    private void setText(BrandTypeViewHolder holder, DetailBrandBean bean) {
        if (bean.isSelect()){
            holder.mTvDeatilName.setTextColor(context.getResources().getColor(R.color.pop_search_window_child_text));
            holder.mIvSelector.setVisibility(View.VISIBLE);
            holder.mIvSelector.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.detail_brand_type_selector));
        }else {
            holder.mTvDeatilName.setTextColor(context.getResources().getColor(R.color.pop_search_window_parent_text_un));
            holder.mIvSelector.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.detail_brand_type_unselector));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is reported.
        return 0;
    }

    public void setListener(DetailBrandTypeListener l){
        mListener = l;
    }

    /**
     * Receives the clicked row's type together with its selection state after the toggle.
     */
    public interface DetailBrandTypeListener {

        void onDetailBrandTypeClick(BrandInfo.DetailBrandType type, boolean isSelected);

    }

    class BrandTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvDeatilName;
        RadioButton mRadioButton;
        LinearLayout mLayout;
        ImageView mIvSelector;

        BrandTypeViewHolder(View itemView) {
            super(itemView);
            this.mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.mTvDeatilName = (TextView) itemView.findViewById(R.id.tv_deatilName);
            this.mRadioButton = (RadioButton) itemView.findViewById(R.id.radiobtn);
            this.mLayout = (LinearLayout) itemView.findViewById(R.id.choselay);
            mIvSelector = (ImageView) itemView.findViewById(R.id.iv_selector);
        }
    }
}
