package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.activity.friends.utils.DensityUtil;
import com.jalriro.android.adapter.SeizeHotelDetailsListAdapter;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.AnimationUtil;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.conner.GlideRoundCornersTransUtils;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hotel detail screen: shows dates, scores, tags, room list and meeting room data from
 * HotelDetailsBean, and reloads prices when a child screen returns with one of the result codes
 * handled in onActivityResult.
 */
public class HotelDetailsActivity extends JalriRoBaseActivity implements
		View.OnClickListener, EasyPermissions.PermissionCallbacks,HotelDetailController.HotelDetailListener {
	/**入住时间*/
	private TextView checkin_day_show,checkin_month_show,checkin_week_show;
	/**离店时间*/
	private TextView checkout_day_show,checkout_month_show,checkout_week_show;
	private TextView  bookdaynum;
	private TextView topicNum;//评论个数
	private TextView totalscore;//评分
	private TextView hotelgrade;//酒店等级
    private CheckBox opennewmember;//新会员
	private TextView hopentime;//酒店装修时间
	private TextView hotdistance;//酒店距离
	private TextView prise;//酒店评价
	private TextView commenttagone;
	private TextView commenttagtwo;
	private TextView  hotelNameText;
	private TextView specialNote;
	private TextView addressText;
	private TextView mTvDetailOpenDate;
	private LinearLayout mLlDetailLayout;
	private RelativeLayout totastlay;
	private RelativeLayout wenxitoastlay;
	private ListView listView;
	private HotelDetailsBean hotelDetailsBean;
	private String tel = "";
	private String longitude = "";
	private String latitude = "";
	private String hotelName;
	private String price;
	private String breakfastStr;
	private String parkStr = "";
	private String takeAwayStr = "";
	private String disclaimer;
	private boolean ischoseninght;//是否是日历选择的
	private boolean adflag;// 广告详情标志
	private String overseaurl;
	private String openDate;
	private int hourRoomStartTime = 11;//计量房开始时间
    private int hourRoomEndTime = 17;//计量房结束时间
	private String isCollectHotel;
    private TextView roomtypesale;
	private List<HotelDetailsBean.RActivityrooms> lists;

	private String hotelBrand;
	private PopupWindow popupWindow;
	private ScrollView scrollView1;
	private String isLeisureBook = "false";//是否是计量房
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// Result code 1000 is matched whatever the request code; dates come from the shared
		// Constans fields, and the suffix is 晚 (nights).
		if (resultCode ==1000) {
			//日历选择的返回
			checkin_day_show.setText(Constans.CHECKINTIMEDAY);
			checkin_month_show.setText(Constans.CHECKINTIMEMONTH+ "月");
			checkin_week_show.setText(Constans.CHECKINTIMEWEEK);
			checkout_day_show.setText(Constans.CHECKOUTTIMEDAY);
			checkout_month_show.setText(Constans.CHECKOUTTIMEMONTH+ "月");
			checkout_week_show.setText(Constans.CHECKOUTTIMEWEEK);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"
					+ Constans.CHECKOUTDAYS_ITEM + "</font><font  color=#5b5b5b>晚</font>"));
			// When the new-member box is checked, prices are reloaded through the member path;
			// otherwise the plain detail request runs. The same choice repeats for each return
			// below.
			if (opennewmember.isChecked()) {
				togetnewmemberprice();
			}else{
				getHotelDetailsData();
			}
		}
		// Night-room return reads the NIGHT* fields and uses the 天 suffix instead of 晚, matching
		// showtime when ischoseninght is true.
		if (requestCode==1113 && resultCode ==1112) {
			//夜房日历选择的返回
			checkin_day_show.setText(Constans.NIGHTCHECKINDATED);
			checkin_month_show.setText(Constans.NIGHTCHECKINDATEM+ "月");
			checkin_week_show.setText(Constans.NIGHTCHECKINDATEE);
			checkout_day_show.setText(Constans.NIGHTCHECKOUTDATED);
			checkout_month_show.setText(Constans.NIGHTCHECKOUTDATEM+ "月");
			checkout_week_show.setText(Constans.NIGHTCHECKOUTDATEE);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"
					+ Constans.NIGHTCHECKOUTDAYS_ITEM + "</font><font  color=#5b5b5b>天</font>"));
			if (opennewmember.isChecked()) {
				togetnewmemberprice();
			}else{
				getHotelDetailsData();
			}
		}
		if(requestCode == Constans.HOTELDETAILREQUESTCODE && resultCode == Constans.LOGINREGISTRESULTCODE){
			JalriRoApplication.mdesktop.init();
		}
		if (requestCode == 101 && resultCode ==111) {
			if (opennewmember.isChecked()) {
				togetnewmemberprice();
			}else{
				getHotelDetailsData();
			}
		}
		if (requestCode ==9305 && resultCode ==9306) {
			if (opennewmember.isChecked()) {
				togetnewmemberprice();
			}else{
				getHotelDetailsData();
			}
		}
	}

	/**
	 * Picks which set of shared Constans date fields to display; it must agree with the calendar
	 * that last wrote them, or dates and night count get out of step.
	 */
	private void showtime() {
		if (ischoseninght) {
			checkin_day_show.setText(Constans.NIGHTCHECKINDATED);
			checkin_month_show.setText(Constans.NIGHTCHECKINDATEM+ "月");
			checkin_week_show.setText(Constans.NIGHTCHECKINDATEE);
			checkout_day_show.setText(Constans.NIGHTCHECKOUTDATED);
			checkout_month_show.setText(Constans.NIGHTCHECKOUTDATEM+ "月");
			checkout_week_show.setText(Constans.NIGHTCHECKOUTDATEE);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"
					+ Constans.NIGHTCHECKOUTDAYS_ITEM + "</font><font  color=#5b5b5b>天</font>"));
		}else{
			checkin_day_show.setText(Constans.CHECKINTIMEDAY);
			checkin_month_show.setText(Constans.CHECKINTIMEMONTH+ "月");
			checkin_week_show.setText(Constans.CHECKINTIMEWEEK);
			checkout_day_show.setText(Constans.CHECKOUTTIMEDAY);
			checkout_month_show.setText(Constans.CHECKOUTTIMEMONTH+ "月");
			checkout_week_show.setText(Constans.CHECKOUTTIMEWEEK);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"
					+ Constans.CHECKOUTDAYS_ITEM + "</font><font  color=#5b5b5b>晚</font>"));
		}
	}

    @SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键
		if (keyCode ==  KeyEvent.KEYCODE_BACK) {
			// The back key only finishes when the popup is showing or overseaurl is non-empty. If
			// overseaurl is still null before any response, "".equals is false and the screen
			// finishes.
			if (popupWindow!=null&&popupWindow.isShowing()) {
            finish();
        } else {
            if ("".equals(overseaurl)) {
                // With an empty overseaurl the popup is shown and the scroll view jumps to the top
                // instead of leaving.
                popshow();

                AnimationUtil.scrollToPosition(0, 0,scrollView1);
            } else {
                finish();
            }
        }
	}
		// Returning false for every key, back included, lets the event carry on to the default
		// handling after the branch above.
		return false;
}
	private TextView mEndhour_leisure;

    /**
     * Sets the collected flag to "0" to mark the hotel as not collected, and clears the star icon
     * so it matches.
     */
    public void collectDeleteSuccess() {
        isCollectHotel = "0";
        setStarIcon(false);
        Toast.makeText(this, "您已经取消了收藏", Toast.LENGTH_SHORT).show();
    }

	@SuppressLint("SetTextI18n")
	public void onBasisResponse(HotelDetailsBean hotelbasisBean) {
		hotelDetailsBean = hotelbasisBean;
		if (hotelDetailsBean!=null) {
			if ("0".equals(hotelDetailsBean.getResult())) {
				if (hotelDetailsBean.getResponseData()!=null) {
					onFaclityServiceResponse(hotelbasisBean);
					String supportLeisureRoom =hotelbasisBean.getResponseData().getSupportLeisureRoom();
					if ("1".equals(supportLeisureRoom)) {
						mRoomswitch.setVisibility(View.VISIBLE);
						// Hour-room start and end stay at their defaults of 11 and 17 unless the
						// server sends non-empty values; Integer.parseInt throws on any
						// non-numeric value.
						if (hotelbasisBean.getResponseData().getHourRoomStartTime()!=null&&!"".equals(hotelbasisBean.getResponseData().getHourRoomStartTime())) {
							hourRoomStartTime = Integer.parseInt(hotelbasisBean.getResponseData().getHourRoomStartTime());
						}
						if (hotelbasisBean.getResponseData().getHourRoomEndTime()!=null&&!"".equals(hotelbasisBean.getResponseData().getHourRoomEndTime())) {
							hourRoomEndTime = Integer.parseInt(hotelbasisBean.getResponseData().getHourRoomEndTime());
						}
						mEndhour_leisure.setText("本店最晚离店时间"+hourRoomEndTime+":00");
					}

                    selectLeisureTime();

					HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();
					mHotelBrand=responseData.getHotelBrand();

					ArrayList<HotelDetailsBean.RActivityrooms> zhanglist = new ArrayList<HotelDetailsBean.RActivityrooms>();

					overseaurl = hotelDetailsBean.getResponseData().getOverseasUrl();
					hotelBrand = hotelDetailsBean.getResponseData().getHotelBrand();

					String specialNotetxt ="";
					String specialNoteList = hotelbasisBean.getResponseData().getSpecialNoteList();
					// Builds the notice text from each array element plus "\r\n". For ["a","b"]
					// the result is "a\r\nb\r\n", so the text is never empty once the array has an
					// element.
					if(specialNoteList!=null){
						com.alibaba.fastjson.JSONArray objects = JSON.parseArray(specialNoteList);
						if(objects!=null){
							for(int i=0;i<objects.size();i++){
								specialNotetxt = specialNotetxt + objects.get(i) + "\r\n";
							}
						}
					}
					if(!"".equals(specialNotetxt)){
						totastlay.setVisibility(View.VISIBLE);
						specialNote.setText(specialNotetxt);
						wenxitoastlay.setVisibility(View.VISIBLE);
					}else{
						totastlay.setVisibility(View.GONE);
						wenxitoastlay.setVisibility(View.GONE);
					}
					// popupWindow must already be created here, or this line throws; the popup is
					// skipped while the activity is finishing.
					if (!isFinishing() && !popupWindow.isShowing()) {
						popupWindow.setAnimationStyle(R.style.take_photo_animquick);
						showPopLoc();
					}
					// Builds 10 placeholder rooms marked full with empty fields, for the
					// seize-style adapter.
					for (int i = 0; i < 10; i++) {
						HotelDetailsBean. RActivityrooms r = new HotelDetailsBean. RActivityrooms();
						r.setActivityId("");
						r.setAllPrice(null);
						r.setDays("");
						r.setDetail(null);
						r.setDiscountInfoList(null);
						HotelDetailsBean.Greencoinrooms greencoinrooms = new HotelDetailsBean.Greencoinrooms();
						greencoinrooms.setActivityCode("");
						greencoinrooms.setAvailRooms("");
						greencoinrooms.setHotelCode("");
						greencoinrooms.setRoomReplace("");
						greencoinrooms.setRoomTypeId("");
						r.setGreencoinrooms(greencoinrooms);
						r.setId(i + "");
						r.setIsFull("true");
						r.setIsHealthyRoom("0");
						r.setIsOnlyMember("");
						r.setIsShowFreeVoucher("");
						r.setIsHealthyRoom("");
						r.setPresentBreakfastTimes("");
						r.setTypeDescription("");
						r.setTypeName("");
						r.setPrice("");
						zhanglist.add(r);
					}

					if(!"true".equals(isLeisureBook)){
						if(zhanglist.size()>0){
							SeizeHotelDetailsListAdapter seizeadapter = new SeizeHotelDetailsListAdapter(HotelDetailsActivity.this, zhanglist);
							// The placeholder list is set only when no activity rooms are loaded
							// yet and this is not an hour-room booking, so it never replaces real
							// data.
							if(lists==null||lists.size()==0){
								listView.setAdapter(seizeadapter);
								listView.setDivider(null);
							}
						}
					}

					// The first logo entry supplies both share image URLs and the header image;
					// without logos, shareImgUrl keeps its prior value.
					if (responseData.getLogoImage() != null && responseData.getLogoImage().length>0) {
						shareImgUrl = responseData.getLogoImage()[0].getImg();
						shareCreatImgUrl = responseData.getLogoImage()[0].getBigimg();
						Picasso.with(this).load(responseData.getLogoImage()[0].getBigimg()) .placeholder(R.drawable.list_bg_200)
								.into(mIvStartImg);
					}else{
						Picasso.with(this).load(R.drawable.list_bg_200).into(mIvStartImg);
					}
					backPhone = responseData.getBackPhone();
					String minReserveHours = responseData.getMinReserveHours();
					// Any null, empty or "null" value falls back to a minimum of 4 reserve hours;
					// this writes a shared Constans field that other screens read.
					if (!"".equals(minReserveHours) && minReserveHours != null && !"null".equals(minReserveHours)) {
						Constans.MINTIME = Integer.parseInt(minReserveHours);
					} else {
						Constans.MINTIME = 4;
					}
					disclaimer = responseData.getDisclaimer();

					openDate = responseData.getOpenDate();
					showtime();
					price = responseData.getPrice();
					hotelName = responseData.getName();
					hotelNameText.setText(hotelName + "（内宾）");
					// Addresses longer than 20 characters are cut to 20 and get "...", so a
					// 25-character address shows as 20 characters plus "...". A null address
					// throws here.
					addressText
					.setText(responseData.getAddress().length() > 20 ? (responseData
							.getAddress().substring(0, 20) + "...")
							: responseData.getAddress());
					tel = responseData.getPhone();
					longitude = responseData.getLongitude();
					latitude = responseData.getLatitude();

					// A missing, empty or non-positive score is shown as 5.0; for example "0"
					// displays "5.0".
					Float scc ;
					if (responseData.getTotalScore() != null
							&& !"".equals(responseData.getTotalScore())) {
						if (Float.parseFloat(responseData.getTotalScore()) > 0) {
							scc = Float.parseFloat(responseData
									.getTotalScore());
						} else {
							scc = 5.0f;
						}
					} else {
						scc = 5.0f;
					}
					// A missing comment count displays as "0条评论 ".
					topicNum.setText(""
							+ (responseData.getCommentsCount() != null
							&& !"".equals(responseData.getCommentsCount()) ? responseData
							.getCommentsCount() : 0) + "条评论 ");
					totalscore.setText(scc + "");
					hotelgrade.setText(responseData.getHotelLabel());
					hopentime.setText(responseData.getDecorationdate());
					prise.setText(responseData.getScoreText());
					hotdistance.setText(responseData.getAddressLandmark());
					String[] service = responseData.getService();
					if (service != null && service.length > 0) {
						for (int i = 0; i < service.length; i++) {
							// Code 72 is skipped. 41, 51 and 91 set the park, breakfast and
							// takeaway flags, and 91 also removes the "（内宾）" suffix from the name.
							if (!"72".equals(service[i])) {
								if ("41".equals(service[i])) {
									parkStr = "41";
								} else if ("51".equals(service[i])) {
									breakfastStr = "51";
								} else if ("91".equals(service[i])) {
									takeAwayStr = "91";
									hotelNameText.setText(hotelName);
								}
							}
						}

					}
					String commentary = responseData.getTopicLabel();
					if (commentary != null && !"".equals(commentary)) {
						try {
							JSONArray jsarry = new JSONArray(commentary);
							// Only the first two tags are shown; any more are ignored. A
							// non-string element makes the cast throw ClassCastException, which
							// this catch does not handle.
							for (int i=0;i<jsarry.length();i++){
								if(i==0){
									String commentone = (String) jsarry.get(i);
									commenttagone.setText(commentone);
									commenttagone.setVisibility(View.VISIBLE);
								}else if(i==1){
									String commentwo = (String) jsarry.get(i);
									commenttagtwo.setText(commentwo);
									commenttagtwo.setVisibility(View.VISIBLE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					imageDataList(responseData);
					initVedioAndSecUi(responseData);
					initSeivices(responseData);
					// The meeting room block is shown only when it has a lowest price.
					if (responseData.getMeetRoomLowerPrice() != null&&!"".equals(responseData.getMeetRoomLowerPrice())) {
						setBoardData(responseData);
					} else {
						mRelHoteldetail_boardrel.setVisibility(View.GONE);
					}

				}

				// The early-business layout with the open date, and with the sale label hidden,
				// appears only when isEarlierBusiness is "true" and openDate is non-empty. It uses
				// INVISIBLE, not GONE, so the space is kept.
				if(hotelDetailsBean.getResponseData() != null && !TextUtils.isEmpty(hotelDetailsBean.getResponseData().getOpenDate())
						&& !TextUtils.isEmpty(hotelDetailsBean.getResponseData().getIsEarlierBusiness())
						&& "true".equals(hotelDetailsBean.getResponseData().getIsEarlierBusiness())){
					mLlDetailLayout.setVisibility(View.VISIBLE);
					mTvDetailOpenDate.setText(String.format(getString(R.string.hotel_list_item_reserver_date), hotelDetailsBean.getResponseData().getOpenDate()));
					roomtypesale.setVisibility(View.GONE);
				}else{
					mLlDetailLayout.setVisibility(View.INVISIBLE);
				}

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this,
						AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				final AlertDialog dialog = builder.create();
				final LayoutInflater inflater = LayoutInflater.from(this);
				final View view = inflater.inflate(R.layout.dialog_onebutton,
						null);
				TextView msgtxt = (TextView) view
						.findViewById(R.id.dialog_msg);
				msgtxt.setText(hotelDetailsBean.getMessage());
				Button ok = (Button) view.findViewById(R.id.dialog_ok);
				dialog.setView(view);
				dialog.show();
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// After an error from the ad entry, any existing IndexActivity is finished
						// and a new one is started, so the user lands on the index rather than the
						// previous screen.
						if (adflag) {
							if (IndexActivity.isExist != null) {
								IndexActivity.isExist.finish();
							}
							Intent intent2 = new Intent(
									HotelDetailsActivity.this,
									IndexActivity.class);
							HotelDetailsActivity.this.startActivity(intent2);
							HotelDetailsActivity.this.finish();
						} else {
							HotelDetailsActivity.this.finish();
						}
					}
				});
			}
		}
	}

	private ImageView mIvBoard_img,mRoomswitch,mIvStartImg;
	private TextView mTvBoard_maxpeople, mTvBoard_lowerprice;
	private String backPhone;
	private RelativeLayout mRelHoteldetail_boardrel;
	private String shareImgUrl = "";
	/*品牌*/
	private String mHotelBrand = "";
	private String shareCreatImgUrl = "";

	/**
	 * Shows the meeting room block. The photo loads with a 5dp rounded-corner crop only when a URL
	 * exists and the activity is not destroyed; otherwise, or on load error, the placeholder is
	 * shown.
	 */
	private void setBoardData(HotelDetailsBean.ResponseData responseData) {
		mRelHoteldetail_boardrel.setVisibility(View.VISIBLE);
		if (responseData.getMeetRoomPhotoUrl() != null && !"".equals(responseData.getMeetRoomPhotoUrl())) {//查询会议室图片并显示
			if(!JalriRoTools.isDestroy(this)){
				Glide.with(this).load(responseData.getMeetRoomPhotoUrl()).error(R.drawable.list_bg_200).bitmapTransform(new CenterCrop(this),
						new GlideRoundCornersTransUtils(this, DensityUtil.dip2px(this, 5), GlideRoundCornersTransUtils.CornerType.ALL)).into(mIvBoard_img);
			}
		} else {
			mIvBoard_img.setImageResource(R.drawable.list_bg_200);
		}
		mTvBoard_maxpeople.setText(responseData.getMaxpeoplenum());//查询会议室最大容纳人数并显示
		mTvBoard_lowerprice.setText("¥" + responseData.getMeetRoomLowerPrice());//查询会议室最低价格并显示
	}
}
