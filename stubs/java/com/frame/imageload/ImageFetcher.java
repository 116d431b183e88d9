/*
 * Replacement for the image fetcher of the com.frame.imageload library, which no registry serves:
 * loads a URL into an ImageView through Picasso, scaled down to the fetcher's size, with the
 * memory cache from ImageCache.
 */
package com.frame.imageload;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 网络图片加载：交给 Picasso，图片最大缩到 imageWidth × imageHeight。
 */
public class ImageFetcher {

    private final Context mContext;
    private final int mImageWidth;
    private final int mImageHeight;
    private Picasso mPicasso;

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        mContext = context.getApplicationContext();
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    /** 使用给定的内存缓存建立 Picasso 实例。 */
    public void setImageCache(ImageCache imageCache) {
        if (mPicasso != null) {
            mPicasso.shutdown();
        }
        mPicasso = new Picasso.Builder(mContext).memoryCache(imageCache.getMemoryCache()).build();
    }

    /** 加载 url 到 imageView；url 为空时只取消该控件上未完成的加载。 */
    public void loadImage(String url, ImageView imageView) {
        Picasso picasso = mPicasso != null ? mPicasso : Picasso.with(mContext);
        if (TextUtils.isEmpty(url)) {
            picasso.cancelRequest(imageView);
            return;
        }
        picasso.load(url).resize(mImageWidth, mImageHeight).centerInside().onlyScaleDown().into(imageView);
    }

    /**
     * 缓存只在内存中，没有待写入磁盘的内容；HTTP 层的磁盘缓存由 Picasso 的下载器自行写入。
     */
    public void flushCache() {
    }

    /** 关闭：停止本实例的加载线程并释放内存缓存。 */
    public void closeCache() {
        if (mPicasso != null) {
            mPicasso.shutdown();
            mPicasso = null;
        }
    }
}
