/*
 * Stand-in replacement for the maker's com.yek.android framework, written from the app's callers
 * (JalriRoBaseActivity).
 */
package com.yek.android.tools;

import android.util.Log;

import com.yek.android.base.AbsInitApplication;

/** Debug log, printed only in debug builds. */
public class LogPrinter {

	private static final String TAG = "yek";

	public static void debugError(String msg) {
		if (AbsInitApplication.isDebug) {
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
