/*
 * Takes the TabLayout's first child, the strip that holds the tab views, and gives every tab an
 * equal share of the width with the given dp margins on each side. Each tab view is therefore
 * narrower than its slot by those margins.
 */
package com.jalriro.android.tools;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * TabLayout 的指示线宽度：给每个标签左右留出边距
 */
public class TabLayoutUtil {

	/** 每个标签左右各留 leftDip、rightDip */
	public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
		// Does nothing when no tabs have been added yet or the first child is not a LinearLayout.
		if (tabs.getChildCount() == 0 || !(tabs.getChildAt(0) instanceof LinearLayout)) {
			return;
		}
		LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
		int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
				tabs.getResources().getDisplayMetrics());
		int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
				tabs.getResources().getDisplayMetrics());
		for (int i = 0; i < strip.getChildCount(); i++) {
			View child = strip.getChildAt(i);
			child.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = left;
			params.rightMargin = right;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}
}
