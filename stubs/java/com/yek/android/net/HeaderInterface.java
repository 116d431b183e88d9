/*
 * Stand-in replacement for the maker's com.yek.android framework, written from the app's callers
 * (every net helper takes one; the app's NetHeaderHelper implements it).
 */
package com.yek.android.net;

import android.content.Context;

import java.util.Map;

/** Supplies the HTTP headers sent with every request. */
public interface HeaderInterface {

	Map<String, String> initHeader(Context context);
}
