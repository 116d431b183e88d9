/*
 * Shows dynamic info entries as rows of title, content and creation time. Rows are inflated
 * through the given activity, and recycled rows are reused through a holder kept in the view tag.
 */
package com.jalriro.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;

import com.jalriro.android.activity.MemberMessageActivity;
import com.jalriro.android.bean.DynamicInfoBean;

import java.util.ArrayList;

public class MemberMsgAdapter extends BaseAdapter {

    private MemberMessageActivity activity;
    private ArrayList<DynamicInfoBean.DynamicInfo> list;
    /**
     * Holds the holder of the row most recently bound; getView reassigns it on each call.
     */
    private ItemHolder item;

    public MemberMsgAdapter(MemberMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before the list is displayed, since getCount and getView read this list
     * directly. The reference is stored as given, not copied.
     */
    public void setList(ArrayList<DynamicInfoBean.DynamicInfo> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.membermsgitem, null);
            item = new ItemHolder();
            item.content = (TextView) convertView.findViewById(R.id.content);
            item.state = (TextView) convertView.findViewById(R.id.state);
            item.time = (TextView) convertView.findViewById(R.id.time);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(item);
        } else {
            item = (ItemHolder) convertView.getTag();
        }
        // The info title goes into the view named state, not into a separate title view.
        item.state.setText(list.get(position).getInfoTitle());
        item.content.setText(list.get(position).getInfoContent());
        item.time.setText(list.get(position).getCreateTime());
        return convertView;
    }

    class ItemHolder {
        public TextView content;
        public TextView state;
        public TextView time;
    }
}
