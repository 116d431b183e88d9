/*
 * Stand-in replacement for the maker's com.yek.android framework, written from the app's callers
 * (JalriRoBaseActivity, VersionCheckNetHelper, CollectHelper, DataRequestTask).
 */
package com.yek.android.base;

import android.app.Application;

/**
 * Base Application of the framework: holds the process-wide switches the app reads and writes.
 */
public class AbsInitApplication extends Application {

	/** Debug build switch; LogPrinter only prints while it is true. */
	public static boolean isDebug = false;

	/** When true, helpers that name a simulationData() asset are answered from that asset. */
	public static boolean SAMULATION = false;

	/** Back presses counted on the home page (double press exits). */
	public static int BackKeyCount = 0;
}
