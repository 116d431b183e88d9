/*
 * Shows a breakfast voucher as a QR code sized to the screen, with optional lines for hotel name,
 * use date and voucher number. The intent extras are read once in process, after the base class
 * has set up the views. Each text line is hidden when its extra is absent, and nothing is encoded
 * when contentString is missing or empty.
 */
package com.jalriro.android.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.jalriro.android.R;
import com.jalriro.android.scancode.EncodingHandler;

/**
 * 早餐券二维码：把 "contentString"（酒店编号|券号）生成二维码给酒店扫描。
 * 从早餐券列表进来时还带 hotelName、shopTime（使用日期）、bfCode（券号），有则显示。
 */
public class GenerateQRCodeActivity extends JalriRoBaseActivity {

	private LinearLayout leftBtn;
	private ImageView qrcodeImg;
	private TextView hotelNameText, shopTimeText, bfCodeText;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.generateqrcode);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.generateqrcode;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("早餐券二维码");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		qrcodeImg = (ImageView) findViewById(R.id.qrcode_img);
		hotelNameText = (TextView) findViewById(R.id.hotelname);
		shopTimeText = (TextView) findViewById(R.id.shoptime);
		bfCodeText = (TextView) findViewById(R.id.bfcode);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The labels are filled before the content check, so they still show when there is no code
		// to encode.
		String content = getIntent().getStringExtra("contentString");
		show(hotelNameText, getIntent().getStringExtra("hotelName"));
		show(shopTimeText, getIntent().getStringExtra("shopTime"));
		String bfCode = getIntent().getStringExtra("bfCode");
		show(bfCodeText, bfCode == null ? null : "券码  " + bfCode);
		if (content == null || "".equals(content)) {
			showToast("没有券码");
			return;
		}
		try {
			// 二维码边长取屏幕宽度的 2/3
			int size = mDisplayMetrics.widthPixels * 2 / 3;
			// A screen 1080 pixels wide gives a 720-pixel square; if mDisplayMetrics reports no
			// width, the size falls back to 400.
			Bitmap bitmap = EncodingHandler.createQRCode(content, size > 0 ? size : 400);
			qrcodeImg.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
			showToast("二维码生成失败");
		}
	}

	/** 有内容才显示 */
	private void show(TextView view, String text) {
		// Null and empty text both hide the view with GONE, so it takes no space in the layout.
		if (text != null && !"".equals(text)) {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
