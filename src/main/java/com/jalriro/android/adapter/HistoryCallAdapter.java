/*
 * Binds each room-service call record to a row showing the goods title with its count, the
 * operation time, buttons that depend on the state, and an expandable service log. A parallel list
 * of "0"/"1" strings, filled in the constructor with one "0" per record, records which rows have
 * their log expanded, and getView reads it on every bind. The action and call-again buttons pass
 * the row position back to HistoryCallListActivity, and toggling the log area posts a message to
 * that activity's static handler.
 */
package com.jalriro.android.adapter;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.HistoryCallListActivity;
import com.jalriro.android.bean.HistoryCallBean;
import com.jalriro.android.view.MyListView;

import java.util.ArrayList;

/**
 * 历史呼叫adapter
 */
public class HistoryCallAdapter extends BaseAdapter {
 private HistoryCallListActivity activity;
 private ArrayList<HistoryCallBean.ResponseData> orderlist;
 private ItemNewHolder item;
 /**
  * Set by the R and P branches of getView and copied at once into finalIscancle: true means the
  * button confirms delivery, false means it cancels.
  */
 private boolean iscancle;
 /**
  * Indexed like orderlist, with "1" for an expanded log and "0" for a collapsed one.
  */
 private ArrayList<String>openList = new ArrayList<>();

 public HistoryCallAdapter(HistoryCallListActivity activity, ArrayList<HistoryCallBean.ResponseData> orderlist) {
  this.activity = activity;
  this.orderlist = orderlist;
  for (int i = 0; i < orderlist.size() ; i++) {
   openList.add("0");
  }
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
   convertView = activity.getLayoutInflater().inflate(R.layout.historyroomserviceitem, null);
   item = new ItemNewHolder();
   item.servicename = ((TextView) convertView.findViewById(R.id.servicename));
   item.servicedate = ((TextView) convertView.findViewById(R.id.servicedate));
   item.againcall = ((TextView) convertView.findViewById(R.id.againcall));
   item.sure = ((TextView) convertView.findViewById(R.id.sure));
   item.havesend = (TextView) convertView.findViewById(R.id.havesend);
   item.mServicedetailLl= (LinearLayout) convertView.findViewById(R.id.servicedetailll);
   item.mServicedetailList= (MyListView) convertView.findViewById(R.id.servicedetaillist);
   item.mServicedetailimg= (ImageView) convertView.findViewById(R.id.servicedetailimg);
   convertView.setTag(item);
  } else {
   item = (ItemNewHolder) convertView.getTag();
  }
  // An exception while filling the title or date is only printed, and binding goes on with the
  // state section below.
  try {
   String goodnum = orderlist.get(position).getGoodsCount();
   // A count of "-1" or "0" shows the bare title, and any other count follows an X, so count "2"
   // gives the title followed by "X2".
   if("-1".equals(goodnum) || "0".equals(goodnum)) {
    item.servicename.setText(orderlist.get(position).getGoodsTitle());
   }else {
    item.servicename.setText(orderlist.get(position).getGoodsTitle() + "X" + goodnum);
   }
   item.servicedate.setText(orderlist.get(position).getOperatordate());
  } catch (Exception e) {
   e.printStackTrace();
  }
  String state = orderlist.get(position).getState();
  String note = "";
  // R and P show the action button with its label and the call-again button, while D, C, T and V
  // hide both and show a status text instead.
  if ("R".equals(state)) {
   item.sure.setVisibility(View.VISIBLE);
   item.againcall.setVisibility(View.VISIBLE);
   item.havesend.setVisibility(View.GONE);
   item.sure.setText("取消");
   iscancle = false;
   note = "取消";
  }
  if ("P".equals(state)) {
   item.sure.setVisibility(View.VISIBLE);
   item.againcall.setVisibility(View.VISIBLE);
   item.havesend.setVisibility(View.GONE);
   item.sure.setText("确认送达");
   iscancle = true;
   note = "确认送达";
  }
  if ("D".equals(state)) {
   item.sure.setVisibility(View.GONE);
   item.againcall.setVisibility(View.GONE);
   item.havesend.setVisibility(View.VISIBLE);
   item.havesend.setText("已送达");
  }
  if ("C".equals(state)) {
   item.sure.setVisibility(View.GONE);
   item.againcall.setVisibility(View.GONE);
   item.havesend.setVisibility(View.VISIBLE);
   item.havesend.setText("已取消");
  }
  if ("T".equals(state)) {
   item.sure.setVisibility(View.GONE);
   item.againcall.setVisibility(View.GONE);
   item.havesend.setVisibility(View.VISIBLE);
   item.havesend.setText("已拒绝");
  }
  if ("V".equals(state)) {
   item.sure.setVisibility(View.GONE);
   item.againcall.setVisibility(View.GONE);
   item.havesend.setVisibility(View.VISIBLE);
   item.havesend.setText("已确认");
  }
  // note stays empty for every state except R and P, whose rows are the only ones with a visible
  // action button.
  final String finalNote = note;
  // the flag of this row, not of the row bound last
  final boolean finalIscancle = iscancle;
  item.sure.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // The activity gets the position, the confirm-delivery flag and the button label.
    activity.havesendsuccess(position, finalIscancle, finalNote);
   }
  });
  item.againcall.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    activity.againcall(position, item.againcall.getText().toString());
   }
  });
  // The log area appears only when the record has a non-empty log array, and the list and arrow
  // image then follow this row's openList entry.
  if (orderlist.get(position).getRoomServiceLog() != null&&orderlist.get(position).getRoomServiceLog().length>0)
  {
   item.mServicedetailLl.setVisibility(View.VISIBLE);
   if ("1".equals(openList.get(position)))
   {
    item.mServicedetailList.setVisibility(View.VISIBLE);
    item.mServicedetailimg.setImageResource(R.drawable.servicedetail_clickimg);
   }
   else
   {
    item.mServicedetailList.setVisibility(View.GONE);
    item.mServicedetailimg.setImageResource(R.drawable.servicedetailimg);
   }
   // The array is copied into a list, and a new RoomServiceDetailsAdapter is built on every bind.
   ArrayList<HistoryCallBean.RoomServiceLog>listService=new ArrayList<>();

   for (int i = 0; i < orderlist.get(position).getRoomServiceLog().length; i++) {
    listService.add(orderlist.get(position).getRoomServiceLog()[i]);
   }
   RoomServiceDetailsAdapter adapter=new RoomServiceDetailsAdapter(activity,listService);
   item.mServicedetailList.setAdapter(adapter);
  }
  else
  {
   item.mServicedetailLl.setVisibility(View.GONE);
   item.mServicedetailList.setVisibility(View.GONE);
  }
  item.mServicedetailLl.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // A click flips this row's entry between "0" and "1" and also writes the bean's open flag;
    // nothing in the row is redrawn here.
    if ("0".equals(openList.get(position))) {
     openList.set(position,"1");
     orderlist.get(position).setOpen(false);
    } else {
     openList.set(position,"0");
     orderlist.get(position).setOpen(true);
    }
    // A message with what 1 is sent from a new background thread to the activity's static handler.
    new Thread(){
     @Override
     public void run() {
      Message msg=new Message();
      msg.what=1;
      HistoryCallListActivity.handler.sendMessage(msg);
     }
    }.start();
   }
  });

   return convertView;
 }

 /**
  * Kept in the convertView tag so a recycled row skips the findViewById lookups.
  */
 class ItemNewHolder {
  private TextView servicename;
  private TextView servicedate;
  private TextView againcall;
  private TextView sure;
  private TextView havesend;
  private LinearLayout mServicedetailLl;
  private MyListView mServicedetailList;
  private ImageView mServicedetailimg;
 }
}
