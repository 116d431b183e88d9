/*
 * Full-screen viewer that pages through a list of image URLs, starting at a chosen index.
 * startImagePagerActivity packs the URLs, the start index and an optional ImageSize into the
 * intent. process reads them back, installs ImageAdapter and jumps to that index. Each page is a
 * plain ImageView loaded by Glide, with a small-size thumbnail when the size has positive
 * dimensions, and tapping any image closes the screen. The "n/total" indicator is refreshed on
 * each page change and hidden when there is only one image.
 */
package com.jalriro.android.activity.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalriro.android.R;
import com.jalriro.android.activity.JalriRoBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看图：左右滑动浏览一组图片，从点中的那张开始；点图片返回。
 */
public class ImagePagerActivity extends JalriRoBaseActivity {

    /**
     * Intent keys shared by startImagePagerActivity and process; both sides must use the same
     * strings.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";

    private ViewPager viewPager;
    private TextView indicator;
    /**
     * Starts empty so the adapter and the indicator still work when the intent carries no URL
     * list.
     */
    private ArrayList<String> imgUrls = new ArrayList<String>();
    private ImageSize imageSize;

    /**
     * 打开看图页
     *
     * @param imageSize 点中的小图的尺寸，大图加载完之前先按这个尺寸显示小图
     */
    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra only accepts that
        // type.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // ImageSize is Serializable, which is what lets it travel as an intent extra; null is
        // allowed and means no thumbnail.
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        context.startActivity(intent);
    }

    @Override
    public boolean setIsFullScreen() {
        return true;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_imagepager);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_imagepager;
    }

    @Override
    protected void initPageView() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
    }

    @Override
    protected void initPageViewListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        ArrayList<String> urls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        if (urls != null) {
            imgUrls = urls;
        }
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
        // A missing position opens the first image.
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        viewPager.setAdapter(new ImageAdapter());
        viewPager.setCurrentItem(position);
        // Called directly so the counter shows the starting page without depending on the
        // page-change listener.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // One image needs no "1/1".
        indicator.setVisibility(imgUrls.size() > 1 ? View.VISIBLE : View.GONE);
        // Pages are zero-based, so position 2 of 5 images shows "3/5".
        indicator.setText((position + 1) + "/" + imgUrls.size());
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ImagePagerActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view is added to the container before it is returned so the pager has something
            // to display for this page.
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String url = imgUrls.get(position);
            // Both dimensions must be positive to get a thumbnail; a zero or negative size, or no
            // ImageSize at all, loads only the full image.
            if (imageSize != null && imageSize.getWidth() > 0 && imageSize.getHeight() > 0) {
                // The thumbnail request loads the same URL scaled to the small size and is shown
                // until the full image arrives, and both are cached on disk.
                Glide.with(ImagePagerActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(Glide.with(ImagePagerActivity.this).load(url)
                                .override(imageSize.getWidth(), imageSize.getHeight()))
                        .into(image);
            } else {
                Glide.with(ImagePagerActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
            }
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view pairs with the add in instantiateItem, so pages that leave the
            // pager's range drop their image views.
            container.removeView((View) object);
        }
    }

    /**
     * 小图尺寸（像素）
     */
    public static class ImageSize implements Serializable {
        /**
         * Fixed so the serialized form of this class stays readable across builds.
         */
        private static final long serialVersionUID = 1L;

        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
