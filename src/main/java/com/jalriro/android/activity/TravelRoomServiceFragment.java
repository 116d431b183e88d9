/*
 * Shows the in-stay service panel of a trip detail and routes each button to the right follow-up
 * screen. The trip data (TravalDetailBean) comes from the fragment arguments or setData, and the
 * check-in flag is copied from Constans on every resume. A tap on the extend/checkout, room
 * service or snack shop button fetches the user's room orders for the booking through Retrofit.
 * One matching room opens the target activity directly. Several rooms open a full-screen popup
 * list, and the chosen row opens the activity. The type string "0", "1" or "2" is carried through
 * this chain to pick the destination.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalriro.android.R;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.ChoseRoomNumAdapter;
import com.jalriro.android.bean.OrderContinueBean;
import com.jalriro.android.bean.OrderListBean;
import com.jalriro.android.bean.TravalDetailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TravelRoomServiceFragment extends Fragment implements View.OnClickListener{
	private Activity mActivity;
	private View view;
	/**
	 * Trip detail that supplies the hotel code, parent reservation number, departure date and
	 * service flag for every request and intent built here.
	 */
	private TravalDetailBean parse;
	private TextView mRoomservice;  //呼叫客房服务btn
	/**
	 * Holds the room orders from the most recent successful fetch; it is replaced on each fetch
	 * that returns a non-empty array.
	 */
	private ArrayList<OrderContinueBean.Items> orderlist;  //行程助手订单列表
	private boolean isVisible;
	private ChoseRoomNumAdapter choseRoomNumAdapter;
	/**
	 * Encrypted values built when the comment/continue entry is tapped; if encryption throws, they
	 * keep whatever they held before.
	 */
	private String hotelId="",parentResvNo="",leavtime;
	private OrderListBean.Items items;
	private LinearLayout mTravelquitroom,mAddcomment;  //延住退房
	private TextView mTvSmallCommoditiesBtn; //点心铺子
	private ImageView mIvSmallgoods_img;
	private String serviceOrderIsOpen="";//服务订单是否开放
	/**
	 * Only "1" unlocks the buttons; any other value makes each click show the check-in toast
	 * instead.
	 */
	private String CheckInState="0";
	
	@Override
	public void onResume() {
		super.onResume();
		// Arguments are read only when setData has not already supplied the trip data, so setData
		// takes precedence.
		if (parse == null) {
			parse = (TravalDetailBean) getArguments().getSerializable("travelData");
		}
		// Re-read on every resume so a check-in recorded elsewhere in the app takes effect when
		// the user returns here.
		CheckInState=Constans.CheckInState; 
		serviceOrderIsOpen=parse.getResponseData().getServiceOrderIsOpen();
		// Anything other than the exact string "true" greys out the room service button and
		// relabels it, and onClick then ignores taps on it.
		if ("true".equals(parse.getResponseData().getServiceOrderIsOpen())) {
			mRoomservice.setBackgroundResource(R.drawable.travelroombtn);
			mRoomservice.setFocusable(true);
		}else {
			mRoomservice.setBackgroundResource(R.drawable.travelroomnoclickbtn);
			mRoomservice.setText("建设中");
			mRoomservice.setFocusable(false);
		}
	}



	/**
	 * A null bundle leaves the current data untouched.
	 */
	public void setData(Bundle bundle) {
		if (bundle != null) {
			parse = (TravalDetailBean) bundle.getSerializable("travelData");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The inflated view and its listeners are created once and reused across view recreation;
		// the detach below lets the cached view be attached again.
		if (view == null) {
			view = inflater.inflate(R.layout.travelroomservicefrage, container,false);
			mRoomservice = (TextView) view.findViewById(R.id.roomservicebtn);
			
			mTravelquitroom = (LinearLayout) view.findViewById(R.id.travelquitroom);
			mAddcomment = (LinearLayout) view.findViewById(R.id.addcomment);
			
			mTvSmallCommoditiesBtn=(TextView) view.findViewById(R.id.smallcommoditiesbtn);
			mIvSmallgoods_img = (ImageView) view.findViewById(R.id.smallgoods_img);
			
			
			mAddcomment.setOnClickListener(this);
			mRoomservice.setOnClickListener(this);
			
			mTravelquitroom.setOnClickListener(this);
			mTvSmallCommoditiesBtn.setOnClickListener(this);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@SuppressLint({ "NewApi", "InlinedApi" }) @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addcomment:
			JalriRoTools.MobclickAgent(mActivity, "KM101");
			// The intent carries an OrderListBean.Items whose id is the encrypted parent
			// reservation number and whose hotel order id is empty.
			if ("1".equals(CheckInState)) {
				Intent intent=new Intent(mActivity, ContineOrderListActivity.class);
				try {
					hotelId=DesEncrypt.encrypt(parse.getResponseData().getHotelCode());
					parentResvNo=DesEncrypt.encrypt(parse.getResponseData().getParentResvNo());
					leavtime=DesEncrypt.encrypt(parse.getResponseData().getDepartureDate());
				} catch (Exception e) {
					e.printStackTrace();
				}
				items=new OrderListBean.Items();
				items.setHotelId(hotelId);
				items.setHotelOrderId("");
				items.setId(parentResvNo);
				items.setLeaveTime(leavtime);
				
				intent.putExtra("orderbean", items);
				intent.putExtra("serviceOrderIsOpen", serviceOrderIsOpen); 
				startActivity(intent);
				
			}else {
				 JalriRoTools.myToastCenter(mActivity,"入住后即可开启该功能！");
			}
			break;
		case R.id.roomservicebtn:
			JalriRoTools.MobclickAgent(mActivity, "KM103");
			if ("1".equals(CheckInState)) {
				// With the service closed and the guest checked in, the tap does nothing at all,
				// not even a toast.
				if ("true".equals(parse.getResponseData().getServiceOrderIsOpen())) {
					togetsuborderlist("1");
				}
			}else {
				 JalriRoTools.myToastCenter(mActivity,"入住后即可开启该功能！");
			}
			break;
		case R.id.smallcommoditiesbtn: //点心铺子
		     if ("1".equals(CheckInState)) {
		    	 togetsuborderlist("2");
			 }else {
			   JalriRoTools.myToastCenter(mActivity,"入住后即可开启该功能！");
			 }
			break;
		case R.id.travelquitroom: //延住退房
		     JalriRoTools.MobclickAgent(mActivity, "KM102");
			if ("1".equals(CheckInState)) {
				togetsuborderlist("0");
			}else {
			 JalriRoTools.myToastCenter(mActivity,"入住后即可开启该功能！");
			}
			break;
		}
	}

	/**
	 * Type selects the destination after the fetch: "0" is extend/checkout, "1" is room service,
	 * "2" is the snack shop. The same request is sent for all three.
	 */
	public void togetsuborderlist(final String type) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(mActivity)));
			map.put("parentResvNo", DesEncrypt.encrypt(parse.getResponseData().getParentResvNo()));
			map.put("hotelcode", DesEncrypt.encrypt(parse.getResponseData().getHotelCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent empty, so the request is scoped by user, parent reservation and hotel only.
		map.put("hotelOrderId", "");
		RetrofitManager.getInstance(mActivity).kosMosService
				.togetcontinueorder(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<OrderContinueBean>(new SubscriberOnNextListener<OrderContinueBean>() {
							@Override
							public void onNext(OrderContinueBean httpResult) {
								// Only result "0" counts as success; any other result shows the
								// server message as a toast.
								if ("0".equals(httpResult.getResult())) {
									// The response is round-tripped through Gson and JosonUtil to
									// get a fresh OrderContinueBean before routing.
									OrderContinueBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult),OrderContinueBean.class);
									allroomonsuccess(dpbean,type);
								} else {
									Toast.makeText(mActivity, httpResult.getMessage(), 
											Toast.LENGTH_SHORT).show();
								}
							}
						}, mActivity ,true));

	}
	
	/**
	 * Does nothing when the response array is null or empty, so a booking with no rooms gives no
	 * feedback.
	 */
	private void allroomonsuccess(OrderContinueBean dpbean, String type) {
		if (dpbean.getResponseData()!=null) {
			if (dpbean.getResponseData().length > 0) {
				orderlist = new ArrayList<OrderContinueBean.Items>();
				for (int i = 0; i < dpbean.getResponseData().length; i++) {
					orderlist.add(dpbean.getResponseData()[i]);
				}
				// Example: a family booking with 3 rooms and type "1" gives allwhich 3, so the
				// picker popup opens instead of SendGoodsActivity.
				int allwhich=orderlist.size();
				if ("0".equals(type)) {
					// With one room, checkout opens directly and skips the check-in state test
					// that the picker applies per row.
					if (allwhich==1) {//一个房间的时候由自身代理
						Intent intent=new Intent(mActivity, GiveWayActivity.class);
						intent.putExtra("hotelcode", orderlist.get(0).getHotelCode());
						intent.putExtra("hotelOrderId", orderlist.get(0).getHotelOrderId());
						intent.putExtra("who",orderlist.get(0).getPersonName());
						intent.putExtra("roomnum", orderlist.get(0).getRoomNo());
						intent.putExtra("pulloutdesc", orderlist.get(0).getDepartureTime());
						intent.putExtra("voiceState", orderlist.get(0).getVoiceState());
						startActivity(intent);
					}else {
						//dialog选择房间
						tochoserooms(orderlist, type);
					}
				}else if ("1".equals(type)) {
					if (allwhich==1) {//一个房间的时候由自身代理
						Intent intent=new Intent(mActivity, SendGoodsActivity.class);
						intent.putExtra("roomNo", orderlist.get(0).getRoomNo());
						intent.putExtra("hotelCode", orderlist.get(0).getHotelCode());
						intent.putExtra("hotelOrderId", orderlist.get(0).getHotelOrderId());
						startActivity(intent);
					}else {
						//dialog选择房间
						tochoserooms(orderlist, type);
					}
				}else if ("2".equals(type)) {
					   if (allwhich==1) {
						  JalriRoTools.MobclickAgent(mActivity, "KM213","行程助手");
						  Intent intent=new Intent(mActivity, SmallCommoditiesActivity.class);
						  intent.putExtra("roomNo", orderlist.get(0).getRoomNo());
						// The snack shop receives the decrypted hotel code, while the other
						// destinations receive it as returned; if decryption fails, the extra is
						// simply not set.
						try {
							intent.putExtra("hotelCode",DesEncrypt.decrypt(orderlist.get(0).getHotelCode()));
						 } catch (Exception e) {
							 e.printStackTrace();
						 }
						  intent.putExtra("hotelOrderId", orderlist.get(0).getHotelOrderId());
						  startActivity(intent);
					   }else {
						   //dialog选择房间
						   tochoserooms(orderlist, type);
					   }
				}
			}
		}
	}

	/**
	 * Builds a room picker over the fetched orders. The row position indexes straight into
	 * orderlist, so the adapter must keep the list order.
	 */
	private void tochoserooms(final ArrayList<OrderContinueBean.Items> orderlist,final String type) {
		final int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		View view = mActivity.getLayoutInflater().inflate(R.layout.continuetchosedays, null,false);
		TextView tv_room_num = (TextView) view.findViewById(R.id.roomnum);
		tv_room_num.setText("请选择房间号");
		ListView listView = (ListView) view.findViewById(R.id.dayslist);
		LinearLayout close = (LinearLayout) view.findViewById(R.id.alllay);
		choseRoomNumAdapter = new ChoseRoomNumAdapter(mActivity);
		choseRoomNumAdapter.setList(orderlist);
		listView.setAdapter(choseRoomNumAdapter);
		
		// Sized to the full screen and centred on the decor view; only the close area or a row tap
		// dismisses it, since outside touch is off.
		final PopupWindow popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
		popupWindow.setAnimationStyle(R.style.testStyle);// 设置popwindow弹出动画
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(false);
		// A non-null background drawable is set on the popup, from an empty path.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if ("1".equals(type)) {
					Intent intent=new Intent(mActivity, SendGoodsActivity.class);
					intent.putExtra("roomNo", orderlist.get(position).getRoomNo());
					intent.putExtra("hotelCode", orderlist.get(position).getHotelCode());
					intent.putExtra("hotelOrderId", orderlist.get(position).getHotelOrderId());
					startActivity(intent);
				}else if ("0".equals(type)) {
					// The row state is decrypted before comparison; if decryption fails, state
					// stays empty and the checkout toast is shown.
					String	state="";
					try {
						state = DesEncrypt.decrypt(orderlist.get(position).getState());
					 } catch (Exception e) {
						 e.printStackTrace();
					 }
					// Only a room whose state decrypts to the checked-in text may proceed to
					// GiveWayActivity.
					if ("入住中".equals(state)) {
						Intent intent=new Intent(mActivity, GiveWayActivity.class);
						intent.putExtra("hotelcode", orderlist.get(position).getHotelCode());
						intent.putExtra("hotelOrderId", orderlist.get(position).getHotelOrderId());
						intent.putExtra("who", orderlist.get(position).getPersonName());
						intent.putExtra("roomnum", orderlist.get(position).getRoomNo());
						intent.putExtra("pulloutdesc", orderlist.get(position).getDepartureTime());
						intent.putExtra("voiceState", orderlist.get(position).getVoiceState());
						startActivity(intent);
					}else {
						Toast.makeText(mActivity, "入住中的订单才能退房", Toast.LENGTH_SHORT).show();
					}
				}else if ("2".equals(type)) {
					   JalriRoTools.MobclickAgent(mActivity, "KM213","行程助手");
					   Intent intent=new Intent(mActivity, SmallCommoditiesActivity.class);
					   intent.putExtra("roomNo",orderlist.get(position).getRoomNo());
				   try {
					   intent.putExtra("hotelCode",DesEncrypt.decrypt(orderlist.get(position).getHotelCode()));
				    } catch (Exception e) {
					    e.printStackTrace();
				    }
					   intent.putExtra("hotelOrderId",orderlist.get(position).getHotelOrderId());
					   startActivity(intent);
				}
				// The popup closes after every row tap, including when the checkout toast was
				// shown instead of a navigation.
				popupWindow.dismiss();
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored for toasts, intents, Retrofit setup and popup sizing; all of these assume the
		// fragment is still attached.
		mActivity = activity;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Records the pager visibility hint.
		isVisible = isVisibleToUser;
	}

}
