/*
 * Pages new-store discount entries into a ViewPager, with each page holding a grid of up to eight
 * items. More than one page gives an effectively endless pager whose positions wrap onto the page
 * list. Each page gets a NewsStoreDiscountAdapter built over its own slice of the entries. Tapping
 * a grid item reports an event, records the order source and opens AcBannerActivity with a URL for
 * that city. newsPager is only used for its size, which decides the page count.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalriro.android.R;
import com.jalriro.android.activity.AcBannerActivity;
import com.jalriro.android.bean.NewsStoreDiscountBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.MyGrideView;

import java.util.ArrayList;

/**
 * 描述	     新店特惠的Viewpager适配器
 */

public class NewsStoreDisPagerAdapter extends PagerAdapter{

    private final Context context;
    private ArrayList<NewsStoreDiscountBean.ResponseData> newsList = new ArrayList<>();
    private ArrayList<String> newsPager = new ArrayList<>();

    public NewsStoreDisPagerAdapter(Context activity, ArrayList<NewsStoreDiscountBean.ResponseData> responseData, ArrayList<String> newsPager) {
        this.context = activity;
        this.newsList = responseData;
        this.newsPager = newsPager;
    }

    @Override
    public int getCount() {
        // Null page list gives 0, a single page gives 1 with no swiping, and otherwise
        // Integer.MAX_VALUE so the user can swipe without end.
        return newsPager != null ?  newsPager.size() == 1 ? newsPager.size() : Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are removed from the container when the pager drops them; instantiateItem always
        // inflates a fresh one.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View convertView = View.inflate(context, R.layout.newsstoredis_pager_item, null);
        if (newsPager.size() > 0) {
            // The virtual position wraps to a real page; with 3 pages, position 7 becomes page 1.
            position = position %newsPager.size();
            MyGrideView mNewsstoregd = (MyGrideView) convertView.findViewById(R.id.newsstoregd);
            // each page shows up to 8 items
            int endIndex ;
            // For 3 pages and 20 entries the slices are 0–8, 8–16 and 16–20; the last page always
            // runs to the end of newsList.
            if (newsPager.size() > 1) {
                if (position == 0) {
                    endIndex = 8;
                } else if (position == newsPager.size() - 1) {
                    endIndex = newsList.size();
                } else {
                    endIndex = (position + 1) * 8;
                }
            } else {
                endIndex = newsList.size();
            }
            // The slice is a new list, so the click index i refers to the page's own items, not to
            // newsList.
            final ArrayList<NewsStoreDiscountBean.ResponseData> list = new ArrayList<>();
            for (int i = position * 8; i < endIndex; i++) {
                list.add(newsList.get(i));
            }
            NewsStoreDiscountAdapter adapter = new NewsStoreDiscountAdapter(context,list);
            mNewsstoregd.setAdapter(adapter);
            mNewsstoregd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    JalriRoTools.MobclickAgent(context, "KM182", list.get(i).getCityId());
                    JalriRoTools.setOrderFrom(context, "新店特惠", list.get(i).getCityName(), list.get(i).getCityId());
                    Intent i_open = new Intent(context, AcBannerActivity.class);
                    i_open.putExtra("type", "noparams");
                    i_open.putExtra("title", "新店特惠");
                    // The query joins values from LoginState with the clicked item's city id.
                    i_open.putExtra("url", Constans.UrlNewOpening+"osversion="+ LoginState.getLoginPass(context)+"&cityId="+list.get(i).getCityId()+"&userId="+LoginState.getUserId(context));
                    context.startActivity(i_open);
                }
            });
        }
        // The page view is added and returned as the key, which matches the identity check in
        // isViewFromObject.
        container.addView(convertView);
        return convertView;
    }
}
