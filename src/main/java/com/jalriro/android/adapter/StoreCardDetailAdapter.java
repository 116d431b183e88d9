/*
 * Shows a card's detail records, one row per entry in allList. Every displayed field is run
 * through DesEncrypt.decrypt before it is set. The amount is colored and signed depending on
 * whether it is negative, zero or positive. setAllList must be called before the adapter is
 * attached, because getCount reads allList directly.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.StoreCardDeatailBean;
import com.jalriro.android.common.DesEncrypt;

import java.io.IOException;
import java.util.ArrayList;

public class StoreCardDetailAdapter extends BaseAdapter {
    /**
     * Record for the row currently being bound; it is overwritten on every getView call.
     */
    private StoreCardDeatailBean.Items items;
    private ArrayList<StoreCardDeatailBean.Items> allList;
    private Context context;
    private ViewHolder holder;
    public StoreCardDetailAdapter(Context context) {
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
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_storecard, null);
            holder = new ViewHolder();
            holder.item_green_one =  (TextView) convertView.findViewById(R.id.item_green_one);
            holder.item_green_two = (TextView) convertView.findViewById(R.id.item_green_two);
            holder.item_green_three = (TextView) convertView.findViewById(R.id.item_green_three);
            holder.item_green_four = (TextView) convertView.findViewById(R.id.item_green_four);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         // Each field below is decrypted separately, in the order amount, date, comment, remark.
         items = allList.get(position);
        // If any decrypt call throws, the exception is printed and the remaining setText calls for
        // this row are skipped.
        try {
            String OperateMoney = DesEncrypt.decrypt(items.getOperateMoney());
            // An empty decrypted amount leaves the first line's text and color untouched.
            if (OperateMoney.length()>0) {
                // Amounts starting with "-" or equal to "0" are shown as they are in pcpicol.
                // Anything else gets a leading "+" in viewfinder_laser, so "-20" stays "-20" and
                // "15" becomes "+15".
                if("-".equals(OperateMoney.substring(0,1)) || "0".equals(OperateMoney)){
                    holder.item_green_one.setTextColor(context.getResources().getColor(R.color.pcpicol));
                    holder.item_green_one.setText(OperateMoney);
                }else{
                    holder.item_green_one.setTextColor(context.getResources().getColor(R.color.viewfinder_laser));
                    holder.item_green_one.setText("+"+OperateMoney);
                }

            }
            holder.item_green_two.setText(DesEncrypt.decrypt(items.getOperateDate()));
            holder.item_green_three.setText(DesEncrypt.decrypt(items.getPointOperateComent()));
            holder.item_green_four.setText(DesEncrypt.decrypt(items.getOperateRemark()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Stores the reference without copying; call notifyDataSetChanged after replacing it so the
     * list redraws.
     */
    public void setAllList(ArrayList<StoreCardDeatailBean.Items> allList) {
        this.allList = allList;
    }

    /**
     * 复用优化 Holder
     */
    class ViewHolder {

        //第一行文
        public TextView item_green_one;
        //第二行文
        public TextView item_green_two;
        //三行文
        public TextView item_green_three;
        //四行文
        public TextView item_green_four;
    }
}
