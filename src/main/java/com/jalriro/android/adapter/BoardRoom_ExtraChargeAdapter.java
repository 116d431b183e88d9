/*
 * Turns a list of ready-made label strings into rows of a single TextView. Rows are recycled and
 * the TextView is cached as the row's tag; a null list shows nothing.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;

import java.util.List;

/**
 * 类描述：会议室详情里的附加服务标签（免费项目或"名称 ￥价格"的收费项目），横向排列
 */
public class BoardRoom_ExtraChargeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> charges;

    public BoardRoom_ExtraChargeAdapter(Context context, List<String> charges) {
        this.inflater = LayoutInflater.from(context);
        // Stored by reference, so each label is exactly the text the caller already formatted.
        this.charges = charges;
    }

    @Override
    public int getCount() {
        return charges == null ? 0 : charges.size();
    }

    @Override
    public Object getItem(int position) {
        return charges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_board_extracharge, null);
            name = (TextView) convertView.findViewById(R.id.extracharge_name);
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        // The text is always overwritten here, so a recycled row never shows its old label.
        name.setText(charges.get(position));
        return convertView;
    }
}
