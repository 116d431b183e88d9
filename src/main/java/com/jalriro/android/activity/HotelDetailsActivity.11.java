package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.adapter.FaclityServicePagerAdapter;
import com.jalriro.android.adapter.HotelDetailServiceAdapter;
import com.jalriro.android.adapter.HotelDetailsImagesAdapter;
import com.jalriro.android.adapter.LeisureHotelDetailsListAdapter;
import com.jalriro.android.bean.HotelDetailImageBean;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.bean.LeisureHotelDetailBean;
import com.jalriro.android.bean.SeviceHotelBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.JosonUtil;
import com.jalriro.android.view.HorizontialListView;
import com.jalriro.android.view.MyListView;
import com.jalriro.android.view.WheelViewList;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, HotelDetailController.HotelDetailListener {

	private ImageView mIvAllSc;
	private ListView listView;
	private TextView button;
	private LinearLayout linearLayout;
	private String isCollectHotel;
	private View popView;


    private ViewPager mNewsViewPager;
    private LinearLayout mNewsPagerDoc;
    float scale;
    private FaclityServicePagerAdapter mServicePagerAdapter;
    private HotelDetailServiceAdapter hotelDetailServiceAdapter;


    private ImageButton mBtnPlayVedio;


    //leisure
private LeisureHotelDetailBean leisureDetailsBean;

	private HotelDetailController mController;

	private LinearLayout mLlVedioContains;
    private ImageView mVedioImg;


	private LinearLayout mLlRes;
	private ArrayList<String> mResList;


	// 服务滑动ListView
	private HorizontialListView serviceHorizontarl;

	private int bannerImageheight;
 	private int heigth;
	private WheelViewList mDateWheelList, mTimeWheelList;
	private ArrayList<String> dateWheelList = new ArrayList<>();
	private ArrayList<String> timeWheelList = new ArrayList<>();
	private String timeWheelText = "";

	private boolean isDatechoose = false;

	private ArrayList<SeviceHotelBean> mServicelist;

	private HotelDetailsImagesAdapter adapter;
	private List<HotelDetailImageBean> mList;

	private MyListView mylistView;
	private TextView imgagenum;
	private String mVideoUrl;
	private String mUrl360;
	private ArrayList<String> newsPager = new ArrayList<>();
	private int pageSize;
	private String isDetailsFull="false"; // 套票套餐详情是否展开

	private String hotelId = "";
	private String tel = "";
	private String parkStr = "";
	private String takeAwayStr = "";
	private String shareImgUrl = "";

	/**
	 * Builds the list of service codes shown in mLlRes. Judge values 99, 101, 189 and 100 map to
	 * "1", "4", "5" and "6". A viewing window adds "3", and meeting-room support adds "2".
	 */
	private void initSeivices(HotelDetailsBean.ResponseData responseData) {
		String[] myService = responseData.getJudge();
		mResList.clear();
		if (myService != null && myService.length > 0) {
			for (int i = 0; i < myService.length; i++) {
				if ("99".equals(myService[i])) {
					mResList.add("1");
				} else if ("101".equals(myService[i])) {
					mResList.add("4");
				}else if ("189".equals(myService[i])) {
					mResList.add("5");
				}else if ("100".equals(myService[i])) {
					mResList.add("6");
				}
			}
        }
		// "3" is added only when both the start and the end of the viewing window are present.
		if (!TextUtils.isEmpty(responseData.getSeeHouseStart())
				&& !TextUtils.isEmpty(responseData.getSeeHouseEnd())) {
			mResList.add("3");
		}

		// Any value other than "0", including null, counts as support for a meeting room.
		if (!"0".equals(responseData.getSupportMeetRoom())) {
			mResList.add("2");
		}

		if (mResList.size() > 0) {
			mLlRes.setVisibility(View.VISIBLE);
			// The sort is by string, so the single-character codes come out in the fixed order "1"
			// to "6" whatever order the judge array used.
			Collections.sort(mResList);
			setAdapter();
		} else {
			mLlRes.setVisibility(View.GONE);
		}
	}

	/**
	 * The image count label is set only when the response has image info. If there is none, the
	 * previous label and adapter stay as they were.
	 */
	private void imageDataList(HotelDetailsBean.ResponseData response) {
		mList = mController.imageDataList(response);
		if (response.getImageInfo() != null && response.getImageInfo().length > 0) {
			if (adapter == null) {
				adapter = new HotelDetailsImagesAdapter(HotelDetailsActivity.this, mList);
				mylistView.setAdapter(adapter);
			} else {
				mylistView.setAdapter(adapter);
			}

			int allimgnum = mList.size();
			String numbers = allimgnum + "张";
			imgagenum.setText(numbers);
		}
	}




	/**
	 * The 360 view and video URLs are read from the hotelDetailsBean field, not from the response
	 * argument, so that field must already be set before this is called.
	 */
	private void initVedioAndSecUi(HotelDetailsBean.ResponseData response) {
		mUrl360 = hotelDetailsBean.getResponseData().getUrl360();
		mVideoUrl = hotelDetailsBean.getResponseData().getVideoUrl();
		if (!TextUtils.isEmpty(mUrl360)) {
			mIvAllSc.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(mVideoUrl)) {
            mLlVedioContains.setVisibility(View.GONE);
		} else {
            mLlVedioContains.setVisibility(View.VISIBLE);
			mBtnPlayVedio.setVisibility(View.VISIBLE);

            // Whether the video cover shows depends on shareImgUrl, but the image loaded is the
            // first logo image. logo image 0 must therefore exist whenever shareImgUrl is
            // non-empty.
            if (!TextUtils.isEmpty(shareImgUrl)) {
                mVedioImg.setVisibility(View.VISIBLE);
                Picasso.with(HotelDetailsActivity.this)
                        .load(response.getLogoImage()[0].getBigimg())
                        .placeholder(R.drawable.list_bg_200).into(mVedioImg);
            }else{
                mVedioImg.setVisibility(View.INVISIBLE);

            }



		}
	}

	/**
	 * Parses the facilities JSON array into the service list. Every entry must have Type, Name and
	 * Describe. A missing key throws, and the exception is caught and logged, which skips the
	 * adapter and pager update.
	 */
	private void onFaclityServiceResponse(HotelDetailsBean hotelbasisBean) {
		mServicelist = new ArrayList<SeviceHotelBean>();
		mServicelist.clear();
		newsPager.clear();
		if (hotelbasisBean.getResponseData().getNewHotelFacilities() != null
				&& !"".equals(hotelbasisBean.getResponseData()
						.getNewHotelFacilities())) {
			try {
				JSONArray jsonArray = new JSONArray(hotelbasisBean
						.getResponseData().getNewHotelFacilities());
				for (int i = 0; i < jsonArray.length(); i++) {
					SeviceHotelBean servicehotelbean = new SeviceHotelBean();
					servicehotelbean.setType(jsonArray.getJSONObject(i)
							.getString("Type"));
					servicehotelbean.setName(jsonArray.getJSONObject(i)
							.getString("Name"));
					servicehotelbean
							.setDescribe(jsonArray.getJSONObject(i)
									.getString("Describe"));
					mServicelist.add(servicehotelbean);
				}
				// The horizontal adapter keeps the list it was created with. Since mServicelist is
				// replaced on each call, notifyDataSetChanged here does not show the new list.
				if (hotelDetailServiceAdapter == null) {
					hotelDetailServiceAdapter = new HotelDetailServiceAdapter(
							HotelDetailsActivity.this, mServicelist);
                    serviceHorizontarl.setAdapter(hotelDetailServiceAdapter);
				} else {
					hotelDetailServiceAdapter.notifyDataSetChanged();
				}
				initData();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

    private void initData() {
        // Up to eight services fit on one page, so the dot indicator is hidden and only one page
        // key is added.
        if (mServicelist.size() < 9) {
            pageSize = 1;
            mNewsPagerDoc.setVisibility(View.GONE);
        } else {
            // Pages hold up to eight services, so 9 to 15 give 2 pages and 16 give 3. Exactly 16
            // also gives 3 pages because of the +1, so the last page can be empty.
            pageSize = mServicelist.size() / 8 + 1;
            mNewsPagerDoc.setVisibility(View.VISIBLE);
        }
        // newsPager is cleared in onFaclityServiceResponse before this runs, so each response
        // rebuilds the page keys instead of appending to the old ones.
        for (int i = 0; i < pageSize; i++) {
            newsPager.add(i + "");
        }
        if (mServicePagerAdapter == null) {
            mServicePagerAdapter = new FaclityServicePagerAdapter(
                    HotelDetailsActivity.this, mServicelist, newsPager);
            mNewsViewPager.setAdapter(mServicePagerAdapter);
            // With fewer than five services the pager height is halved. This only happens when the
            // adapter is first created, so a later response with more services keeps the halved
            // height.
            if (mServicelist.size() < 5) {
                android.view.ViewGroup.LayoutParams linearParams = (android.view.ViewGroup.LayoutParams) mNewsViewPager
                        .getLayoutParams();
                linearParams.height = linearParams.height / 2;
            }
        } else {
            mServicePagerAdapter.notifyDataSetChanged();
            mNewsViewPager.setAdapter(mServicePagerAdapter);
        }
        // One dot per page, and the first dot starts highlighted to match page 0. The dots are
        // removed and rebuilt so that a repeated response does not stack them.
        if (pageSize != 1) {
            mNewsPagerDoc.removeAllViews();
            for (int i = 0; i < pageSize; i++) {
                View pointView = new View(HotelDetailsActivity.this);
                LinearLayout.LayoutParams laParra = new LinearLayout.LayoutParams(
                        (int) (scale * 7), (int) (scale * 7));
                laParra.setMargins(7, 0, 7, 0);
                pointView.setLayoutParams(laParra);
                if (i == 0) {
                    pointView.setBackgroundResource(R.drawable.dot_greenclick);
                } else {
                    pointView.setBackgroundResource(R.drawable.dot_linegreen);

                }
                mNewsPagerDoc.addView(pointView);
            }
        }
    }

	private HotelDetailsBean hotelDetailsBean;
	private void togetnewmemberprice() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("hotelId", hotelId);
		map.put("userId", LoginState.getUserId(this));
		map.put("startDate", Constans.CHECKINTIME);
		map.put("sourceCode", "app");
		RetrofitManager.getInstance(this).kosMosService
				.togethotelnewmemberlist(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressSubscriber(
								new SubscriberOnNextListener<HotelDetailsBean>() {

									@SuppressLint("ShowToast")
									@Override
									public void onNext(HotelDetailsBean httpResult) {
										// On result "0", the response is sent through Gson and
										// JosonUtil before it is used, so onResponsesucess gets a
										// separately parsed bean. Any other result shows the
										// server message as a short toast.
										if ("0".equals(httpResult.getResult())) {
											HotelDetailsBean dpbean = (HotelDetailsBean) JosonUtil.jsonResolve(new Gson().toJson(httpResult),HotelDetailsBean.class);
											onResponsesucess(dpbean);
										} else {
											Toast.makeText(
													HotelDetailsActivity.this,
													httpResult.getMessage(), 0).show();
										}
									}
								}, this, false));
	}



	// 节日套餐详情数据
	private void getLeisureDetailsData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hotelId", hotelId);
		params.put("userId", LoginState.getUserId(this));
		// The leisure check-in date is stored with slashes, but this request needs dashes.
		params.put("startDate", Constans.LEISURECHECKINDATE.replace("/", "-"));
		RetrofitManager.getInstance(this).kosMosService
				.getLeisureHotelActiveDetailNew(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<LeisureHotelDetailBean>() {
					@Override
					public void onNext(LeisureHotelDetailBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							onResponseLeisure(httpResult);
						} else {
							Toast.makeText(HotelDetailsActivity.this,
									httpResult.getMessage(), 0).show();
						}

					}
				}, this, false));
	}

	// 节日套餐详情数据请求onResponse
	@SuppressLint("NewApi")
	public void onResponseLeisure(final LeisureHotelDetailBean hotelDetailsBean) {
		// The bean is stored before the null and result checks, so bookLeisureHotel may later see
		// a failed or null response.
		leisureDetailsBean = hotelDetailsBean;
		if (hotelDetailsBean != null) {
			if ("0".equals(hotelDetailsBean.getResult())) {
				if (hotelDetailsBean.getResponseData() != null) {

					popView.findViewById(R.id.hoteldetailback).setPadding(0,
							0, 0, 0);

					LeisureHotelDetailBean.ResponseData responseData = hotelDetailsBean
							.getResponseData();

					// 是否已经收藏
					isCollectHotel = responseData.getIsCollectHotel();
					setStarIcon(true);

					LeisureHotelDetailsListAdapter leisureAdapter = new LeisureHotelDetailsListAdapter(
							this);
					leisureAdapter.setIsFull(isDetailsFull);
					leisureAdapter.setIsHotelDetail("1");
					if (responseData.getRooms() != null
							&& responseData.getRooms().length > 0) {
						listView.setVisibility(View.VISIBLE);
						leisureAdapter.setRooms(responseData.getRooms());

						listView.setAdapter(leisureAdapter);
					} else {
						listView.setVisibility(View.GONE);
					}

					// This runs once after layout, then removes itself. It pads the bottom text so
					// the content fills at least heigth, and pads the back view by the content
					// height minus the banner height.
					ViewTreeObserver vto1 = linearLayout.getViewTreeObserver();
					vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {

							linearLayout.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);

							int linearLayoutheight = linearLayout
									.getMeasuredHeight();

							if (linearLayoutheight < heigth) {
								popView.findViewById(
										R.id.boarddetailtext2).setVisibility(
										View.VISIBLE);
								// For example, with heigth 1000 and content 700, the bottom
								// padding is 320, including an extra 20 px.
								int textheight = heigth - linearLayoutheight
										+ 20;

								popView.findViewById(R.id.boarddetailtext2)
										.setPadding(0, 0, 0,
												textheight);
							}

							popView.findViewById(R.id.hoteldetailback)
									.setPadding(
											0,
											0,
											0,
											linearLayoutheight
													- bannerImageheight);


						}
					});

					// The booking button and image list are shown one second later. This is
					// probably so they appear after the layout listener has adjusted the padding.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							button.setVisibility(View.VISIBLE);
							mylistView.setVisibility(View.VISIBLE);

						}
					}, 1000);



				}
			} else {
				// When the result is not "0", a dialog that cannot be cancelled shows the message,
				// and its only button closes this screen.
				int mTheme = 4;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						this, mTheme);
				final AlertDialog dialog = dialogBuilder.create();
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.dialog_onebutton, null);
				TextView msgtxt = (TextView) view
						.findViewById(R.id.dialog_msg);
				msgtxt.setText(hotelDetailsBean.getMessage());
				Button ok = (Button) view.findViewById(R.id.dialog_ok);

				dialog.setView(view);

				dialog.setCancelable(false);
				dialog.show();

				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
			}

		}
	}

	private String backPhone;

	@SuppressLint("NewApi")
	public void bookLeisureHotel(int position) {

		LeisureHotelDetailBean.ResponseData responseData = leisureDetailsBean
				.getResponseData();

		// The gap counts from the current time to the chosen check-in date. Bookings more than 90
		// days ahead are refused before the login check.
		Date startdate = new Date(JalriRoTools.getCurrentTime());
		Date enddate = new Date(Constans.LEISURECHECKINDATE);

		Bundle bundle = new Bundle();
		bundle.putString("hotelId", responseData.getId());
		bundle.putString("hotelAddress", responseData.getAddress());
		bundle.putString("hotelName", responseData.getName());

		bundle.putString("hotelType", responseData.getRooms()[position]
				.getRoomTypeName());
		bundle.putString("roomTypeId", responseData.getRooms()[position]
				.getRoomType());
		bundle.putString("zhurudate", Constans.LEISURECHECKINDATE);
		// Only the hour part of the check-in time, for example "14" from "14:00", is passed on.
		bundle.putString("zhurutime", Constans.LEISURECHECKINTIME.split(":")[0]);

        bundle.putString("Price", responseData.getRooms()[position].getPrice());
		bundle.putString("hotelPhone", tel);
		bundle.putString("park", parkStr);
		bundle.putString("take_away", takeAwayStr);
		bundle.putString("backPhone", backPhone);
		// Room types 100 and 101 set the leisure hours flag to "3", and all other room types set
		// it to "4". This is a global value that later screens read.
		if ("100".equals(responseData.getRooms()[position].getRoomType())
				|| "101".equals(responseData.getRooms()[position].getRoomType())) {
			Constans.LEISURECHECKINDATEHS = "3";
		} else {
			Constans.LEISURECHECKINDATEHS = "4";
		}

		Constans.LEISUREFROM = "hoteldetail";
		if (JalriRoTools.getGapCount(startdate, enddate) > 90) {
			showSimpleAlertDialog(this, "只能选择90天内的日期");
		} else if (!LoginState.isLogin(this)) {
			Intent intent = new Intent(this,
					LoginRegistActivity.class);
			// pageType 22 tells the login screen to return to the leisure booking flow, and the
			// same bundle is passed along.
			intent.putExtra("pageType", 22);

			intent.putExtras(bundle);
			startActivity(intent);
		} else if (LoginState.getUserName(this) != null
                && !"".equals(LoginState.getUserName(this))
                && !JalriRoTools.checkPhone(LoginState.getUserName(this))) {
            // 信息完整才可以预定
			Intent intent = new Intent(this,
					LeisureOrderWriteActivity.class);
			bundle.putString("eventName", "会员预订");
			intent.putExtras(bundle);
			startActivity(intent);

		} else {
			int mTheme = 4;
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					HotelDetailsActivity.this, mTheme);
			final AlertDialog dialog = dialogBuilder.create();
			LayoutInflater inflater = LayoutInflater
					.from(com.jalriro.android.activity.HotelDetailsActivity.this);
			View view = inflater.inflate(R.layout.dialog_twobutton, null);
			TextView msg = (TextView) view.findViewById(R.id.msg);
			msg.setText("请先修改您的姓名");
			Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setText("取消");
			Button ok = (Button) view.findViewById(R.id.ok);
			ok.setText("确定");

			dialog.setView(view);
			dialog.show();

			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(HotelDetailsActivity.this,
							BasicInforActivity.class);

					startActivity(intent);
				}
			});

		}

	}




	/**
	 * Shows the date and time wheels. isDatechoose is reset and the wheel data is rebuilt with
	 * getData before the lists are bound. If the dialog cannot be built, nothing is shown.
	 */
	private void leisureDateDialog() {
		isDatechoose = false;
		getData();
		View view = LayoutInflater.from(this).inflate(
				R.layout.leisuredatedialog, null);
		final Dialog leisureDateDialog = initLeisureDateDialog(view);
		if (leisureDateDialog == null)
			return;
		TextView mDateconfirm = (TextView) view
				.findViewById(R.id.dateconfirm);
		mDateWheelList = (WheelViewList) view
				.findViewById(R.id.datewheellist);
		mTimeWheelList = (WheelViewList) view
				.findViewById(R.id.timewheellist);
		// An offset of 2 shows two items above and two below the selected one. Both wheels start
		// at index 0.
		mDateWheelList.setOffset(2);
		mDateWheelList.setItems(dateWheelList);
		mDateWheelList.setSeletion(0);
		mDateWheelList
				.setOnWheelViewListener(new WheelViewList.OnWheelViewListener() {

					@Override
					public void onSelected(int selectedIndex, String item) {
						liesureDateSelect(selectedIndex, item);
					}
				});
		mTimeWheelList.setOffset(2);
		mTimeWheelList.setItems(timeWheelList);
		mTimeWheelList.setSeletion(0);
		mTimeWheelList
				.setOnWheelViewListener(new WheelViewList.OnWheelViewListener() {

					@Override
					public void onSelected(int selectedIndex, String item) {
						// The time is only stored in timeWheelText when the wheel fires
						// onSelected. If the user never moves the wheel, it keeps its previous
						// value.
						timeWheelText = item;
					}
				});


		mDateconfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onComfirDate(leisureDateDialog);
			}
		});
		view.findViewById(R.id.leisuredialog).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						leisureDateDialog.dismiss();
					}
				});
	}
}
