/*
 * Pages a hotel's service list eight items per page, each page a grid with its own
 * NewHotelServiceAdapter over that slice. The page count comes from the pager list, not from the
 * service list, so the caller must supply enough services to fill every page slice. With more than
 * one page, getCount reports Integer.MAX_VALUE and instantiateItem folds the position back with a
 * modulo, so swiping wraps around.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalriro.android.R;
import com.jalriro.android.bean.SeviceHotelBean;
import com.jalriro.android.view.MyGrideView;

import java.util.ArrayList;

/**
 * @description: 酒店设施
 */
public class FaclityServicePagerAdapter extends PagerAdapter {
    private final Context context;
    private ArrayList<SeviceHotelBean> newsList = new ArrayList<>();
    private ArrayList<String> newsPager = new ArrayList<>();

    public FaclityServicePagerAdapter(Context context) {
        this.context = context;
    }

    public FaclityServicePagerAdapter(Context context, ArrayList<SeviceHotelBean> list, ArrayList<String> pager) {
        this.context = context;
        this.newsList = list;
        this.newsPager = pager;
    }


    @Override
    public int getCount() {
        // A null pager list gives 0 and exactly one page gives 1; any other size gives
        // Integer.MAX_VALUE.
        return newsPager != null ? (newsPager.size() == 1 ? newsPager.size() : Integer.MAX_VALUE) : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View convertView = View.inflate(context, R.layout.newservice_pager_item, null);
        if (newsPager.size() > 0) {
            // Folds the virtual position onto a real page, e.g. position 7 with 3 pages becomes
            // page 1.
            position = position % newsPager.size();
            MyGrideView mNewsstoregd = (MyGrideView) convertView.findViewById(R.id.grid_view);
            int index;
            if (newsPager.size() > 1) {
                if (position == 0) {
                    // The first page always ends at index 8, covering services 0 to 7.
                    index = 8;
                } else if (position == (newsPager.size() - 1)) {
                    // Last page takes the remainder, e.g. 19 services on 3 pages: page 2 covers 16
                    // to 19. If the count is an exact multiple of 8 the remainder is 0 and this
                    // page takes a full 8.
                    index = (newsList.size() % 8 == 0 ? 8 : newsList.size() % 8) + (position * 8);
                } else {
                    // A middle page ends at the next multiple of 8, e.g. page 1 covers indexes 8
                    // to 15.
                    index = (position + 1) * 8;
                }
            } else {
                // A single page takes the whole service list, whatever its size.
                index = newsList.size();
            }

            ArrayList<SeviceHotelBean> tempList = new ArrayList<>();
            // Copies indexes from position*8 up to index, exclusive.
            for (int j = (position * 8); j < index; j++) {
                tempList.add(newsList.get(j));
            }
            NewHotelServiceAdapter storediscountAdapter = new NewHotelServiceAdapter(context, tempList);
            mNewsstoregd.setAdapter(storediscountAdapter);
        }
        // The page is added even when the pager list is empty, leaving its grid without an
        // adapter.
        container.addView(convertView);
        return convertView;
    }
}
