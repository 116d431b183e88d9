/*
 * Receives a scroll view's new and previous horizontal and vertical scroll positions.
 */
package com.jalriro.android.tools;

import com.jalriro.android.view.NewCustomerScrollView;

public interface NewCustomerScrollViewListener {
	
	void onScrollChanged(NewCustomerScrollView scrollView, int x, int y, int oldx, int oldy);
}
