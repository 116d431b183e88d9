/*
 * Builds each row of a hotel search-result list from a SearchHotelBean.Items entry. The work
 * happens in getView, which reuses a recycled row through its ViewHolder, parses the item's label
 * JSON into ADBean entries and sorts them into slots by label type. It then sets the picture,
 * price or full/opening state, distance text, rating, service tags and a struck-through original
 * price. Row content also depends on the isLeisure and iszero flags set from outside. The items
 * field holds the row being bound so that initLoc can read it, so initLoc is valid only during
 * getView.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.ADBean;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.tools.AnimationUtil;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.RoundBackgroundColorSpan;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Current row's data, reassigned at the start of each getView; initLoc reads it instead of
	 * taking it as a parameter.
	 */
	private SearchHotelBean.Items items;
	/**
	 * Backing list, held by reference as passed in; getCount treats null as an empty list.
	 */
	private ArrayList<SearchHotelBean.Items> allList;
	/**
	 * When true, the leisure text shows on non-full rows and service codes 99, 100 and 101 add no
	 * tags.
	 */
	private Boolean isLeisure = false;
	private String[] service;
	private int number;
	private int pageindex;
	/**
	 * When true, service codes 99 and 100 add no tags, whatever isLeisure is.
	 */
	private boolean iszero = false;

	public HotelListAdapter(Context context, int number) {
		this.context = context;
		this.number = number;
	}

	public HotelListAdapter(Context context, int number, ArrayList<SearchHotelBean.Items> allList) {
		this.context = context;
		this.number = number;
		this.allList = allList;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setIszero(boolean iszero) {
		this.iszero = iszero;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not called before setAllList supplies data.
		return allList == null ? 0 : allList.size();
	}

	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row and returns it. A new row is inflated with its views cached in a ViewHolder
	 * set as the tag; a recycled row reuses that holder. Any view whose visibility depends on the
	 * item is reset or set on every path below, or a reused row would keep the previous hotel's
	 * state.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing a null parent ignores the layout root's params, which the SuppressLint
			// annotation allows.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comohotellist, null);
			holder = new ViewHolder();
			holder.greencoin = (TextView) convertView.findViewById(R.id.greencoinhouse);
			holder.selfhelp = (TextView) convertView.findViewById(R.id.selfhelphoouse);
			holder.breakfastbuy = (TextView) convertView.findViewById(R.id.breakfastbuy);
			holder.voice = (TextView) convertView.findViewById(R.id.hotel_cst);
			holder.hotel_spt3 = (TextView) convertView.findViewById(R.id.hotel_spt3);
			holder.hotel_spt6 = (TextView) convertView.findViewById(R.id.hotel_spt6);
			holder.hotelname_below1 = (TextView) convertView.findViewById(R.id.hotelname_below1);
			holder.hotelname_below2 = (TextView) convertView.findViewById(R.id.hotelname_below2);
			holder.hotelname_below3 = (TextView) convertView.findViewById(R.id.hotelname_below3);
			holder.hotelname_below4 = (TextView) convertView.findViewById(R.id.hotelname_below4);
			holder.hotelImage = (ImageView) convertView.findViewById(R.id.hotel_Image);
			holder.hotelName = (TextView) convertView.findViewById(R.id.hotel_Name);
			holder.score = (RatingBar) convertView.findViewById(R.id.hotel_score);
			holder.tag_sale = (ImageView) convertView.findViewById(R.id.hotel_tag_sale);
			holder.price = (TextView) convertView.findViewById(R.id.hotel_price);
			holder.distance = (TextView) convertView.findViewById(R.id.hotel_distance);
			holder.leisure = (TextView) convertView.findViewById(R.id.leisure);

			holder.hotelimage_top = (TextView) convertView.findViewById(R.id.hotelimage_top);
			holder.hotelimage_bottom = (TextView) convertView.findViewById(R.id.hotelimage_bottom);
			holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.hotelimage_bottomrel);
			holder.hotelscorecount = (TextView) convertView.findViewById(R.id.hotelscorecount);
			holder.hotelscoretag = (TextView) convertView.findViewById(R.id.hotelscoretag);
			holder.hotellable = (TextView) convertView.findViewById(R.id.hotellable);
			holder.hotelscorelev = (TextView) convertView.findViewById(R.id.hotelscorelev);
			holder.foreigntxt = (TextView) convertView.findViewById(R.id.foreigntxt);
			holder.fullhouse = (ImageView) convertView.findViewById(R.id.fullhouse);
			holder.hotelsavenum = (TextView) convertView.findViewById(R.id.hotelsavenum);
			holder.mHotLayout = (RelativeLayout) convertView.findViewById(R.id.rl_open_layout);
			holder.mTvOpenDate = (TextView) convertView.findViewById(R.id.tv_open_date);
			holder.mSend = (TextView) convertView.findViewById(R.id.self);// 送	
			holder.mTvSalePrice = (TextView) convertView.findViewById(R.id.tv_sale_prices);// 原价
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Hidden first so that only labels of this item make them visible again.
		holder.hotelimage_top.setVisibility(View.GONE);
		holder.relativeLayout.setVisibility(View.GONE);
		ArrayList<ADBean> adlist = new ArrayList<ADBean>();
		// Label entries are kept in two lists: adlist has all of them, adlist2 only those whose
		// type is one of the two below-name types.
		ArrayList<ADBean> adlist2 = new ArrayList<ADBean>();// 定位类+评价类集合
		items = allList.get(position);
		if (items.getHotelLable() != null) {
			String hotelLable = items.getHotelLable();
			try {
				JSONArray jsarry = new JSONArray(hotelLable);
				for (int i = 0; i < jsarry.length(); i++) {
					ADBean adben = new ADBean();
					JSONObject jsonobj = (JSONObject) jsarry.get(i);
					// A missing key makes get throw JSONException, which ends the loop; entries
					// added before it are kept.
					adben.setHotelCode(jsonobj.get("HotelCode").toString());
					adben.setID(jsonobj.get("ID").toString());
					adben.setLabelCode(jsonobj.get("LabelCode").toString());
					adben.setLabelName(jsonobj.get("LabelName").toString());
					adben.setLabelType(jsonobj.get("LabelType").toString());
					adlist.add(adben);

					if ("店名下方(定位类)".equals(jsonobj.get("LabelType").toString())
							|| "店名下方(评价类)".equals(jsonobj.get("LabelType").toString())) {
						adlist2.add(adben);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String hotelNameLable = "";
		// Labels of the name-suffix type are joined, each followed by two spaces, so labels "A"
		// and "B" give "A  B  ".
		if (adlist.size() > 0) {
			for (int j = 0; j < adlist.size(); j++) {
				String LabelType = adlist.get(j).getLabelType();
				String LabelName = adlist.get(j).getLabelName();
				if ("首图顶部".equals(LabelType)) {
					holder.hotelimage_top.setVisibility(View.VISIBLE);
					holder.hotelimage_top.setText(LabelName);
				} else if ("首图底部".equals(LabelType)) {
					holder.relativeLayout.setVisibility(View.VISIBLE);
					holder.hotelimage_bottom.setText(LabelName);
				} else if ("店名后方".equals(LabelType)) {
					hotelNameLable = hotelNameLable + LabelName + "  ";
				}
			}

		}
		holder.hotellable.setText(hotelNameLable);
		if (items.getTopicCount() != null) {
			// The count is shown followed by a fixed suffix, such as "12条点评" for a count of 12.
			holder.hotelscorecount.setText(items.getTopicCount() + "条点评");
		}
		if (!"".equals(items.getTopicLabel()) && (items.getTopicLabel() != null)) {
			holder.hotelscoretag.setText(items.getTopicLabel());
		}

		String imgurl = items.getImageUrl();
		// With an empty or null URL the image view shows the placeholder, not the previous
		// hotel's picture.
		if (!"".equals(imgurl) && (imgurl != null)) {
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.hotelImage);
		} else {
			Picasso.with(context).cancelRequest(holder.hotelImage);
			holder.hotelImage.setImageResource(R.drawable.list_bg_200);
		}
		/** 开业准备中显示标签，显示价格 */
		if ("true".equals(items.getIsPreparation())) {
			// Preparation takes precedence over the full state, so the opening badge replaces the
			// full-house badge; price is still shown.
			holder.fullhouse.setVisibility(View.VISIBLE);
			holder.fullhouse.setBackgroundResource(R.drawable.opensoon);
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(items.getPrice());
			holder.price.setTextSize(19);
		} else {
			/** 显示满房 */
			if ("true".equals(items.getIsFull())) {
				// Full rows show price and the full-house badge and hide the leisure text whatever
				// isLeisure is.
				holder.leisure.setVisibility(View.GONE);
				holder.price.setVisibility(View.VISIBLE);
				holder.price.setText(items.getPrice());
				holder.price.setTextSize(19);
				convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
				holder.fullhouse.setVisibility(View.VISIBLE);
				holder.fullhouse.setBackgroundResource(R.drawable.fullhouse);
			} else {
				if (isLeisure) {
					// Not full and not preparing: the currency symbol is reset to text and size
					// here, and the badge is hidden.
					holder.leisure.setVisibility(View.VISIBLE);
				} else {
					holder.leisure.setVisibility(View.GONE);
				}
				convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
				((TextView) convertView.findViewById(R.id.price_1)).setText("￥");
				((TextView) convertView.findViewById(R.id.price_1)).setTextSize(19);
				convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
				holder.price.setVisibility(View.VISIBLE);
				holder.price.setText(items.getPrice());
				holder.price.setTextSize(19);
				holder.fullhouse.setVisibility(View.GONE);
			}

		}

		/* 要显示其中之一，不同时显示 */
		String distance = "";
		// A null or empty distance skips parsing. One decimal place is kept, so "2.345" shows as
		// "2.3", using the default locale's decimal separator.
		if (!TextUtils.isEmpty(items.getDistance())) {
			
			// Double.valueOf throws NumberFormatException on non-numeric text, and getView does
			// not catch it.
			double dis = Double.valueOf((items.getDistance()));
			distance = String.format("%.1f", Double.valueOf(dis));
		}
		// Near hotels and any non-empty distance go through initLoc. A null distance also passes
		// the second test, since only "" is excluded, and then initLoc gets an empty distance.
		// Otherwise business info is shown, falling back to the address landmark.
		if ("true".equals(items.getIsNearHotel())) {
			initLoc(holder,distance);

		} else if (!"".equals(items.getDistance())) {
			initLoc(holder,distance);
			
		} else {
			holder.distance.setText(items.getBusinessInfo());
			if (items.getBusinessInfo() != null && !"".equals(items.getBusinessInfo())) {
				holder.distance.setText(items.getBusinessInfo());
			} else if (!TextUtils.isEmpty(items.getAddressLandmark())) {
				holder.distance.setText(items.getAddressLandmark());
			}
		}

		
		if ("true".equals(items.getIsPromotion())) {
			// Sale tag is set on both branches so recycled rows do not keep it.
			holder.tag_sale.setVisibility(View.VISIBLE);
		} else {
			holder.tag_sale.setVisibility(View.GONE);
		}
		
		// The rating block runs only when the score has content. Inside
		// it, a missing or non-positive score shows as five stars.
		if(JalriRoTools.hasContent(items.getScore())){
			/* 评分(5分使用) */
			Float scc = 0f;
			if (items.getScore() != null && !"".equals(items.getScore())) {
				// Parsed twice: "4.7" gives 4.7, while "0" or "-1" gives 5 stars.
				scc = Float.parseFloat(items.getScore()) > 0 ? Float.parseFloat(items.getScore()) : 5; // 没评分默认满星
			} else {
				scc = 5f;
			}
			holder.score.setRating(scc);
			// The score bands are: 4.9 or higher, 4.8 up to just below 4.9, and 4.6 up to just
			// below 4.8 show ScoreText; anything below 4.6 clears the text. " |" is added only
			// when a topic label follows.
			if (scc >= 4.9) {
				if (items.getTopicLabel() != null && !"".equals(items.getTopicLabel())) {
					holder.hotelscorelev.setText(items.ScoreText + " |");
				} else {
					holder.hotelscorelev.setText(items.ScoreText);
				}
			}
			if (scc >= 4.8 && scc < 4.9) {
				if (items.getTopicLabel() != null && !"".equals(items.getTopicLabel())) {
					holder.hotelscorelev.setText(items.ScoreText + " |");
				} else {
					holder.hotelscorelev.setText(items.ScoreText);
				}
			}
			if (scc >= 4.6) {
				if (scc < 4.8) {
					if (items.getTopicLabel() != null && !"".equals(items.getTopicLabel())) {
						holder.hotelscorelev.setText(items.ScoreText + " |");
					} else {
						holder.hotelscorelev.setText(items.ScoreText);
					}
				}
			} else {
				holder.hotelscorelev.setText("");
			}
		}
		
		// Service codes come back as strings and are matched by exact text below.
		service = items.getService();
		// All service tags, below-name slots and the send tag start hidden; later steps show only
		// what applies to this item.
		holder.foreigntxt.setVisibility(View.GONE);
		holder.voice.setVisibility(View.GONE);
		holder.greencoin.setVisibility(View.GONE);
		holder.selfhelp.setVisibility(View.GONE);
		holder.breakfastbuy.setVisibility(View.GONE);
		holder.hotel_spt3.setVisibility(View.GONE);
		holder.hotel_spt6.setVisibility(View.GONE);
		holder.hotelname_below1.setVisibility(View.GONE);
		holder.hotelname_below2.setVisibility(View.GONE);
		holder.hotelname_below3.setVisibility(View.GONE);
		holder.hotelname_below4.setVisibility(View.GONE);
		holder.mSend.setVisibility(View.GONE);
		
		String finalPrice = items.getFinalPrice();//房间组价格
		String roomDiscountDec = items.getRoomDiscountDec();//房间标签
		// Only a positive value shows the original price: "320" becomes "¥320" with a line through
		// it, while "0" hides the view.
		if(!TextUtils.isEmpty(finalPrice)&&Double.parseDouble(finalPrice)>0){
			holder.mTvSalePrice.setVisibility(View.VISIBLE);
			finalPrice = "¥" + finalPrice;
			holder.mTvSalePrice.setText(finalPrice);
			// 添加中划线效果
	        holder.mTvSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}else{
			holder.mTvSalePrice.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(roomDiscountDec)){
			// Both spans cover only the discount text, from 0 to its length, so a 3-character tag
			// styles characters 0 to 2 and the space and hotel name stay plain.
			SpannableString spannableString = new SpannableString(roomDiscountDec+" "+items.getName());
			spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F84519"), Color.parseColor("#FFFFFF")), 0, roomDiscountDec.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(AnimationUtil.sp2px(context, 11)), 0, roomDiscountDec.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.hotelName.setText(spannableString);
			
		}else{
			holder.hotelName.setText(items.getName());
		}
		// Each code shows at most one tag. Codes 72, 41 and 51 match but change nothing, and codes
		// not listed are ignored. Tags for 99 and 100 need both flags false; 101 only needs
		// isLeisure false.
		if (service != null && service.length > 0) {
			for (int i = 0; i < service.length; i++) {
				if ("72".equals(service[i]) || "41".equals(service[i]) ||
						"51".equals(service[i])) {
				} else if ("91".equals(service[i])) {
					holder.foreigntxt.setVisibility(View.VISIBLE);
				} else if ("440".equals(service[i])) {
					holder.voice.setVisibility(View.VISIBLE);
				} else if ("441".equals(service[i])) {
					holder.hotel_spt3.setVisibility(View.VISIBLE);
				} else if ("442".equals(service[i])) {
					holder.hotel_spt6.setVisibility(View.VISIBLE);
				} else if ("99".equals(service[i])) {
					if (!isLeisure && !iszero) {
						holder.breakfastbuy.setVisibility(View.VISIBLE);
					}
				} else if ("100".equals(service[i])) {
					if (!isLeisure && !iszero) {
						holder.greencoin.setVisibility(View.VISIBLE);
					}
				} else if ("101".equals(service[i])) {
					if (!isLeisure) {
						holder.selfhelp.setVisibility(View.VISIBLE);
					}
				}
			}

		}

		// Label i of adlist2 fills below-name slot i+1. With more than four such labels no branch
		// matches and all four slots stay hidden.
		if (adlist2.size() > 0) {
			int labsize = adlist2.size();
			if (labsize == 1) {
				holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
				holder.hotelname_below1.setVisibility(View.VISIBLE);
			} else if (labsize == 2) {
				holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
				holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
				holder.hotelname_below1.setVisibility(View.VISIBLE);
				holder.hotelname_below2.setVisibility(View.VISIBLE);
			} else if (labsize == 3) {
				holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
				holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
				holder.hotelname_below3.setText(adlist2.get(2).getLabelName());
				holder.hotelname_below1.setVisibility(View.VISIBLE);
				holder.hotelname_below2.setVisibility(View.VISIBLE);
				holder.hotelname_below3.setVisibility(View.VISIBLE);
			} else if (labsize == 4) {
				holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
				holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
				holder.hotelname_below3.setText(adlist2.get(2).getLabelName());
				holder.hotelname_below4.setText(adlist2.get(3).getLabelName());
				holder.hotelname_below1.setVisibility(View.VISIBLE);
				holder.hotelname_below2.setVisibility(View.VISIBLE);
				holder.hotelname_below3.setVisibility(View.VISIBLE);
				holder.hotelname_below4.setVisibility(View.VISIBLE);
			}
			//显示立即送标签，去除重复
			getIndex(holder,adlist2);

		}

		// Read from allList again, which gives the same entry as items.
		holder.hotelsavenum.setText(allList.get(position).getVacantRoom());
		
		String trueStr = "true";
		// A null value leaves the open-date layout as the reused row had it. True shows the
		// opening date and makes the bottom image label INVISIBLE, overriding it if it was shown
		// above.
		if (items.getIsEarlierBusiness() != null) {
			if (trueStr.equals(items.getIsEarlierBusiness())) {
				holder.mHotLayout.setVisibility(View.VISIBLE);
				holder.mTvOpenDate.setText(items.getOpendate() == null ? "" : items.getOpendate());
				holder.relativeLayout.setVisibility(View.INVISIBLE);
			} else {
				holder.mHotLayout.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row. It is stored as the
	 * row's tag.
	 */
	class ViewHolder {
		public ImageView hotelImage;
		public TextView hotelName;
		public RatingBar score;
		public ImageView tag_sale;
		public TextView price;
		public TextView distance;
		public TextView leisure;
		public TextView breakfastbuy;
		public TextView voice;
		public TextView greencoin;
		public TextView selfhelp;
		public ImageView fullhouse;

		public TextView hotelname_below1;
		public TextView hotelname_below2;
		public TextView hotelname_below3;
		public TextView hotelname_below4;

		public TextView hotelimage_top;
		public TextView hotelimage_bottom;
		public RelativeLayout relativeLayout;
		public TextView hotel_spt3;
		public TextView hotel_spt6;
		public TextView hotelscorecount;
		public TextView hotelscoretag;
		public TextView hotellable;
		public TextView hotelscorelev;
		public TextView foreigntxt;
		public TextView hotelsavenum;
		private RelativeLayout mHotLayout;
		private TextView mTvOpenDate;
		private TextView mSend;
		private TextView mTvSalePrice;
	}

	public void setAllList(ArrayList<SearchHotelBean.Items> allList) {
		// Stores the caller's list by reference; the caller changes what is shown by calling this
		// and then the adapter's notifyDataSetChanged.
		this.allList = allList;
	}

	public void setIsLeisure(Boolean isLeisure) {
		this.isLeisure = isLeisure;
	}

	/**
	 * Builds the distance line from the items field. With distance "2.3" and business info "X" it
	 * gives "距您2.3km | X". With no business info and no landmark it gives "距离商圈2.3km"; with a
	 * landmark that is appended after "km| ".
	 */
	private void initLoc(ViewHolder holder, String distance) {
		if (items.getBusinessInfo() != null && !"".equals(items.getBusinessInfo())) {
			holder.distance.setText("距您" + distance + "km | " + items.getBusinessInfo());
		} else if (TextUtils.isEmpty(items.getAddressLandmark())) {
			holder.distance.setText("距离商圈" + distance + "km");
		} else {
			holder.distance.setText("距离商圈" + distance + "km| " + items.getAddressLandmark());
		}
	}
	/**
	 * 获取特殊标签位置
	 */
	private void getIndex(ViewHolder holder, ArrayList<ADBean> adlist2) {
		// Finds the first below-name label whose code is "011". If found, that label is shown in
		// the send view and its slot is hidden so it does not appear twice; otherwise the send
		// view is hidden.
		int index = -1 ;
		String code = "011";//立即送code
		for(int i =0 ; i < adlist2.size() ; i++){
			if(adlist2.get(i).getLabelCode().equals(code)){
				index = i;
				break;
			}
		}
		if(index >= 0){
			holder.mSend.setVisibility(View.VISIBLE);
			// An empty label name keeps the view's previous text while still making it visible.
			if(!TextUtils.isEmpty(adlist2.get(index).getLabelName())){
				holder.mSend.setText(adlist2.get(index).getLabelName());//显示立即送
			}
			// Only indexes 0 to 3 have slots. A match at a higher index shows the send view and
			// hides nothing, since those slots were never filled.
			switch(index){
			case 0:
				holder.hotelname_below1.setVisibility(View.GONE);
				break;
			case 1:
				holder.hotelname_below2.setVisibility(View.GONE);
				break;
			case 2:
				holder.hotelname_below3.setVisibility(View.GONE);
				break;
			case 3:
				holder.hotelname_below4.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}else{
			holder.mSend.setVisibility(View.GONE);
		}
		
	}
}
