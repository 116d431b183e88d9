/*
 * Stand-in replacement for the maker's com.yek.android framework, written from the app's callers
 * (JalriRoBaseActivity only declares a field of this type).
 */
package com.yek.android.tabbar;

/** Helper that builds a screen's tab bar. */
public interface ITabBarHelper {
}
