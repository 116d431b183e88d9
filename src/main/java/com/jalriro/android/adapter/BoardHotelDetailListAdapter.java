/*
 * Lists a hotel's meeting rooms, one row each with photo, name, price, size, capacity and a
 * booking button. getView binds the row's views into the shared hodler field, then
 * setBoardRoomIcon loads the photo into that holder, so the photo call must follow the holder
 * assignment. The button's click calls bookHotel on the host activity with the row position, so
 * the activity passed in must be a BoardroomHotelDetailActivity. setRooms must provide the array
 * before the list counts rows.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jalriro.android.R;
import com.jalriro.android.activity.BoardroomHotelDetailActivity;
import com.jalriro.android.activity.friends.utils.DensityUtil;
import com.jalriro.android.bean.BoardHotelDetailBean;
import com.jalriro.android.tools.conner.GlideRoundCornersTransUtils;

/**
 * 类描述：会议室酒店详情 会议室列表
 */
public class BoardHotelDetailListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Reassigned in each getView call; setBoardRoomIcon reads it for the row currently being
     * bound.
     */
    private ItemHodler hodler;

    public BoardHotelDetailListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return rooms.length;
    }

    private BoardHotelDetailBean.MeetingRoomList[] rooms;

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Copied into a local that the click listener captures, so each listener books the row it
        // was created for.
        int pos = position;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_brhotel_detail, null);
            hodler = new ItemHodler();
            hodler.mBr_hoteldetail_img = (ImageView) convertView.findViewById(R.id.br_hoteldetail_img);
            hodler.mBookBtn = (Button) convertView.findViewById(R.id.bookBtn);
            hodler.mTypeName = (TextView) convertView.findViewById(R.id.typeName);
            hodler.mBr_hoteldetail_area = (TextView) convertView.findViewById(R.id.br_hoteldetail_area);
            hodler.mBr_hoteldetail_max = (TextView) convertView.findViewById(R.id.br_hoteldetail_max);
            hodler.mPrice = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(hodler);
        } else {
            hodler = (ItemHodler) convertView.getTag();
        }
        hodler.mTypeName.setText(rooms[position].getMrnameCA());
        // Puts a yuan sign and a space before the base price, e.g. 300 shows as ¥ 300.
        hodler.mPrice.setText("¥ " + rooms[position].getBaseprice());
        // A resvState of "R" marks the room as occupied. The occupied branch removes the
        // listener, so a reused view does not keep a booking click set earlier.
        if ("R".equals(rooms[position].getResvState())) {
            hodler.mBookBtn.setText("占用");
            hodler.mBookBtn.setBackgroundResource(R.drawable.book_n);
            hodler.mBookBtn.setOnClickListener(null);
        } else {
            hodler.mBookBtn.setText("预订");
            hodler.mBookBtn.setBackgroundResource(R.drawable.br_hoteldetail_btn);
            hodler.mBookBtn.setOnClickListener(new View.OnClickListener() {
                // The activity is cast only on click, so a host of another type fails only when
                // the button is pressed.
                @Override
                public void onClick(View v) {
                    ((BoardroomHotelDetailActivity) activity).bookHotel(pos);
                }
            });
        }
        // Both texts wrap the raw values with labels and units, e.g. a capacity of 20 shows as
        // 最多容纳：20人.
        hodler.mBr_hoteldetail_max.setText("最多容纳：" + rooms[position].getMaxpeoplenum() + "人");
        hodler.mBr_hoteldetail_area.setText("面积：" + rooms[position].getAcreage() + "㎡");
        setBoardRoomIcon(rooms[position].getMeetRoomPhotoUrl());
        return convertView;
    }

    class ItemHodler {
        private ImageView mBr_hoteldetail_img;
        private Button mBookBtn;
        private TextView mTypeName;
        private TextView mBr_hoteldetail_area;
        private TextView mBr_hoteldetail_max;
        private TextView mPrice;
    }

    /**
     * Takes only the URL and draws into hodler, which must already point at the row being bound.
     */
    private void setBoardRoomIcon(String roomImg) {
        if (roomImg != null && !"".equals(roomImg)) {
            hodler.mBr_hoteldetail_img.setVisibility(View.VISIBLE);
            // CenterCrop runs before corner rounding, so the 5 dp corners are cut from the cropped
            // picture; a load failure shows the default hotel icon.
            Glide.with(activity).load(roomImg).error(R.drawable.detail_hotel_list_item_defaulticon).
                    bitmapTransform(new CenterCrop(activity), new GlideRoundCornersTransUtils(activity, DensityUtil.dip2px(activity, 5.0F), GlideRoundCornersTransUtils.CornerType.ALL)).into(
                    hodler.mBr_hoteldetail_img);

        } else {
            // GONE removes the image's space, so a row without a photo shrinks to its text and
            // button.
            hodler.mBr_hoteldetail_img.setVisibility(View.GONE);
        }
    }

    public void setRooms(BoardHotelDetailBean.MeetingRoomList[] rooms) {
        this.rooms = rooms;
    }


}
