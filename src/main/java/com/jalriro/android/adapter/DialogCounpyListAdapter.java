/*
 * Binds a list of coupon beans to rows of a dialog list, inflating one row layout per new row and
 * caching its four child views in a holder kept as the row's tag. Rows whose id is "0" show only
 * the raw amount and hide the date, extra text and line. Every other row shows the amount with a
 * fixed suffix label and reveals all three.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.ToChoseCounpyActivity;
import com.jalriro.android.bean.CounpyCanUseBean;

import java.util.List;

/**
 * 卡券适配器.
 *
 */
public class DialogCounpyListAdapter extends BaseAdapter{
	/**
	 * Stored as passed, not copied; getCount reads its size directly, so it must be non-null.
	 */
	private List<CounpyCanUseBean.couponsList> list;
	private Activity activity;

	public DialogCounpyListAdapter(ToChoseCounpyActivity toChoseCounpyActivity, List<CounpyCanUseBean.couponsList> updatelistall) {
		activity = toChoseCounpyActivity;
		list = updatelistall;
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
	 * One field shared by all getView calls and overwritten on each, so it only refers to the row
	 * being bound.
	 */
	ViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=activity.getLayoutInflater().inflate(R.layout.dialogcounpyitem, null);
			holder.counpy=(TextView) convertView.findViewById(R.id.dialogtxtitem);
			holder.dateitem=(TextView) convertView.findViewById(R.id.datetxtitem);
			holder.counpytxt=(TextView) convertView.findViewById(R.id.counpytxt);
			holder.xuline=(ImageView) convertView.findViewById(R.id.xuline);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		// Putting the literal first keeps a null id from throwing; such a row takes this first
		// branch.
		if (!"0".equals(list.get(position).getId())) {
			holder.counpy.setText(list.get(position).getAmount() + "元代金券");
			holder.counpytxt.setVisibility(View.VISIBLE);
			holder.dateitem.setVisibility(View.VISIBLE);
			holder.xuline.setVisibility(View.VISIBLE);
		} else {
			holder.counpy.setText(list.get(position).getAmount());
			holder.counpytxt.setVisibility(View.GONE);
			holder.dateitem.setVisibility(View.GONE);
			holder.xuline.setVisibility(View.GONE);
		}
		// Set in both branches, even when hidden, so a recycled row never keeps an older coupon's
		// date.
		holder.dateitem.setText("有效期至" + list.get(position).getEndDate());
		return convertView;
	}
	class ViewHolder{
		TextView counpy;
		TextView dateitem;
		TextView counpytxt;
		ImageView xuline;
	}
}
