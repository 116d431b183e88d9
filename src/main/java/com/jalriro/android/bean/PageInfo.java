/*
 * Pairs a page title with its Fragment in two public fields set by the constructor.
 */
package com.jalriro.android.bean;

import android.support.v4.app.Fragment;

/**
 * 一页标签：标题和它的 Fragment
 */
public class PageInfo {
	public String title;
	public Fragment fragment;

	public PageInfo(String title, Fragment fragment) {
		this.title = title;
		this.fragment = fragment;
	}
}
