/*
 * Builds each row of the personal-center voucher list from a list of Items, showing the name,
 * start and end dates, amount, logo and an expandable section of usage rules. Rows are recycled
 * through a ViewHolder stored as the view's tag. Tapping the rules header flips the item's
 * isRemarks flag, so the expanded state lives in the data and survives recycling, then sends
 * message 1 to the handler of the hosting MyVoucherActivity. The use button reads the activity's
 * coupon type and opens either the hotel list or a web page for that voucher, so the context must
 * be an Activity, normally MyVoucherActivity.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.activity.AcBannerActivity;
import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.activity.MyVoucherActivity;
import com.jalriro.android.bean.MyVoucherBean.ResponseData.Items;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;

/**
 * 个人中心优惠券适配器
 */
public class MyVoucherAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater lin;
	private ArrayList<Items> list;
	/**
	 * Holds the holder of the row bound most recently; every getView call reassigns it.
	 */
	ViewHolder holder;

	public MyVoucherAdapter(Context context, ArrayList<Items> list) {
		this.context = context;
		// The inflater is created once from the constructor's context and reused for every new
		// row.
		this.lin = LayoutInflater.from(context);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// child views are looked up once; recycled rows get their holder back from the tag.
		if (convertView == null) {
			convertView = lin.inflate(R.layout.myvoucher_item, null);
			holder = new ViewHolder();
			holder.voucher_name = (TextView) convertView
					.findViewById(R.id.voucher_name);
			holder.voucher_time = (TextView) convertView
					.findViewById(R.id.voucher_time);
			holder.money_voucher = (TextView) convertView
					.findViewById(R.id.money_voucher);
			holder.remarks = (TextView) convertView
					.findViewById(R.id.remarks);
			holder.voucherlogo = (ImageView) convertView
					.findViewById(R.id.voucherlogo);
			holder.subTitle =(TextView)convertView.findViewById(R.id.subTitle);
			holder.remarkslinear=(LinearLayout)convertView.findViewById(R.id.remarkslinear);
			holder.remarksimg=(ImageView)convertView.findViewById(R.id.remarksimg);
			holder.voucherBtn=(TextView)convertView.findViewById(R.id.voucherBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.voucher_name.setText(list.get(position).getName());
		holder.subTitle.setText("生效日期："+list.get(position).getBeginTime());
		holder.voucher_time.setText("失效日期："+list.get(position).getEffectiveTime());
		holder.money_voucher.setText("优惠金额："+list.get(position).getDescription());
		// A missing or empty logo URL sets the bundled voucherlogo drawable directly, so a
		// recycled row never keeps an earlier voucher's image.
		if(list.get(position).getLogo()!=null&&!"".equals(list.get(position).getLogo())){
			Glide.with(context).load(list.get(position).getLogo()).placeholder(R.drawable.voucherlogo).into(holder.voucherlogo);
		}else{
			holder.voucherlogo.setImageResource(R.drawable.voucherlogo);
		}
		if(list.get(position).getUseRule()!=null&&!"".equals(list.get(position).getUseRule())){
			holder.remarkslinear.setVisibility(View.VISIBLE);
			// Turns each two-character backslash-n sequence in the rule text into a real line
			// break, so a rule sent as a\nb shows on two lines.
			holder.remarks.setText(list.get(position).getUseRule().replace("\\n", "\n"));
		}else{
			holder.remarkslinear.setVisibility(View.GONE);
		}
		// An isRemarks value of "0" means collapsed; any other value, including null, shows the
		// rules expanded.
		if("0".equals(list.get(position).getIsRemarks())){			
			holder.remarks.setVisibility(View.GONE);
			holder.remarksimg.setImageResource(R.drawable.voucherimg1);
		}else{
			holder.remarks.setVisibility(View.VISIBLE);
			holder.remarksimg.setImageResource(R.drawable.voucherimg2);
		}
		holder.remarkslinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				if ("0".equals(list.get(position).getIsRemarks())) {
					holder.remarks.setVisibility(View.VISIBLE);
					list.get(position).setIsRemarks("1");
					holder.remarksimg.setImageResource(R.drawable.voucherimg2);
				} else {
					holder.remarks.setVisibility(View.GONE);
					list.get(position).setIsRemarks("0");
					holder.remarksimg.setImageResource(R.drawable.voucherimg1);	
				}
				// The message is sent from a new thread and reaches the activity only when the
				// context is a MyVoucherActivity; otherwise the thread does nothing.
				new Thread(){
					public void run() {
						Message msg=new Message();
						msg.what=1;
						if (context instanceof MyVoucherActivity) {
							MyVoucherActivity mvActivity = (MyVoucherActivity) context;
							mvActivity.getHandler().sendMessage(msg);
						}
					};
				}.start();	
			}
		});
		holder.voucherBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				String couponsType = "";
				if (context instanceof MyVoucherActivity) {
					MyVoucherActivity voucherActivity = (MyVoucherActivity) context;
					couponsType = voucherActivity.getCouponsType();
				}
				// Coupon type "1" routes to the hotel list; every other type opens the web page
				// branch, including the empty default used when the context is not
				// MyVoucherActivity.
				if("1".equals(couponsType)){
					JalriRoTools.MobclickAgent((Activity) context,
							"KM155",
							"酒店");	
					JalriRoTools.calendarInstance();
					String ciyId=CityState.getCityId((Activity)context);
					String ciyName=CityState.getCityName((Activity)context);
					// The saved city is rewritten before the hotel list opens: the listed city ids
					// and an empty id are replaced by the default id and name, while any other id
					// is kept and its name is kept unless it is empty.
					if (ciyId.equals("3384")||ciyId.equals("3719")||ciyId.equals("3652")||ciyId.equals("3673")||ciyId.equals("3740")
							||"".equals(ciyId)) {
						CityState.setCityId((Activity)context, "226");
						CityState.setCityName((Activity)context, "上海");
					} else {
						CityState.setCityId((Activity)context, ciyId==null||"".equals(ciyId)?"226":ciyId);
						CityState.setCityName((Activity)context, ciyName==null||"".equals(ciyName)?"上海":ciyName);
					}
					intent.setClass(context, JalriroHotelListActivity.class);
					intent.putExtra("activityCode", "5");
					context.startActivity(intent);
				}else{
					JalriRoTools.MobclickAgent((Activity) context,
							"KM155",
							"餐饮");	
					intent.setClass(context, AcBannerActivity.class);
					intent.putExtra("type", "noparams");
					intent.putExtra("title", "代金券");
					// The URL is the base plus the voucher id, type 1 and the logged-in user id;
					// for voucher id 42 and user 7 the tail is "42&type=1&userId=7".
					intent.putExtra("url", Constans.UrlVoucherCode +list.get(position).getId()+"&type=1&userId="+LoginState.getUserId(context));
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so that findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		private TextView voucher_name;
		private TextView voucher_time;
		private TextView money_voucher;
		private TextView remarks;
		private LinearLayout remarkslinear;
		private ImageView remarksimg;
		private ImageView voucherlogo;
		private TextView subTitle;
		private TextView voucherBtn;
	}

}
