/*
 * Lists saved invoice titles and picks one of two row layouts for each entry. When the phone is
 * null or empty, a short layout shows the type, name and property, plus the tax number unless the
 * property is personal. Otherwise a full layout shows the bank account, bank name, phone, address
 * and tax number. The edit icon passes the row position to InvoiceTitleActivity.showEdit, so the
 * adapter must be constructed with that activity.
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
import com.jalriro.android.activity.InvoiceTitleActivity;
import com.jalriro.android.bean.VoiceItemBean;

import java.util.ArrayList;

public class MyVoiceListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<VoiceItemBean.InvoiceList> list = new ArrayList<VoiceItemBean.InvoiceList>();
	Holder holder;

	public MyVoiceListAdapter(Activity activity, ArrayList<VoiceItemBean.InvoiceList> list) {
		super();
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.myinvoiceitem, null);

			holder = new Holder();
			holder.accountTV = (TextView) convertView
					.findViewById(R.id.account);
			holder.addressTV = (TextView) convertView
					.findViewById(R.id.address);
			holder.opneBankTV = (TextView) convertView
					.findViewById(R.id.openbank);
			holder.phoneTV = (TextView) convertView
					.findViewById(R.id.phone);
			holder.shuihaoTV = (TextView) convertView
					.findViewById(R.id.shuihao);
			holder.taitouTV = (TextView) convertView
					.findViewById(R.id.title_tv);
			holder.type_layout=(LinearLayout) convertView
					.findViewById(R.id.type_layout);
			holder.type_layout2=(LinearLayout) convertView
					.findViewById(R.id.type_layout2);
            holder.edit_iv = (ImageView) convertView.findViewById(R.id.edit_iv);
            holder.property = (TextView) convertView.findViewById(R.id.property);    
            holder.taxnum = (TextView) convertView.findViewById(R.id.taxnum);
            holder.taxtxt = (TextView) convertView.findViewById(R.id.taxtxt);
  
			holder.myvoicetoptype = (TextView) convertView
					.findViewById(R.id.myvoicetoptype);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Whether a phone is present decides the layout. Each branch sets the visibility of both
		// layouts because a recycled view may arrive showing the other one.
		if (list.get(position).getPhone() == null
				|| "".equals(list.get(position).getPhone())) {

			holder.type_layout.setVisibility(View.GONE);
			holder.type_layout2.setVisibility(View.VISIBLE);
			holder.myvoicetoptype.setText(list.get(position).getInvoiceType());
			holder.taitouTV.setText(list.get(position).getName());
			holder.property.setText(list.get(position).getInvoiceProperty());
			
			// Titles whose property is "个人" (personal) hide the tax number and its label and clear
			// its text. Any other property shows both, filled with the identity number.
			if("个人".equals(list.get(position).getInvoiceProperty())){
				holder.taxnum.setVisibility(View.GONE);
				holder.taxtxt.setVisibility(View.GONE);
				holder.taxnum.setText("");
			}else{
				holder.taxnum.setVisibility(View.VISIBLE);
				holder.taxtxt.setVisibility(View.VISIBLE);
				holder.taxnum.setText(list.get(position).getIndentityNo());
			}

		} else {

			holder.type_layout.setVisibility(View.VISIBLE);
			holder.type_layout2.setVisibility(View.GONE);
			holder.accountTV.setText(list.get(position).getBankAccountNo());
			holder.myvoicetoptype.setText(list.get(position).getInvoiceType());
			holder.taitouTV.setText(list.get(position).getName());
			holder.phoneTV.setText(list.get(position).getPhone());
			holder.opneBankTV.setText(list.get(position).getBankName());
			holder.addressTV.setText(list.get(position).getAddress());
	        holder.shuihaoTV.setText(list.get(position).getIndentityNo());
	        
		}
		
		// The cast requires the activity to be an InvoiceTitleActivity. The final position lets
		// the click refer to the entry this row was bound to.
		holder.edit_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((InvoiceTitleActivity)activity).showEdit(position);
			}
		});

		return convertView;
	}

	/**
	 * Holds the child views of both layouts. All of them are looked up once at inflation,
	 * whichever layout the entry ends up using.
	 */
	class Holder {
		public LinearLayout type_layout,type_layout2;
		public TextView taitouTV, phoneTV, taxtxt,taxnum,
				opneBankTV, addressTV, shuihaoTV, accountTV, myvoicetoptype,property;
        public ImageView edit_iv;
	}

}
