/*
 * Lists cities that have meeting-room hotels, each row showing the city name and how many hotels
 * it has. The list handed to the constructor is read directly by getCount, getItem and getView.
 * The holder pattern finds each row's two text views once per inflation and reuses them when the
 * row is recycled.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.BoardRoom_CityListBean;

import java.util.ArrayList;

/**
 * 类描述：会议室城市列表
 */
public class BoardRoom_CityAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater lin;

    /**
     * The initial empty list is replaced by the constructor's argument, so a null argument leaves
     * the adapter with no list.
     */
    private ArrayList<BoardRoom_CityListBean.ResponseData> listCity = new ArrayList<BoardRoom_CityListBean.ResponseData>(); // 数据

    public BoardRoom_CityAdapter(Context context, ArrayList<BoardRoom_CityListBean.ResponseData> list) {
        this.context = context;
        lin = LayoutInflater.from(context);
        listCity = list;
    }

    @Override
    public int getCount() {
        return listCity.size();
    }

    @Override
    public Object getItem(int position) {
        return listCity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Set on every getView call to the holder of the row being bound.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = lin.inflate(R.layout.board_room_city_item, null);
            holder = new ViewHolder();
            holder.mBr_cityname_item = (TextView) convertView.findViewById(R.id.br_cityname_item);
            holder.mBr_num_item = (TextView) convertView.findViewById(R.id.br_num_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mBr_cityname_item.setText(listCity.get(position).getCityName());
        // The count is followed by the measure word 家, e.g. 12 shows as 12家.
        holder.mBr_num_item.setText(listCity.get(position).getHotelCount() + "家");
        return convertView;
    }

    class ViewHolder {
        private TextView mBr_cityname_item;
        private TextView mBr_num_item;
    }
}
