/*
 * Lists stay-extension orders for ContineOrderListActivity, decrypting each stored field with
 * DesEncrypt before display and sending button taps back to the activity by row index. The list
 * comes from setList and must be set before the view asks for the count; serviceOrderIsOpen comes
 * from its own setter. The order state is decrypted twice: once to label the row, and again at
 * click time to decide whether an extension may go ahead.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.ContineOrderListActivity;
import com.jalriro.android.bean.OrderContinueBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;

/** 续住订单的Adapter */
public class ContineOrderAdapter extends BaseAdapter {

	private ArrayList<OrderContinueBean.Items> orderlist;
	private ContineOrderListActivity activity;
	/**
	 * Holds the state decrypted by the most recent continue click; it is written only inside that
	 * listener.
	 */
	private String orderstate;
	
	private String serviceOrderIsOpen;// 是否开启了客房服务
	public void setServiceOrderIsOpen( String serviceOrderIsOpen){
		this.serviceOrderIsOpen = serviceOrderIsOpen;
	}

	public ContineOrderAdapter(ContineOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "SetTextI18n" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemNewHolder item;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.ordercontinueitem, null);
			item = new ItemNewHolder();
			item.roomnum = (TextView) convertView.findViewById(R.id.roomnum);
			item.date = (TextView) convertView.findViewById(R.id.date);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.startandendtime = (TextView) convertView
					.findViewById(R.id.startandendtime);
			item.continueBtn = (TextView) convertView
					.findViewById(R.id.continueBtn);
			item.roomhistory = (TextView) convertView
					.findViewById(R.id.roomhistory);
			item.roomservice = (TextView) convertView
					.findViewById(R.id.roomservice);
			convertView.setTag(item);
		} else {
			item = (ItemNewHolder) convertView.getTag();
		}
		// 客房服务按钮在两种情况下都隐藏
		if ("true".equals(serviceOrderIsOpen)) {
			item.roomservice.setVisibility(View.GONE);
		} else {
			item.roomservice.setVisibility(View.GONE);
		}
		// 填充数据
		try {
			// All four text fields share one try block, so if a decrypt fails, the remaining
			// fields in this row keep whatever a recycled view last showed. For example, room
			// "305" with state "X" is shown as "305(X)".
			item.roomnum.setText(DesEncrypt.decrypt(orderlist.get(position)
					.getRoomNo())
					+ "("
					+ DesEncrypt.decrypt(orderlist.get(position).getState())
					+ ")");
			item.date.setText(DesEncrypt.decrypt(orderlist.get(position)
					.getOperatordate()));
			item.name.setText(DesEncrypt.decrypt(orderlist.get(position)
					.getPersonName()));
			// Arrival and departure dates are joined with fixed labels and a dash into a single
			// line.
			item.startandendtime
					.setText(DesEncrypt.decrypt(orderlist.get(position)
							.getArrivedate())
							+ "（入住时间）——"
							+ DesEncrypt.decrypt(orderlist.get(position)
									.getDeparturedate()) + "（离店时间）");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Listeners are replaced on every bind and capture the final position, so a recycled row
		// acts on its current order.
		item.continueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event is reported before the state check, so it is recorded whether or not
				// the extension goes ahead.
				JalriRoTools.MobclickAgent(activity, "KM101");
				try {
					orderstate = DesEncrypt.decrypt(orderlist.get(position)
							.getState());
					// Only the exact decrypted state "入住中" leads to choosing days; any other
					// state, including a null result, goes to the refusal prompt, and a decrypt
					// exception leads to neither.
					if ("入住中".equals(orderstate)) {
						activity.tochosedays(position);// 手动选择续住天数
					} else {
						activity.tosaynocontiue();// 当此单不是入住中状态时给出弹窗提示
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		item.roomhistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.toseehistoryroom(position);
			}
		});
		item.roomservice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JalriRoTools.MobclickAgent(activity, "KM103");
				activity.tocallroomservice(position);
			}
		});
		return convertView;
	}

	public void setList(ArrayList<OrderContinueBean.Items> list) {
		orderlist = list;
	}

	private class ItemNewHolder {
		private TextView roomnum;
		private TextView date;
		private TextView name;
		private TextView startandendtime;
		private TextView continueBtn;
		private TextView roomhistory;
		private TextView roomservice;
	}
}
