/*
 * Backs a voucher picker where each free-room voucher can be toggled, and the running sum is
 * weighed against the amount to pay. Selection lives in static fields shared by every instance:
 * checked maps position to flag, choselist keeps chosen positions, totalvfprice holds the sum and
 * shouldpay the target. Clicks update these fields, post code 0, 4 or 6 to the caller's handler
 * and refresh the list; when a pick reaches the target, the chosen vouchers are trimmed largest
 * first. checked must hold an entry for every position before rows are drawn, because getView
 * unboxes its value.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.OrderFreeRoomVoucherActivity;
import com.jalriro.android.bean.FreeRoomVoucherBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRoomVoucherAdapter extends BaseAdapter {
    /**
     * 用HashMap存放每一项的选中状态
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, Boolean> checked = new HashMap<Integer, Boolean>();
    private ItemHolder item;
    private OrderFreeRoomVoucherActivity context;
    private ArrayList<FreeRoomVoucherBean.FreeTicketList> list;
    private double vfprice = 0.00;
    private Handler handler;
    public static ArrayList<Integer> choselist = new ArrayList<Integer>();
    public static double totalvfprice = 0.00;
    public static double shouldpay = 0.00;

    @SuppressLint("UseSparseArrays")
    public OrderRoomVoucherAdapter(OrderFreeRoomVoucherActivity context, Handler handler, ArrayList<FreeRoomVoucherBean.FreeTicketList> list, String storePrice) {
        this.context = context;
        this.handler = handler;
        this.list = list;
        // shouldpay is static, so a new adapter replaces the target for every instance; storePrice
        // must parse as a double or the constructor throws. checked, choselist and totalvfprice
        // are not reset here.
        this.shouldpay = Double.parseDouble(storePrice);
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

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parentView) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.orderroomvoucher_item, null);
            item = new ItemHolder();
            item.limitTime = (TextView) convertView.findViewById(R.id.limitTime);
            item.state = (TextView) convertView.findViewById(R.id.state);
            item.textstate = (TextView) convertView.findViewById(R.id.textstate);
            item.ischeckvf = (TextView) convertView.findViewById(R.id.ischeckvf);

            convertView.setTag(item);
        } else {
            item = (ItemHolder) convertView.getTag();
        }

        item.limitTime.setText(list.get(position).getExpireDate());

        item.textstate.setText("￥" + list.get(position).getAmount());

        if (checked.get(position)) {
            item.ischeckvf.setBackgroundResource(R.drawable.fvonclick);
        } else {
            item.ischeckvf.setBackgroundResource(R.drawable.fvnoclick);
        }
        item.ischeckvf.setTag(position);
        String hotelCode = list.get(position).getHotelCode();
        String hotelName = list.get(position).getHotelName();
        // The hotel text is set only when both name and code are non-empty; otherwise the row
        // keeps whatever a recycled view showed.
        if (!TextUtils.isEmpty(hotelName) && !TextUtils.isEmpty(hotelCode)) {
            item.state.setText(hotelName + "");

        }

        // Each bind attaches a new listener tied to this row's holder and position.
        item.ischeckvf.setOnClickListener(new MyclikListener(item, position));
        return convertView;
    }


    class ItemHolder {
        TextView limitTime;
        TextView state;
        TextView textstate;
        TextView ischeckvf;
    }


    class MyclikListener implements View.OnClickListener {
        private int position;
        ItemHolder item;

        public MyclikListener(ItemHolder item, int position) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            // Unchecking subtracts the voucher amount; code 4 is sent if the remaining sum still
            // reaches shouldpay, otherwise code 0.
            if (checked.get(position) == true) {
                checked.put(position, false);
                if (choselist.size() > 0) {
                    for (int i = 0; i < choselist.size(); i++) {
                        if (position == choselist.get(i)) {
                            choselist.remove(i);
                        }
                    }
                }
                item.ischeckvf.setBackgroundResource(R.drawable.fvnoclick);
                totalvfprice = totalvfprice - Double.parseDouble(list.get(position).getAmount());
                if (totalvfprice >= shouldpay) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(0);
                }
                notifyDataSetChanged();
            } else {

                // When the sum already reaches shouldpay, the pick is refused and code 4 is sent.
                // Otherwise the amount is added: reaching the target marks the voucher, runs cal
                // to trim the selection and sends 6, while staying below it sends 0.
                vfprice = Double.parseDouble(list.get(position).getAmount());
                if (totalvfprice >= shouldpay) {
                    checked.put(position, false);
                    handler.sendEmptyMessage(4);
                } else {
                    totalvfprice = totalvfprice + vfprice;
                    if (totalvfprice >= shouldpay) {
                        checked.put(position, true);
                        cal();
                        handler.sendEmptyMessage(6);

                    } else {
                        checked.put(position, true);
                        handler.sendEmptyMessage(0);
                    }
                    if (!choselist.contains(position)) {
                        choselist.add(position);
                    }
                }
                notifyDataSetChanged();
            }

        }

        /**
         * Collects the amounts of checked positions 0 to checked.size()-1, which assumes the keys
         * run contiguously from 0. It hands them to sortByValue to drop vouchers that are no
         * longer needed once larger ones reach shouldpay.
         */
        private void cal() {

            HashMap<Integer, Double> map = new HashMap<Integer, Double>();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.get(i)) {
                    map.put(i, Double.parseDouble(list.get(i).getAmount()));
                }
            }
            sortByValue(map);
            notifyDataSetChanged();
        }
    }

    public void setList(ArrayList<FreeRoomVoucherBean.FreeTicketList> list) {
        this.list = list;
    }

    /**
     * Returns the live static map, so changes a caller makes show on the next redraw.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {

        return checked;
    }

    /**
     * Sorts the entries by amount, largest first, and adds them until the running sum reaches
     * shouldpay; each later voucher is unchecked and removed from choselist, and totalvfprice ends
     * as the kept sum. Example: target 100 with 30, 50 and 80 checked keeps 80 and 50 (sum 130)
     * and unchecks 30.
     */
    private static void sortByValue(Map map) {
        List<Map.Entry<Integer, Double>> mapentrylist = new ArrayList<Map.Entry<Integer, Double>>(map.entrySet());

        Collections.sort(mapentrylist, new Comparator<Map.Entry<Integer, Double>>() {
            @Override
            public int compare(Map.Entry<Integer, Double> o1, Map.Entry<Integer, Double> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        double i = 0;

        Map.Entry<Integer, Double> mapping;
        for (int k = 0; k < mapentrylist.size(); k++) {
            mapping = mapentrylist.get(k);
            Double value = mapping.getValue();
            if (i >= shouldpay) {
                checked.put(mapping.getKey(), false);
                // The key is an Integer, so this calls remove(Object) and drops that position
                // value rather than an index.
                choselist.remove(mapping.getKey());
                totalvfprice = i;
                continue;
            } else {
                i = i + value;
                totalvfprice = i;
            }
        }
    }

}
