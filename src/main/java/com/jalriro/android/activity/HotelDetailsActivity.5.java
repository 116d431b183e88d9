package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.activity.friends.utils.DensityUtil;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.bean.RoomDescripeBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.enums.CardS;
import com.jalriro.android.tools.conner.GlideRoundCornersTransUtils;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import pub.devrel.easypermissions.EasyPermissions;

public class HotelDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener,
		EasyPermissions.PermissionCallbacks, HotelDetailController.HotelDetailListener {

	private HotelDetailsBean hotelDetailsBean;

	private List<HotelDetailsBean.RActivityrooms> lists;

	private RoomDescripeBean descripeBean = null;
	private HotelDetailsBean hotelDetailsBeans;

	private Button bookBtns, bookBtn;

	/**
	 * 房间详情弹窗
	 */
	@SuppressLint("SetTextI18n")
	public void dialogShow(final int position, final boolean isActiveRoom) {
		final Dialog dialog = new Dialog(HotelDetailsActivity.this, R.style.dialog_bottom_full);
		dialog.setCanceledOnTouchOutside(true);// 点击外部区域关闭
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialog_bottom_full);
		assert window != null;
		window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置

		View view = View.inflate(HotelDetailsActivity.this, R.layout.room_detail_layouts, null);
		//共有区域
		TextView roomName, areaText, roomTypeText, dowText, floorText, networkText, otherText;
		TextView startPrice, retailPrice;
		LinearLayout llClose;

		//房间区域
		TextView mName;
		TextView tv_card_sz, tv_card_bj, tv_card_j, tv_card_gb, tv_card_bk;
		TextView tv_kc_sz, tv_kc_bj, tv_kc_j, tv_kc_gb, tv_kc_bk;
		LinearLayout allprice;
		LinearLayout rlKcoins;

		//常规区域
		LinearLayout ll_otherKcoins;
		LinearLayout ll_other;
		TextView tv_other, tvother_tips, other_khint;
		TextView other_kcoins;


		TextView textView;

		roomName = (TextView) view.findViewById(R.id.room_name);
		llClose = (LinearLayout) view.findViewById(R.id.cancel_img);
		areaText = (TextView) view.findViewById(R.id.area_text);
		roomTypeText = (TextView) view.findViewById(R.id.bedType_text);
		floorText = (TextView) view.findViewById(R.id.floor_text);
		dowText = (TextView) view.findViewById(R.id.dow_text);
		networkText = (TextView) view.findViewById(R.id.network_text);
		otherText = (TextView) view.findViewById(R.id.remark_text);
		startPrice = (TextView) view.findViewById(R.id.start_price);
		retailPrice = (TextView) view.findViewById(R.id.retail_price);
		bookBtn = (Button) view.findViewById(R.id.bookBtn);
		bookBtns = (Button) view.findViewById(R.id.bookBtns);


		mName = (TextView) view.findViewById(R.id.mname);
		tv_card_sz = (TextView) view.findViewById(R.id.tv_card_sz);
		tv_card_bj = (TextView) view.findViewById(R.id.tv_card_bj);
		tv_card_j = (TextView) view.findViewById(R.id.tv_card_j);
		tv_card_gb = (TextView) view.findViewById(R.id.tv_card_gb);
		tv_card_bk = (TextView) view.findViewById(R.id.tv_card_bk);

		tv_kc_sz = (TextView) view.findViewById(R.id.tv_kc_sz);
		tv_kc_bj = (TextView) view.findViewById(R.id.tv_kc_bj);
		tv_kc_j = (TextView) view.findViewById(R.id.tv_kc_j);
		tv_kc_gb = (TextView) view.findViewById(R.id.tv_kc_gb);
		tv_kc_bk = (TextView) view.findViewById(R.id.tv_kc_bk);
		ll_other = (LinearLayout) view.findViewById(R.id.otherll);
		allprice = (LinearLayout) view.findViewById(R.id.ll_all_price);
		rlKcoins = (LinearLayout) view.findViewById(R.id.llKcoins);
		ll_otherKcoins = (LinearLayout) view.findViewById(R.id.llother_kcoins);
		tv_other = (TextView) view.findViewById(R.id.tv_other);
		tvother_tips = (TextView) view.findViewById(R.id.tvother_tips);
		other_khint = (TextView) view.findViewById(R.id.other_kcoins_tips);
		other_kcoins = (TextView) view.findViewById(R.id.other_kcoins);
		TextView tvRetailTips = view.findViewById(R.id.tv_retail_tips);

		textView = (TextView) view.findViewById(R.id.kgrade);

		BannerView bannerView = (BannerView) view.findViewById(R.id.dteailroom_banner_vp);

		// Voucher views are configured first; this call returns early for rooms that never show
		// vouchers.
		setDaJinQuanDialogUi(position, isActiveRoom, view);

		tv_card_sz.setText("￥" + lists.get(position).getAllPrice().getDigitalCard());
		tv_card_bj.setText("￥" + lists.get(position).getAllPrice().getPlatinumCard());
		tv_card_j.setText("￥" + lists.get(position).getAllPrice().getGoldCard());
		tv_card_gb.setText("￥" + lists.get(position).getAllPrice().getVipCard());
		tv_card_bk.setText("￥" + lists.get(position).getAllPrice().getShellCard());

		if (isActiveRoom) {
			tv_kc_sz.setText(lists.get(position).getPrice() + "K币");
			// K-coin amounts per card tier are the price times a fixed factor: platinum 3, gold
			// 2.5, VIP 2, shell 12; the digital tier uses the price as is. For a price of "200"
			// this gives 600.0, 500.0, 400.0 and 2400.0. The text keeps the ".0" because a double
			// is concatenated directly. A non-numeric price throws here.
			tv_kc_bj.setText(Double.parseDouble(lists.get(position).getPrice()) * 3 + "K币");
			tv_kc_j.setText(Double.parseDouble(lists.get(position).getPrice()) * 2.5 + "K币");
			tv_kc_gb.setText(Double.parseDouble(lists.get(position).getPrice()) * 2 + "K币");
			tv_kc_bk.setText(Double.parseDouble(lists.get(position).getPrice()) * 12 + "K币");
		} else {
			// Same factors as above, but each tier is multiplied by its own card price rather than
			// one shared price.
			tv_kc_sz.setText(lists.get(position).getAllPrice().getDigitalCard() + "K币");
			tv_kc_bj.setText(Double.parseDouble(lists.get(position).getAllPrice().getPlatinumCard()) * 3 + "K币");
			tv_kc_j.setText(Double.parseDouble(lists.get(position).getAllPrice().getGoldCard()) * 2.5 + "K币");
			tv_kc_gb.setText(Double.parseDouble(lists.get(position).getAllPrice().getVipCard()) * 2 + "K币");
			tv_kc_bk.setText(Double.parseDouble(lists.get(position).getAllPrice().getShellCard()) * 12 + "K币");
		}


		startPrice.setTextColor(getResources().getColor(R.color.orange_new));

		roomName.setText(lists.get(position).getTypeName());
		areaText.setText(descripeBean.getResponseData().getArea());
		roomTypeText.setText(descripeBean.getResponseData().getRoomType());
		floorText.setText(descripeBean.getResponseData().getFloor());
		dowText.setText(descripeBean.getResponseData().getDow());
		networkText.setText(descripeBean.getResponseData().getNetwork());
		otherText.setText(descripeBean.getResponseData().getOther()
				+ descripeBean.getResponseData().getBreakfast());

		// This platinum "from" price is overwritten later for active rooms.
		String startPrices = "￥" + lists.get(position).getAllPrice().getPlatinumCard() + "起";
		startPrice.setText(startPrices);

		if (isActiveRoom) {
			tvRetailTips.setVisibility(View.INVISIBLE);
			mName.setText("特惠房");
			TextView healthyMaterials = (TextView) view
					.findViewById(R.id.healthyMaterials_text);
			RelativeLayout healthyMaterialsrel = (RelativeLayout) view
					.findViewById(R.id.healthyMaterialsrel);
			if (descripeBean != null && descripeBean.getResponseData() != null && descripeBean.getResponseData().getHealthyMaterials() != null) {
				healthyMaterials.setText(descripeBean.getResponseData().getHealthyMaterials());

				if ("1".equals(lists.get(position).getIsHealthyRoom())) {
					healthyMaterialsrel.setVisibility(View.VISIBLE);
				}

			}

			// Card-specific labels need both login and a card kind in the hotel response.
			// Otherwise the generic "房  价" and "特  惠" labels are used.
			if (LoginState.isLogin(HotelDetailsActivity.this)) {
				if (hotelDetailsBeans.getResponseData() != null && hotelDetailsBeans.getResponseData().getCardKind() != null) {
					String cardKindName = hotelDetailsBeans.getResponseData().getCardKindName();
					String kRate = hotelDetailsBeans.getResponseData().getJifenMultiple();
					// An empty card name falls back to the generic labels. The K-coin value is
					// still scaled by the rate.
					if (cardKindName != null && !"".equals(cardKindName)) {
						cardKindName = cardKindName + "：";
						other_khint.setText(cardKindName);
					} else {
						cardKindName = "房  价：";
						other_khint.setText("特  惠：");
					}

					String kCoins;
					try {
						DecimalFormat   df=new DecimalFormat("#.00");
						// The "#.00" pattern always keeps two decimals. For example, rate "1.5" ×
						// price "199" gives "298.50K币". If either value fails to parse, the raw
						// price is shown without the multiplier.
						kCoins = df.format(Double.parseDouble(kRate) * Double.parseDouble(lists.get(position).getPrice())) + "K币";
					} catch (Exception e) {
						e.printStackTrace();
						kCoins = lists.get(position).getPrice() + "K币";
					}
					tvother_tips.setText(cardKindName);
					other_kcoins.setText(kCoins);
				} else {
					other_kcoins.setText(lists.get(position).getPrice() + "K币");
					tvother_tips.setText("房  价：");
					other_khint.setText("特  惠：");
				}
			} else {
				other_kcoins.setText(lists.get(position).getPrice() + "K币");
				tvother_tips.setText("房  价：");
				other_khint.setText("特  惠：");
			}

			ll_other.setVisibility(View.VISIBLE);
			allprice.setVisibility(View.GONE);
			tv_other.setText("￥" + lists.get(position).getPrice());
			ll_otherKcoins.setVisibility(View.VISIBLE);
			rlKcoins.setVisibility(View.GONE);

			// Logged-out users see no K-coin rows or grade text, whatever was filled in above.
			if (!LoginState.isLogin(HotelDetailsActivity.this)) {
				ll_otherKcoins.setVisibility(View.GONE);
				textView.setVisibility(View.GONE);
				rlKcoins.setVisibility(View.GONE);
			}


			// Logged-in users see the exact active price. Logged-out users see it with "起"
			// appended, as a starting price.
			startPrices = "￥" + lists.get(position).getPrice();
			if (!LoginState.isLogin(HotelDetailsActivity.this)) {
				startPrices += "起";
			}

			startPrice.setText(startPrices);
		} else {

			tvRetailTips.setVisibility(View.VISIBLE);
			String retailPrices = "￥" + lists.get(position).getAllPrice().getRetailPrice();
			retailPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
					| Paint.ANTI_ALIAS_FLAG);
			retailPrice.setText(retailPrices);
			// When the digital and platinum prices are equal, the multi-tier price table is
			// replaced by a single row. Both values must parse as integers, or
			// NumberFormatException is thrown.
			if (Integer.parseInt(lists.get(position).getAllPrice().getDigitalCard()) == Integer.parseInt(lists.get(position).getAllPrice().getPlatinumCard())) {

				ll_other.setVisibility(View.VISIBLE);
				allprice.setVisibility(View.GONE);
				ll_otherKcoins.setVisibility(View.VISIBLE);
				rlKcoins.setVisibility(View.GONE);
				if (LoginState.isLogin(HotelDetailsActivity.this)) {
					if (hotelDetailsBeans.getResponseData() != null && hotelDetailsBeans.getResponseData().getCardKind() != null) {
						updateDialogUi(position, tv_other, tvother_tips, other_khint, other_kcoins, false);
					} else {
						tvother_tips.setText("数字卡:");
						tv_other.setText("￥" + lists.get(position).getAllPrice().getDigitalCard());
						other_khint.setText("数字卡:");
						other_kcoins.setText(lists.get(position).getAllPrice().getDigitalCard() + "K币");
					}
				} else {
					tvother_tips.setText("数字卡:");
					tv_other.setText("￥" + lists.get(position).getAllPrice().getDigitalCard());
					other_khint.setText("数字卡:");
					other_kcoins.setText(lists.get(position).getAllPrice().getDigitalCard() + "K币");

				}
			} else {
				ll_other.setVisibility(View.GONE);
				allprice.setVisibility(View.VISIBLE);
				ll_otherKcoins.setVisibility(View.GONE);
				rlKcoins.setVisibility(View.VISIBLE);

			}
		}

		initBanner(bannerView);

		// Room state "1" shows a "满房" button with no click listener, so tapping it does nothing.
		// State "2" swaps in the second button instead. Any other value, including empty or null,
		// leaves the room bookable.
		String isFullState = lists.get(position).getIsFullState();
		if (!TextUtils.isEmpty(isFullState) && "1".equals(isFullState)) {
			bookBtn.setVisibility(View.VISIBLE);
			bookBtns.setVisibility(View.INVISIBLE);
			bookBtn.setText("满房");
			bookBtn.setBackgroundResource(R.drawable.detail_hotel_dialog_btn_bg);
		} else {
			if (!TextUtils.isEmpty(isFullState) && "2".equals(isFullState)) {
				bookBtn.setVisibility(View.INVISIBLE);
				bookBtns.setVisibility(View.VISIBLE);
			} else {
				bookBtn.setVisibility(View.VISIBLE);
				bookBtns.setVisibility(View.INVISIBLE);
				// A K-coin activity room whose check-in day is already before now gets the same
				// background as a full room, though its click listener is still attached.
				if (isKCoinsActivity(position) && isBeforeDay()) {
					bookBtn.setBackgroundResource(R.drawable.detail_hotel_dialog_btn_bg);
				}
				bookBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Active rooms and K-coin activity rooms both book through bookHotel998;
						// only other rooms go through bookHotel. The dialog is dismissed after
						// either path.
						if (isActiveRoom) {
							bookHotel998(position);
						} else if (isKCoinsActivity(position)) {
							bookHotel998(position);
						} else {
							bookHotel(position);
						}
						dialog.dismiss();
					}
				});
			}
		}

		llClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();

		// The content must be set on the window before setLayout and show, or the bottom dialog
		// has no view to size.
		window.setContentView(view);

		// The dialog spans the full width and 4/5 of the display height; for example, 1920 px
		// becomes 1536 px.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, display.getHeight() * 4 / 5);

		dialog.show();
	}

	private void initBanner(BannerView bannerView) {
		List<String> mImgList = new ArrayList<>();
		try {
			// Malformed image JSON or an entry without "bigimg" stops the parse. Images collected
			// before the failure are still shown.
			JSONArray jsonArray = new JSONArray(descripeBean.getResponseData().getImageList());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.getJSONObject(i);
				String bigimg = jsonObject.getString("bigimg");
				mImgList.add(bigimg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// With images present the banner auto-plays every 1500 ms. With none, a single empty entry
		// keeps one page, so bindImage shows the placeholder drawable and auto-play is off.
		if (mImgList.size() > 0) {
			bannerView.isAutoPlay(true);
			bannerView.setDelayTime(1500);
		} else {
			mImgList.add("");
			bannerView.isAutoPlay(false);
		}

		bannerView.setAdapter(new BannerAdapter<String>(mImgList) {

			@Override
			public void bindImage(ImageView imageView, String url) {
				if (!TextUtils.isEmpty(url)) {
					Glide.with(HotelDetailsActivity.this)
							.load(url)
							.bitmapTransform(new CenterCrop(HotelDetailsActivity.this),
									new GlideRoundCornersTransUtils(
											HotelDetailsActivity.this
											, DensityUtil.dip2px(HotelDetailsActivity.this, 10),
											GlideRoundCornersTransUtils.CornerType.ALL)
							)
							.into(imageView);
				} else {
					Glide.with(HotelDetailsActivity.this)
							.load(R.drawable.detail_hotel_dialog_bg_200)
							.bitmapTransform(new CenterCrop(HotelDetailsActivity.this),
									new GlideRoundCornersTransUtils(
											HotelDetailsActivity.this, DensityUtil.dip2px(HotelDetailsActivity.this, 5),
											GlideRoundCornersTransUtils.CornerType.ALL)
							)
							.into(imageView);
				}
			}

			@Override
			public void bindTitle(TextView textView, String s) {

			}

			@Override
			public void onItemClicked(int i, String s) {

			}

		});
	}

	@SuppressLint("SetTextI18n")
	private void setDaJinQuanDialogUi(int position, boolean isActiveRooms, View dialogView) {
		RelativeLayout rlDaijinquan = dialogView.findViewById(R.id.rl_daijinquan);
		TextView djqOne = (TextView) dialogView.findViewById(R.id.djq_one);
		TextView djqTwo = (TextView) dialogView.findViewById(R.id.djq_two);
		TextView djqThree = (TextView) dialogView.findViewById(R.id.djq_three);
		TextView djqTv = (TextView) dialogView.findViewById(R.id.djq_tv);
		TextView djqonell = (TextView) dialogView.findViewById(R.id.djq_onell);

		//活动房和K币活动房不显示代金券
		if (isActiveRooms || isKCoinsActivity(position)) {
			return;
		}

		String[] discountInfoList = lists.get(position).getDiscountInfoList();
		if (discountInfoList == null || discountInfoList.length <= 0) {
			return;
		} else {
			String msg = "";
			Set<String> items = new HashSet<>();
			for (int i = 0; i < discountInfoList.length; i++) {
				// Only the values "10", "20" and "30" are recognised. The set drops duplicates, so
				// ["20","10","20"] becomes the two entries 10 and 20.
				if ("10".equals(discountInfoList[i])) {
					items.add("10");
				} else if ("20".equals(discountInfoList[i])) {
					items.add("20");
				} else if ("30".equals(discountInfoList[i])) {
					items.add("30");
				}
			}

			List<String> stringsDaijuquan = new ArrayList<>();
			for (String str : items) {
				stringsDaijuquan.add(str);
			}

			// A string sort is correct here only because all recognised values have two digits.
			Collections.sort(stringsDaijuquan);

			for (int i = 0; i < stringsDaijuquan.size(); i++) {
				msg += stringsDaijuquan.get(i) + "元、";
			}

			// With only unrecognised values the method returns before the voucher block is made
			// visible.
			if (stringsDaijuquan.size() == 0) {
				return;
			} else if (stringsDaijuquan.size() == 1) {
				djqonell.setVisibility(View.VISIBLE);
				djqonell.setText(stringsDaijuquan.get(0) + "元");
			} else if (stringsDaijuquan.size() == 2) {
				// With two or more values only the last sorted value is written into its slot.
				// Slots before it are shown blank.
				djqonell.setVisibility(View.INVISIBLE);
				djqOne.setVisibility(View.VISIBLE);
				djqTwo.setVisibility(View.VISIBLE);
				djqThree.setVisibility(View.INVISIBLE);
				djqOne.setText("");
				djqTwo.setText(stringsDaijuquan.get(1) + "元");
			} else {
				djqonell.setVisibility(View.INVISIBLE);
				djqOne.setVisibility(View.VISIBLE);
				djqTwo.setVisibility(View.VISIBLE);
				djqThree.setVisibility(View.VISIBLE);
				djqOne.setText("");
				djqTwo.setText("");
				djqThree.setText(stringsDaijuquan.get(2) + "元");
			}

			rlDaijinquan.setVisibility(View.VISIBLE);
			// Drops the trailing "、" added after the last value. For example, "10元、20元、" becomes
			// "10元、20元". The string is never empty here, because at least one value exists.
			msg = msg.substring(0, msg.length() - 1);
			djqTv.setText(String.format(getString(R.string.detail_hotel_dialog_daijinquan_show), msg));
		}
	}

	/**
	 * Returns true only when the hotel details are loaded and midnight of the Constans.CHECKINTIME
	 * day ("yyyy/MM/dd") is before now. So a check-in of today counts as before. A parse failure
	 * returns false.
	 */
	private boolean isBeforeDay() {
		boolean isBeforeTime = false;

		if (hotelDetailsBean != null && hotelDetailsBean.getResponseData() != null) {
			Date nowdate = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
			Date date;
			try {
				date = sdf.parse(Constans.CHECKINTIME);
				isBeforeTime = date.before(nowdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return isBeforeTime;
	}

	@SuppressLint("SetTextI18n")
	private void updateDialogUi(int position, TextView priceText,
								TextView priceTipText, TextView kPriceTipText, TextView kPriceText, boolean isActivityRoom) {
		// BEIKE, JADE and EMPLOYEE cards all use the shell price. Any type not matched here falls
		// back to the digital price.
		CardS type = getType(hotelDetailsBeans.getResponseData().getCardKind());
		String prices;
		if (type == CardS.DIGITAL) {
			prices = lists.get(position).getAllPrice().getDigitalCard();
		} else if (type == CardS.PLATINUM) {
			prices = lists.get(position).getAllPrice().getPlatinumCard();
		} else if (type == CardS.GOLDEN) {
			prices = lists.get(position).getAllPrice().getGoldCard();
		} else if (type == CardS.VIP) {
			prices = lists.get(position).getAllPrice().getVipCard();
		} else if (type == CardS.BEIKE || type == CardS.JADE
				|| type == CardS.EMPLOYEE) {
			prices = lists.get(position).getAllPrice().getShellCard();
		} else {
			prices = lists.get(position).getAllPrice().getDigitalCard();
		}
		String cardKindName = hotelDetailsBeans.getResponseData().getCardKindName();
		String kRate = hotelDetailsBeans.getResponseData().getJifenMultiple();
		// A missing card name is labelled as the digital card so the tip texts are never empty.
		if (cardKindName == null || "".equals(cardKindName)) {
			cardKindName = "数字卡";
		}

		String kCoins;
		try {
			// The float product is not rounded. Rate "2" × price "199" gives "398.0K币", and
			// fractional rates can show long float tails. If parsing fails, the card price is
			// shown unmultiplied.
			kCoins = Float.parseFloat(kRate) * Float.parseFloat(prices) + "K币";
		} catch (Exception e) {
			e.printStackTrace();
			kCoins = prices + "K币";
		}

		priceTipText.setText(cardKindName + "：");
		priceText.setText("￥" + prices);
		kPriceTipText.setText(cardKindName + "：");
		kPriceText.setText(kCoins);
	}
}
