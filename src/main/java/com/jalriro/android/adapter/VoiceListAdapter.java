/*
 * Shows a list of invoice-title entries and picks one of two row layouts for each entry. Entries
 * without a phone number get the short layout with property, title and an optional tax number; the
 * rest get the full layout with account, bank, phone, address and identity number. Each row's
 * select icon follows the entry's selected flag, and tapping the edit icon hands the row position
 * back to the hosting VoiceListActivity. The list passed to the constructor is held by reference,
 * so the caller owns it.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.VoiceListActivity;
import com.jalriro.android.bean.VoiceItemBean.InvoiceList;

import java.util.ArrayList;

public class VoiceListAdapter extends BaseAdapter{

    /**
     * The constructor always replaces this empty initial list with its argument, so passing null
     * leaves null here.
     */
    private ArrayList<InvoiceList> list = new ArrayList<InvoiceList>();
    private Activity activity;
    public VoiceListAdapter(Activity activity, ArrayList<InvoiceList> list){
        this.activity = activity;
        this.list = list;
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

    /**
     * Shared scratch holder, reassigned on every bind.
     */
    Holder holder;
    class Holder{
        public TextView taxnum,taxtxt;
        public TextView property;
        public TextView taitouTV,shuihaoTV,phoneTV,addressTV,opneBankTV,accountTV;
        public ImageView select_iv,edit_iv;
        public LinearLayout type_layout,type_layout2;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = activity.getLayoutInflater().inflate(R.layout.voice_item, null);
            holder = new Holder();
            holder.accountTV = (TextView) convertView.findViewById(R.id.account);
            holder.addressTV = (TextView) convertView.findViewById(R.id.address);
            holder.opneBankTV = (TextView) convertView.findViewById(R.id.openbank);
            holder.phoneTV = (TextView) convertView.findViewById(R.id.phone);
            holder.shuihaoTV = (TextView) convertView.findViewById(R.id.shuihao);
            holder.taitouTV = (TextView) convertView.findViewById(R.id.title_tv);
            holder.type_layout = (LinearLayout) convertView.findViewById(R.id.type_layout);
            holder.type_layout2 = (LinearLayout) convertView.findViewById(R.id.type_layout2);
            holder.select_iv = (ImageView) convertView.findViewById(R.id.select_iv);
            holder.edit_iv = (ImageView) convertView.findViewById(R.id.edit_iv);
            holder.property = (TextView) convertView.findViewById(R.id.property);
            holder.taxnum = (TextView) convertView.findViewById(R.id.taxnum);
            holder.taxtxt = (TextView) convertView.findViewById(R.id.taxtxt);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        // A null or empty phone selects the short layout; any other value, even whitespace,
        // selects the full one.
        if (list.get(position).getPhone() == null || "".equals(list.get(position).getPhone())) {
            holder.type_layout.setVisibility(View.GONE);
            holder.type_layout2.setVisibility(View.VISIBLE);
            // The select background is set in both branches because a recycled view may still show
            // the other state.
            if (list.get(position).getIsSelect()) {
                holder.select_iv.setBackgroundResource(R.drawable.chosen_02);
            } else {
                holder.select_iv.setBackgroundResource(R.color.nullbg);
            }
            holder.property.setText(list.get(position).getInvoiceProperty());
            // The title is the invoice type in parentheses followed by the name: type "A" and name
            // "B" give "(A)B".
            holder.taitouTV.setText("("+list.get(position).getInvoiceType()+")" + list.get(position).getName());
            // Putting the literal first keeps a null property from throwing. On a match, both tax
            // views are hidden and the number is cleared, so a recycled row shows no old value.
            if ("个人".equals(list.get(position).getInvoiceProperty())) {
                holder.taxnum.setVisibility(View.GONE);
                holder.taxtxt.setVisibility(View.GONE);
                holder.taxnum.setText("");
            } else {
                holder.taxnum.setVisibility(View.VISIBLE);
                holder.taxtxt.setVisibility(View.VISIBLE);
                holder.taxnum.setText(list.get(position).getIndentityNo());
            }
        } else {
            holder.type_layout.setVisibility(View.VISIBLE);
            holder.type_layout2.setVisibility(View.GONE);
            if(list.get(position).getIsSelect()){
                holder.select_iv.setBackgroundResource(R.drawable.chosen_02);
            }else{
                holder.select_iv.setBackgroundResource(R.color.nullbg);
            }
            holder.accountTV.setText(list.get(position).getBankAccountNo());
            holder.taitouTV.setText("("+list.get(position).getInvoiceType()+")" + list.get(position).getName());
            holder.phoneTV.setText(list.get(position).getPhone());
            holder.opneBankTV.setText(list.get(position).getBankName());
            holder.addressTV.setText(list.get(position).getAddress());

            holder.shuihaoTV.setText(list.get(position).getIndentityNo());

        }

        // A new listener replaces the old one on every bind, so the captured position always
        // matches the row now shown. The activity must be a VoiceListActivity, or the cast throws
        // when the icon is tapped.
        holder.edit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((VoiceListActivity)activity).showeEdit(position);
            }
        });
        return convertView;
    }

}
