/*
 * Binds each order to a row showing its time, order number, total count and amount, one line per
 * detail item, a reminder button and a collapsible list of service logs. Whether a row's service
 * logs are expanded is kept in openList, indexed by position and filled through setList. Clicking
 * the service-detail header flips that entry between "0" and "1" and calls notifyDataSetChanged,
 * so getView redraws the row in its new state. The reminder click casts the Context to
 * SmallGoodHistoryListActivity, so the adapter must be built with that activity.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.SmallGoodHistoryListActivity;
import com.jalriro.android.bean.HistoryCallBean;
import com.jalriro.android.bean.SmallGoodHisListBean;
import com.jalriro.android.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SmGoodHistoryListAdapter extends BaseAdapter
{
    /**
     * Holds the caller's list reference rather than a copy, so changes the caller makes show up
     * after notifyDataSetChanged.
     */
    private ArrayList<SmallGoodHisListBean.ResponseDataBean.BasOrderListBean> list;
    private LayoutInflater lin;
    private Context mContext;
    /**
     * Shared field that is overwritten on every getView call, so it only refers to the row
     * currently being bound.
     */
    ViewHolder holder;

    /*服务明细展开状态，"1"为展开*/
    private ArrayList<String> openList = new ArrayList<String>();

    /**
     * Keeps the context both for inflating rows and for the reminder callback, which later casts
     * it to the activity.
     */
    @SuppressLint("UseSparseArrays")
    public SmGoodHistoryListAdapter(Context context,
                                    ArrayList<SmallGoodHisListBean.ResponseDataBean.BasOrderListBean> list)
    {
        mContext = context;
        lin = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids follow list order rather than any order identity.
        return position;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = lin.inflate(R.layout.small_goodhistory_list_item,
                    null);
            holder.mOrderNum = (TextView) convertView
                    .findViewById(R.id.tv_sm_goodhistory_order);
            holder.mDate = (TextView) convertView
                    .findViewById(R.id.tv_sm_goodhistory_date);
            holder.mLlItemsContains = (LinearLayout) convertView.findViewById(R.id.ll_items_contains);
			holder.mCount = (TextView) convertView
					.findViewById(R.id.tv_sm_goodhistory_count);
			holder.mTotalPrice = (TextView) convertView
					.findViewById(R.id.tv_sm_goodhistory_totalPrice);
			holder.mLlCall = (LinearLayout) convertView.findViewById(R.id.sm_goodhistory_call);
            holder.mLlServiceDetail = (LinearLayout) convertView.findViewById(R.id.sm_goodhistory_servicedetailll);
            holder.mImgServiceDetail = (ImageView) convertView.findViewById(R.id.sm_goodhistory_servicedetailimg);
            holder.mServicedetailList = (MyListView) convertView.findViewById(R.id.small_good_servicedetaillist);


            holder.mllViews = (LinearLayout) convertView.findViewById(R.id.ll_views);

            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // Currency prefix put in front of the total amount, so an amount of 35 is shown as "¥ 35".
        String unit = "¥ ";
        /*设置时间和订单号*/
        holder.mDate.setText("订单时间："+
                               list.get(position).getCreateTime());
        // Fills the order-number format string from resources with this order's ID.
        holder.mOrderNum.setText(String.format(mContext.getString(R.string.samll_good_hslist_item_order),
                                               list.get(position).getOrderID()));
        // Concatenating with an empty string turns whatever getTotalCount returns into text, so
        // setText never reads a number as a resource id.
        holder.mCount.setText(""+list.get(position).getTotalCount());
		holder.mTotalPrice.setText(unit+list.get(position).getTotalAmount());

        // A recycled row still holds the previous order's item views, so they must be cleared
        // first or items from several orders would pile up.
        holder.mLlItemsContains.removeAllViews();
        List<SmallGoodHisListBean.ResponseDataBean.BasOrderListBean.DetailListBean> detailList = list.get(position)
                                                                                                     .getDetailList();

        // When the detail list is null or empty, the container is left empty.
        if(detailList!=null && detailList.size()>0){
            String itemName;
            String itemCount;
            for(int i=0; i<detailList.size(); i++){
                // A fresh child view is inflated for each detail on every bind; an order with 3
                // details gets 3 child rows.
                View view = lin.inflate(R.layout.smallgood_historylist_item_items, null);
                TextView textViewName = view.findViewById(R.id.item_name);
                TextView textViewCount = view.findViewById(R.id.item_count);

                itemName = detailList.get(i).getBasName();
                itemCount = detailList.get(i).getCount();

                textViewName.setText(itemName);
                // A count of "2" is shown as "x 2".
                textViewCount.setText("x "+itemCount);

                holder.mLlItemsContains.addView(view);
            }
        }

        String state = list.get(position).getStatus();
        // The reminder button is shown only for status "R" or "P". Calling equals on the literal
        // means a null status simply hides it.
        if("R".equals(state) || "P".equals(state)){
            holder.mLlCall.setVisibility(View.VISIBLE);
        }else{
            holder.mLlCall.setVisibility(View.GONE);
        }

        List<SmallGoodHisListBean.ResponseDataBean.BasOrderListBean.ServiceLogListBean> serviceLogList = list.get(position).getServiceLogList();
        // True when the order has at least one service log; it is used again below to decide
        // whether the whole bottom bar is hidden.
        boolean flag = false;
        if(serviceLogList!=null && serviceLogList.size()>0){
            flag = true;
        }
        if(flag){
            holder.mLlServiceDetail.setVisibility(View.VISIBLE);
            // Only the exact value "1" counts as expanded; any other entry at this position shows
            // the list collapsed with the closed icon.
            if("1".equals(openList.get(position))){
                //展开
                holder.mServicedetailList.setVisibility(View.VISIBLE);
                holder.mImgServiceDetail.setImageResource(R.drawable.servicedetail_clickimg);
            }
            else{ //关闭
                holder.mServicedetailList.setVisibility(View.GONE);
                holder.mImgServiceDetail.setImageResource(R.drawable.servicedetailimg);
            }

            //对集合进行复制
            ArrayList<HistoryCallBean.RoomServiceLog> listService = new ArrayList<>();

            /*处理服务明细*/
            SmallGoodHisListBean.ResponseDataBean.BasOrderListBean.ServiceLogListBean serviceBean;
            HistoryCallBean.RoomServiceLog roomServiceLog;

            // Copies each service log field by field into the RoomServiceLog type that
            // RoomServiceDetailsAdapter takes.
            for(int i=0; i<serviceLogList.size(); i++){
                serviceBean = serviceLogList.get(i);
                roomServiceLog = new HistoryCallBean.RoomServiceLog();
                roomServiceLog.setDescription(serviceBean.getDescription());
                roomServiceLog.setId(serviceBean.getId());
                roomServiceLog.setOperateType(serviceBean.getOperateType());
                roomServiceLog.setOperator(serviceBean.getOperator());
                roomServiceLog.setOrderId(serviceBean.getOrderId());
                roomServiceLog.setOperatordate(serviceBean.getOperatordate());

                listService.add(roomServiceLog);
            }

            // A new adapter is built on every bind, so the nested list always shows this row's
            // logs even when the view is recycled.
            RoomServiceDetailsAdapter adapter = new RoomServiceDetailsAdapter(mContext , listService);
            holder.mServicedetailList.setAdapter(adapter);
        }else{
            holder.mServicedetailList.setVisibility(View.GONE);
            // INVISIBLE keeps the header's layout space while hiding it, whereas the log list
            // itself is removed with GONE.
            holder.mLlServiceDetail.setVisibility(View.INVISIBLE);
        }

        //既无服务明细又无催叫时隐藏整行
        if(holder.mLlCall.getVisibility() == View.GONE && !flag){
            // The bottom bar disappears only when the reminder button is GONE and there are no
            // service logs. If either one is present, the bar stays visible.
            holder.mllViews.setVisibility(View.GONE);
        }else{
            holder.mllViews.setVisibility(View.VISIBLE);
        }


        //催叫
        holder.mLlCall.setOnClickListener(new View.OnClickListener() {
            // The position captured here is the one this view was last bound to, because the
            // listener is replaced on every bind.
            @Override
            public void onClick(View v) {
                ((SmallGoodHistoryListActivity)(mContext)).againcall(position, "催叫");
            }
        });

        //服务明细
        holder.mLlServiceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: "0" becomes "1", and any other value, including "1", becomes "0".
                if("0".equals(openList.get(position))){
                    //打开
                    openList.set(position, "1");
                }else{
                    //关闭
                    openList.set(position, "0");
                }
                // Redraws every row so getView rebinds the clicked one with its new expanded state
                // and icon.
                notifyDataSetChanged();
            }
        });


		return convertView;
	}
    /**
     * Caches the row's child views in the tag so findViewById runs only when a row is first
     * inflated.
     */
    public static class ViewHolder {
        private TextView mOrderNum;
        private TextView mDate;

        private TextView mCount;
        private TextView mTotalPrice;
        private LinearLayout mLlCall;
        private LinearLayout mLlItemsContains;
        private MyListView mServicedetailList;

        private LinearLayout mLlServiceDetail;

        private ImageView mImgServiceDetail;

        private LinearLayout mllViews;
    }

    /**
     * Copies the given states into openList instead of keeping the reference. It needs one entry
     * per order, in list order, because getView and the click handler index it by position.
     */
    public void setList(ArrayList<String> list) {
        this.openList.clear();
        this.openList.addAll(list);
    }




}
