/*
 * Shows the WIFI validity date passed in the date extra and a banner of hotel promotions near the
 * user. process starts a Baidu location request. The first callback stops the client and asks
 * PromotionBannerNethlper for banners, adding coordinates only when a location arrived. onResponse
 * then shows one of three things: the server message, the no-data text, or a rotating banner whose
 * items open their url in AcBannerActivity.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.bean.PromotionBannerBean;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.PromotionBannerNethlper;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店WIFI认证成功：显示上网有效期（date）和当前位置附近酒店的促销横幅。
 */
public class PromotionActivity extends JalriRoBaseActivity {

	private BannerView bannerView;
	private TextView noData;
	private LocationClient mLocationClient;
	private PromotionBannerNethlper bannerHelper;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_promotion;
	}

	@Override
	protected void loadLayout() {
		setContentView(initPageLayoutID());
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("WIFI上网");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		String date = getIntent().getStringExtra("date");
		((TextView) findViewById(R.id.promotion_date)).setText("认证成功，上网有效期至" + (date == null ? "" : date));
		bannerView = (BannerView) findViewById(R.id.promotion_banner);
		noData = (TextView) findViewById(R.id.nodata);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		bannerHelper = new PromotionBannerNethlper(this);
		// The map SDK is initialized with the application context before the LocationClient is
		// created.
		SDKInitializer.initialize(getApplicationContext());
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Coordinates are requested in Baidu's bd09ll system, and those values go to the banner
		// helper unchanged.
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopping on the first callback keeps this to one fix and one banner request.
				mLocationClient.stop();
				// 定位失败时不带位置请求
				if (location != null) {
					bannerHelper.setMyLatitude(location.getLatitude());
					bannerHelper.setMyLongitude(location.getLongitude());
				}
				bannerHelper.promotionBannerNethlper();
			}
		});
		mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		// Handles leaving the page before any fix arrives, while the client is still running.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/** 促销横幅返回 */
	public void onResponse(PromotionBannerBean info) {
		if (!"0".equals(info.getResult())) {
			Utils.showDialog(this, info.getMessage());
			return;
		}
		// A null list counts as empty, so the no-data text shows and the banner is hidden.
		List<PromotionBannerBean.Item> list = info.getResponseData() == null
				? new ArrayList<PromotionBannerBean.Item>() : info.getResponseData();
		noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		bannerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
		// Slide delay of 3000 ms.
		bannerView.setDelayTime(3000);
		bannerView.setAdapter(new BannerAdapter<PromotionBannerBean.Item>(list) {
			@Override
			public void bindImage(ImageView imageView, PromotionBannerBean.Item item) {
				Glide.with(PromotionActivity.this).load(item.getImageUrl()).into(imageView);
			}

			@Override
			public void bindTitle(TextView textView, PromotionBannerBean.Item item) {
				textView.setText(item.getHotelName() + " " + item.getTitle());
			}

			@Override
			public void onItemClicked(int position, PromotionBannerBean.Item item) {
				// Tapping an item with no url does nothing.
				if (!TextUtils.isEmpty(item.getUrl())) {
					Intent intent = new Intent(PromotionActivity.this, AcBannerActivity.class);
					intent.putExtra("url", item.getUrl());
					startActivity(intent);
				}
			}
		});
	}
}
