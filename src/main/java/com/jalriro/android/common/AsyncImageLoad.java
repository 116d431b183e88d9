/*
 * Fetches an image for a URL from a file cache or over HTTP and hands the Drawable to a
 * caller-supplied callback. loadDrawable first decodes the cached file at filePath plus a name
 * derived from the URL. On a hit it returns the drawable and also posts it to the callback. On a
 * miss it starts a thread that downloads the bytes, decodes them, saves a PNG copy to the cache
 * and posts the result. Delivery goes through a Handler created inside loadDrawable, so the
 * callback runs on the calling thread, which must have a Looper.
 */
package com.jalriro.android.common;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载网络图片.
 */
public class AsyncImageLoad {
	/**
	 * Shared by every instance; file names are appended to it by plain concatenation, so it must
	 * end with a path separator.
	 */
	private static String filePath = Constans.initCachePath(); // 图片缓存路径

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/** 根据图片下载路径获取图片名称 */
	private static String getFileName(String imageUrl) {
		String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1).replace("?", "");
		return imageName;
	}

	public void clearAll() {
	}

	@SuppressLint("HandlerLeak")
	public Drawable loadDrawable(final String imageUrl, final int loadDrawableid,final ImageCallback imageCallback) {
		// Returns the cached drawable, or null when a download was started or the URL is null or
		// empty; in the empty case the callback is never called.
		Drawable cacheDra = null;
		if (!TextUtils.isEmpty(imageUrl)) {
			// 创建handler更新图片
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					try {
						imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Bitmap cacheBit = BitmapFactory.decodeFile(filePath + getFileName(imageUrl)); // 从SD卡找图片
			if (cacheBit != null) {
				cacheDra = new BitmapDrawable(cacheBit);
				// Cache hits are also delivered through the handler, so the callback fires after
				// this method returns, not inside it.
				Message message = handler.obtainMessage(0, cacheDra);
				handler.sendMessage(message);
			} else {
				// 从网络下载图片
				new Thread() {
					@Override
					public void run() {
						// Runs on the worker thread; on any download or decode failure no message
						// is posted and the callback is never called.
						SoftReference<Drawable> srd = loadImageFromUrl(imageUrl);
						if (srd != null) {
							Drawable drawable = srd.get();
							if (drawable != null) {
								String filename = getFileName(imageUrl);
								if (drawable != null) {
									// 保存图片到sd卡
									if (!TextUtils.isEmpty(filePath)) {
										saveImageToSD(((BitmapDrawable) drawable).getBitmap(), filePath, filename);
									}
								}
								// Posted whether or not the cache write succeeded.
								Message message = handler.obtainMessage(0, drawable);
								handler.sendMessage(message);
							}
						}
					}
				}.start();
			}
		}
		return cacheDra;
	}

	/**
	 * 从url加载图片.
	 */
	private static SoftReference<Drawable> loadImageFromUrl(String url) {
		SoftReference<Drawable> softref = null;
		Drawable mDrawable = null;
		byte[] data = getDataFromUrl(url);
		if (data == null) {
			softref = null;
		} else {
			Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			mDrawable = new BitmapDrawable(mBitmap);
			softref = new SoftReference<Drawable>(mDrawable);
		}
		return softref;
	}

	/** 从url获取数据. */
	private static byte[] getDataFromUrl(String url) {
		byte[] data = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			URL mUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("GET");
			InputStream is = conn.getInputStream();
			// getInputStream already throws for error statuses, which lands in the catch and
			// returns null; only a 200 reply is read, in 512-byte chunks.
			if (conn.getResponseCode() == 200) {
				int len = 0;
				byte[] buffer = new byte[512];
				while ((len = is.read(buffer)) > 0) {
					bos.write(buffer, 0, len);
				}
				is.close();
				data = bos.toByteArray();
				bos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * save image file to sdcard of Android phone
	 * 
	 * @param bitmap
	 *            bitmap (image content) needed to be saved to sdcard
	 * @param filePath
	 *            image file path needed to be saved
	 * @param fileName
	 *            image file name
	 **/
	private static void saveImageToSD(Bitmap bitmap, String filePath, String fileName) {
		File file = new File(filePath);
		if (file.canWrite()) {
			if (!file.exists()) {
				// 如果路径不存在，新建
				file.mkdirs();
			}
			File portraitFile = new File(filePath + fileName);
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			try {
				fos = new FileOutputStream(portraitFile);
				bos = new BufferedOutputStream(fos);
				if (bitmap != null) {
					// Always re-encodes as PNG under the original name; decodeFile detects the
					// format from the bytes, so later cache reads still work.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
					bos.flush();
					bos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 加载本地图片
	 */
	private static Bitmap loadBitmapFromSdcard(String url) {
		Bitmap bitmap = null;
		if (url != null && !"".equals(url)) {
			File f = new File(url);
			if (f.exists()) {
				try {
					InputStream in = new FileInputStream(f);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				bitmap = null;
			}
		}
		return bitmap;
	}

}
