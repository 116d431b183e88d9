/*
 * Backs one grid page of new-store discounts, showing each entry's round logo, city name and
 * count. Rows are reused through a ViewHolder tag. NewsStoreDisPagerAdapter creates one of these
 * per page over that page's slice, so getCount is the slice size, at most eight in the pager's
 * layout. Logos load through Picasso with a bundled placeholder.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.NewsStoreDiscountBean;
import com.jalriro.android.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 描述          新店特惠适配器
 */

public class NewsStoreDiscountAdapter extends BaseAdapter{
   private Context context;
    private LayoutInflater lin;
    private ArrayList<NewsStoreDiscountBean.ResponseData> newsList = new ArrayList<>();
    /**
     * This is the holder of the row being bound, overwritten on every getView call.
     */
    ViewHolder holder;

    public NewsStoreDiscountAdapter(Context context,ArrayList<NewsStoreDiscountBean.ResponseData> newsList) {
        this.context = context;
        this.lin=LayoutInflater.from(context);
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return  newsList.size();
    }

    @Override
    public Object getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row inflates news_index_item and caches its three child views, while a reused row
        // reads them back from its tag.
        if(convertView==null){
            convertView=lin.inflate(R.layout.news_index_item, null);
            holder=new ViewHolder();
            holder.mNewsitem_logo=(CircleImageView)convertView.findViewById(R.id.newsitem_logo);
            holder.mNewsitem_cityname=(TextView)convertView.findViewById(R.id.newsitem_cityname);
            holder.mNewsitem_num=(TextView)convertView.findViewById(R.id.newsitem_num);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // The logo is requested only when the image URL is non-null and non-empty, and the
        // placeholder shows while it loads; with no URL the logo view is left as it was.
        if (newsList.get(i).getImagesUrl()!=null&&!"".equals(newsList.get(i).getImagesUrl())) {
            Picasso.with(context).load(newsList.get(i).getImagesUrl())
                    .placeholder(R.drawable.newsopenlogo).into(holder.mNewsitem_logo);
        }
        holder.mNewsitem_cityname.setText(newsList.get(i).getCityName());
        holder.mNewsitem_num.setText(newsList.get(i).getCount());
        return convertView;
    }
    /**
     * Caches the logo, city name and count views so findViewById runs once per inflated row.
     */
    class ViewHolder{
        private CircleImageView mNewsitem_logo;
        private TextView mNewsitem_cityname;
        private TextView mNewsitem_num;
    }
}
