/*
 * Lists the stay items of an order. Each row shows the check-in and check-out times joined by two
 * dashes and the total price in a colored HTML font, read straight from the beans without
 * decryption. setPriceList must be called before the list is drawn, since getCount reads the list
 * size.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.OederContiueDetailBean;

import java.util.ArrayList;

/**
 * 订单详情列表    连住
 */
public class OrderDetailsListAdapterTwo extends BaseAdapter {

    private Activity activity;
    private ItemHolder holder;
    ArrayList<OederContiueDetailBean.ContinueItem> priceList;

    public OrderDetailsListAdapterTwo(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return priceList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null, so row data comes only from the list given to setPriceList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_pricelist, null);
            holder = new ItemHolder();
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Example: times A and B with total 200 render as "A--B  ¥200", with the "¥200" part
        // colored.
        String nowone = priceList.get(position).getCheckInTime();
        String nowtwo = priceList.get(position).getCheckOutTime();

        holder.price.setText(Html.fromHtml(nowone + "--" + nowtwo + "  <font color=#EE873B>¥" + priceList.get(position).getTotalPrice()
                + "</font>"));
        return convertView;
    }

    public void setPriceList(ArrayList<OederContiueDetailBean.ContinueItem> priceList) {
        this.priceList = priceList;
    }

    class ItemHolder {
        public TextView price;

    }
}
