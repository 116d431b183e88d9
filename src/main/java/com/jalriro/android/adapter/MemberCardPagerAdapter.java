/*
 * Pages member interest cards across a ViewPager, eight cards per page, and shows each page's
 * slice in a grid. The page count comes only from the size of newsPager, whose strings are never
 * read, while memberCardList supplies the cards. With more than one page, the adapter reports a
 * near-endless count, and instantiateItem folds each position back onto a real page with a modulo,
 * so swiping never runs out.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalriro.android.R;

import com.jalriro.android.bean.MemberInterestBean;
import com.jalriro.android.view.MyGrideView;

import java.util.ArrayList;
import java.util.List;

public class MemberCardPagerAdapter extends PagerAdapter {

    private final Context context;
    private List<MemberInterestBean.Interest> memberCardList;
    private ArrayList<String> newsPager;

    public MemberCardPagerAdapter(Context context, List<MemberInterestBean.Interest> memberCardList, ArrayList<String> newsPager) {
        this.context = context;
        this.memberCardList = memberCardList;
        this.newsPager = newsPager;
    }

    @Override
    public int getCount() {
        if (this.newsPager != null)
            if (newsPager.size() == 1) {
                return newsPager.size();
            } else {
                // Integer.MAX_VALUE keeps the pager scrolling. Real pages are recovered by the
                // modulo in instantiateItem, and a single page returns 1 so it cannot scroll.
                return Integer.MAX_VALUE;
            }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View convertView = View.inflate(context, R.layout.newsstoredis_pager_item, null);
        if (newsPager.size() > 0) {
            // Maps the virtual position onto a real page; for example, with 3 pages, position 7
            // becomes page 1.
            position = position % newsPager.size();
            MyGrideView mNewsstoregd = (MyGrideView) convertView.findViewById(R.id.newsstoregd);

            /**
             * 每页最多8个数据：
             * 只有一页时全部放进来；
             * 首页取前8个，尾页取余下的数据，中间页取对应的8个；
             * 将取出的数据填入adapter中
             */

            int pageEndFlage;
            if (newsPager.size() > 1) {
                if (position == 0) {
                    pageEndFlage = 8;
                } else if (position == newsPager.size() - 1) {
                    // The last page ends at the final card. With 19 cards over 3 pages, position 2
                    // gives 2 * 8 + (18 % 8 + 1) = 19, so cards 16 to 18 are shown.
                    pageEndFlage = position * 8 + ((memberCardList.size() - 1) % 8 + 1);
                } else {
                    pageEndFlage = (position + 1) * 8;
                }
            } else {
                pageEndFlage = memberCardList.size();
            }
            ArrayList<MemberInterestBean.Interest> list = new ArrayList<>();
            for (int i = position * 8; i < pageEndFlage; i++) {
                // Skips indices past the end of the card list, so a page never reads beyond it.
                if (i < memberCardList.size())
                    list.add(memberCardList.get(i));
            }
            MemberCardAdpater adapter = new MemberCardAdpater(context);
            adapter.setmList(list);
            mNewsstoregd.setAdapter(adapter);
        }
        container.addView(convertView);
        return convertView;
    }
}
