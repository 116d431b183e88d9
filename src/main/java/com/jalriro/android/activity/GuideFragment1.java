/*
 * Shows the first guide page as one inflated layout, with no state or logic.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalriro.android.R;

/**
 * 引导页第1页: a full-page guide picture; GuideFragment3 holds the start button.
 */
public class GuideFragment1 extends Fragment {
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false: the container only supplies layout parameters, and the caller
		// adds the returned view.
		return inflater.inflate(R.layout.layout_guide1, container, false);
	}
}
