/*
 * Lists meeting-room hotels, one row each, with a photo, the hotel name followed by a highlighted
 * zone label, the lowest price, the maximum capacity, a score and a row of service tags. The list
 * comes from setAllList, and the ISHOT flag chooses which of two row layouts is inflated. Each
 * hotel's service codes become short labels that are handed to the row's BoardRoomFlowLayout.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.SearchHotelBoardBean;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.BoardRoomFlowLayout;
import com.jalriro.android.view.RoundBackgroundColorSpan;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HotelBoardListAdapter extends BaseAdapter {

    private ArrayList<SearchHotelBoardBean.MeetingRoomHotel> allList;
    /**
     * The holder and the current hotel are reassigned at the start of each getView call and mean
     * something only during that call.
     */
    private ViewHolder holder;
    private SearchHotelBoardBean.MeetingRoomHotel items;
    private Context context;
    private String[] service;
	/**
	 * Read only when a new row view is inflated, so existing rows keep the layout chosen when they
	 * were created.
	 */
	private boolean ISHOT;


    public boolean isISHOT() {
		return ISHOT;
	}

	public void setISHOT(boolean iSHOT) {
		ISHOT = iSHOT;
	}

	/**
	 * The context is cast to Activity for inflation and for the tag layout, so it must be an
	 * Activity. setAllList must run before the count is asked for, since getCount reads the list
	 * directly.
	 */
	public HotelBoardListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return allList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	if (ISHOT) {
        		convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_boardroom_hotlist, null);
			}else {
				convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_boardroomlist, null);
			}
                holder = new ViewHolder();
            holder.hotelImage = ((ImageView) convertView.findViewById(R.id.hotel_Image));
            holder.hotelName = ((TextView) convertView.findViewById(R.id.hotel_Name));
            holder.score = ((TextView) convertView.findViewById(R.id.hotel_score));
            holder.price = ((TextView) convertView.findViewById(R.id.hotel_price));
            holder.personsum = ((TextView) convertView.findViewById(R.id.personsum));
            holder.mTvscore_des = ((TextView) convertView.findViewById(R.id.hotel_score_des));
            holder.mHotel_serviceflow = (BoardRoomFlowLayout) convertView.findViewById(R.id.hotel_serviceflow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // On a recycled row the old bitmap is cleared and the placeholder is set as
            // background, so a hotel without a photo URL does not show the previous hotel's
            // picture.
            holder.hotelImage = (ImageView)convertView.findViewById(R.id.hotel_Image);
            holder.hotelImage.setImageBitmap(null);
            holder.hotelImage.setBackgroundResource(R.drawable.list_bg_200);
        }


        items = allList.get(position);
        if (items.getZoneName()!=null){
            holder.hotelName.setText(items.getHotelName()+" "+items.getZoneName());
        }else {
            holder.hotelName.setText(items.getHotelName());
        }
        
        // The spans cover the last zoneName.length() characters, which are the zone name itself:
        // hotel "Ab" with zone "Z1" gives "Ab Z1", length 5, so the spans run from 3 to 5.
        if(items.getZoneName()!=null&&!"".equals(items.getZoneName())){
        	 String hotelNameStr=holder.hotelName.getText().toString();
        	SpannableStringBuilder style=new SpannableStringBuilder(hotelNameStr);
        	style.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#ffffff"),Color.parseColor("#999999")),
        			(hotelNameStr.length()-items.getZoneName().length()), hotelNameStr.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        	style.setSpan(new TextAppearanceSpan(context, R.style.brlist_hotelname), 
        			(hotelNameStr.length()-items.getZoneName().length()), hotelNameStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        	holder.hotelName.setText(style);
        } 
        
        String imgurl = items.getPhotoUrl();
        if (!"".equals(imgurl)&&imgurl!=null) {
			Picasso.with(context)
					.load(imgurl)
					.placeholder(R.drawable.list_bg_200)
					.into(holder.hotelImage);
		}
        holder.price.setVisibility(View.VISIBLE);
        holder.price.setText(items.getLowestPric());
        holder.personsum.setText("最多容纳"+items.getMaxPeopleNum()+"人");
        // A score of zero or below is shown as 5, so "4.5" shows as "4.5" and "0" shows as "5.0".
        if (JalriRoTools.hasContent(items.getScore())) {
            Float scc=new Float(5);
            if (items.getScore()!=null&&!"".equals(items.getScore())) {
                if (Float.parseFloat(items.getScore())>0)
                {
                    scc=Float.parseFloat(items.getScore());
                }
                else {
                    scc=new Float(5);
                }
            }
            else {
                scc=new Float(5);
            }
            holder.score.setText(""+scc);
        }
        service = items.getService();
        ArrayList<String> serviceflow = new ArrayList<String>();
        // Each known code adds one label in code order and unknown codes are skipped, so codes
        // "72" and "41" give the tags WIFI and 停车场.
        if (service != null && service.length > 0) {
            for (int i = 0; i < service.length; i++) {

                if ("72".equals(service[i])) {
                    serviceflow.add("WIFI");
                }else if ("41".equals(service[i])) {
                    serviceflow.add("停车场");
                }else if ("91".equals(service[i])) {
                    serviceflow.add("外宾");
                }else if ("440".equals(service[i])) {
                    serviceflow.add("普票");
                }else if ("441".equals(service[i])) {
                    serviceflow.add("3%专票");
                }else if ("442".equals(service[i])) {
                    serviceflow.add("6%专票");
                }
            }
        }
        // The tags are set on every row, so a recycled row shows only this hotel's services.
        holder.mHotel_serviceflow.addTags((Activity) context, serviceflow);
        return convertView;
    }

    public void setAllList(ArrayList<SearchHotelBoardBean.MeetingRoomHotel> allList) {
        this.allList = allList;
    }

    class ViewHolder {
        public ImageView hotelImage;
        public TextView hotelName;
        public TextView score;
        public TextView price;
        public TextView personsum;
        private TextView mTvscore_des;
        private BoardRoomFlowLayout mHotel_serviceflow;

    }
}
