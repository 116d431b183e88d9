/*
 * Shows a hotel's images, passed in as a serialized HotelDetailsBean, either as a swipeable
 * gallery with a dot indicator or as a grid of thumbnails. process builds the gallery adapter,
 * selects the start position from the intent and copies each image URL into the item type the grid
 * adapter takes. Gallery changes and grid taps redraw the dots through JalriRoTools.drawPoint. The
 * right button switches from gallery to grid, and a grid tap switches back with that image
 * selected.
 */
package com.jalriro.android.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.HotelDetailsGalleryBigAdapter;
import com.jalriro.android.adapter.HotelDetailsGridViewAdapter;
import com.jalriro.android.bean.HotelDetailImageBean;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.CustomHomeGallery;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsBigimgActivity extends JalriRoBaseActivity implements
		View.OnClickListener {

	private HotelDetailsBean hotelDetailsBean;
	/**
	 * Set once in process and shared by all the dot-drawing code, which divides by its length.
	 */
	private HotelDetailsBean.Images[] images;
	private int pos = 0;
	private CustomHomeGallery gallery;
	private ImageView point;
	private RelativeLayout galleryLayout;
	private GridView gridView;
	private HotelDetailsGridViewAdapter gridViewAdapter;
	private RelativeLayout gridViewLayout;
	private RelativeLayout hLayout;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hoteldetailsbigimg);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			// pos defaults to 0 when the launching intent carries no position.
			pos = getIntent().getIntExtra("position", 0);
			hotelDetailsBean = (HotelDetailsBean) getIntent().getExtras().getSerializable("hotelDetailsBean");
			images = hotelDetailsBean.getResponseData().getImages();
		}
		
		// With no images nothing is set up and gridViewAdapter stays null, which onClick checks
		// before showing the grid layout.
		if(images!=null&&images.length>0){
			HotelDetailsGalleryBigAdapter adapter = new HotelDetailsGalleryBigAdapter(this);
			adapter.setImages(images);
			gallery.setAdapter(adapter);
			gallery.setSelect(pos);
			// Draws one dot per image with the current one highlighted; each dot is 9dp in pixels,
			// e.g. 27 px at density 3, and the modulo keeps the index within the image count.
			Bitmap bitmap = JalriRoTools.drawPoint(
					images.length, pos%images.length, this,
					R.drawable.point_grey, R.drawable.point_green_active,
					(int)(9*mDisplayMetrics.density), (int)(9*mDisplayMetrics.density));
			point.setImageBitmap(bitmap);
			// The grid adapter takes HotelDetailImageBean.ImageList items, so each URL is copied
			// in order and grid positions match gallery positions.
			List<HotelDetailImageBean.ImageList> pictures = new ArrayList<HotelDetailImageBean.ImageList>();
			for (HotelDetailsBean.Images image : images) {
				HotelDetailImageBean.ImageList picture = new HotelDetailImageBean.ImageList();
				picture.setImageUrl(image.getImg());
				pictures.add(picture);
			}
			gridViewAdapter = new HotelDetailsGridViewAdapter(this, pictures);
			gridView.setAdapter(gridViewAdapter);
		}
	}


	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("酒店图片");
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.f_03);
		gallery = (CustomHomeGallery) findViewById(R.id.gallery);
		point = (ImageView) findViewById(R.id.point);
		galleryLayout = (RelativeLayout) findViewById(R.id.galleryLayout);
		gridView = (GridView) findViewById(R.id.gridView);
		gridViewLayout = (RelativeLayout) findViewById(R.id.gridViewLayout);
		hLayout = (RelativeLayout) findViewById(R.id.hLayout);
		
		// Screens taller than 1000 px get a fixed 270dp area, e.g. 540 px at density 2; shorter
		// screens keep the layout's own height.
		if(mDisplayMetrics.heightPixels>1000){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hLayout.getLayoutParams();
			lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			lp.height = (int) (270*mDisplayMetrics.density);
			hLayout.setLayoutParams(lp);
		}
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		gallery.setOnItemChanged(new CustomHomeGallery.ItemChange() {
			@Override
			public void change(int position) {
				// Positions past the image count wrap around, e.g. position 7 with 5 images lights
				// dot 2.
				Bitmap bitmap = JalriRoTools.drawPoint(
						images.length, position%images.length, HotelDetailsBigimgActivity.this,
						R.drawable.point_grey, R.drawable.point_green_active,
						(int)(9*mDisplayMetrics.density), (int)(9*mDisplayMetrics.density));
				point.setImageBitmap(bitmap);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid position equals gallery index, so the tapped thumbnail opens in the gallery
				// and the dots are redrawn for it.
				gridViewLayout.setVisibility(View.GONE);
				galleryLayout.setVisibility(View.VISIBLE);
				gallery.setSelect(position);
				findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
				drawPoint(position);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			// gridView is made visible each time, but its enclosing layout is shown only when a
			// grid adapter exists.
			galleryLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			findViewById(R.id.rightBtn).setVisibility(View.GONE);
			if(gridViewAdapter!=null){
				gridViewLayout.setVisibility(View.VISIBLE);
				return;
			}
			break;
		}
	}
	/**
	 * 绘制点的方法
	 * @param position
	 */
	public void drawPoint(int position){
		Bitmap bitmap = JalriRoTools.drawPoint(
				images.length, position%images.length, this,
				R.drawable.point_grey, R.drawable.point_green_active,
				(int)(9*mDisplayMetrics.density), (int)(9*mDisplayMetrics.density));
		point.setImageBitmap(bitmap);
	}
	@Override
	protected int initPageLayoutID() {
		return 0;
	}
}
