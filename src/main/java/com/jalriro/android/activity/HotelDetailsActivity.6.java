package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.adapter.HotelDetailsListAdapter;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.enums.CardS;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.MyListView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 酒店详情页面
 */
public class HotelDetailsActivity extends JalriRoBaseActivity implements
		View.OnClickListener, EasyPermissions.PermissionCallbacks,
		HotelDetailController.HotelDetailListener {
	
	private String hotelId = "";
	
	private String activityId = "";
	
	/**
	 * 0 means not collected and 1 means collected, mirrored from isCollectHotel by setStarIcon.
	 */
	private int collectorcancle = 0;

	private ListView listView;
	private MyListView mylistView;
	private LinearLayout linearLayout;
	private List<HotelDetailsBean.RActivityrooms> lists;
	private List<HotelDetailsBean.RActivityrooms> lists11;
	private List<HotelDetailsBean.RActivityrooms> lists22;
	
	private boolean adflag;
	private boolean ischoseninght;
	private String overseaurl;//海外酒店H5路径
	
	private View popView;
	private LinearLayout mLlTitle;
	private ImageView tvstarimg;
	private int heigth;
	private int bannerImageheight; //底图高度 
	private TextView button; //底部固定按钮
	private HotelDetailsListAdapter listAdapter;
	
	/**
	 * Reused as a loop variable while building and merging the lists; after loading it holds the
	 * last room handled.
	 */
	private HotelDetailsBean.RActivityrooms acroomm = null;
	
	private HotelDetailsBean.RActivityrooms acroomma = null;
	
	private HotelDetailController mController;
	
	private String isCollectHotel; //是否已收藏该酒店 0 否 1 是 判断收藏酒店按钮


	/**
	 * Maps a style string to the CardS whose state equals it. Null or unmatched input gives
	 * DIGITAL, and when several states match, the last one wins.
	 */
	private CardS getType(String style) {
		CardS type = null;
		if (style == null) {
			type = CardS.DIGITAL;
		} else {
			for (int i = 0; i < CardS.values().length; i++) {
				if (style.equals(CardS.values()[i].getState())) {
					type = CardS.values()[i];
				}
			}
			if (type == null) {
				type = CardS.DIGITAL;
			}
		}

		return type;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResponse(HotelDetailsBean hotelDetailsBean) {
		if (hotelDetailsBean == null)
			return;

		if ("0".equals(hotelDetailsBean.getResult())) {
			if(hotelDetailsBean.getResponseData()==null){
				return;
			}
			
			HotelDetailsBean.ResponseData resData = hotelDetailsBean.getResponseData();
			isCollectHotel = resData.getIsCollectHotel();
			setStarIcon(true);
			
			HotelDetailsBean.Rooms[] rooms = null;
			HotelDetailsBean.Activityrooms[] allActivityrooms = null;
			List<HotelDetailsBean.Rooms> roomslists = new ArrayList<HotelDetailsBean.Rooms>();
			lists11 = new ArrayList<HotelDetailsBean.RActivityrooms>();
			List<HotelDetailsBean.Activityrooms> allActivityroomslists = new ArrayList<HotelDetailsBean.Activityrooms>();
			lists22 = new ArrayList<HotelDetailsBean.RActivityrooms>();
			lists = new ArrayList<HotelDetailsBean.RActivityrooms>();
		
			if(resData.getRooms() != null && resData.getRooms().length>0){
				rooms = resData.getRooms();
				roomslists = Arrays.asList(rooms);
			}
			if(resData.getActivityrooms() != null && resData.getActivityrooms().length>0){
				allActivityrooms = resData.getActivityrooms();
				allActivityroomslists = Arrays.asList(allActivityrooms);
			}
			
				// Regular rooms are converted first, so that lists11 holds every regular room
				// before the activity rooms are matched against it.
				if(roomslists.size()>0 && rooms != null){
					for(int i=0;i<rooms.length;i++){
						acroomm = new HotelDetailsBean.RActivityrooms();
						HotelDetailsBean.Rooms object1 = rooms[i];
						acroomm.setId(object1.getId());
						acroomm.setTypeName(object1.getTypeName());
						acroomm.setPrice(object1.getPrice());
						acroomm.setIsOnlyMember(object1.getIsOnlyMember());
						acroomm.setDiscountInfoList(object1.getDiscountInfoList());
						acroomm.setIsFull(object1.getIsFull());
						acroomm.setIsFullState(object1.getIsFullState());
						acroomm.setDetail(object1.getRoom_detail());
						acroomm.setAllPrice(object1.getAllPrice());
						// Regular rooms have no activity id or days; null marks them apart from
						// activity entries in the shared list.
						acroomm.setActivityId(null);
						acroomm.setDays(null);
						acroomm.setIsShowFreeVoucher(object1.getIsShowFreeVoucher());
						acroomm.setTypeDescription(object1.getTypeDescription());
						HotelDetailsBean.Greencoinrooms greencoinrooms =  new HotelDetailsBean.Greencoinrooms();
						// Each regular room must carry a non-null Greencoinrooms object, or this
						// line throws.
						greencoinrooms.setActivityCode(object1.getGreencoinrooms().getActivityCode());
						greencoinrooms.setAvailRooms(object1.getGreencoinrooms().getAvailRooms());
						greencoinrooms.setHotelCode(object1.getGreencoinrooms().getHotelCode());
						greencoinrooms.setRoomReplace(object1.getGreencoinrooms().getRoomReplace());
						greencoinrooms.setRoomTypeId(object1.getGreencoinrooms().getRoomTypeId());
						acroomm.setGreencoinrooms(greencoinrooms);
						lists11.add(acroomm);
					}
				
				}
				
				if(allActivityroomslists.size() >0 && allActivityrooms!=null){
					
					for(int i=0;i<allActivityrooms.length;i++){
						acroomma = new HotelDetailsBean.RActivityrooms();
						HotelDetailsBean.Activityrooms object2 = allActivityrooms[i];
						acroomma.setId(object2.getId());
						acroomma.setTypeName(object2.getTypeName());
						acroomma.setPrice(object2.getPrice());
						acroomma.setIsFull(object2.getIsFull());
						acroomma.setIsFullState(object2.getIsFullState());
						acroomma.setActivityId(object2.getActivityId());
						acroomma.setDays(object2.getDays());
						acroomma.setPresentBreakfastTimes(object2.getPresentBreakfastTimes());
						acroomma.setIsOnlyMember(null);
						acroomma.setDiscountInfoList(null);
						acroomma.setIsShowFreeVoucher(null);
						acroomma.setTypeDescription(null);
						acroomma.setIsHealthyRoom(object2.getIsHealthyRoom());
						
						String aaid = object2.getId();
						assert rooms != null;
						// Copies detail and total price from the regular room with the same id,
						// and gives the activity room an empty Greencoinrooms object. If no id
						// matches, these fields stay unset.
						for(int j=0;j<rooms.length;j++){
							HotelDetailsBean.Rooms object1 = rooms[j];
							String ccid = object1.getId();
							// aaid comes from the server; a null activity room id throws here.
							if(aaid.equals(ccid)){
								acroomma.setDetail(object1.getRoom_detail());
								acroomma.setAllPrice(object1.getAllPrice());
								HotelDetailsBean.Greencoinrooms greencoinrooms =  new HotelDetailsBean.Greencoinrooms();
								greencoinrooms.setActivityCode(null);
								greencoinrooms.setAvailRooms(null);
								greencoinrooms.setHotelCode(null);
								greencoinrooms.setRoomReplace(null);
								greencoinrooms.setRoomTypeId(null);
								acroomma.setGreencoinrooms(greencoinrooms);
							}
						}
						// Only activity rooms whose healthy flag is "0" are kept for merging; all
						// others are dropped from the display list.
						if("0".equals(acroomma.getIsHealthyRoom())){
							
							lists22.add(acroomma);
						}
					}
				}
				Collections.sort(lists11,new Comparator<HotelDetailsBean.RActivityrooms>() {
              @Override
              public int compare(HotelDetailsBean.RActivityrooms lhs, HotelDetailsBean.RActivityrooms rhs) {
                  // Prices are parsed as doubles on every comparison, so a null or non-numeric
                  // price throws while sorting; the result is ascending by price.
                  return (Double.parseDouble(lhs.getPrice()) > Double.parseDouble(rhs.getPrice()) ? 1
                          : (Double.parseDouble(lhs.getPrice()) < Double.parseDouble(rhs.getPrice()) ? -1 : 0));
              }
             });
				Collections.sort(lists22,new Comparator<HotelDetailsBean.RActivityrooms>() {
                  @Override
                  public int compare(HotelDetailsBean.RActivityrooms lhs, HotelDetailsBean.RActivityrooms rhs) {

                      // Ids must parse as ints. Subtracting them gives the sign of the order, so
                      // activity rooms group by room id and, within one id, rise by price.
                      int val = Integer.parseInt(lhs.getId())-(Integer.parseInt(rhs.getId()));
                      if (val == 0) {
                          if((Double.parseDouble(lhs.getPrice()) > Double.parseDouble(rhs.getPrice())))
                          {
                              val = 1;
                          }
                          else if ((Double.parseDouble(lhs.getPrice()) < Double.parseDouble(rhs.getPrice())))
                          {
                              val = -1;
                          }
                          else
                          {
                              val = 0;
                          }
                      }
                      return val;
                  }
              });
            	

				// Builds the display list: each regular room is followed by the activity rooms
				// that share its id, in lists22 order, but only when that regular room's healthy
				// flag is "1".
				for(int i=0;i<lists11.size();i++){
					
					acroomm = lists11.get(i);
					String one = acroomm.getId();
					lists.add(acroomm);
					
					if("1".equals(lists11.get(i).getIsHealthyRoom())){
						for(int k=0;k<lists22.size();k++){
							acroomma = lists22.get(k);
							String two = acroomma.getId();
							if(one.equals(two)){
								
								lists.add(acroomma);
							}
						}
					}
					
				
				}
				
			// An adapter is set only when there is at least one room; otherwise the list keeps its
			// previous adapter.
			if (lists != null && lists.size()>0) {
			    listAdapter = new HotelDetailsListAdapter(HotelDetailsActivity.this,(ArrayList)lists,hotelDetailsBean.getResponseData().getCardKind());
			    listView.setAdapter(listAdapter);
				listView.setDivider(null);
			}
			
			
			ViewTreeObserver vto1 = linearLayout.getViewTreeObserver(); 
			vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself so that the padding below is applied on the
					// first layout pass only and not on every relayout.
					linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			    int linearLayoutheight = linearLayout.getMeasuredHeight();
			    
			    if(linearLayoutheight<heigth){
			    	
			    	popView.findViewById(R.id.boarddetailtext2).setVisibility(View.VISIBLE);
			    	// Fills the gap between the content and the screen height, minus a 150 px
			    	// allowance. For example, with heigth 1920 and content 1500, the bottom
			    	// padding is 270.
			    	int textheight=heigth-linearLayoutheight-150;
			    	popView.findViewById(R.id.boarddetailtext2).setPadding(0, 0, 0, textheight);
			    	
			    }
			    
			    // The padding equals content height minus banner height. A negative result is
			    // passed straight to setPadding.
			    popView.findViewById(R.id.hoteldetailback).setPadding(0, 0, 0, linearLayoutheight-bannerImageheight);
			    
			   }
			});	
			

			// After a 500 ms delay, the bottom button is shown only when there is no overseas H5
			// url, and the list is made visible.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(overseaurl!=null && !"".equals(overseaurl)){
						
						button.setVisibility(View.GONE);
					
					}else{
						button.setVisibility(View.VISIBLE);
					}
					mylistView.setVisibility(View.VISIBLE);
				}
			}, 500);

		} else {
			// The theme argument 4 is passed as it stands to the dialog builder.
			AlertDialog mAlertDialog = new AlertDialog.Builder(HotelDetailsActivity.this, 4).create();
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(R.layout.dialog_onebutton, null);
			TextView txt_ensure = (TextView) layout
					.findViewById(R.id.dialog_msg);
			txt_ensure.setText(hotelDetailsBean.getMessage());
			Button btn_ok = (Button) layout.findViewById(R.id.dialog_ok);

			mAlertDialog.setView(layout);
			mAlertDialog.show();

			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mAlertDialog.dismiss();
					// When adflag is set, closing the error returns to a fresh IndexActivity,
					// finishing any existing one first, instead of simply closing this page.
					if (adflag) {
						if (IndexActivity.isExist!=null)
						{
							IndexActivity.isExist.finish();
						}
						Intent in2 = new Intent(HotelDetailsActivity.this,
								IndexActivity.class);
						startActivity(in2);
						finish();
					} else {
						finish();
					}
				}
			});

		}

	}
	
	/**
	 * Picks the star drawable for the title state. collectorcancle is changed here only when the
	 * title is hidden or when isSetData is true; any value other than "0" or "1" leaves both
	 * unchanged.
	 */
	private void setStarIcon(boolean isSetData) { //ture 设置星星 false 收藏取消收藏
		if(mLlTitle!=null && mLlTitle.getVisibility()==View.VISIBLE){
			if("0".equals(isCollectHotel)){
				tvstarimg.setBackgroundResource(R.drawable.tvstar);
			}else if("1".equals(isCollectHotel)){
				tvstarimg.setBackgroundResource(R.drawable.tvstarshi);
			}
		}else{
			if("0".equals(isCollectHotel)){
				tvstarimg.setBackgroundResource(R.drawable.tvstarb);
				collectorcancle = 0;
			}else if("1".equals(isCollectHotel)){
				tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
				collectorcancle = 1;
			}
		}
		if(isSetData){//加载数据时同步收藏状态
			if("0".equals(isCollectHotel)){
				collectorcancle = 0;
			}else if("1".equals(isCollectHotel)){
				collectorcancle = 1;
			}
		}
	}

	


	/**
	 * 加载酒店详情
	 */
	public void getHotelDetailsData() {
		// Reports an analytics event before every detail request.
		JalriRoTools.MobclickAgent(this, "KM136");
		mController.requestHotelDetail(activityId, hotelId, ischoseninght, versionName);
	}


}
