/*
 * Lists overseas hotel countries as buttons in a RecyclerView with single selection. Each
 * CountryData wraps a country bean with a selection flag. Binding styles the button from that
 * flag; clicking an unselected button clears all flags, sets its own, restyles it and reports the
 * position to the registered CountryTypeListener.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalriro.android.R;
import com.jalriro.android.activity.friends.adapter.BaseListAdapter;
import com.jalriro.android.bean.OverseaHotelCountryBean;

import java.util.List;

public class OverseaHotelCountryAdpater extends BaseListAdapter<OverseaHotelCountryAdpater.CountryData, OverseaHotelCountryAdpater.CountyTypeViewHolder> {

    private CountryTypeListener mListener;

    public OverseaHotelCountryAdpater(@NonNull Context context, @NonNull List<CountryData> list) {
        super(context, list);
    }

    @Override
    public CountyTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the view itself.
        return new CountyTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.oversea_item_country_type, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final CountyTypeViewHolder holder, final int position) {
        final CountryData countryData = list.get(position);
        // The flag is captured at bind time, so a click on a row bound as selected does nothing
        // until that row is bound again.
        final boolean select = countryData.isSelect();
        final String country = getCountry(countryData);
        holder.mBtnCountry.setText(country);
        if (select) {
            // 选中状态
            holder.mBtnCountry.setTextColor(context.getResources().getColor(R.color.white));
            holder.mBtnCountry.setBackground(context.getResources().getDrawable(R.drawable.oversea_country_select_bg));
        } else {
            // 未选中状态
            holder.mBtnCountry.setTextColor(context.getResources().getColor(R.color.auto_choose_room_tips_text));
            holder.mBtnCountry.setBackground(context.getResources().getDrawable(R.drawable.oversea_country_unselect_bg));
        }
        holder.mBtnCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!select) {
                    // Only this button is restyled here; other buttons show their cleared flags
                    // the next time they are bound.
                    setSelectState(position);
                    holder.mBtnCountry.setTextColor(context.getResources().getColor(R.color.white));
                    holder.mBtnCountry.setBackground(context.getResources().getDrawable(R.drawable.oversea_country_select_bg));

                    // The listener is called only when one is set; anything it throws is printed
                    // and swallowed.
                    try {
                        if (mListener != null && list != null) {
                            mListener.onCountryTypeClick(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @NonNull
    private String getCountry(CountryData countryData) {
        String country = countryData.getData().getCountryName();
        if (TextUtils.isEmpty(country)) {
            country = "";
        }
        return country;
    }

    class CountyTypeViewHolder extends RecyclerView.ViewHolder {

        Button mBtnCountry;
        LinearLayout mLinearLayout;

        CountyTypeViewHolder(View itemView) {
            super(itemView);

            mBtnCountry = ((Button) itemView.findViewById(R.id.btnCountry));
            mLinearLayout = ((LinearLayout) itemView.findViewById(R.id.llBrand));
        }
    }

    /**
     * Clears every flag first, then sets the given position only if it lies within the list; an
     * out-of-range position leaves nothing selected.
     */
    private void setSelectState(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }

        if (position >= 0 && position < list.size()) {
            list.get(position).setSelect(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use one view type.
        return 0;
    }

    public void setListener(CountryTypeListener listener) {
        mListener = listener;
    }

    /**
     * Receives the adapter position of a newly selected country.
     */
    public interface CountryTypeListener {
        void onCountryTypeClick(int position);
    }

    /**
     * Pairs a country bean with a selection flag that starts false; the adapter reads and writes
     * the flag, while the bean supplies the name.
     */
    public static class CountryData {

        private boolean mIsSelect = false;
        private OverseaHotelCountryBean.ResponseDataBean mData;

        public CountryData(OverseaHotelCountryBean.ResponseDataBean data) {
            mData = data;
        }

        public boolean isSelect() {
            return mIsSelect;
        }

        public void setSelect(boolean select) {
            mIsSelect = select;
        }

        public OverseaHotelCountryBean.ResponseDataBean getData() {
            return mData;
        }

        public void setData(OverseaHotelCountryBean.ResponseDataBean data) {
            mData = data;
        }
    }
}
