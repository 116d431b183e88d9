/*
 * Lists electronic-invoice entries with their business type, creation time and amount, and turns
 * each row's button into an action chosen by invoice status. Status "0" offers issuing and opens
 * InvoiceOpenDetailActivity. Status "1" offers viewing and opens InvoiceDetailActivity. Any other
 * value shows a paper-invoice label, and the button then does nothing when clicked. Status is read
 * once when the row is bound and again on each click.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.InvoiceDetailActivity;
import com.jalriro.android.activity.InvoiceOpenDetailActivity;
import com.jalriro.android.bean.InvoiceElecBean;

import java.util.ArrayList;

public class MyInvoiceElecAdapter extends BaseAdapter{
	
	private Context activity;
	private ArrayList<InvoiceElecBean.ResponseData> list=new ArrayList<InvoiceElecBean.ResponseData>();
	private Holder holder;
	public MyInvoiceElecAdapter(Context activity,ArrayList<InvoiceElecBean.ResponseData> list) {
		this.activity=activity;
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns null for every position; row data is read from the list by index instead.
	 */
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
		if(convertView==null){
			convertView=LayoutInflater.from(activity).inflate(R.layout.myinvoiceelecitem, null);
			holder=new Holder();
			holder.mElecinvoicemoney=(TextView) convertView.findViewById(R.id.elecinvoicemoney);
			holder.mElecinvoicedate=(TextView) convertView.findViewById(R.id.elecinvoicedate);
			holder.mElecinvoicetype=(TextView) convertView.findViewById(R.id.elecinvoicetype);
			holder.mElecinvoicebtn=(TextView) convertView.findViewById(R.id.elecinvoicebtn);
			
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		holder.mElecinvoicetype.setText(list.get(position).getBussType());
		holder.mElecinvoicedate.setText(list.get(position).getCreateTime());
		holder.mElecinvoicemoney.setText(list.get(position).getInvoiceMoney());
		// Each branch sets the background, text color and label together, so a recycled row never
		// keeps the styling of another status.
		if("0".equals(list.get(position).getInvoiceStatus())){
			holder.mElecinvoicebtn.setBackgroundResource(R.drawable.elecinvoicegreenbtn);
			holder.mElecinvoicebtn.setTextColor(activity.getResources().getColor(R.color.white));
			holder.mElecinvoicebtn.setText("立即开票");
		}else if("1".equals(list.get(position).getInvoiceStatus())){
			holder.mElecinvoicebtn.setBackgroundResource(R.drawable.elecinvoicegreenline);
			holder.mElecinvoicebtn.setText("查看发票");
			holder.mElecinvoicebtn.setTextColor(activity.getResources().getColor(R.color.green_new));
		}else{
			holder.mElecinvoicebtn.setBackgroundResource(R.drawable.elecinvoicedushbtn);
			holder.mElecinvoicebtn.setTextColor(activity.getResources().getColor(R.color.white));
			holder.mElecinvoicebtn.setText("已开纸质");
		}
		
		holder.mElecinvoicebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Status is checked again at click time against the entry for this row's position.
				// A status outside "0" and "1" falls through with no action, matching the
				// paper-invoice label.
				if("0".equals(list.get(position).getInvoiceStatus())){
					Intent intent=new Intent(activity,InvoiceOpenDetailActivity.class);
					intent.putExtra("orderNo", list.get(position).getOrderNo());
					intent.putExtra("bussType", list.get(position).getBussType());
					intent.putExtra("hotelCode", list.get(position).getHotelCode());
					intent.putExtra("invoiceMoney", list.get(position).getInvoiceMoney());
					activity.startActivity(intent);
				}else if("1".equals(list.get(position).getInvoiceStatus())){
					Intent intent=new Intent(activity,InvoiceDetailActivity.class);
					// The order number goes under the key parentResvNo for the viewing screen, but
					// under orderNo for the issuing screen.
					intent.putExtra("parentResvNo", list.get(position).getOrderNo());
					intent.putExtra("bussType", list.get(position).getBussType());
					activity.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	class Holder{
		private TextView mElecinvoicemoney;
		private TextView mElecinvoicedate;
		private TextView mElecinvoicetype;
		private TextView mElecinvoicebtn;
	}

}
