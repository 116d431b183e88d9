/*
 * Pages through a hotel's pictures full screen. process flattens the categories from "picturelist"
 * into two parallel lists, pictures and types, repeating the category type for each of its
 * pictures. It also works out the starting page. The pager adapter reads pictures, while showName
 * reads both lists to caption the current page. The page-change listener calls showName on every
 * swipe.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.bean.HotelDetailImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店图片: every picture of the hotel's categories ("picturelist") paged full screen. It opens on
 * the picture tapped in the grid ("pictureposition" category, "pictureindex" within it) or, when
 * "pictureindex_click" is 1, on the header picture given by "url".
 */
public class HotelPictureActivity extends JalriRoBaseActivity {

	private ViewPager viewPager;
	private TextView pictureName;
	/**
	 * pictures and types always stay the same length: index k holds a picture and the type of the
	 * category it came from.
	 */
	private final List<HotelDetailImageBean.ImageList> pictures = new ArrayList<>();
	private final List<String> types = new ArrayList<>();

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_hotelpicture;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hotelpicture);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("酒店图片");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		viewPager = (ViewPager) findViewById(R.id.pictureviewpager);
		pictureName = (TextView) findViewById(R.id.picturename);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showName(position);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void process(Bundle savedInstanceState) {
		List<HotelDetailImageBean> list = (List<HotelDetailImageBean>) getIntent().getSerializableExtra("picturelist");
		int position = getIntent().getIntExtra("pictureposition", 0);
		int index = getIntent().getIntExtra("pictureindex", 0);
		String url = getIntent().getStringExtra("url");
		// Chooses how the start page is found: by URL match when the flag is 1, otherwise by
		// category position and index.
		boolean byUrl = getIntent().getIntExtra("pictureindex_click", 0) == 1;
		// If nothing matches, start stays 0 and the pager opens on the first picture.
		int start = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				List<HotelDetailImageBean.ImageList> images = list.get(i).getImagelist();
				// A category with a null image list adds nothing and does not shift later indexes.
				for (int j = 0; images != null && j < images.size(); j++) {
					// start is recorded as the flattened index. For example, categories of 3 and 2
					// pictures with position 1 and index 1 give start 3 + 1 = 4. In URL mode the
					// last matching picture wins.
					if (byUrl ? images.get(j).getImageUrl() != null && images.get(j).getImageUrl().equals(url)
							: i == position && j == index) {
						start = pictures.size();
					}
					pictures.add(images.get(j));
					types.add(list.get(i).getImagetype());
				}
			}
		}
		// The adapter is set only after both lists are filled, because getCount reads the size of
		// pictures.
		viewPager.setAdapter(new PicturePagerAdapter());
		viewPager.setCurrentItem(start);
		showName(start);
	}

	private void showName(int position) {
		// Guards the empty case, where start 0 has no picture and the caption is left unchanged.
		if (position < pictures.size()) {
			String name = pictures.get(position).getName();
			// A null picture name is left out. For example, type "Room", name "A", position 0 of 5
			// gives "Room A  1/5".
			pictureName.setText(types.get(position) + (name == null ? "" : " " + name)
					+ "  " + (position + 1) + "/" + pictures.size());
		}
	}

	class PicturePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets a new ImageView, with a placeholder shown until Glide loads the URL.
			// The returned view is the key that isViewFromObject compares.
			ImageView image = new ImageView(HotelPictureActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Glide.with(HotelPictureActivity.this).load(pictures.get(position).getImageUrl())
					.placeholder(R.drawable.list_bg_200).into(image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view the pager is discarding, which is the same object instantiateItem
			// returned.
			container.removeView((View) object);
		}
	}
}
