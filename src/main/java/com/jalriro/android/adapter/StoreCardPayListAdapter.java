/*
 * Lists card payment orders. Each row shows the hotel, the payment deadline or refund time, the
 * state, the time, the title and the price, with a discount variant. setList and setType must both
 * be called before binding, since getCount and getView read list and type directly. When type is
 * "1", the pay button writes the row's trade number, hotel code, operate number and total into
 * StoreCardPayListActivity, then starts a TVGetStoreCardDetailNetHelper request. The detail link
 * always opens StoreCardPayDetailActivity with the row's tradeNo.
 */
package com.jalriro.android.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.StoreCardPayDetailActivity;
import com.jalriro.android.activity.StoreCardPayListActivity;
import com.jalriro.android.bean.StoreCardPayListBean;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.TVGetStoreCardDetailNetHelper;

import java.util.ArrayList;

public class StoreCardPayListAdapter extends BaseAdapter {
    private ArrayList<StoreCardPayListBean.StoreCardTradePayList> list;
    private StoreCardPayListActivity activity;
    /**
     * Applies to every row at once. It is compared with "1" through type.equals, so it must be set
     * to a non-null value first.
     */
    private String type;
    public StoreCardPayListAdapter(StoreCardPayListActivity activity) {
        this.activity = activity;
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
    public View getView(final int position, View convertView, ViewGroup parentView) {

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.storecardorder_item, null);
            item = new ItemHolder();
            item.hotelName = (TextView) convertView.findViewById(R.id.hotelName);
            item.days = (TextView) convertView.findViewById(R.id.days);
            item.dikouPrice = (TextView) convertView.findViewById(R.id.dikouPrice);
            item.gopay = (TextView) convertView.findViewById(R.id.gopay);
            item.totalPrice = (TextView) convertView.findViewById(R.id.
                    totalPrice);
            item.order_state = (TextView) convertView.findViewById(R.id.order_state);
            item.orderdetail = (TextView) convertView.findViewById(R.id.orderdetail);
            item.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
            item.orderinfor = (TextView) convertView.findViewById(R.id.orderinfor);
            convertView.setTag(item);
        }else{
            item = (ItemHolder) convertView.getTag();
        }

            // A state of "已退款" switches the line to the refund time taken from createTime; every
            // other state shows the validTime deadline.
            if ("已退款".equals(list.get(position).getPayState())) {
                item.days.setText("已于"+list.get(position).getCreateTime() +"时退款");
            }else {


                item.days.setText("请于" + list.get(position).getValidTime() + "前支付");
            }
            item.hotelName.setText(list.get(position).getHotelName());
            item.order_state.setText(list.get(position).getPayState());
            item.ordertime.setText(list.get(position).getCreateTime());
            item.orderinfor.setText(list.get(position).getResvTitle());


            // Null or "0" means no discount. Both branches reset color, size and visibility on the
            // two price views because a recycled row may carry the other branch's styling.
            if (list.get(position).getDiscountMoney() == null
                    || "0".equals(list.get(position).getDiscountMoney())) {//没优惠
                item.totalPrice.setTextColor(activity.getResources().getColor(R.color.gray_word));
                item.totalPrice.setTextSize(14);
                item.totalPrice.setText("￥" + list.get(position).getTotalMoney());
                item.dikouPrice.setVisibility(View.GONE);
            } else {//有优惠
                // With a discount of "5" and a total of "100", dikouPrice shows "￥100" and
                // totalPrice shows "已优惠5元" in orange at 12sp.
                item.dikouPrice.setVisibility(View.VISIBLE);
                item.dikouPrice.setTextColor(activity.getResources().getColor(R.color.gray_word));
                item.dikouPrice.setTextSize(14);

                item.totalPrice.setTextColor(activity.getResources().getColor(R.color.orange_new));
                item.totalPrice.setTextSize(12);

                item.dikouPrice.setText("￥" + list.get(position).getTotalMoney());
                item.totalPrice.setText("已优惠" + list.get(position).getDiscountMoney() + "元");
            }
            // Only type "1" styles the button orange and attaches the pay listener; any other type
            // gets the grey styling.
            if (type.equals("1")){//未支付
                item.gopay.setBackgroundResource(R.drawable.tvbtn_orange);
                item.gopay.setTextColor(activity.getResources().getColor(R.color.tv_orange));
                item.gopay.setOnClickListener(new View.OnClickListener() {//去支付
                    @Override
                    public void onClick(View v) {
                        // The row's values are pushed into the activity before requestNetData, so
                        // the activity holds this order's data when the request starts.
                        activity.showLoadingDialog();
                        activity.setTradeNo(list.get(position).getTradeNo());
                        activity.setHotelcode(list.get(position).getHotelCode());
                        activity.setOperateNo(list.get(position).getOperateNo());
                        activity.setTotalPrice(list.get(position).getTotalMoney());
                        activity.requestNetData(new TVGetStoreCardDetailNetHelper(NetHeaderHelper.getInstance(), activity));
                    }
                });
            }else{//不可支付
                // Grey background and line_color text; no listener is attached in this branch.
                item.gopay.setBackgroundResource(R.drawable.tvbtn_grey);
                item.gopay.setTextColor(activity.getResources().getColor(R.color.line_color));
            }
            item.orderdetail.setOnClickListener(new View.OnClickListener() {//订单详情
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for this row, passing the trade number under the key
                    // "tradeNo".
                    Intent intent = new Intent(activity, StoreCardPayDetailActivity.class);
                    intent.putExtra("tradeNo", list.get(position).getTradeNo());
                    activity.startActivity(intent);
                }

            });
        return convertView;
    }

    public void setList(ArrayList<StoreCardPayListBean.StoreCardTradePayList> list) {
        this.list = list;
    }

    /**
     * Shared holder field, reassigned on every getView call to the holder of the row being bound.
     */
    private ItemHolder item;
    class ItemHolder{
        public TextView hotelName;//酒店名称
        public TextView days;//支付期限或退款时间
        public TextView dikouPrice;//抵扣后价格
        public TextView gopay;//去支付
        public TextView totalPrice;//总价
        public TextView orderdetail;//订单详情、
        public TextView order_state;//订单状态
        public TextView ordertime;//订单创建时间
        public TextView orderinfor;//订单明细
    }
    /**
     * Stores the payability flag that getView checks for every row.
     */
    public void setType(String type) {
        this.type = type;
    }
}
