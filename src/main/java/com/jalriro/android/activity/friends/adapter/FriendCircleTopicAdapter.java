/*
 * Shows the same hot-topic data in a ListView, with a rank number on each row. getView inflates a
 * row only when no convertView is offered, stores an ItemHolder of looked-up views as the view's
 * tag, and reuses that holder for recycled rows. setList only replaces the reference, so the
 * caller has to notify the adapter afterwards, and the list must be set before the ListView asks
 * for getCount.
 */
package com.jalriro.android.activity.friends.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.activity.friends.FirendCircleTopicActivity;
import com.jalriro.android.activity.friends.bean.FirendCircleTopicBean;

import java.util.ArrayList;

public class FriendCircleTopicAdapter extends BaseAdapter {

    private FirendCircleTopicActivity activity;
    private ArrayList<FirendCircleTopicBean.HotTOpicBean> topiclist;
    /**
     * Holds whichever holder getView handled last; it is only meaningful inside a single getView
     * call.
     */
    private ItemHolder item;
    public FriendCircleTopicAdapter(FirendCircleTopicActivity messageListActivity) {
        activity = messageListActivity;
    }
    public void setList(ArrayList<FirendCircleTopicBean.HotTOpicBean> topiclist){
        this.topiclist=topiclist;
    }
    @Override
    public int getCount() {
        return topiclist.size();
    }

    @Override
    public Object getItem(int i) {
        return topiclist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions, so they are not stable when the list changes.
        return i;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // With a null parent, no layout parameters come from the ListView when the row is
            // inflated.
            convertView = activity.getLayoutInflater().inflate(R.layout.hotfirendtopicitem, null);
            item = new ItemHolder();
            item.topicname= (TextView) convertView.findViewById(R.id.topicname);
            item.topicnum= (TextView) convertView.findViewById(R.id.topicnum);
            item.range= (TextView) convertView.findViewById(R.id.range);
            item.headimglay= (RelativeLayout) convertView.findViewById(R.id.headimglay);
            item.headimg= (ImageView) convertView.findViewById(R.id.headimg);
            convertView.setTag(item);
        } else {
            item = (ItemHolder) convertView.getTag();
        }
        item.topicname.setText("#"+topiclist.get(position).getTopicName()+"#");
        item.topicnum.setText(topiclist.get(position).getLikeCount()+"参与");
        // The rank is 1-based: position 0 shows "1" and position 4 shows "5".
        item.range.setText((position+1)+"");
        // The image request targets the reused ImageView, so a recycled row receives the image for
        // its new position.
        Glide.with(activity).load(topiclist.get(position).getImgPath()).into(item.headimg);
        return convertView;
    }
    class ItemHolder {
        public  TextView topicname;
        public  TextView topicnum;
        public  TextView range;
        public ImageView headimg;
        public   RelativeLayout headimglay;

    }

}
