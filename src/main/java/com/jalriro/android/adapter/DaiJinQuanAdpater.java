/*
 * Lists vouchers with their amount and end date, and lets the user attach each voucher to one of a
 * set of date slots. mChooseList holds the slots: a slot's choose flag marks it as taken, and its
 * useDate is copied to the voucher that takes it. Tapping an unchosen voucher takes the first free
 * slot; tapping a chosen one releases the taken slot whose useDate matches. After either change
 * the whole list redraws, and chosen rows show an extra block with the slot date and amount.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.DaiJinQuanBean;

import java.util.ArrayList;

public class DaiJinQuanAdpater extends BaseAdapter {
	@SuppressWarnings("unused")
	private String dateStr = "";
	ArrayList<DaiJinQuanBean> mList;
	ArrayList<DaiJinQuanBean> mChooseList;
	private Activity activity;
	/**
	 * Shared holder, reassigned on each getView call.
	 */
	ViewHolder holder;

	public DaiJinQuanAdpater(Activity context,
			ArrayList<DaiJinQuanBean> updatelistall) {
		this.activity = context;
		mList = updatelistall;
	}

	/**
	 * The slot list is set only here, and the click handler reads it, so rows should be tappable
	 * only when this constructor was used.
	 */
	public DaiJinQuanAdpater(Activity context,
			ArrayList<DaiJinQuanBean> updatelistall,
			ArrayList<DaiJinQuanBean> chooseList) {
		this.activity = context;
		mList = updatelistall;
		mChooseList = chooseList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.daijinquan_item, null);
			holder.counpy = (TextView) convertView
					.findViewById(R.id.dialogtxtitem);
			holder.dateitem = (TextView) convertView
					.findViewById(R.id.datetxtitem);
			holder.counpytxt = (TextView) convertView
					.findViewById(R.id.counpytxt);
			holder.xuline = (ImageView) convertView.findViewById(R.id.xuline);
			holder.ivicon = (ImageView) convertView.findViewById(R.id.ivicon);
			holder.tvPrices = (TextView) convertView.findViewById(R.id.tv_prices);
			holder.tvRoomDate = (TextView) convertView.findViewById(R.id.tv_room_date);
			holder.llOther = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.llItems = (LinearLayout) convertView.findViewById(R.id.ll_items);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final DaiJinQuanBean bean = mList.get(position);
		// The int cast truncates rather than rounds: an amount of 50.8 shows as 50. Dividing by 1
		// leaves the value unchanged.
		int intamount = (int) (Double.parseDouble(bean.getAmount()) / 1);
		String amount = "" + intamount;
		String endDate = bean.getEndDate();
		holder.counpy.setText(amount);
		holder.dateitem.setText(endDate);
		
		// The extra block is shown or hidden on every bind, so a recycled row that held a chosen
		// voucher does not keep it.
		if (bean.isChoose()) {
			holder.llOther.setVisibility(View.VISIBLE);
			String useDate = bean.getUseDate();
			holder.tvRoomDate.setText(useDate);
			holder.tvPrices.setText(amount);
			// Resources are read only while the activity exists and is not destroyed; otherwise
			// the icon keeps whatever it last showed.
			if (activity!= null && !activity.isDestroyed()) {
				holder.ivicon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.daijinquan_choose));
			}
		}else {
			holder.llOther.setVisibility(View.GONE);
			if (activity!= null && !activity.isDestroyed()) {
				holder.ivicon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.daijinquan_unchoose));
			}
		}
		
		holder.llItems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.isChoose()) {
					// release the date slot this voucher was using
					int index = -1;
					for (int i = 0; i < mChooseList.size(); i++) {
						// A slot matches only if it is taken and has the same non-null useDate;
						// with no match the tap changes nothing.
						if (mChooseList.get(i).isChoose() && bean.getUseDate() != null && bean.getUseDate().equals(mChooseList.get(i).getUseDate())) {
							index = i;
							break;
						}
					}
					if (index < 0) {
						return;
					}
					mChooseList.get(index).setChoose(false);
					// The voucher's date is cleared along with its flag, so its row no longer
					// shows or pairs with a slot.
					bean.setUseDate("");
					bean.setChoose(false);
					DaiJinQuanAdpater.this.notifyDataSetChanged();
					return;
				}
				// take the first free date slot
				int index = -1;
				for(int i = 0; i < mChooseList.size(); i++) {
					if (!mChooseList.get(i).isChoose()) {
						index = i;
						break;
					}
				}
				// When every slot is taken, index stays -1 and the tap is ignored, so this path
				// never chooses more vouchers than there are slots.
				if (index >= 0) {
					mChooseList.get(index).setChoose(true);
					bean.setChoose(true);
					bean.setUseDate(mChooseList.get(index).getUseDate());
					DaiJinQuanAdpater.this.notifyDataSetChanged();
				}
			}
			
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView counpy;
		TextView counpytxt;
		TextView dateitem;
		ImageView xuline;
		ImageView ivicon;
		TextView tvPrices;
		TextView tvRoomDate;
		LinearLayout llOther;
		LinearLayout llItems;
	}
}
