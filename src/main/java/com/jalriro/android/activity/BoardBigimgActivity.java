/*
 * Full-screen gallery of meeting room photos. process takes the photo array out of the serialized
 * bean, sets a pager adapter over it and jumps to the requested position, and a page listener
 * keeps the "n/total" label in step. photos starts as an empty array, so the adapter, the label
 * and the modulo never meet null. With no photos the pager is empty and the label shows "暂无图片".
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.bean.BoardHotelDetailBean;

/**
 * 会议室酒店大图：翻看 "hotelDetailsBean"（BoardHotelDetailBean）里的会议室照片，从 "position" 那张开始，
 * 标题下显示 "第几张/共几张"。
 */
public class BoardBigimgActivity extends JalriRoBaseActivity {

	private LinearLayout leftBtn;
	private ViewPager viewPager;
	private TextView indexText;
	/**
	 * Replaced only when the bean, its responseData and the photo array are all present.
	 */
	private BoardHotelDetailBean.MeetingRoomPhoto[] photos = new BoardHotelDetailBean.MeetingRoomPhoto[0];

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_boardbigimg);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_boardbigimg;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("酒店图片");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indexText = (TextView) findViewById(R.id.index_text);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		BoardHotelDetailBean bean = (BoardHotelDetailBean) getIntent().getSerializableExtra("hotelDetailsBean");
		if (bean != null && bean.getResponseData() != null && bean.getResponseData().getMeetingRoomPhoto() != null) {
			photos = bean.getResponseData().getMeetingRoomPhoto();
		}
		viewPager.setAdapter(new ImagePagerAdapter());
		if (photos.length > 0) {
			// 详情页的图库可循环，位置按张数取余
			int position = getIntent().getIntExtra("position", 0) % photos.length;
			viewPager.setCurrentItem(position);
			showIndex(position);
		} else {
			indexText.setText("暂无图片");
		}
	}

	private void showIndex(int position) {
		// Shows position plus one, so the first photo reads "1/total".
		indexText.setText((position + 1) + "/" + photos.length);
	}

	/** 每页一张大图，没有大图时用小图 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photos.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(BoardBigimgActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// A null or empty big URL falls back to the small one, and the placeholder shows until
			// Glide finishes loading.
			String url = photos[position].getBigImageUrl();
			if (url == null || "".equals(url)) {
				url = photos[position].getSmallImageUrl();
			}
			Glide.with(BoardBigimgActivity.this).load(url).placeholder(R.drawable.list_bg_200).into(imageView);
			// The same view is added to the container and returned as the page key. That is why
			// isViewFromObject compares identity and destroyItem removes it as a View.
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
