/*
 * Binds hotel-surrounding merchant items to list rows, and reuses inflated rows through a
 * ViewHolder stored as each row's tag. Each row shows a name, a distance, a 1-based number, a
 * rating, an image, discount text and a horizontal strip of voucher amounts. The image comes from
 * the item URL or, when there is none, from a drawable picked by merchant type. The navigate and
 * detail controls call back into the owning HotelDetailsActivity with the row position, so the
 * activity must read positions against the same list. setList only swaps the list reference; the
 * caller must notify the adapter to redraw.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalriro.android.R;
import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.bean.HotelSurroundBeanNew;

import java.util.ArrayList;
import java.util.Arrays;

public class NewHotelSurroundAdapter extends BaseAdapter {
    private LayoutInflater lin ;
    /**
     * Holds the holder for the row being bound; it is overwritten on every getView call and only
     * valid within it.
     */
    ViewHolder holder;
    private HotelDetailsActivity activity;
    private ArrayList<HotelSurroundBeanNew.Item> list;
    @SuppressLint("UseSparseArrays")
    public NewHotelSurroundAdapter(HotelDetailsActivity context,
            ArrayList<HotelSurroundBeanNew.Item> lists) {
        activity = context;
        lin = LayoutInflater.from(context);
        list = lists;
    }
    public void setList(ArrayList<HotelSurroundBeanNew.Item> list) {
        this.list = list;
    }
    
    @Override
    public int getCount() {
       // The list must be non-null, because the count comes straight from its size.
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

    @SuppressLint({ "InflateParams", "SetTextI18n" })
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its child views once, while a recycled row
        // takes them back from its tag.
        if(convertView==null){
        	holder=new ViewHolder();
            convertView = lin.inflate(R.layout.hotelsurrounditem, null);
            holder.sname=(TextView)convertView.findViewById(R.id.sname);
            holder.sdistance=(TextView)convertView.findViewById(R.id.sdistance);
            holder.navigator=(TextView)convertView.findViewById(R.id.navigator);
            holder.detail=(TextView)convertView.findViewById(R.id.detail);
            holder.shopimg=(ImageView)convertView.findViewById(R.id.shopimg);
            holder.scorebarr=(RatingBar)convertView.findViewById(R.id.scorebarr);
            holder.shuline=(ImageView)convertView.findViewById(R.id.shuline);
            holder.shopimgnum=(TextView)convertView.findViewById(R.id.shopimgnum);
        	holder.tvMemberFavours = (TextView)convertView.findViewById(R.id.tv_member_favours);
        	holder.mRecyclerView = (RecyclerView)convertView.findViewById(R.id.mylistView);
            convertView.setTag(holder);
        }else{
        	holder=(ViewHolder)convertView.getTag();
        }
        holder.sname.setText(list.get(position).getMerchantName());
        holder.sdistance.setText("距离酒店"+list.get(position).getDistance()+"km");
        // The shown number is 1-based, so position 0 displays "1".
        holder.shopimgnum.setText(""+(position+1));
        String score = list.get(position).getScore();
        // A null or empty score defaults to 5 so parseFloat gets a number; a non-numeric score
        // still throws NumberFormatException.
        if(score==null||"".equals(score)){
          score="5";
        }
        holder.scorebarr.setRating(Float.parseFloat(score));
        String merchantType = list.get(position).getMerchantType();
        String imgurl = list.get(position).getImageUrl();
        // With no image URL, types "1", "2" and "3" map to bundled drawables; for any other type
        // the image view is left as it was.
        if(imgurl==null||"".equals(imgurl)){
           if("1".equals(merchantType)){
               holder.shopimg.setImageResource(R.drawable.surroundsmalltraffic);
           }else if("2".equals(merchantType)){
        	   holder.shopimg.setImageResource(R.drawable.surroundsmallbeauty);
           }else if("3".equals(merchantType)){
        	   holder.shopimg.setImageResource(R.drawable.surroundsmallfood);
           }
        }else{
        	// The load is skipped once the activity is destroyed, since Glide rejects a destroyed
        	// activity.
        	if (activity != null &&!activity.isDestroyed()) {
				Glide.with(activity).load(list.get(position).getImageUrl())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder.shopimg);
			}
        }
        
        // Listeners are set again on every bind so that a recycled row reports its current
        // position, not the one it was created for.
        holder.navigator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.totoast(position);
			}
		});
        String isdeatil = list.get(position).getIsDetails();
        // The detail link and its divider are shown only when isDetails is exactly the string
        // "true".
        if("true".equals(isdeatil)){
        	holder.detail.setVisibility(View.VISIBLE);
        	holder.shuline.setVisibility(View.VISIBLE);
        }else{
        	holder.detail.setVisibility(View.GONE);
        	holder.shuline.setVisibility(View.GONE);
        }
        holder.detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.toshopdetail(position);
			}
		});
        // The text is cleared when there is no discount so a recycled row does not keep the
        // previous item's text.
        if(null!=list.get(position).getHotelDiscount()){
        	holder.tvMemberFavours.setText(list.get(position).getHotelDiscount());
        }else{
        	holder.tvMemberFavours.setText("");
        }
        
        String[] voucherAmtArr = list.get(position).getVoucherAmtArr();
        // Each bind builds a new list, a horizontal LinearLayoutManager and a HotelFavourAdpater
        // from the amounts; any exception is printed and leaves the strip as it was.
        if(null!=voucherAmtArr&&voucherAmtArr.length>0){
        	try {
        		ArrayList<String> disList = new ArrayList<String>();
				disList.addAll(Arrays.asList(voucherAmtArr));
	        	LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		       	holder.mRecyclerView.setLayoutManager(layoutManager);
		       	layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		       	HotelFavourAdpater favourAdpater = new HotelFavourAdpater(activity, disList);
		       	holder.mRecyclerView.setAdapter(favourAdpater);
			} catch (Exception e) {
				e.printStackTrace();
			}
       	}else{
       		// Clearing the adapter stops a recycled row from showing the vouchers of an earlier
       		// item.
       		holder.mRecyclerView.setAdapter(null);
       	}
        return convertView;
    }
    
    public static class ViewHolder{
    	TextView sname,sdistance,navigator,detail,shopimgnum,tvMemberFavours;
      RatingBar scorebarr;
      ImageView shopimg,shuline;
      RecyclerView mRecyclerView;
    }
}
