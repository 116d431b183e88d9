/*
 * Renders hotel tag labels for tag search on the hotel list and marks each one as selected or not.
 * Selection state lives in a static map from row position to Boolean. That map is shared by every
 * instance and by callers through getChecked and the static accessors. Each new adapter replaces
 * the map with one holding false for every position of its list. getView reads the map to choose
 * the text color and background of each tag.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.HotelTgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 酒店列表-标签搜索
 */
public class HotelTagAdapter extends BaseAdapter {
		
    private Activity activity;
    private LayoutInflater lin;
    private ArrayList<HotelTgBean.Item> list;
    /**
     * Because this map is static, a second adapter or a call to setIsSelected_ss changes what
     * every instance reads.
     */
    public static HashMap<Integer, Boolean> isSelected_tag;

	@SuppressLint("UseSparseArrays")
	public HotelTagAdapter(ArrayList<HotelTgBean.Item>list, Activity context, Handler handler) {
        this.activity = context;
        lin = LayoutInflater.from(context);
        this.list = list;
        isSelected_tag = new HashMap<Integer, Boolean>();
        initData();
    }

    /**
     * Seeds a false entry for each index. getView unboxes the map value, so every shown position
     * needs an entry.
     */
    private void initData() {
        for (int i = 0; i < this.list.size(); i++) {
        	isSelected_tag.put(i, false);
        }
    }
    
    public Map<Integer, Boolean> getChecked(){
        return isSelected_tag;
    }	

    ViewHolder holder;
    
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
            convertView = lin.inflate(R.layout.hotellisttagitem, null);
            holder.hoteltag = (TextView) convertView.findViewById(R.id.hoteltag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.hoteltag.setText(list.get(position).getLabelName());
        
        // Selected tags get green text and the chosen background; the rest get grey text and the
        // unchosen background. Both branches set both properties, so a recycled row never keeps
        // its earlier look.
        if (isSelected_tag.get(position)) {
            holder.hoteltag.setTextColor(activity.getResources().getColor(R.color.green_new));
            holder.hoteltag.setBackgroundResource(R.drawable.bg_hoteltagchose);
        } else {
            holder.hoteltag.setTextColor(activity.getResources().getColor(R.color.hoteltaggrey));
            holder.hoteltag.setBackgroundResource(R.drawable.bg_hoteltagunchose);
        }
        
        return convertView;
    }

    public static HashMap<Integer, Boolean> getIsSelected_tag() {
		return isSelected_tag;
	}

	/**
	 * Replaces the shared map. The new map must still hold a key for each position that is shown.
	 */
	public static void setIsSelected_ss(HashMap<Integer, Boolean> isSelected_tag) {
		HotelTagAdapter.isSelected_tag = isSelected_tag;
	}

	public static class ViewHolder {
        TextView hoteltag; // 条目显示文字
    }
}
