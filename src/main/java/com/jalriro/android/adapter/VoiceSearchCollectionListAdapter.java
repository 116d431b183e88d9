/*
 * Backs a drop-down list of saved invoice titles, showing each VoiceItemBean.InvoiceList entry's
 * name and tax number in one row of the voicesearch_item layout. getCount, getItem and getView
 * read the list passed to the constructor directly, so after changing that list the owner has to
 * call notifyDataSetChanged before the widget redraws.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.VoiceItemBean;

import java.util.ArrayList;

/**
 * 开电子发票时常用发票抬头的下拉列表: 名称与税号。
 */
public class VoiceSearchCollectionListAdapter extends BaseAdapter{

    private ArrayList<VoiceItemBean.InvoiceList> list = new ArrayList<VoiceItemBean.InvoiceList>();
    private Activity activity;
    /**
     * Stores the caller's list itself, not a copy; the activity is used only to inflate new rows.
     */
    public VoiceSearchCollectionListAdapter(Activity activity, ArrayList<VoiceItemBean.InvoiceList> list){
        this.activity = activity;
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
        // The position serves as the id, so ids shift whenever entries are added or removed before
        // it.
        return position;
    }

    Holder holder;
    class Holder{
        public TextView name, number;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = activity.getLayoutInflater().inflate(R.layout.voicesearch_item, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.voicesearch_name);
            holder.number = (TextView) convertView.findViewById(R.id.voicesearch_number);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        holder.number.setText(list.get(position).getIndentityNo());
        return convertView;
    }
}
