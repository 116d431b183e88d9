/*
 * Lists past withdrawal bank accounts, one per row, showing the region joined to the bank name and
 * the account number below. setList must supply the list before the list view asks for a count,
 * since getCount reads it directly.
 */
package com.jalriro.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.WithdrawBankHistoryActivity;
import com.jalriro.android.bean.WithdrawBankHistoryBean;

import java.util.ArrayList;

/**
 * 历史账户
 */
public class BankHistoryAdapter extends BaseAdapter {

	private WithdrawBankHistoryActivity context;

	private LayoutInflater lin;

	private ArrayList<WithdrawBankHistoryBean.Item> list;

	public BankHistoryAdapter(WithdrawBankHistoryActivity context) {

		this.context = context;

		lin = LayoutInflater.from(context);

	}

	public void setList(ArrayList<WithdrawBankHistoryBean.Item> list) {
		this.list = list;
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

	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.bankhistoryitem, null);
			holder.banfullname = (TextView) convertView
					.findViewById(R.id.banfullname);
			holder.adress = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Region and bank name are joined with no separator between them.
		holder.banfullname.setText(list.get(position).getLocal()+list.get(position).getBankname());
		holder.adress.setText(list.get(position).getBankAccount());
		return convertView;

	}

	class ViewHolder {
		TextView banfullname;
		TextView adress;
	}

}
