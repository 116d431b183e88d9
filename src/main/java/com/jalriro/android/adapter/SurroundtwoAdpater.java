/*
 * Shows a hotel's comments in a list, one hotelsurroundcommentitem row each with the commenter,
 * date, a star rating parsed from the comment score, the text, and a grid of the comment's images
 * drawn by MultiImageView. Data arrives only through setList, and getCount calls size() on that
 * list. So setList has to be called before the list view asks for rows, since the field starts
 * null.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.HotelSurroundDetailActivity;
import com.jalriro.android.activity.friends.bean.PhotoInfo;
import com.jalriro.android.activity.friends.widgets.MultiImageView;
import com.jalriro.android.bean.HotelSurroundDetailBean;

import java.util.ArrayList;

/**
 * 酒店详情评论适配器
 */
public class SurroundtwoAdpater extends BaseAdapter {
    private LayoutInflater lin;

    private HotelSurroundDetailActivity activity;

    /**
     * Null until setList is called; the list reference is stored as given.
     */
    private ArrayList<HotelSurroundDetailBean.CommentDetail> list;

    /**
     * Shared across getView calls and reassigned on each one, so it only matches the row being
     * bound.
     */
    ViewHolder holder;

    @SuppressLint("UseSparseArrays")
    public SurroundtwoAdpater(HotelSurroundDetailActivity context) {
        this.activity = context;
        lin = LayoutInflater.from(context);
    }

    public void setList(ArrayList<HotelSurroundDetailBean.CommentDetail> list) {
        this.list = list;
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.hotelsurroundcommentitem, null);
            holder.headimg = convertView.findViewById(R.id.headimg);
            holder.username = convertView.findViewById(R.id.username);
            holder.scorebarr = convertView.findViewById(R.id.scorebarr);
            holder.createtime = convertView.findViewById(R.id.createtime);
            holder.commentcontent = convertView.findViewById(R.id.commentcontent);
            holder.multiImagView = convertView.findViewById(R.id.multiImagView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.username.setText(list.get(position).getCommentBy());
        holder.createtime.setText(list.get(position).getCreatedDate());
        // The score string goes through Float.parseFloat, so "4.5" gives four and a half stars,
        // and a null or non-numeric score throws.
        holder.scorebarr.setRating(Float.parseFloat(list.get(position).getCommentScore()));
        holder.commentcontent.setText(list.get(position).getComment());

        // Each image URL becomes a PhotoInfo with a fixed width of 200 and height of 100, kept in
        // the same order. The list is rebuilt on every bind, so a recycled row shows only this
        // comment's images, and a comment without images passes an empty list.
        ArrayList<PhotoInfo> listphoto = new ArrayList<PhotoInfo>();
        for (int i = 0; i < list.get(position).getCommentImage().size(); i++) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setHeight(100);
            photoInfo.setWidth(200);
            photoInfo.setUrl(list.get(position).getCommentImage().get(i));
            listphoto.add(photoInfo);
        }

        holder.multiImagView.setList(listphoto);

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it is stored in the row's tag and
     * reused when that row is recycled.
     */
    public static class ViewHolder {
        MultiImageView multiImagView;
        ImageView headimg;
        TextView username;
        RatingBar scorebarr;
        TextView createtime;
        TextView commentcontent;

    }
}
