/*
 * Renders a hotel's room offers as rows of a ListView for HotelDetailsActivity, grouping
 * consecutive entries that share a room id. The first entry of a group gets the full detail
 * layout, and each later non-healthy entry with the same id as the entry above gets the activity
 * sub-row layout. getView inflates or recycles a row and caches its views in an ItemHodler, then
 * binds through one of three paths: position 0 via initFirstData, an activity sub-row, or an
 * ordinary room row. The helpers setBasePrice, setDaiJinQuanUi, setRoomRemanders and setSavePrice
 * write into the shared hodler field, so they only work after getView has set it for the current
 * row. Booking taps call back into the hosting activity with the row position.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalriro.android.R;
import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.enums.CardS;
import com.jalriro.android.tools.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsListAdapter extends BaseAdapter {

	/**
	 * Entries in display order; rows of one room type must be adjacent, because grouping only ever
	 * compares an entry with its immediate neighbours by getId().
	 */
	private List<HotelDetailsBean.RActivityrooms> rooms;
	private Activity activity;
	/**
	 * Holder of the row currently being bound; getView reassigns it on every call and all helper
	 * methods read it instead of taking a parameter.
	 */
	private ItemHodler hodler;
	/**
	 * Prefix placed before every price string.
	 */
	private String moneyUnit = "¥";
	/**
	 * Set only by initCard from the card type given to the three-argument constructor; stays false
	 * with the two-argument constructor.
	 */
	private boolean mIsDigtalCard = false;

	/**
	 * Leaves mIsDigtalCard at its default false.
	 */
	public HotelDetailsListAdapter(Activity activity,
			ArrayList<HotelDetailsBean.RActivityrooms> rooms) {
		this.activity = activity;
		this.rooms = rooms;
	}

	public HotelDetailsListAdapter(Activity activity,
			ArrayList<HotelDetailsBean.RActivityrooms> rooms, String cardType) {
		this.activity = activity;
		this.rooms = rooms;
		initCard(cardType);
	}

	/**
	 * True only when cardType equals the state string of CardS.DIGITAL; a null or any other value
	 * gives false.
	 */
	private void initCard(String cardType) {
		if (cardType != null) {
			if (CardS.DIGITAL.getState().equals(cardType)) {
				mIsDigtalCard = true;
			} else {
				mIsDigtalCard = false;
			}
		} else {
			mIsDigtalCard = false;
		}
	}

	@Override
	public int getCount() {
		// The list must be non-null, or this throws when the ListView asks for its size.
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they change when the list is reordered.
		return position;
	}

	@SuppressLint({ "ResourceAsColor", "InflateParams", "SetTextI18n",
			"DefaultLocale" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final copy captured by the click listeners created below, which read it when the row is
		// tapped.
		final int pos = position;
		if (convertView == null) {
			hodler = new ItemHodler();
			// Same test as the sub-row branch further down: an entry with the same id as the one
			// above and isHealthyRoom "0" gets the activity layout.
			if (isActivityRoom(pos)) {// 活动房型
				convertView = activity.getLayoutInflater().inflate(
						R.layout.item_hotel_detail_list_activity_news, null);
			} else {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.item_hotel_detail_list_news, null);
			}
			// 根据布局id初始化控件
			hodler.detailrelay = (RelativeLayout) convertView
					.findViewById(R.id.detailrelay);
			hodler.imgsan = (ImageView) convertView.findViewById(R.id.imgsan);
			hodler.imgline = (ImageView) convertView
					.findViewById(R.id.imgline);
			hodler.typeName = (TextView) convertView
					.findViewById(R.id.typeName);
			hodler.price = (TextView) convertView.findViewById(R.id.price);
			hodler.bookBtn = (RelativeLayout) convertView
					.findViewById(R.id.bookBtn);
			hodler.bookBtns = (RelativeLayout) convertView
					.findViewById(R.id.bookBtns);
			hodler.coupon10 = (TextView) convertView
					.findViewById(R.id.coupon10);
			hodler.coupon20 = (TextView) convertView
					.findViewById(R.id.coupon20);
			hodler.coupon30 = (TextView) convertView
					.findViewById(R.id.coupon30);
			hodler.greencoins = (TextView) convertView
					.findViewById(R.id.greencoins);
			hodler.priceqi = (TextView) convertView
					.findViewById(R.id.priceqi);
			hodler.roomdesc = (TextView) convertView
					.findViewById(R.id.roomdesc);
			hodler.roomremainder = (TextView) convertView
					.findViewById(R.id.roomremainder);
			hodler.savemoney = (TextView) convertView
					.findViewById(R.id.savemoney);
			hodler.detailview = convertView.findViewById(R.id.detailview);
			hodler.detailactivityview = convertView
					.findViewById(R.id.detailactivityview);
			hodler.mIvIcon = (ImageView) convertView.findViewById(R.id.icon);
			hodler.mLineBootom = convertView.findViewById(R.id.lineBootom);
			hodler.mTvTop = (TextView) convertView.findViewById(R.id.btn_top);
			hodler.mTvBottom = (TextView) convertView
					.findViewById(R.id.btn_bottom);
			hodler.mTvCenter = (TextView) convertView
					.findViewById(R.id.btn_center);
			hodler.mTvActivityRoomRemainders = (TextView) convertView
					.findViewById(R.id.roomremainders);
			hodler.mLlDai = (LinearLayout) convertView.findViewById(R.id.dd);

			// Stores the holder on the row so a recycled convertView reuses its looked-up views
			// instead of searching again.
			convertView.setTag(hodler);
		} else {
			hodler = (ItemHodler) convertView.getTag();
		}
		// 初始化控件是否显示
		hodler.coupon10.setVisibility(View.GONE);
		hodler.coupon20.setVisibility(View.GONE);
		hodler.coupon30.setVisibility(View.GONE);
		hodler.mLineBootom.setVisibility(View.GONE);
		// Position 0 has no entry above, so it is always shown as a full room row.
		if (pos == 0) {// 当第一个显示
			setIcon(convertView, pos);
			initFirstData(position, pos);
		} else {// 普通显示
			// Sub-row of the room type above; its own isHealthyRoom must be "0".
			if (rooms.get(pos - 1).getId().equals(rooms.get(pos).getId())
					&& "0".equals(rooms.get(pos).getIsHealthyRoom())) {// 与上一条同一房型的活动房型
				hodler.mIvIcon.setVisibility(View.GONE);
				hodler.detailview.setVisibility(View.GONE);
				hodler.detailactivityview.setVisibility(View.VISIBLE);
				// Smaller text and the tab indent set sub-rows apart under their parent room row.
				hodler.typeName.setTextSize(13);// 标题
				hodler.typeName.setText("\t\t"
						+ rooms.get(position).getTypeName());
				// Shows the breakfast text only when it is non-null and non-empty; the empty check
				// comes first but "".equals(null) is false, so a null still reaches the null
				// check.
				if (!"".equals(rooms.get(pos).getPresentBreakfastTimes())
						&& rooms.get(pos).getPresentBreakfastTimes() != null) {

					hodler.roomdesc.setVisibility(View.VISIBLE);
					hodler.roomdesc.setText("\t\t"
							+ rooms.get(pos).getPresentBreakfastTimes());
				} else {
					hodler.roomdesc.setVisibility(View.GONE);
				}

				hodler.price.setText(moneyUnit + rooms.get(position).getPrice());
				// 设置基础价格的显示
				setBasePrice(pos);

				// isFullState "1" means booked out, "2" means paused for the day, and anything
				// else, including null or empty, is treated as bookable.
				String isFullState = rooms.get(pos).getIsFullState();
				if (!TextUtils.isEmpty(isFullState) && "1".equals(isFullState)) {
					hodler.mTvCenter.setText("已订完");
					hodler.mTvCenter.setVisibility(View.VISIBLE);
					hodler.mTvBottom.setVisibility(View.GONE);
					hodler.mTvTop.setVisibility(View.GONE);
					hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
					hodler.bookBtns.setBackgroundResource(R.drawable.book_n);
					// Both buttons are made non-clickable so a full sub-row ignores taps.
					hodler.bookBtn.setClickable(false);
					hodler.bookBtns.setClickable(false);

				} else if (!TextUtils.isEmpty(isFullState)
						&& "2".equals(isFullState)) {
					hodler.mTvCenter.setVisibility(View.GONE);
					hodler.mTvBottom.setVisibility(View.VISIBLE);
					hodler.mTvTop.setVisibility(View.VISIBLE);
					hodler.bookBtn.setVisibility(View.GONE);
					hodler.bookBtns.setVisibility(View.VISIBLE);
					hodler.mTvTop.setText("当日暂停");
					hodler.mTvBottom.setText("线上预订");
					if (activity!=null && !activity.isDestroyed()) {
						hodler.mTvBottom.setTextColor(activity
								.getResources()
								.getColor(R.color.common_enable_gray));
					}
					hodler.bookBtns
							.setBackgroundResource(R.drawable.detail_activity_room_998btn);
					hodler.bookBtns.setClickable(false);
				} else {
					hodler.mTvCenter.setVisibility(View.GONE);
					hodler.mTvBottom.setVisibility(View.VISIBLE);
					hodler.mTvTop.setVisibility(View.VISIBLE);
					hodler.bookBtn.setVisibility(View.GONE);
					hodler.bookBtns.setVisibility(View.VISIBLE);
					hodler.mTvTop.setText("预订");
					// The activity decides whether this entry is a 998-type room; if so the button
					// shows a grey notice and is not clickable.
					if (((HotelDetailsActivity) activity).is998Room(position)) {
						hodler.mTvBottom.setText("提前一天");
						if (activity!=null && !activity.isDestroyed()) {
							hodler.mTvBottom.setTextColor(activity
									.getResources().getColor(
											R.color.common_enable_gray));
						}
						hodler.bookBtns
								.setBackgroundResource(R.drawable.detail_activity_room_998btn);
						hodler.bookBtns.setClickable(false);
					} else {
						hodler.mTvBottom.setText("需预付");
						if (activity!=null && !activity.isDestroyed()) {
							hodler.mTvBottom.setTextColor(activity
									.getResources().getColor(R.color.green_new));
						}
						hodler.bookBtns
								.setBackgroundResource(R.drawable.detail_activity_room_btn);
					}
					// A non-null activityId routes the tap to bookHotel998, otherwise to
					// bookHotel, both with the row position; attaching a listener also makes the
					// view clickable again after a recycled row disabled it.
					if (rooms.get(pos).getActivityId() != null) {// 如果不等于空，说明为998活动房型
						hodler.bookBtns.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								((HotelDetailsActivity) activity)
										.bookHotel998(pos);
							}
						});
					} else {
						hodler.bookBtns.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								((HotelDetailsActivity) activity)
										.bookHotel(pos);
							}
						});
					}
				}
				// Voucher strip and green coins are never shown on sub-rows.
				hodler.mLlDai.setVisibility(View.GONE);
				hodler.greencoins.setVisibility(View.GONE);

				/**
				 * kActivity为0且有换算值时，用“K币”显示价格
				 */
				String roomReplace = rooms.get(pos).getGreencoinrooms()
						.getRoomReplace();
				// getGreencoinrooms() must be non-null here; the price is replaced with a K-coin
				// amount only when kActivity is exactly "0" and roomReplace is non-empty.
				if (!TextUtils.isEmpty(rooms.get(pos).getkActivity())
						&& "0".equals(rooms.get(pos).getkActivity())) { // 如果kActivity的值为0时 才可以使用
					if (!TextUtils.isEmpty(roomReplace)) {
						hodler.price.setText(roomReplace + "K币");
					}
				}

				// Picks a background piece by the neighbours. Example with ids [A healthy "1", A
				// "0", A "0", B]: pos 1 has a same-id next row and a healthy previous row, so it
				// gets the top piece plus the bottom line; pos 2 has a different next id and a
				// non-healthy previous row, so it gets the bottom piece.
				if ((pos + 1) < rooms.size()) {
					if (!rooms.get(pos).getId().equals(rooms.get(pos + 1).getId())) {
						if (rooms.get(pos - 1).getId().equals(rooms.get(pos).getId())
								&& "0".equals(rooms.get(pos - 1).getIsHealthyRoom())) {// 格外多一个分割，用以显示bootom的样式
							// Last sub-row of the group, following another sub-row.
							hodler.detailrelay
									.setBackground(convertView
											.getContext()
											.getResources()
											.getDrawable(
													R.drawable.detail_hotem_item_activity_bottom));
						} else {// 如果是这个里面第一个显示
							// Sole sub-row of its group, so one piece with all edges.
							hodler.detailrelay
									.setBackground(convertView
											.getContext()
											.getResources()
											.getDrawable(
													R.drawable.detail_hotem_item_activity_all));
						}
						hodler.imgline.setVisibility(View.GONE);
					} else {
						// A sub-row between two sub-rows of the same group gets the middle piece.
						if (rooms.get(pos - 1).getId().equals(rooms.get(pos).getId())
								&& "0".equals(rooms.get(pos - 1).getIsHealthyRoom())) {// 格外多一个分割
							// 中间
							hodler.detailrelay
									.setBackground(convertView
											.getContext()
											.getResources()
											.getDrawable(
													R.drawable.detail_hotem_item_activity_non));
						} else {
							hodler.detailrelay
									.setBackground(convertView
											.getContext()
											.getResources()
											.getDrawable(
													R.drawable.detail_hotem_item_activity_top));
							hodler.mLineBootom.setVisibility(View.VISIBLE);
						}
						hodler.imgline.setVisibility(View.VISIBLE);
					}
				} else {
					// The list's last entry has no next row, so it always closes the group: bottom
					// piece after another sub-row, otherwise the all-edges piece.
					if (rooms.get(pos - 1).getId().equals(rooms.get(pos).getId())
							&& "0".equals(rooms.get(pos - 1).getIsHealthyRoom())) {// 格外多一个分割,用以显示bootom的样式
						hodler.detailrelay.setBackground(convertView.getContext()
								.getResources()
								.getDrawable(R.drawable.detail_hotem_item_activity_bottom));
					} else {// 如果是这个里面第一个显示
						hodler.detailrelay.setBackground(convertView.getContext()
								.getResources()
								.getDrawable(R.drawable.detail_hotem_item_activity_all));
					}
				}

				// Fewer than 5 rooms left shows "仅剩N间" in the activity remainder view; parseInt
				// throws on a non-numeric value.
				String savesnum = rooms.get(pos).getAvailableRms();
				if (savesnum != null && !"".equals(savesnum)) {

					if (Integer.parseInt(savesnum) < 5) {
						hodler.roomremainder.setText("\t\t仅剩" + savesnum + "间");
						hodler.mTvActivityRoomRemainders.setText("\t\t仅剩"
								+ savesnum + "间");
						// In sub-rows the normal remainder view is kept hidden and only the
						// activity one is used.
						hodler.roomremainder.setVisibility(View.GONE);
						hodler.mTvActivityRoomRemainders
								.setVisibility(View.VISIBLE);

					} else {
						hodler.roomremainder.setVisibility(View.GONE);
						hodler.mTvActivityRoomRemainders
								.setVisibility(View.GONE);
					}

				} else {
					hodler.roomremainder.setVisibility(View.GONE);
					hodler.mTvActivityRoomRemainders.setVisibility(View.GONE);
				}
				// 进行显示节省价格
				setSavePrice(pos);
			} else {// 如果是普通的房型
				setIcon(convertView, pos);
				hodler.detailview.setVisibility(View.VISIBLE);
				hodler.detailactivityview.setVisibility(View.GONE);
				// 当下一条是相同数据的时候 设置分割
				if ((pos + 1) < rooms.size()) {
					if (!rooms.get(pos).getId().equals(rooms.get(pos + 1).getId())) {
						hodler.imgline.setVisibility(View.VISIBLE);
					} else {
						hodler.imgsan.setVisibility(View.VISIBLE);
						if ("1".equals(rooms.get(pos).getIsHealthyRoom())) {
							hodler.imgsan.setVisibility(View.GONE);
							hodler.imgline.setVisibility(View.VISIBLE);// 最后的分割画线
						}

					}
				}
				// Plain white background, while sub-rows use the grouped drawable pieces.
				hodler.detailrelay.setBackgroundResource(R.color.white);

				// 描述
				if (!"".equals(rooms.get(pos).getTypeDescription())
						&& rooms.get(pos).getTypeDescription() != null) {
					hodler.roomdesc.setText(rooms.get(pos).getTypeDescription());
					hodler.roomdesc.setVisibility(View.VISIBLE);
				} else {
					hodler.roomdesc.setVisibility(View.GONE);
				}
				// 房型显示
				String discountdec = rooms.get(pos).getDiscountDec();
				// A positive discount is appended in colour after the trimmed name; for example
				// "8.5" shows "(8.5折)" and "8" shows "(8.0折)" because the double is concatenated
				// as is. A value that is not a number makes parseDouble throw.
				if (discountdec != null && !"".equals(discountdec)) {
					double discount = Double.parseDouble(discountdec);
					if (discount > 0) {
						hodler.typeName
								.setText(Html.fromHtml(rooms.get(pos)
										.getTypeName().trim()
										+ "<font color=#ff7a68>("
										+ discount + "折)</font>"));
					} else {
						hodler.typeName.setText(rooms.get(position)
								.getTypeName().trim());
					}
				} else {
					hodler.typeName.setText(rooms.get(position).getTypeName()
							.trim());
				}

				hodler.typeName.setTextSize(14);
				// 设置整晚价格的显示
				hodler.price.setText(moneyUnit + rooms.get(pos).getPrice());

				// 设置基础价格的显示
				setBasePrice(pos);

				hodler.price.setTextSize(14);
				String isFullState = rooms.get(pos).getIsFullState();
				// Same three states as sub-rows, but a full room reads "满房" and a bookable one
				// uses the single bookBtn with a centred label.
				if (!TextUtils.isEmpty(isFullState) && "1".equals(isFullState)) {
					hodler.bookBtns.setVisibility(View.GONE);
					hodler.bookBtn.setVisibility(View.VISIBLE);
					hodler.mTvCenter.setText("满房");
					hodler.mTvCenter.setVisibility(View.VISIBLE);
					hodler.mTvBottom.setVisibility(View.GONE);
					hodler.mTvTop.setVisibility(View.GONE);
					hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
					hodler.bookBtns.setBackgroundResource(R.drawable.book_n);
					hodler.bookBtn.setClickable(false);
					hodler.bookBtns.setClickable(false);

				} else if (!TextUtils.isEmpty(isFullState)
						&& "2".equals(isFullState)) {
					hodler.bookBtns.setVisibility(View.VISIBLE);
					hodler.bookBtn.setVisibility(View.GONE);
					hodler.mTvCenter.setVisibility(View.GONE);
					hodler.mTvTop.setText("当日暂停");
					hodler.mTvBottom.setText("线上预订");
					hodler.mTvBottom.setVisibility(View.VISIBLE);
					hodler.mTvTop.setVisibility(View.VISIBLE);
					// A paused room shows bookBtns with two lines of text; both buttons are
					// disabled.
					hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
					hodler.bookBtns
							.setBackgroundResource(R.drawable.detail_activity_room_998btn);
					hodler.bookBtn.setClickable(false);
					hodler.bookBtns.setClickable(false);
				} else {
					hodler.mTvCenter.setVisibility(View.VISIBLE);
					hodler.mTvBottom.setVisibility(View.GONE);
					hodler.mTvTop.setVisibility(View.GONE);
					hodler.bookBtns.setVisibility(View.GONE);
					hodler.bookBtn.setVisibility(View.VISIBLE);
					hodler.mTvCenter.setText("预订");
					hodler.bookBtn
							.setBackgroundResource(R.drawable.detail_room_btn);
					// Tap routing follows the same activityId rule as sub-rows.
					if (rooms.get(pos).getActivityId() != null) {
						hodler.bookBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								((HotelDetailsActivity) activity)
										.bookHotel998(pos);
							}
						});
					} else {
						hodler.bookBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								((HotelDetailsActivity) activity)
										.bookHotel(pos);
							}
						});
					}
				}

				/**
				 * 代金券
				 */
				setDaiJinQuanUi(pos);

				/**
				 * 房间的剩余情况
				 */
				setRoomRemanders(pos);

				// 进行显示节省价格
				setSavePrice(pos);

			}
		}
		// Returns the inflated or recycled row after all binding above.
		return convertView;
	}

	/**
	 * 设置节省价格
	 * 
	 * @param pos
	 */
	private void setSavePrice(int pos) {
		// 进行显示节省价格
		Double retailPrice = Double.parseDouble((rooms.get(pos).getAllPrice()
				.getRetailPrice())); // 零售价格
		// Both prices are parsed from strings, so a null or non-numeric retail or member price
		// throws here.
		Double memberPrice = Double.parseDouble(rooms.get(pos).getPrice());// 整晚会员旅行价
		// Example: retail "299" and price "258" give 41.0, shown as "会员已省¥41.00"; a negative
		// difference hides the label. String.format uses the default locale, so the decimal
		// separator follows the device.
		Double membersavemoney = retailPrice - memberPrice;
		if (membersavemoney < 0) {
			hodler.savemoney.setVisibility(View.GONE);
		} else {
			// Healthy rooms never show the saving even when it is positive.
			if ("1".equals(rooms.get(pos).getIsHealthyRoom())) { // 如果是健康房
				hodler.savemoney.setVisibility(View.GONE);
			} else {
				hodler.savemoney.setVisibility(View.VISIBLE);
				hodler.savemoney.setText("会员已省¥"
						+ String.format("%.2f", membersavemoney));
			}

		}
	}

	/**
	 * 设置房间剩余情况
	 * 
	 * @param pos
	 */
	private void setRoomRemanders(int pos) {
		// Green coins are hidden for every full row.
		hodler.greencoins.setVisibility(View.GONE);
		String savesnum = rooms.get(pos).getAvailableRms();
		if (savesnum != null && !"".equals(savesnum)) {
			// Example: "3" shows "仅剩3间"; "5" or more hides the label.
			if (Integer.parseInt(savesnum) < 5) {
				hodler.roomremainder.setText("仅剩" + savesnum + "间");
				hodler.roomremainder.setVisibility(View.VISIBLE);
			} else {// 否则显示GONE
				hodler.roomremainder.setVisibility(View.GONE);
			}
		} else {
			hodler.roomremainder.setVisibility(View.GONE);
		}
		// The activity remainder view belongs to sub-rows, so it is hidden here.
		hodler.mTvActivityRoomRemainders.setVisibility(View.GONE);
	}

	/**
	 * 判断是否为与上一条同一房型的活动房型（非健康房）
	 * 
	 * @param pos
	 * @return
	 */
	private boolean isActivityRoom(int pos) {
		// Position 0 and any negative position never count as sub-rows.
		if (pos <= 0) {
			return false;
		} else {
			return rooms.get(pos - 1).getId().equals(rooms.get(pos).getId())
					&& "0".equals(rooms.get(pos).getIsHealthyRoom());
		}
	}

	/**
	 * Shows the room photo only for a non-empty URL; otherwise the icon is hidden.
	 */
	private void setIcon(View convertView, int position) {
		if (rooms.get(position).getRoomTypePhotoUrl() != null
				&& !"".equals(rooms.get(position).getRoomTypePhotoUrl())) {
			hodler.mIvIcon.setVisibility(View.VISIBLE);
			// The load is skipped once the activity is destroyed, leaving whatever image the
			// recycled view held.
			if (activity != null && !activity.isDestroyed()) {
				// Loads at a 62dp square, skips both caches and falls back to the default icon on
				// error.
				Glide.with(convertView.getContext())
						.load(rooms.get(position).getRoomTypePhotoUrl())
						.error(R.drawable.detail_hotel_list_item_defaulticon)
						.override(
								AnimationUtil.Dp2Px(convertView.getContext(),
										62),
								AnimationUtil.Dp2Px(convertView.getContext(),
										62))
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.skipMemoryCache(true).into(hodler.mIvIcon);

			}
		} else {
			hodler.mIvIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 首条数据显示的ui
	 * 
	 * @param position
	 * @param pos
	 */
	@SuppressLint({ "SetTextI18n", "DefaultLocale" })
	private void initFirstData(final int position, final int pos) {
		// First row always uses the detail section and a white background.
		hodler.detailview.setVisibility(View.VISIBLE);
		hodler.detailactivityview.setVisibility(View.GONE);
		// 当下一条是相同数据的时候 设置分割
		if ((pos + 1) < rooms.size()) {
			// pos is 0 here, so entries 0 and 1 are compared directly; a one-entry list takes the
			// else branch further down and just draws the line.
			if (!rooms.get(0).getId().equals(rooms.get(1).getId())) {
				hodler.imgline.setVisibility(View.VISIBLE);
				hodler.imgsan.setVisibility(View.GONE);
			} else {
				hodler.imgline.setVisibility(View.GONE);
				hodler.imgsan.setVisibility(View.VISIBLE);
				// A healthy first room draws the full line instead of imgsan even when the next
				// entry shares its id.
				if ("1".equals(rooms.get(pos).getIsHealthyRoom())) {
					hodler.imgsan.setVisibility(View.GONE);
					hodler.imgline.setVisibility(View.VISIBLE);// 第一条分割画线
				}
			}
		} else {// 最后一个显示分割线
			hodler.imgline.setVisibility(View.VISIBLE);
		}
		hodler.detailrelay.setBackgroundResource(R.color.white);

		// 描述
		if (!"".equals(rooms.get(pos).getTypeDescription())
				&& rooms.get(pos).getTypeDescription() != null) {
			hodler.roomdesc.setText(rooms.get(pos).getTypeDescription());
			hodler.roomdesc.setVisibility(View.VISIBLE);
		} else {
			hodler.roomdesc.setVisibility(View.GONE);
		}
		// 房型显示
		String discountdec = rooms.get(pos).getDiscountDec();
		if (discountdec != null && !"".equals(discountdec)) {
			double discount = Double.parseDouble(discountdec);
			if (discount > 0) {
				hodler.typeName.setText(Html.fromHtml(rooms.get(pos)
						.getTypeName().trim()
						+ "<font color=#ff7a68>("
						+ discount
						+ "折)</font>"));
			} else {
				hodler.typeName.setText(rooms.get(position).getTypeName()
						.trim());
			}
		} else {
			hodler.typeName.setText(rooms.get(position).getTypeName().trim());
		}
		// 设置整晚价格的显示
		hodler.price.setText(moneyUnit + rooms.get(position).getPrice());
		hodler.typeName.setTextSize(14);
		hodler.price.setTextSize(14);

		// 设置基础价格的显示
		setBasePrice(pos);

		// Same booked-out, paused and bookable handling as ordinary room rows.
		String isFullState = rooms.get(pos).getIsFullState();
		if (!TextUtils.isEmpty(isFullState) && "1".equals(isFullState)) {
			hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
			hodler.bookBtns.setBackgroundResource(R.drawable.book_n);
			hodler.bookBtns.setVisibility(View.GONE);
			hodler.bookBtn.setVisibility(View.VISIBLE);
			hodler.mTvBottom.setVisibility(View.GONE);
			hodler.mTvTop.setVisibility(View.GONE);
			hodler.bookBtn.setClickable(false);
			hodler.bookBtns.setClickable(false);
			hodler.mTvCenter.setText("满房");
			hodler.mTvCenter.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(isFullState) && "2".equals(isFullState)) {
			hodler.bookBtns.setVisibility(View.VISIBLE);
			hodler.bookBtn.setVisibility(View.GONE);
			hodler.mTvCenter.setVisibility(View.GONE);
			hodler.mTvTop.setText("当日暂停");
			hodler.mTvBottom.setText("线上预订");
			hodler.mTvBottom.setVisibility(View.VISIBLE);
			hodler.mTvTop.setVisibility(View.VISIBLE);
			hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
			hodler.bookBtns
					.setBackgroundResource(R.drawable.detail_activity_room_998btn);
			hodler.bookBtn.setClickable(false);
			hodler.bookBtns.setClickable(false);
		} else {
			hodler.mTvCenter.setVisibility(View.VISIBLE);
			hodler.mTvBottom.setVisibility(View.GONE);
			hodler.mTvTop.setVisibility(View.GONE);
			hodler.bookBtns.setVisibility(View.GONE);
			hodler.bookBtn.setVisibility(View.VISIBLE);
			hodler.mTvCenter.setText("预订");
			hodler.bookBtn.setBackgroundResource(R.drawable.detail_room_btn);
			if (rooms.get(pos).getActivityId() != null) {
				hodler.bookBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((HotelDetailsActivity) activity).bookHotel998(pos);
					}
				});
			} else {
				hodler.bookBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						((HotelDetailsActivity) activity).bookHotel(pos);
					}
				});
			}
		}

		/**
		 * 代金券
		 */
		setDaiJinQuanUi(pos);

		/**
		 * 房间的剩余情况
		 */
		setRoomRemanders(pos);

		// 进行显示节省价格
		setSavePrice(pos);

	}

	/**
	 * 设置代金券ui
	 * 
	 * @param pos
	 */
	@SuppressLint("SetTextI18n")
	private void setDaiJinQuanUi(int pos) {
		/**
		 * 代金券部分的显示
		 */
		if (rooms.get(pos).getDiscountInfoList() != null
				&& rooms.get(pos).getDiscountInfoList().length > 0) {
			// Each "10", "20" or "30" shows the matching coupon tag; other values are ignored.
			String[] discountInfoList = rooms.get(pos).getDiscountInfoList();
			for (int i = 0; i < discountInfoList.length; i++) {
				if ("10".equals(discountInfoList[i])) {
					hodler.coupon10.setVisibility(View.VISIBLE);
				} else if ("20".equals(discountInfoList[i])) {
					hodler.coupon20.setVisibility(View.VISIBLE);
				} else if ("30".equals(discountInfoList[i])) {
					hodler.coupon30.setVisibility(View.VISIBLE);
				}
			}
			// The voucher strip is shown whenever the array is non-empty, even if no value
			// matched.
			hodler.mLlDai.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置基础价格
	 * 
	 * @param pos
	 */
	private void setBasePrice(int pos) {

		// A non-empty activityId hides the "from" price; otherwise a non-empty stored user id
		// (logged in) hides it, and only logged-out users see it.
		if (!"".equals(rooms.get(pos).getActivityId())
				&& rooms.get(pos).getActivityId() != null) {// 当前是998房型 不显示
			hodler.priceqi.setVisibility(View.GONE);
		} else if (!"".equals(LoginState.getUserId(activity))
				&& LoginState.getUserId(activity) != null) {// 已登录时 不显示
			hodler.priceqi.setVisibility(View.GONE);
		} else {// 未登录时显示
			hodler.priceqi.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Caches the views of one row; both layouts are read through the same ids, and findViewById
	 * gives null for an id a layout lacks.
	 */
	class ItemHodler {
		public RelativeLayout bookBtn, bookBtns;

		public TextView price;

		public TextView typeName;

		private TextView coupon10, coupon20, coupon30;

		// 分割图
		private ImageView imgsan, imgline;

		private RelativeLayout detailrelay;

		private TextView greencoins, priceqi, roomdesc, roomremainder,
				savemoney;

		private View detailview, detailactivityview;
		private ImageView mIvIcon;
		private View mLineBootom;
		private TextView mTvTop;
		private TextView mTvBottom;
		private TextView mTvCenter;
		private TextView mTvActivityRoomRemainders;
		private LinearLayout mLlDai;

	}

}
