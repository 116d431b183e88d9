/*
 * Binds merchant review rows around a hotel, showing reviewer, time, star score, text, a grid of
 * photos and an optional merchant reply. The host calls setList before attaching the adapter. Each
 * getView builds a fresh photo list for MultiImageView and resets every part of the row. Views are
 * found once per inflated row and cached in the static ViewHolder tag.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.HotelSurroundReviewActivity;
import com.jalriro.android.activity.friends.bean.PhotoInfo;
import com.jalriro.android.activity.friends.widgets.MultiImageView;
import com.jalriro.android.bean.HotelSurroundCommentlistBean;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;

/**
 * 周边商户点评列表适配器（评分、点评人、时间、内容、图片和商户回复）
 */
public class ShopSurroundAdpater extends BaseAdapter {
    /**
     * Built once from the review activity passed to the constructor; the activity itself is not
     * kept.
     */
    private LayoutInflater lin;

    /**
     * Null until setList runs.
     */
    private ArrayList<HotelSurroundCommentlistBean.Item> list;

    public ShopSurroundAdpater(HotelSurroundReviewActivity context) {
        lin = LayoutInflater.from(context);
    }

    /**
     * The list must be set before the adapter is attached, because getCount calls list.size()
     * directly.
     */
    public void setList(ArrayList<HotelSurroundCommentlistBean.Item> list) {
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

    /**
     * InflateParams is suppressed because the row below is inflated with a null parent.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.shopsurroundreviewitem, null);
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.scorebar = (RatingBar) convertView.findViewById(R.id.commentscorebar);
            holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
            holder.commentcontent = (TextView) convertView.findViewById(R.id.commentcontent);
            holder.multiImagView = (MultiImageView) convertView.findViewById(R.id.multiImagView);
            holder.replylay = (LinearLayout) convertView.findViewById(R.id.replylay);
            holder.replycontent = (TextView) convertView.findViewById(R.id.replycontent);
            holder.replydate = (TextView) convertView.findViewById(R.id.replydate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text fields are set straight from the item, so a null name or date shows as blank text.
        HotelSurroundCommentlistBean.Item item = list.get(position);

        holder.username.setText(item.getCommentBy());
        holder.createtime.setText(item.getCreatedDate());
        // A missing or non-numeric score shows as 5 stars, as the screen's header does.
        float score = 5f;
        if (JalriRoTools.hasContent(item.getCommentScore())) {
            try {
                // The score is trimmed before parsing, so " 4.5 " gives 4.5; a value such as "4分"
                // throws and falls back to 5.
                score = Float.parseFloat(item.getCommentScore().trim());
            } catch (NumberFormatException e) {
                score = 5f;
            }
        }
        // setRating runs on every bind, so a recycled row never keeps an earlier rating.
        holder.scorebar.setRating(score);
        holder.commentcontent.setText(item.getComment());

        // Each image URL is wrapped in a PhotoInfo with a fixed 200 by 100 size. A comment with no
        // images passes an empty list, so a recycled row drops its earlier images.
        ArrayList<PhotoInfo> listphoto = new ArrayList<PhotoInfo>();
        if (item.getCommentImage() != null) {
            // Order is kept: the i-th URL becomes the i-th cell of the grid, so three URLs give
            // three entries.
            for (int i = 0; i < item.getCommentImage().size(); i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setHeight(100);
                photoInfo.setWidth(200);
                photoInfo.setUrl(item.getCommentImage().get(i));
                listphoto.add(photoInfo);
            }
        }
        holder.multiImagView.setList(listphoto);

        // The merchant's reply shows only when it has content; it is hidden otherwise so a
        // recycled row drops an earlier reply.
        if (JalriRoTools.hasContent(item.getRespondContent())) {
            holder.replylay.setVisibility(View.VISIBLE);
            // The reply text carries the 商家回复 prefix with the reply date beside it; both are set
            // only in the visible branch.
            holder.replycontent.setText("商家回复：" + item.getRespondContent());
            holder.replydate.setText(item.getRespondCreatedDate());
        } else {
            holder.replylay.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Static holder, so it keeps no reference to the adapter. Views are found once per inflated
     * row.
     */
    public static class ViewHolder {
        MultiImageView multiImagView;
        TextView username;
        RatingBar scorebar;
        TextView createtime;
        TextView commentcontent;
        LinearLayout replylay;
        TextView replycontent;
        TextView replydate;
    }
}
