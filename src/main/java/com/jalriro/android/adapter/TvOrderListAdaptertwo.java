/*
 * Binds a list of order items to rows of the neworderlist_item layout for an OrderListActivity,
 * passing every shown field through DesEncrypt.decrypt first. setList must be called before the
 * adapter is attached, since getCount and getView read the list directly. getView reuses recycled
 * rows through an ItemHolder kept in the view tag, fills the hotel, date, price and state texts,
 * and then shows the action buttons according to the decrypted state. Those buttons call back into
 * the activity's togetsuborderlist or shareClick, or open ContineOrderListActivity. The item field
 * holds the holder of the row being bound, and updateShareUi reads that field, so it only works
 * when called during the same getView call.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.ContineOrderListActivity;
import com.jalriro.android.activity.OrderListActivity;
import com.jalriro.android.bean.OrderListBean.Items;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.tools.GreeTreeLog;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class TvOrderListAdaptertwo extends BaseAdapter {
    private OrderListActivity activity;
    private ArrayList<Items> list;
    /**
     * Holder of the row being bound right now; getView reassigns it on every call and
     * updateShareUi writes through it afterwards.
     */
    private ItemHolder item;
    private String phone = "";
    private String orderId = "";
    private String hotelId = "";
    private String type = "0";
    private String hotelName;
    private Fragment fragment;
    /**
     * getView compares this with the literal "true"; any other value, null included, hides the
     * room service button, and the value is handed on unchanged to ContineOrderListActivity.
     */
    private String serviceOrderIsOpen;

    public TvOrderListAdaptertwo(OrderListActivity activity) {
        this.activity = activity;
    }

    /**
     * getView reads this on each bind, so rows already on screen keep their old state until they
     * are bound again, for example after notifyDataSetChanged.
     */
    public void setServiceOrderIsOpen(String serviceOrderIsOpen) {
        this.serviceOrderIsOpen = serviceOrderIsOpen;
    }

    @Override
    public int getCount() {
        // There is no null check, so calling this before setList throws NullPointerException.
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

    /**
     * Item for the current getView call; the click listeners do not use it and look the item up
     * again by their captured position.
     */
    private Items items;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated and its views looked up only when no recycled view is passed in;
        // otherwise the holder saved by setTag is reused.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.neworderlist_item, null);
            item = new ItemHolder();
            item.hotelName = (TextView) convertView
                    .findViewById(R.id.hotelName);
            item.ruzhutime = (TextView) convertView
                    .findViewById(R.id.ruzhutime);
            item.days = (TextView) convertView.findViewById(R.id.days);
            item.roomsDescription = (TextView) convertView
                    .findViewById(R.id.roomsDescription);
            item.state = (TextView) convertView.findViewById(R.id.state);
            item.totalPrice = (TextView) convertView
                    .findViewById(R.id.totalPrice);
            item.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
            item.dikouPrice = (TextView) convertView.findViewById(R.id.dikouPrice);
            item.roomtypeimg = (ImageView) convertView
                    .findViewById(R.id.roomtypeimg);

            item.addcomment = (TextView) convertView
                    .findViewById(R.id.addcomment);
            item.roomservice = (TextView) convertView
                    .findViewById(R.id.roomservice);
            item.quitroom = (TextView) convertView.findViewById(R.id.quitroom);

            item.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            item.mBtnShare = (TextView) convertView.findViewById(R.id.tv_share);
            item.mBtnSendSms = (TextView) convertView.findViewById(R.id.tv_send_sms);
            item.mTvSmallGoods = (TextView) convertView
                    .findViewById(R.id.smallgood_btn);

            convertView.setTag(item);
        } else {
            item = (ItemHolder) convertView.getTag();

        }
        // hotelId is overwritten on every bind; if decrypt throws, it keeps the value from the
        // previous row.
        items = list.get(position);

        try {
            hotelId = DesEncrypt.decrypt(items.getHotelId());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        item.roomtypeimg
                .setBackgroundResource(R.drawable.list_bg_200);

        try {
            String url = DesEncrypt.decrypt(items
                    .getPhotoUrl());
            item.roomtypeimg
                    .setTag(url);
            // Clearing the bitmap removes the picture a recycled row showed for an earlier item
            // before the new load starts.
            item.roomtypeimg.setImageBitmap(null);
            // The tag was set to url just above, so this test passes exactly when the decrypted
            // url is non-null.
            if (item.roomtypeimg.getTag() != null
                    && item.roomtypeimg
                    .getTag().equals(url)) {

                Picasso.with(activity).load(url).placeholder(R.drawable.list_bg_200).into(item.roomtypeimg);

            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All steps below share one try block, so if a decrypt or parse throws, the later texts,
        // visibilities and click listeners for this row are not set in this call.
        try {

            item.hotelName.setText(DesEncrypt.decrypt(items
                    .getHotelName()));
            // With the decrypted other flag equal to "1", the check-in value is split on "T": a
            // value "dayTclock" shows "day" in ruzhutime and "clock" in days. Otherwise the full
            // check-in and leave values are shown. A value without "T" makes index 1 throw, which
            // ends the try block.
            if ("1".equals(DesEncrypt.decrypt(items.getOtherFlag()))) {
                item.ruzhutime
                        .setText("入住日期: "
                                + DesEncrypt.decrypt(items
                                .getCheckinTime()).split("T")[0]);
                item.days
                        .setText("入住时间: "
                                + DesEncrypt.decrypt(items
                                .getCheckinTime()).split("T")[1]);
            } else {
                item.ruzhutime
                        .setText("入住时间: "
                                + DesEncrypt.decrypt(items
                                .getCheckinTime()));
                GreeTreeLog.e(DesEncrypt.decrypt(items
                        .getCheckinTime()));
                item.days
                        .setText("离店时间: "
                                + DesEncrypt.decrypt(items
                                .getLeaveTime()));
            }
            // Only the part before the first "T" of the operator date is shown.
            item.ordertime
                    .setText("下单时间:"
                            + DesEncrypt.decrypt(items
                            .getOperatordate()).split("T")[0]);
            item.roomsDescription.setText(DesEncrypt
                    .decrypt(items.getRoomsDescription()));
            item.state.setText(DesEncrypt.decrypt(items.getState()));
            String usedMoney;
            // A null or empty decrypted value counts as "0"; decrypt runs up to three times on the
            // same field here.
            if (DesEncrypt.decrypt(items.getUsedMoney()) != null
                    && !"".equals(DesEncrypt
                    .decrypt(items.getUsedMoney()))) {
                usedMoney = DesEncrypt.decrypt(items
                        .getUsedMoney());
            } else
                usedMoney = "0";
            // When usedMoney is "0" or less, totalPrice shows "￥" plus the total in gray_word at
            // size 14, and dikouPrice is hidden. When it is "5", dikouPrice shows the total at
            // size 14 and totalPrice becomes "已抵扣5元" in gray_new at size 12. Text that parseFloat
            // cannot read throws NumberFormatException, which ends the try block.
            if (Float.parseFloat(usedMoney) <= 0) {
                item.totalPrice.setTextColor(activity.getResources()
                        .getColor(R.color.gray_word));
                item.totalPrice.setTextSize(14);
                item.totalPrice.setText("￥"
                        + DesEncrypt.decrypt(items
                        .getTotalPrice()));
                item.dikouPrice.setVisibility(View.GONE);
            } else {
                item.dikouPrice.setVisibility(View.VISIBLE);
                item.dikouPrice.setTextColor(activity.getResources()
                        .getColor(R.color.gray_word));
                item.dikouPrice.setTextSize(14);
                item.totalPrice.setTextColor(activity.getResources()
                        .getColor(R.color.gray_new));
                item.totalPrice.setTextSize(12);
                item.dikouPrice.setText("￥"
                        + DesEncrypt.decrypt(items
                        .getTotalPrice()));
                item.totalPrice.setText("已抵扣" + usedMoney + "元");
            }

            // The state is decrypted again for the visibility rules below, which compare it with
            // the literal 入住中.
            String roomstate = DesEncrypt.decrypt(items.getState());

            if ("入住中".equals(roomstate)) {
                item.addcomment.setVisibility(View.VISIBLE);
            } else {
                item.addcomment.setVisibility(View.GONE);
            }

            // The room service button needs both the 入住中 state and serviceOrderIsOpen exactly
            // equal to "true".
            if ("入住中".equals(roomstate)
                    && "true".equals(serviceOrderIsOpen)) {
                item.roomservice.setVisibility(View.VISIBLE);
            } else {
                item.roomservice.setVisibility(View.GONE);
            }

            if ("入住中".equals(roomstate)) {
                item.mTvSmallGoods.setVisibility(View.VISIBLE);
                item.quitroom.setVisibility(View.VISIBLE);
            } else {
                item.mTvSmallGoods.setVisibility(View.GONE);
                item.quitroom.setVisibility(View.GONE);
            }

            // This must run after item has been set for this row, because updateShareUi writes to
            // the holder field rather than to a holder passed in.
            updateShareUi(convertView.getContext(), roomstate, items);
            // The listeners capture position and call list.get(position) at click time. If setList
            // swaps the list without a refresh, the click uses whatever item then sits at that
            // index. The codes "0", "1" and "2" pick quit room, room service and small goods.
            item.quitroom.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JalriRoTools.MobclickAgent(activity, "KM102");
                    activity.togetsuborderlist(list.get(position), "0");
                }
            });
            //客房服务子订单
            item.roomservice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JalriRoTools.MobclickAgent(activity, "KM103");
                    activity.togetsuborderlist(list.get(position), "1");
                }
            });
            //增值服务
            item.addcomment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JalriRoTools.MobclickAgent(activity, "KM101");
                    Intent intent = new Intent(activity, ContineOrderListActivity.class);
                    // The cast requires Items to implement Serializable; otherwise the click
                    // throws ClassCastException.
                    intent.putExtra("orderbean", (Serializable) list.get(position));
                    intent.putExtra("serviceOrderIsOpen", serviceOrderIsOpen);
                    activity.startActivity(intent);
                }
            });
            //小物品子订单
            item.mTvSmallGoods.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    activity.togetsuborderlist(list.get(position), "2");
                }
            });

        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return convertView;

    }

    /**
     * Shows the share bar only when stateStr equals one of the string resources
     * trade_state_trading, trade_state_yudin or trade_state_pay_success, as resolved for the
     * current configuration. It writes to the item field, so it must be called while item still
     * refers to this row. A null stateStr throws NullPointerException, which the caller's try
     * block catches.
     */
    private void updateShareUi(Context context, String stateStr, final Items items) {
        if (stateStr.equals(context.getString(R.string.trade_state_trading))
                || stateStr.equals(context.getString(R.string.trade_state_yudin))
                || stateStr.equals(context.getString(R.string.trade_state_pay_success))) {
            item.mRelativeLayout.setVisibility(View.VISIBLE);

            // The listener captures the items argument, so a share click reports the item this row
            // was last bound to with a sharing state.
            item.mBtnShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.shareClick(items);
                }
            });

        } else {
            item.mRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the given reference itself, so later changes the caller makes to that list show up in
     * getView once the rows are bound again.
     */
    public void setList(ArrayList<Items> list) {
        this.list = list;
    }

    class ItemHolder {
        public TextView ruzhutime, days, roomsDescription, state, totalPrice, hotelName, ordertime, dikouPrice;
        public TextView addcomment, roomservice, quitroom;
        public ImageView roomtypeimg;
        private TextView mTvSmallGoods;
        public RelativeLayout mRelativeLayout;

        public TextView mBtnShare;
        public TextView mBtnSendSms;

    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

}
