/*
 * Shows a single-choice list of strings, such as sort options. A selected row gets green text and
 * a selected badge; the others are gray. Selection comes from the shared static
 * GreenSearchyUtil.choseintelligent, except when it holds 100; then the adapter's own per-position
 * map decides. A click records an analytics event and makes the clicked row the selection. It then
 * sends message 13, with the position, to the host's Handler and redraws.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.common.GreenSearchyUtil;
import com.jalriro.android.tools.JalriRoTools;

import java.util.HashMap;
import java.util.List;

public class IntelligentlistAdapter extends BaseAdapter {

    private List<String> list;

    private LayoutInflater lin;
    private Activity activity;
    private Handler handler;

    /**
     * Selection per row, keyed by the position as a decimal string, e.g. "2". getView writes an
     * entry for each row it binds.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    /**
     * Must be called before the adapter is used: list starts null and getCount reads its size.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public IntelligentlistAdapter(Activity jalriroHotelListActivity, Handler handler) {
        activity = jalriroHotelListActivity;
        lin = LayoutInflater.from(activity);
        this.handler = handler;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ResourceAsColor", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.hotel_list_select_dialog_paixu_item, null);
            holder.mNameStr = (TextView) convertView.findViewById(R.id.namestr);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_brnd_selector);
            holder.mItemView = (LinearLayout) convertView.findViewById(R.id.ll_item_contains);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        boolean res = false;
        // With choseintelligent at 100, a row is selected only if its map entry is true. A missing
        // entry counts as unselected and is stored as false. Otherwise exactly the row whose
        // position equals choseintelligent is selected, e.g. with choseintelligent 2 only row 2 is
        // green.
        if (GreenSearchyUtil.choseintelligent == 100) {
            if (states.get(String.valueOf(position)) == null
                    || states.get(String.valueOf(position)) == false) {
                res = false;
                states.put(String.valueOf(position), false);
            } else {
                res = true;
            }
        } else if (GreenSearchyUtil.choseintelligent == position) {
            res = true;
            states.put(String.valueOf(position), true);
        } else {
            res = false;
            states.put(String.valueOf(position), false);
        }
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event differs by host: KM121 from JalriroHotelListActivity,
                // KM127 from anything else, with the 1-based row number.
                Class c = activity.getClass();
                if (JalriroHotelListActivity.class == c) {
                    JalriRoTools.MobclickAgent(activity, "KM121", (position + 1) + "");
                } else {
                    JalriRoTools.MobclickAgent(activity, "KM127", (position + 1) + "");
                }
                // Unboxing is non-null here because every branch above has left an entry for this
                // position before the row could be clicked.
                boolean currentState = states.get(String.valueOf(position));
                // Clearing every entry first leaves at most one true entry, the clicked row's, and
                // only if its toggled value is true.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), !currentState);
                // The redraw takes the choseintelligent branch for this row, so it shows selected
                // even when clicking an already selected row toggled its map entry to false.
                GreenSearchyUtil.choseintelligent = position;
                handler.sendMessage(handler.obtainMessage(13,
                        Integer.valueOf(position)));
                notifyDataSetChanged();
            }
        });
        holder.mNameStr.setText(list.get(position));
        // Selected rows use green text and the selector badge; unselected rows use gray text and
        // the unselected badge.
        if (res) {
            holder.mNameStr.setTextColor(activity.getResources().getColor(
                    R.color.green_new));
            holder.mImageView
                    .setBackgroundDrawable(activity.getResources().getDrawable(
                            R.drawable.detail_brand_type_selector));
        } else {
            holder.mNameStr.setTextColor(activity.getResources().getColor(
                    R.color.gray_word));
            holder.mImageView.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.detail_brand_type_unselector));
        }

        return convertView;
    }

    class ViewHolder {
        TextView mNameStr;
        ImageView mImageView;
        LinearLayout mItemView;
    }
}
