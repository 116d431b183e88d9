/*
 * Stand-in replacement for the maker's com.yek.android framework, written from the app's callers
 * (JalriRoBaseActivity creates one per screen and recycles it in onDestroy).
 */
package com.yek.android.imagecache;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitmaps owned by one screen, recycled together when the screen is destroyed.
 */
public class ImageFactory {

	private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public ImageFactory() {
	}

	/** Recycles every bitmap held and forgets them. */
	public void recycleBitmaps() {
		synchronized (bitmaps) {
			for (Bitmap bitmap : bitmaps) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			bitmaps.clear();
		}
	}
}
