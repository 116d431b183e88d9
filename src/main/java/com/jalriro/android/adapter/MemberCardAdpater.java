/*
 * Fills a grid of member-card benefit cells, one title text view per entry, from a list the caller
 * hands over with setmList.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.MemberInterestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡权益格子: 每格一项权益的名称
 */
public class MemberCardAdpater extends BaseAdapter {

    private LayoutInflater lin;
    /**
     * Starts empty so getCount returns 0 before setmList is called; setmList replaces it, and the
     * list must not be null because getCount calls size() on it directly.
     */
    private List<MemberInterestBean.Interest> mList = new ArrayList<>();

    public MemberCardAdpater(Context context) {
        lin = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself, so refilling it and calling notifyDataSetChanged redraws.
     */
    public void setmList(List<MemberInterestBean.Interest> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against the parent without attaching it, so the cell's layout params apply;
            // recycled views skip this step and only get their title reset.
            convertView = lin.inflate(R.layout.membercard_interest_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.interest_title);
        title.setText(mList.get(position).getTitle());
        return convertView;
    }
}
