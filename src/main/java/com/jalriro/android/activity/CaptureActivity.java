/*
 * Reads a QR code from a picture the user picks through ACTION_GET_CONTENT. onActivityResult
 * passes the returned Uri to decode(), which loads the image and hands its pixels to ZXing's
 * QRCodeReader as a luminance source. handleResult() then routes the text. Any failure along the
 * way yields null, shown as a not-found message. Text starting with http or https opens
 * GreenShopActivity and closes this screen; anything else is shown as plain text.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalriro.android.R;

import java.io.InputStream;

/**
 * 扫一扫：从相册选一张二维码图片识别；网址在网页中打开（钱包里扫到的商城地址进绿色小店），其余显示内容。
 */
public class CaptureActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private static final int REQUEST_PICTURE = 1;
	private TextView resultText;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_capture);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_capture;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("扫一扫");
		resultText = (TextView) findViewById(R.id.capture_result);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.capture_album).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.capture_album:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, REQUEST_PICTURE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the picker, or a result without a Uri, does nothing.
		if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			handleResult(decode(data.getData()));
		}
	}

	/** 识别结果：网址打开，其余显示 */
	public void handleResult(String text) {
		if (text == null) {
			resultText.setText("未识别到二维码");
		} else if (text.startsWith("http://") || text.startsWith("https://")) {
			Intent intent = new Intent(this, GreenShopActivity.class);
			intent.putExtra("shopurl", text);
			startActivity(intent);
			// Finishing removes the scanner, so Back from the shop skips it.
			finish();
		} else {
			resultText.setText(text);
		}
	}

	private String decode(Uri uri) {
		// try-with-resources closes the stream on every path; decodeStream returns null for data
		// it cannot read as an image.
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return null;
			}
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// getPixels fills one ARGB int per pixel, row by row with stride w, as
			// RGBLuminanceSource takes them; a 400×300 image needs 120000 ints.
			int[] pixels = new int[w * h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			Result result = new QRCodeReader().decode(new BinaryBitmap(
					new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}
}
