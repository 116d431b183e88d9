/*
 * Backs a list of keyword groups with one row per ResponseData, showing each group's name and
 * marking a single highlighted row. The caller picks the highlighted index with setPostion and
 * then refreshes the list. The array given to the constructor is read directly by getCount and
 * getView, so it must be non-null.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.KeywordBean;

/**
 * @功能描述 用于关键字查询的父级适配器
 *
 */
public class KeywordParentAdapter extends BaseAdapter {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * setPostion is called.
     */
    private int postio;
    private LayoutInflater lin;
    private KeywordBean.ResponseData[] parnt;

    public KeywordParentAdapter( Context context, KeywordBean.ResponseData[] parnt) {

        this.lin = LayoutInflater.from(context);
        this.parnt = parnt;
    }

    @Override
    public int getCount() {
        return parnt.length;
    }

    @Override
    public Object getItem(int arg0) {
        return parnt[arg0];
    }

    @Override
    public long getItemId( int position) {
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        // convertView is not used, so each call inflates a fresh row and no highlight state
        // carries over from an earlier row.
        View view = lin.inflate( R.layout.keyword_item_left, null);
        RelativeLayout item_layout = (RelativeLayout) view.findViewById( R.id.item_layout);
        TextView itemgreen = (TextView) view.findViewById( R.id.itemgreen);
        TextView itemname = (TextView) view.findViewById( R.id.itemName);
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so only the highlighted row shows the green
        // marker.
        if (postio == position) {
            item_layout.setBackgroundResource( R.color.white);
            itemgreen.setVisibility( 0);
        } else {
            item_layout.setBackgroundResource( R.color.gray);
            itemgreen.setVisibility( 4);
        }
        itemname.setText( parnt[position].getGroupName());
        return view;
    }

    public void setPostion( int pos) {
        this.postio = pos;
    }
}
