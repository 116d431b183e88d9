/*
 * Help screen that pages through three full-bleed images and closes from the back layout. process
 * builds the three image views and sets HelpAdapter on viewpager_help, which only initPageView
 * assigns, so it relies on initPageView having run first. The adapter serves the entries of the
 * views list directly as its pages.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalriro.android.R;

import java.util.ArrayList;

public class HelpActivity extends JalriRoBaseActivity{
    private LinearLayout back_layout;
    private ViewPager viewpager_help;
    private ArrayList<View> views;
    @Override
    protected void process(Bundle savedInstanceState) {
        views = new ArrayList<View>();
        ImageView img1 = new ImageView(this);
        ImageView img2 = new ImageView(this);
        ImageView img3 = new ImageView(this);
        // CENTER_CROP fills the whole page and trims whatever edges don't match the screen's
        // aspect ratio.
        img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img1.setImageResource(R.drawable.g1);
        img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img2.setImageResource(R.drawable.g2);
        img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img3.setImageResource(R.drawable.g3);
        views.add(img1);views.add(img2);views.add(img3);
        HelpAdapter adapter = new HelpAdapter();
        viewpager_help.setAdapter(adapter);
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        viewpager_help = (ViewPager) findViewById(R.id.viewpager_help);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HelpActivity.this.finish();
            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.help;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.help);
    }
    /**
     * Each page is the view list entry itself: instantiateItem adds it to the pager and returns it
     * as its own key, so isViewFromObject's identity check matches, and destroyItem removes the
     * same entry by position.
     */
    class HelpAdapter extends PagerAdapter{

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(views.get(position));
        }


        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }
}
