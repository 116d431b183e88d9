/*
 * Loads one merchant's details with a single request keyed by the "merchantID" and "type" extras.
 * show fills the page and keeps the response in data. The phone and comment actions read data, so
 * they do nothing until a successful reply has arrived. score normalises the rating text, so the
 * rating bar, the grade label and the review screen all get the same value.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.SurroundtwoAdpater;
import com.jalriro.android.adapter.Surround_Coupon_DetailAdapter;
import com.jalriro.android.bean.HotelSurroundDetailBean;
import com.jalriro.android.view.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 周边商户详情（merchantID、type）：图片、名称、评分、地址、营业时间、电话、介绍、会员优惠、代金券与最新点评；
 * 可拨打商户电话、查看全部点评。
 */
public class HotelSurroundDetailActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private String merchantID, type;
	/**
	 * Stays null until a successful reply; the click handlers check it first.
	 */
	private HotelSurroundDetailBean.ResponseData data;

	private ImageView shopimg;
	private TextView sname, grade, address, businesstime, phone, desc, discount, morecomment;
	private RatingBar scorebarr;
	private MyListView couponlist, commentlist;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.hotelsurrounddetail);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.hotelsurrounddetail;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("商户详情");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		shopimg = (ImageView) findViewById(R.id.shopimg);
		sname = (TextView) findViewById(R.id.sname);
		scorebarr = (RatingBar) findViewById(R.id.scorebarr);
		grade = (TextView) findViewById(R.id.hotelgrade);
		address = (TextView) findViewById(R.id.address);
		businesstime = (TextView) findViewById(R.id.businesstime);
		phone = (TextView) findViewById(R.id.phone);
		desc = (TextView) findViewById(R.id.merchantdesc);
		discount = (TextView) findViewById(R.id.discount);
		couponlist = (MyListView) findViewById(R.id.couponlist);
		commentlist = (MyListView) findViewById(R.id.commentlist);
		morecomment = (TextView) findViewById(R.id.morecomment);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		phone.setOnClickListener(this);
		morecomment.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		merchantID = getIntent().getStringExtra("merchantID");
		type = getIntent().getStringExtra("type");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("merchantID", merchantID);
		// A missing type is sent as an empty string instead of null.
		map.put("MerchantType", type == null ? "" : type);
		// The last ProgressSubscriber argument is true for this single load.
		RetrofitManager.getInstance(this).kosMosService.togethotelsurrounddetail(map)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<HotelSurroundDetailBean>(new SubscriberOnNextListener<HotelSurroundDetailBean>() {
					@Override
					public void onNext(HotelSurroundDetailBean bean) {
						// Only result "0" with data is shown. Otherwise the message is toasted and
						// data stays null.
						if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
							show(bean.getResponseData());
						} else {
							Toast.makeText(HotelSurroundDetailActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, this, true));
	}

	private void show(HotelSurroundDetailBean.ResponseData data) {
		this.data = data;
		String logo = data.getImageLogo();
		// When the logo is null or empty, the first gallery image is used instead. With neither,
		// shopimg keeps whatever the layout gave it.
		if ((logo == null || "".equals(logo)) && data.getImageList() != null && data.getImageList().length > 0) {
			logo = data.getImageList()[0];
		}
		if (logo != null && !"".equals(logo)) {
			Glide.with(this).load(logo).diskCacheStrategy(DiskCacheStrategy.ALL).into(shopimg);
		}
		sname.setText(data.getMerchantName());
		// score() only returns text that parses, so parseFloat below cannot throw. For example,
		// "4.5" gives 4.5 stars and "4.5分".
		String score = score();
		scorebarr.setRating(Float.parseFloat(score));
		grade.setText(score + "分");
		address.setText(data.getMerchantAddress());
		businesstime.setText(data.getBusinessTimeDescription());
		phone.setText(data.getBusinessPhoneNum());
		desc.setText(data.getMerchantDesc());
		discount.setText(data.getHotelDiscount());
		// The voucher list is shown only when vouchers exist, and the array is copied into an
		// ArrayList for the adapter.
		if (data.getVoucherAmtArr() != null && data.getVoucherAmtArr().length > 0) {
			couponlist.setVisibility(View.VISIBLE);
			couponlist.setAdapter(new Surround_Coupon_DetailAdapter(this,
					new ArrayList<HotelSurroundDetailBean.VoucherAmtArr>(Arrays.asList(data.getVoucherAmtArr()))));
		} else {
			couponlist.setVisibility(View.GONE);
		}
		// With no comments, the comment list gets no adapter and stays empty.
		if (data.getCommentList() != null && data.getCommentList().length > 0) {
			SurroundtwoAdpater adpater = new SurroundtwoAdpater(this);
			adpater.setList(new ArrayList<HotelSurroundDetailBean.CommentDetail>(Arrays.asList(data.getCommentList())));
			commentlist.setAdapter(adpater);
		}
		String count = data.getCommentCount();
		// The count is appended only when present, so "12" gives 查看全部点评(12).
		morecomment.setText("查看全部点评" + (count == null || "".equals(count) ? "" : "(" + count + ")"));
	}

	/** A missing or unreadable score shows as 5. */
	private String score() {
		String score = data.getScore();
		try {
			// Parsing is only a check, and the original text is returned unchanged. A null score
			// throws here too, so it falls back to "5".
			Float.parseFloat(score);
			return score;
		} catch (Exception e) {
			return "5";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.phone:
			// Dials only once data is loaded and the number is non-empty.
			if (data != null && data.getBusinessPhoneNum() != null && !"".equals(data.getBusinessPhoneNum())) {
				// Dashes are stripped before building the tel: URI, so 010-1234 becomes 0101234.
				// ACTION_DIAL opens the dialer without placing the call.
				startActivity(new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + data.getBusinessPhoneNum().replace("-", ""))));
			}
			break;
		case R.id.morecomment:
			// The review screen receives the same normalised score that this page shows.
			if (data != null) {
				Intent intent = new Intent(this, HotelSurroundReviewActivity.class);
				intent.putExtra("merchantID", merchantID);
				intent.putExtra("shopName", data.getMerchantName());
				intent.putExtra("imagelogo", data.getImageLogo());
				intent.putExtra("score", score());
				startActivity(intent);
			}
			break;
		}
	}
}
