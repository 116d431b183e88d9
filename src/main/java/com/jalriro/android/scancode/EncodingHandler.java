/*
 * Turns text into QR or Code 128 bitmaps with zxing. Both public methods encode into a BitMatrix
 * and share toBitmap, which paints set modules opaque black and the rest opaque white. The
 * bitmap's size comes from the matrix that zxing returns.
 */
package com.jalriro.android.scancode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 生成二维码、条形码图片（zxing）
 */
public class EncodingHandler {
	private static final int BLACK = 0xff000000;
	private static final int WHITE = 0xffffffff;

	/**
	 * 生成二维码：a square QR code of widthAndHeight pixels, black on white, UTF-8 text.
	 */
	public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// The UTF-8 hint lets non-ASCII text such as Chinese be encoded into the QR code.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE,
				widthAndHeight, widthAndHeight, hints);
		return toBitmap(matrix);
	}

	/**
	 * 生成一维条形码（Code 128）：width pixels wide and a quarter of that high.
	 */
	public static Bitmap CreateOneDCode(String content, int width) throws WriterException {
		// The height is width / 4 by integer division, so a width of 400 gives a 400 by 100
		// barcode.
		BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128,
				width, width / 4);
		return toBitmap(matrix);
	}

	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are stored row by row, so (x, y) lands at index y * width + x, which is
				// the layout setPixels reads with a stride of width.
				pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
