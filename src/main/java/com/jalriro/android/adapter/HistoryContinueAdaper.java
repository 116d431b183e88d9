/*
 * Binds extend-stay orders to rows showing room number, operation time, guest name, day count and
 * the stay period cut down to month and day. The pay button shows only while the state text equals
 * the pending-payment value. Both buttons pass the row position to HistoryContinueOrderActivity,
 * which carries out the delete and pay actions.
 */
package com.jalriro.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.HistoryContinueOrderActivity;
import com.jalriro.android.bean.HistoryContinueOrderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 历史续住订单adapter
 */
public class HistoryContinueAdaper extends BaseAdapter {
 private HistoryContinueOrderActivity activity;
 private ArrayList<HistoryContinueOrderBean.ResponseData> orderlist;
 /**
  * Holds the holder of the row being bound, reassigned by every getView call before use.
  */
 private ItemNewHolder item;

 public HistoryContinueAdaper(HistoryContinueOrderActivity activity, ArrayList<HistoryContinueOrderBean.ResponseData> orderlist) {
  this.activity = activity;
  this.orderlist = orderlist;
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

 @Override
 public View getView(final int position, View convertView, ViewGroup parent) {
  if (convertView == null) {
   convertView = activity.getLayoutInflater().inflate(R.layout.historyordercontinueitem, null);
   item = new ItemNewHolder();
   item.roomnum = ((TextView) convertView.findViewById(R.id.roomnum));
   item.date = ((TextView) convertView.findViewById(R.id.date));
   item.name = ((TextView) convertView.findViewById(R.id.name));
   item.startandendtime = ((TextView) convertView.findViewById(R.id.startandendtime));
   item.cancleBtn = ((TextView) convertView.findViewById(R.id.cancleBtn));
   item.gopay = ((TextView) convertView.findViewById(R.id.gopay));
   item.days = ((TextView) convertView.findViewById(R.id.days));
   convertView.setTag(item);
  } else {
   item = (ItemNewHolder) convertView.getTag();
  }
  item.roomnum.setText(orderlist.get(position).getRoomNo());
  item.date.setText(orderlist.get(position).getOperatordate());
  item.name.setText(orderlist.get(position).getName());
  item.days.setText(orderlist.get(position).getDays()+"天");
  // Every other state hides the pay button, so a recycled row does not keep it from an earlier
  // order.
  if ("待支付".equals(orderlist.get(position).getState())) {
   item.gopay.setVisibility(View.VISIBLE);
  }
  else
   item.gopay.setVisibility(View.GONE);
  String start = orderlist.get(position).getCheckInTime();
  String end = orderlist.get(position).getCheckOutTime();
  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
  Date begintime = null;
  Date endtime = null;
  // Both dates are parsed in one try block, so if the check-in time does not parse, the check-out
  // time is never parsed and both are shown as received.
  try {
   begintime = sdf.parse(start);
   endtime = sdf.parse(end);
  } catch (ParseException e) {
   e.printStackTrace();
  }

  // A parsed date loses its year, so a yyyy-MM-dd value is shown as its MM-dd part, and an
  // unparsed value is shown as its original string.
  SimpleDateFormat sdftxt = new SimpleDateFormat("MM-dd");
  String dBegin = begintime != null ? sdftxt.format(begintime) : start;
  String dend = endtime != null ? sdftxt.format(endtime) : end;

  item.startandendtime.setText(dBegin + "（续住开始）——" + dend + "（续住结束）");
  item.cancleBtn.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    activity.delete(position);
   }
  });
  item.gopay.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    activity.gotopay(position);
   }
  });
  return convertView;
 }
 class ItemNewHolder {
  public TextView cancleBtn;
  public TextView roomnum;
  public TextView date;
  public TextView name;
  public TextView startandendtime;
  public TextView content;
  public TextView gopay;
  public TextView days;
 }
}
