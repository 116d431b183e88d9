/*
 * Turns a list of hotel search results into list-view rows, reusing inflated rows through a
 * ViewHolder kept in each row's tag. For each row, getView parses the hotel's label JSON into
 * ADBean objects and places each label by its type above or below the first image, after the name
 * or under the name. It then fills in the price and room state, distance, promotion tag, star
 * score and service badges. The list, leisure flag and zero flag are set through setters and are
 * read on the next getView call. The inner RoundBackgroundColorSpan draws a span of text over a
 * rounded, coloured background.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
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
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelListMapAdapter extends BaseAdapter {
	private Context context;
	private int number;
	/**
	 * Holds the hotel bound most recently and is read again after the list-size check, so its
	 * value carries over from one getView call to the next.
	 */
	private SearchHotelBean.Items items;
	private int pageindex;
	private String[] service;
	/**
	 * Boxed flag that getView unboxes. When true, the leisure tag shows in the default price state
	 * and the badges for service codes 99, 100 and 101 stay hidden.
	 */
	private Boolean isLeisure = false;
	private ArrayList<SearchHotelBean.Items> allList;
	/**
	 * When true, the badges for service codes 99 and 100 stay hidden, whatever the leisure flag
	 * is.
	 */
	private boolean iszero = false;

	public HotelListMapAdapter(Context context, int number) {
		this.context = context;
		this.number = number;
	}

	public HotelListMapAdapter(Context context, int number, ArrayList<SearchHotelBean.Items> list) {
		this.context = context;
		this.number = number;
		allList = list;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setIszero(boolean iszero) {
		this.iszero = iszero;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setAllList is
		// called.
		return null == allList ? 0 : allList.size();
	}

	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are found only once per inflated row and kept in the holder. Views looked up later
		// by id, such as price_1 and price_2, are searched again on each bind.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comohotellistnew, null);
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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These two label slots start hidden on every bind and are shown again only when a
		// matching label is found below.
		holder.hotelimage_top.setVisibility(View.GONE);
		holder.relativeLayout.setVisibility(View.GONE);
		ArrayList<ADBean> adlist = new ArrayList<ADBean>();
		ArrayList<ADBean> adlist2 = new ArrayList<ADBean>();
		if (allList.size() != 0) {
			items = allList.get(position);
			if (items.getHotelLable() != null) {
				String hotelLable = items.getHotelLable();
				JSONArray jsarry;
				try {
					// Each array entry needs all five keys. A missing key throws a JSONException,
					// which is caught here, so the labels parsed before the bad entry are still
					// used.
					jsarry = new JSONArray(hotelLable);

					for (int i = 0; i < jsarry.length(); i++) {
						ADBean adben = new ADBean();
						JSONObject jsonobj = (JSONObject) jsarry.get(i);
						adben.setHotelCode(jsonobj.get("HotelCode").toString());
						adben.setID(jsonobj.get("ID").toString());
						adben.setLabelCode(jsonobj.get("LabelCode").toString());
						adben.setLabelName(jsonobj.get("LabelName").toString());
						adben.setLabelType(jsonobj.get("LabelType").toString());
						adlist.add(adben);
						// Every label goes into adlist. Only the two under-name types are also
						// added to adlist2, in array order.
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
			// Labels are applied in order, so a later top or bottom label replaces an earlier
			// one's text. After-name labels are joined with two trailing spaces each, so names A
			// and B give "A  B  ".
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
			holder.hotelName.setText(items.getName());
			holder.hotellable.setText(hotelNameLable);
			if (items.getTopicCount() != null) {
				holder.hotelscorecount.setText(items.getTopicCount() + "条点评");
			}
			if (!"".equals(items.getTopicLabel()) && items.getTopicLabel() != null) {
				holder.hotelscoretag.setText(items.getTopicLabel());
				holder.hotelscoretag.setTextSize(10f);
			}

			// 首图
			String imgurl = items.getImageUrl();
			// With no URL, any pending Picasso load into this recycled ImageView is cancelled
			// first, so it cannot replace the placeholder later.
			if (!"".equals(imgurl) && null != imgurl) {
				Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.hotelImage);
			} else {
				Picasso.with(context).cancelRequest(holder.hotelImage);
				holder.hotelImage.setImageResource(R.drawable.list_bg_200);
			}
			// 满房
			if ("true".equals(items.getIsPreparation())) {
				holder.fullhouse.setVisibility(View.VISIBLE);
				holder.fullhouse.setBackgroundResource(R.drawable.opensoon);
				holder.price.setVisibility(View.VISIBLE);
				holder.price.setText(items.getPrice());
				holder.price.setTextSize(17f);
			} else {
				String isFullState = items.getIsFullState();
				if (!TextUtils.isEmpty(isFullState) && "1".equals(isFullState)) {
					holder.leisure.setVisibility(View.GONE);
					holder.price.setVisibility(View.VISIBLE);
					holder.price.setText(items.getPrice());
					holder.price.setTextSize(19f);
					convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
					holder.fullhouse.setVisibility(View.VISIBLE);
					holder.fullhouse.setBackgroundResource(R.drawable.fullhouse);
				} else if (!TextUtils.isEmpty(isFullState) && "2".equals(isFullState)) {
					holder.leisure.setVisibility(View.GONE);
					holder.price.setVisibility(View.VISIBLE);
					holder.price.setText(items.getPrice());
					holder.price.setTextSize(19f);
					convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
					holder.fullhouse.setVisibility(View.VISIBLE);
					holder.fullhouse.setBackgroundResource(R.drawable.hotel_list_stop_res);
				} else {
					if (isLeisure) {
						holder.leisure.setVisibility(View.VISIBLE);
					} else {
						holder.leisure.setVisibility(View.GONE);
					}
					// The currency sign and its text size are set only on this default path.
					convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
					((TextView) convertView.findViewById(R.id.price_1)).setText("￥");
					((TextView) convertView.findViewById(R.id.price_1)).setTextSize(17f);
					convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
					holder.price.setVisibility(View.VISIBLE);
					holder.price.setText(items.getPrice());
					holder.price.setTextSize(17f);
					holder.fullhouse.setVisibility(View.GONE);

				}
			}

			String distance = "";
			// An empty or null distance leaves the string empty, so near hotels then show "距您km".
			if (!TextUtils.isEmpty(items.getDistance())) {
				// Formats to one decimal place, so "1.234" becomes "1.2". A value that is not a
				// number throws NumberFormatException out of getView.
				double dis = Double.valueOf(items.getDistance());
				distance = String.format("%.1f", dis);
			}
			if ("true".equals(items.getIsNearHotel())) {
				if (null == items.getBusinessInfo() || "".equals(items.getBusinessInfo())) {
					holder.distance.setText("距您" + distance + "km");
				} else {
					holder.distance.setText("距您" + distance + "km | " + items.getBusinessInfo());
				}

			} else {
				// For a hotel that is not near, an empty distance string shows only the business
				// info. A null distance fails this check and still takes the "km" branch.
				if (!"".equals(items.getDistance())) {
					if (null == items.getBusinessInfo() || "".equals(items.getBusinessInfo())) {
						holder.distance.setText("距您" + distance + "km");
					} else {
						holder.distance.setText("距您" + distance + "km | " + items.getBusinessInfo());
					}
				} else {
					holder.distance.setText(items.getBusinessInfo());
				}
			}

			if ("true".equals(items.getIsPromotion())) {
				holder.tag_sale.setVisibility(View.VISIBLE);
			} else {
				holder.tag_sale.setVisibility(View.GONE);
			}

			// A missing or non-positive score falls back to 5. The bands below set the level text:
			// a score of at least 4.9, exactly 4.8, or from 4.6 up to but not including 4.8 shows
			// ScoreText, with " |" added when there is a topic label. A score below 4.6 clears the
			// text. For example, 4.7 shows ScoreText and 4.2 shows nothing.
			if (JalriRoTools.hasContent(items.getScore())) {
				Float scc;
				if (null == items.getScore() || "".equals(items.getScore())) {
					scc = 5f;
				} else {
					if (Float.parseFloat(items.getScore()) > 0) {
						scc = Float.parseFloat(items.getScore());
					} else {
						scc = 5f;
					}
				}
				holder.score.setRating(scc);
				if (scc >= 4.9) {
					if (null == items.getTopicLabel() || "".equals(items.getTopicLabel())) {
						holder.hotelscorelev.setText(items.ScoreText);
					} else {
						holder.hotelscorelev.setText(items.ScoreText + " |");
					}
				}
				if (scc == 4.8f) {
					if (null == items.getTopicLabel() || "".equals(items.getTopicLabel())) {
						holder.hotelscorelev.setText(items.ScoreText);
					} else {
						holder.hotelscorelev.setText(items.ScoreText + " |");
					}
				}
				if (scc >= 4.6) {
					if (scc < 4.8) {
						if (null == items.getTopicLabel() || "".equals(items.getTopicLabel())) {
							holder.hotelscorelev.setText(items.ScoreText);
						} else {
							holder.hotelscorelev.setText(items.ScoreText + " |");
						}
					}
				} else {
					holder.hotelscorelev.setText("");
				}
			}
			service = items.getService();
			// 酒店服务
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
			if (service != null && service.length > 0) {
				for (int i = 0; i < service.length; i++) {
					// Codes 72, 41 and 51 are matched so that they show nothing. Codes not listed
					// here are ignored.
					if ("72".equals(service[i])) {
						// 不显示
					} else if ("41".equals(service[i])) {
						// 不显示
					} else if ("51".equals(service[i])) {
						// 不显示
					} else if ("91".equals(service[i])) {
						// 欢迎外宾
						holder.foreigntxt.setVisibility(View.VISIBLE);
					} else if ("440".equals(service[i])) {
						// 小绿语音
						holder.voice.setVisibility(View.VISIBLE);
					} else if ("441".equals(service[i])) {
						// 3元星享专
						holder.hotel_spt3.setVisibility(View.VISIBLE);
					} else if ("442".equals(service[i])) {
						// 6元星享专
						holder.hotel_spt6.setVisibility(View.VISIBLE);
					} else if ("99".equals(service[i])) {
						// 买早餐
						if (!isLeisure) {
							if (!iszero) {
								holder.breakfastbuy.setVisibility(View.VISIBLE);
							}
						}
					} else if ("100".equals(service[i])) {
						// 绿币进房
						if (!isLeisure) {
							if (!iszero) {
								holder.greencoin.setVisibility(View.VISIBLE);
							}
						}
					} else if ("101".equals(service[i])) {
						// 自助入住
						if (!isLeisure) {
							holder.selfhelp.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			// One to four labels fill that many slots in order. Five or more match no branch, so
			// all four slots stay hidden.
			if (adlist2 != null && adlist2.size() > 0) {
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
			}

			// Read straight from the list, which gives the same element that items holds at this
			// point.
			holder.hotelsavenum.setText(allList.get(position).getVacantRoom());
		}

		String trueStr = "true";
		// Runs outside the size check and reads the items field, so with an empty list it uses the
		// last bound hotel, or throws if none was bound yet. A null value hides mHotLayout.
		if (items.getIsEarlierBusiness() != null) {
			if (trueStr.equals(items.getIsEarlierBusiness())) {
				holder.mHotLayout.setVisibility(View.VISIBLE);
				holder.mTvOpenDate.setText(items.getOpendate() == null ? "" : items.getOpendate());
				holder.relativeLayout.setVisibility(View.INVISIBLE);
			} else {
				holder.mHotLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.mHotLayout.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so that getView does not search the layout each time a row is
	 * reused.
	 */
	class ViewHolder {
		public TextView breakfastbuy;
		public TextView distance;
		public TextView foreigntxt;
		public TextView selfhelp;
		public TextView greencoin;
		public TextView voice;
		public TextView hotel_spt3;
		public TextView hotel_spt6;
		public ImageView hotelImage;
		public TextView hotelName;
		public RatingBar score;
		public ImageView tag_sale;
		public TextView price;
		public TextView leisure;
		public TextView hotelname_below1;
		public TextView hotelname_below2;
		public TextView hotelname_below3;
		public TextView hotelname_below4;
		public TextView hotelimage_top;
		public TextView hotelimage_bottom;
		private RelativeLayout mHotLayout;
		private TextView mTvOpenDate;
		public ImageView fullhouse;
		public RelativeLayout relativeLayout;
		public TextView hotelscoretag;
		public TextView hotellable;
		public TextView hotelscorecount;
		public TextView hotelscorelev;
		public TextView hotelsavenum;
	}

	public void setAllList(ArrayList<SearchHotelBean.Items> list) {
		allList = list;
	}

	public void setIsLeisure(Boolean isLeisure) {
		this.isLeisure = isLeisure;
	}

	/**
	 * A text span drawn on a rounded rectangle filled with bgColor, with the text itself in
	 * textColor.
	 */
	public class RoundBackgroundColorSpan extends ReplacementSpan {
		private int bgColor;
		private int textColor;

		public RoundBackgroundColorSpan(int bgColor, int textColor) {
			super();
			this.bgColor = bgColor;
			this.textColor = textColor;
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			// Adds 20 px to the measured text width, giving 10 px of padding on each side. The
			// font metrics are not changed, so the line height stays the same.
			return (int) paint.measureText(text, start, end) + 20;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
				Paint paint) {
			// The background goes from x to x plus the text width plus 20, over the full line
			// height, with corner radius 3. The text is drawn 10 px in. For text 40 px wide, the
			// box is 60 px wide and the text runs from x+10 to x+50.
			int color = paint.getColor();
			paint.setColor(bgColor);
			canvas.drawRoundRect(new RectF(x, top, (int) paint.measureText(text, start, end) + 20 + x, bottom), 3, 3,
					paint);
			paint.setColor(textColor);
			canvas.drawText(text, start, end, x + 10, y, paint);
			// The Paint is shared with the rest of the line, so its original colour is put back
			// after drawing.
			paint.setColor(color);
		}

	}

}
