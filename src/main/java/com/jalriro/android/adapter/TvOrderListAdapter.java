/*
 * Binds encrypted hotel orders to list rows, decrypting each field with DesEncrypt before display,
 * and uses the decrypted state to decide which action buttons a row offers. setList must be called
 * first, and setServiceOrderIsOpen before binding, because that flag gates the check-out button. A
 * click logs an analytics event through JalriRoTools and then does one of three things: it passes
 * the order to TvFragmentOrderNew.togetsuborderlist with a type code, opens
 * ContineOrderListActivity, or asks the fragment to share the order. The fields items and item are
 * reassigned on every getView call, and updateShareUi relies on item having just been set for the
 * row being bound.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.ContineOrderListActivity;
import com.jalriro.android.activity.TvFragmentOrderNew;
import com.jalriro.android.bean.OrderListBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class TvOrderListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<OrderListBean.Items> list;
    /**
     * Holder of the row currently being bound; getView sets it and updateShareUi reads it within
     * the same call.
     */
    private ItemHolder item;
    /**
     * Order of the row currently being bound; a later getView call overwrites it, so click
     * handlers read the list by position instead.
     */
    private OrderListBean.Items items;
    private String phone = "";
    private String hotelId = "";
    private TvFragmentOrderNew tvFragmentOrderNew;
    private String type = "0";
    /**
     * Compared with the exact string "true"; null or any other value hides the check-out button.
     */
    private String serviceOrderIsOpen;

    public TvOrderListAdapter(Activity activity, TvFragmentOrderNew tvFragmentOrderNew) {
        this.activity = activity;
        this.tvFragmentOrderNew = tvFragmentOrderNew;
    }

    public void setServiceOrderIsOpen(String serviceOrderIsOpen) {
        this.serviceOrderIsOpen = serviceOrderIsOpen;
    }

    @Override
    public int getCount() {
        // Throws if setList has not been called before the adapter is attached.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = activity.getLayoutInflater().inflate(R.layout.neworder_item, null);

            item = new ItemHolder();

            item.hotelName = (TextView) convertView.findViewById(R.id.hotelName);
            item.ruzhutime = (TextView) convertView.findViewById(R.id.ruzhutime);
            item.days = (TextView) convertView.findViewById(R.id.days);
            item.roomsDescription = (TextView) convertView.findViewById(R.id.roomsDescription);
            item.state = (TextView) convertView.findViewById(R.id.state);
            item.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
            item.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
            item.dikouPrice = (TextView) convertView.findViewById(R.id.dikouPrice);
            item.roomtypeimg = (ImageView) convertView.findViewById(R.id.roomtypeimg);
            item.addcomment = (TextView) convertView.findViewById(R.id.addcomment);
            item.roomservice = (TextView) convertView.findViewById(R.id.roomservice);
            item.quitroom = (TextView) convertView.findViewById(R.id.quitroom);
            item.mRoomstate = (TextView) convertView.findViewById(R.id.roomstate);
            item.mRl = (RelativeLayout) convertView.findViewById(R.id.rl);
            item.mTvShare = (TextView) convertView.findViewById(R.id.tv_share);
            item.mTvSmallGoods = (TextView) convertView.findViewById(R.id.smallgood_btn);
            convertView.setTag(item);

        } else {
            item = (ItemHolder) convertView.getTag();
        }
        items = list.get(position);
        try {
            // A failed decrypt is only printed; hotelId then keeps whatever value the previous
            // successful row left in it.
            hotelId = DesEncrypt.decrypt(items.getHotelId());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        item.roomtypeimg.setBackgroundResource(R.drawable.list_bg_200);
        // Any decrypt or load failure is printed, and the row keeps the placeholder background set
        // just above.
        try {
            String imageUrl;
            imageUrl = DesEncrypt.decrypt(items.getPhotoUrl());
            item.roomtypeimg.setTag(imageUrl);
            item.roomtypeimg.setImageBitmap(null);
            if (null != item.roomtypeimg.getTag() && item.roomtypeimg.getTag().equals(imageUrl))
                Picasso.with(activity).load(imageUrl).placeholder(R.drawable.list_bg_200).into(item.roomtypeimg);

        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // One try covers all the text and listener binding. Any decrypt or split failure skips
        // every later step in the block, including the visibility changes and click handlers.
        try {
            item.hotelName.setText(DesEncrypt.decrypt(items.getHotelName()));
            // With OtherFlag "1" the check-in value must contain a "T": the parts before and after
            // it are joined with a space. A value with no "T" makes index 1 throw, and the rest of
            // the block is skipped.
            if ("1".equals(DesEncrypt.decrypt(items.getOtherFlag()))) {
                item.ruzhutime.setText("入住日期 " + DesEncrypt.decrypt(items.getCheckinTime()).split("T")[0] + " " + DesEncrypt.decrypt(items.getCheckinTime()).split("T")[1]);
            } else {
                item.ruzhutime.setText("入住日期 " + DesEncrypt.decrypt(items.getCheckinTime()));
            }
            // Only the part before the first "T" is shown; a value with no "T" is shown whole.
            item.ordertime.setText("下单时间:" + DesEncrypt.decrypt(items.getOperatordate()).split("T")[0]);
            item.roomsDescription.setText(DesEncrypt.decrypt(items.getRoomsDescription()));

            item.state.setText(DesEncrypt.decrypt(items.getState()));

            item.dikouPrice.setTextColor(activity.getResources().getColor(R.color.gray_word));
            item.dikouPrice.setText(DesEncrypt.decrypt(items.getTotalPrice()));
            String roomstate = DesEncrypt.decrypt(items.getState());
            item.mRoomstate.setText(roomstate);
            // Every branch sets both VISIBLE and GONE, because a recycled row may still show
            // buttons from its previous order. Comment, small goods and room service need the
            // checked-in state. Check-out additionally needs serviceOrderIsOpen to be "true".
            if ("入住中".equals(roomstate)) {
                item.addcomment.setVisibility(View.VISIBLE);
            } else {
                item.addcomment.setVisibility(View.GONE);
            }
            if ("入住中".equals(roomstate) && "true".equals(serviceOrderIsOpen)) {
                item.quitroom.setVisibility(View.VISIBLE);
            } else {
                item.quitroom.setVisibility(View.GONE);
            }

            if ("入住中".equals(roomstate)) {
                item.mTvSmallGoods.setVisibility(View.VISIBLE);
                item.roomservice.setVisibility(View.VISIBLE);
            } else {
                item.mTvSmallGoods.setVisibility(View.GONE);
                item.roomservice.setVisibility(View.GONE);
            }
            // Must run after item has been set for this row, since updateShareUi changes the views
            // through that field.
            updateShareUi(convertView.getContext(), roomstate, items);
            // Check-out, room service and small goods all call togetsuborderlist with the order
            // and the type code "0", "1" and "2". Each reads list.get(position) at click time.
            item.quitroom.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    JalriRoTools.MobclickAgent((Activity) activity, "KM102");
                    tvFragmentOrderNew.togetsuborderlist((OrderListBean.Items) list.get(position), "0");
                }
            });

            item.roomservice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    JalriRoTools.MobclickAgent((Activity) activity, "KM103");
                    tvFragmentOrderNew.togetsuborderlist((OrderListBean.Items) list.get(position), "1");
                }
            });

            item.addcomment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    JalriRoTools.MobclickAgent((Activity) activity, "KM101");
                    Intent intent = new Intent(activity, ContineOrderListActivity.class);
                    // The bean is cast to Serializable for the intent, so OrderListBean.Items must
                    // implement it or the click throws ClassCastException.
                    intent.putExtra("orderbean", (Serializable) list.get(position));
                    intent.putExtra("serviceOrderIsOpen", serviceOrderIsOpen);
                    activity.startActivity(intent);
                }
            });

            item.mTvSmallGoods.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tvFragmentOrderNew.togetsuborderlist((OrderListBean.Items) list.get(position), "2");
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * The share row appears only when the state exactly matches one of three string resources; for
     * every other state it is hidden, which also clears a share row left over on a recycled view.
     */
    private void updateShareUi(Context context, String stateStr, final OrderListBean.Items items) {
        if (stateStr.equals(context.getString(R.string.trade_state_trading))
                || stateStr.equals(context.getString(R.string.trade_state_yudin))
                || stateStr.equals(context.getString(R.string.trade_state_pay_success))) {
            item.mRl.setVisibility(View.VISIBLE);
            // Uses the items parameter, not the items field, so the share click sends this row's
            // order even after later rows have been bound.
            item.mTvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvFragmentOrderNew.shareClick(items);
                }
            });
        } else {
            item.mRl.setVisibility(View.GONE);
        }
    }

    class ItemHolder {
        public TextView hotelName;

        public TextView ruzhutime;
        public TextView days;
        public TextView roomsDescription;
        public TextView state;
        public TextView totalPrice;
        public TextView ordertime;
        public TextView dikouPrice;
        public ImageView roomtypeimg;
        public TextView quitroom;
        public TextView roomservice;
        public TextView addcomment;
        private TextView mRoomstate;
        private RelativeLayout mRl;
        private TextView mTvShare,mTvSmallGoods;

    }

    /**
     * Keeps the caller's list reference; changes appear after notifyDataSetChanged.
     */
    public void setList(ArrayList<OrderListBean.Items> list) {
        this.list = list;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
