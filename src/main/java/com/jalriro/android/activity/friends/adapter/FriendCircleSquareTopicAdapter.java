/*
 * Shows hot topics as RecyclerView rows, each with the topic name wrapped in # marks, its like
 * count followed by a fixed suffix, and an image loaded with Glide. The owning activity serves as
 * the inflater context and the Glide host, and it also receives row clicks through tosquaredetail
 * with the row position. setTopiclist only stores the reference without notifying the adapter, so
 * it has to be called before the list is shown, and the caller must refresh the view after
 * replacing the list, because getItemCount and binding read it directly.
 */
package com.jalriro.android.activity.friends.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.activity.friends.FirendCircleTopicActivity;
import com.jalriro.android.activity.friends.bean.FirendCircleTopicBean;

import java.util.ArrayList;

public class FriendCircleSquareTopicAdapter extends RecyclerView.Adapter<FriendCircleSquareTopicAdapter.ViewHolde> {
    private FirendCircleTopicActivity activity;
    private ArrayList<FirendCircleTopicBean.HotTOpicBean> topiclist;
    public FriendCircleSquareTopicAdapter(FirendCircleTopicActivity fria) {
        activity = fria;
    }
    public void setTopiclist(ArrayList<FirendCircleTopicBean.HotTOpicBean> topiclist) {
        this.topiclist = topiclist;
    }

    @Override
    public ViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.mhotfirendtopicitem, parent, false);
        return new ViewHolde(v);
    }

    @Override
    public void onBindViewHolder(ViewHolde holder, final int position) {
        // A name "abc" is shown as "#abc#".
        holder.topicname.setText("#" + topiclist.get(position).getTopicName() + "#");
        // The like count is turned into text and followed by the fixed suffix, for example 12
        // becomes "12参与".
        holder.topicnum.setText(topiclist.get(position).getLikeCount() + "参与");
        // This layout carries a rank label, but this adapter never shows it.
        holder.range.setVisibility(View.GONE);
        // Glide loads the image path asynchronously into the recycled ImageView, replacing
        // whatever image the holder showed before.
        Glide.with(activity).load(topiclist.get(position).getImgPath()).into(holder.headimg);
        holder.alllay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is passed on, so the activity looks up the
                // topic by its index in the same list.
                activity.tosquaredetail(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topiclist.size();
    }


    static class ViewHolde extends RecyclerView.ViewHolder {
        private LinearLayout alllay;
        private TextView topicname;
        private TextView topicnum;
        private TextView range;
        private ImageView headimg;
        private RelativeLayout headimglay;
        public ViewHolde(View view) {
            super(view);
            topicname = (TextView) view.findViewById(R.id.topicname);
            topicnum = (TextView) view.findViewById(R.id.topicnum);
            range = (TextView) view.findViewById(R.id.range);
            headimglay = (RelativeLayout) view.findViewById(R.id.headimglay);
            headimg = (ImageView) view.findViewById(R.id.headimg);
            alllay = (LinearLayout) view.findViewById(R.id.alllay);
        }
    }

}
