/*
 * Backs a tabbed pager from a caller-supplied PageInfo list. Each entry gives the fragment for its
 * position and the tab title, and the page count is the list size.
 */
package com.jalriro.android.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalriro.android.bean.PageInfo;

import java.util.List;

/**
 * 标签页适配器：每页一个 Fragment，标题作为标签文字
 */
public class MyFraAdapter extends FragmentPagerAdapter {
	private List<PageInfo> pages;

	public MyFraAdapter(FragmentManager fm, List<PageInfo> pages) {
		super(fm);
		// The list reference is kept as given, so positions follow whatever the caller's list
		// holds.
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position).fragment;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).title;
	}
}
