/*
 * Binds the order-search list: each row decrypts hotel name, times, room description, state and
 * price from an OrderListBean.Items and decides what the action button does. A details link opens
 * OrderDetailsActivity with the decrypted order id. Depending on decrypted flags, the button
 * starts self check-in, starts self check-out through OpenToSigntureActivity, or stays disabled.
 * Callers must supply the list through setList before drawing, and set phone and type through
 * their setters; these fields are read when a click fires, not when the row is bound.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.AutoCheckInOneActivity;
import com.jalriro.android.activity.OpenToSigntureActivity;
import com.jalriro.android.activity.OrderDetailsActivity;
import com.jalriro.android.bean.OrderListBean;
import com.jalriro.android.common.DesEncrypt;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 订单查询列表
 **/
public class OrderListAdapter extends BaseAdapter {
    private Activity activity;
    private ItemHolder item;
    /**
     * Bean of the row being bound, overwritten by every getView call, so the click listeners fetch
     * their bean again through list.get(pos).
     */
    private OrderListBean.Items items;
    private ArrayList<OrderListBean.Items> list;
    /**
     * Adapter-wide values: phone and type are put into intents, while orderId, hotelId and
     * hotelName are overwritten by each button click just before use.
     */
    private String phone = "", orderId = "", hotelId = "", hotelName = "", type = "0";

    public OrderListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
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
            convertView = activity.getLayoutInflater().inflate(R.layout.item_orderlist, null);
            item = new ItemHolder();
            item.hotelName = (TextView) convertView.findViewById(R.id.hotelName);
            item.ruzhutime = (TextView) convertView.findViewById(R.id.ruzhutime);
            item.days = (TextView) convertView.findViewById(R.id.days);
            item.roomsDescription = (TextView) convertView
                    .findViewById(R.id.roomsDescription);
            item.state = (TextView) convertView.findViewById(R.id.state);
            item.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
            item.autocheckin = (Button) convertView.findViewById(R.id.autocheckin);
            // The caption texts and the button label are saved once per inflated view, so the
            // branches below that overwrite them can restore them on a recycled row.
            item.ruzhutimeLabel = ((TextView) convertView.findViewById(R.id.ruzhutimeText)).getText();
            item.ruzhutianshuLabel = ((TextView) convertView.findViewById(R.id.ruzhutianshuText)).getText();
            item.autocheckinLabel = item.autocheckin.getText();
            convertView.setTag(item);
        } else {
            item = (ItemHolder) convertView.getTag();
        }

        final int pos = position;
        items = list.get(position);
        try {
            item.hotelName.setText(DesEncrypt.decrypt(items.getHotelName()));
            // When the decrypted other-flag is "1", the captions change and the check-in value is
            // split on "T": index 0 goes to the date field and index 1 to the days field. A value
            // without "T" throws at index 1; the outer catch prints it, and the remaining fields
            // of the row stay unbound.
            if ("1".equals(DesEncrypt.decrypt(items.getOtherFlag()))) {
                ((TextView) convertView.findViewById(R.id.ruzhutimeText)).setText("入住日期：");
                ((TextView) convertView.findViewById(R.id.ruzhutianshuText)).setText("入住时间：");
                item.ruzhutime.setText(DesEncrypt.decrypt(items.getCheckinTime()).split("T")[0]);
                item.days.setText(DesEncrypt.decrypt(items.getCheckinTime()).split("T")[1]);
            } else {
                ((TextView) convertView.findViewById(R.id.ruzhutimeText)).setText(item.ruzhutimeLabel);
                ((TextView) convertView.findViewById(R.id.ruzhutianshuText)).setText(item.ruzhutianshuLabel);
                item.ruzhutime.setText(DesEncrypt.decrypt(items.getCheckinTime()));
                item.days.setText(DesEncrypt.decrypt(items.getLeaveTime()));
            }

            item.roomsDescription.setText(DesEncrypt.decrypt(items.getRoomsDescription()));
            item.state.setText(DesEncrypt.decrypt(items.getState()));
            String usedMoney = "";
            if (DesEncrypt.decrypt(items.getUsedMoney()) == null || "".equals(DesEncrypt.decrypt(items.getUsedMoney()))) {
                usedMoney = "0";
            } else {
                usedMoney = DesEncrypt.decrypt(items.getUsedMoney());
            }
            // Example: total "300" with used money "50" shows "300", then spaces and "已抵扣50元";
            // with used money null, empty or "0", only "300" is shown. A non-numeric value makes
            // parseFloat throw into the outer catch.
            item.totalPrice.setText(DesEncrypt.decrypt(items.getTotalPrice()) + (Float.parseFloat(usedMoney) <= 0 ? "" : "       已抵扣" + usedMoney + "元"));

            //查看订单详情
            convertView.findViewById(R.id.orderdetail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A running OrderDetailsActivity, reached through its static instance
                        // field, is finished first, so the previous details screen closes before
                        // the new one starts.
                        if (OrderDetailsActivity.instance != null) {
                            OrderDetailsActivity.instance.finish();
                        }
                        Intent intent = new Intent(activity, OrderDetailsActivity.class);
                        intent.putExtra("orderid", DesEncrypt.decrypt(list.get(pos).getId()));
                        intent.putExtra("phone", phone);
                        intent.putExtra("type", type);
                        activity.startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //自助入住
            if (!"1".equals(DesEncrypt.decrypt(items.getOtherFlag())) && DesEncrypt.decrypt(items.getIsOrderTimeOut()).equals("1") && DesEncrypt.decrypt(items.getState()).equals("支付成功")) {
                item.autocheckin.setText(item.autocheckinLabel);
                item.autocheckin.setBackgroundResource(R.drawable.shape_org);
                item.autocheckin.setClickable(true);
                item.autocheckin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderId = list.get(pos).getId();
                        Intent intent = new Intent(activity, AutoCheckInOneActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("phone", phone);
                        activity.startActivity(intent);
                    }
                });
            } else {
                // Timeout flag "2" turns the button into self check-out, which passes the bean's
                // order id, hotel id and hotel name to OpenToSigntureActivity.
                if ("2".equals(DesEncrypt.decrypt(items.getIsOrderTimeOut()))) {
                    item.autocheckin.setText("自助离店");
                    item.autocheckin.setBackgroundResource(R.drawable.shape_org);
                    item.autocheckin.setClickable(true);
                    item.autocheckin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderId = list.get(pos).getId();
                            hotelId = list.get(pos).getHotelId();
                            hotelName = list.get(pos).getHotelName();
                            Intent intent = new Intent(activity, OpenToSigntureActivity.class);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("hotelId", hotelId);
                            intent.putExtra("hotelName", hotelName);
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    // Any other case shows the saved label on the off background and turns
                    // clicking off for the button.
                    item.autocheckin.setText(item.autocheckinLabel);
                    item.autocheckin.setBackgroundResource(R.drawable.shape_off);
                    item.autocheckin.setClickable(false);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void setList(ArrayList<OrderListBean.Items> list) {
        this.list = list;
    }

    class ItemHolder {
        public Button autocheckin;
        public TextView hotelName;
        public TextView ruzhutime;
        public TextView days;
        public TextView roomsDescription;
        public TextView state;
        public TextView totalPrice;
        public CharSequence ruzhutimeLabel, ruzhutianshuLabel, autocheckinLabel;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public void setType(String type) {
        this.type = type;
    }


}
