/*
 * Replacement for the image cache of the com.frame.imageload library, which no registry serves:
 * the memory cache that ImageFetcher hands to Picasso, sized as a share of the app's heap.
 */
package com.frame.imageload;

import android.content.Context;

import com.squareup.picasso.LruCache;

/**
 * 图片内存缓存，大小为最大堆内存的 memCacheSizePercent。
 */
public class ImageCache {

    private final LruCache mMemoryCache;

    private ImageCache(ImageCacheParams params) {
        int bytes = (int) (Runtime.getRuntime().maxMemory() * params.mMemCacheSizePercent);
        mMemoryCache = new LruCache(Math.max(bytes, 1));
    }

    public static ImageCache getImageCache(ImageCacheParams params) {
        return new ImageCache(params);
    }

    LruCache getMemoryCache() {
        return mMemoryCache;
    }

    /** 缓存参数：名称与内存占比。 */
    public static class ImageCacheParams {

        private final String mUniqueName;
        private float mMemCacheSizePercent = 0.1f;

        public ImageCacheParams(Context context, String uniqueName) {
            mUniqueName = uniqueName;
        }

        /** 内存缓存占最大堆内存的比例，0.01 到 0.8。 */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.01 and 0.8 (inclusive), cache " + mUniqueName);
            }
            mMemCacheSizePercent = percent;
        }
    }
}
