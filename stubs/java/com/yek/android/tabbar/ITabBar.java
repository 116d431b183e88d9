/*
 * Stand-in replacement for the maker's com.yek.android framework, written from the app's callers
 * (JalriRoBaseActivity).
 */
package com.yek.android.tabbar;

/** A bottom tab bar. */
public interface ITabBar {

	/** Redraws the highlight under the selected tab. */
	void onDrawBottomLightImage();
}
