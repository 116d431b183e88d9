/*
 * Shows an order's price rows in a list: each row passes a bean's date and price through
 * DesEncrypt.decrypt and renders them as HTML text, with the price in a colored font after a yen
 * sign. The caller must pass the array through setPriceList before the list is drawn, because
 * getCount reads its length directly.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.OrderDetailsBean;
import com.jalriro.android.common.DesEncrypt;

import java.io.IOException;

/**
 * 订单详情列表
 **/
public class OrderDetailsListAdapter extends BaseAdapter {

    private Activity activity;
    private ItemHolder holder;
    private OrderDetailsBean.PriceList[] priceList;

    public OrderDetailsListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return priceList.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem; callers read the array they passed to
        // setPriceList.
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
            holder.conponBtn = (TextView) convertView.findViewById(R.id.couponBtn);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Hidden on every bind, recycled views included, so no row in this list shows the coupon
        // button.
        holder.conponBtn.setVisibility(View.GONE);
        // If decryption throws, the trace is printed and a recycled row keeps the text it showed
        // before.
        try {
            holder.price.setText(Html.fromHtml(DesEncrypt.decrypt(priceList[position].getDate()) + "<font color=#EE873B>¥" + DesEncrypt.decrypt(priceList[position].getPrice()) +
                    "</font>"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void setPriceList(OrderDetailsBean.PriceList[] priceList) {
        this.priceList = priceList;
    }

    class ItemHolder {
        public TextView price, conponBtn;

    }
}
