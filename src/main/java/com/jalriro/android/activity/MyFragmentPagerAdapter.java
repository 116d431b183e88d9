/*
 * Feeds a ViewPager from a fixed list of Fragments: page n is element n of the list, and the page
 * count is the list size.
 */
package com.jalriro.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器：按列表顺序显示给定的页面（引导页、行程助手）。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragmentsList;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The caller's list is kept by reference, so later changes the caller makes to it show up
        // in getItem and getCount.
        this.fragmentsList = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentsList.size();
    }
}
