/*
 * Stand-in replacement for the maker's com.yek.android framework, written from the app's callers
 * (JalriRoBaseActivity only declares a field of this type).
 */
package com.yek.android.menu;

/** Options-menu helper of a screen. */
public interface IMenuHepler {
}
