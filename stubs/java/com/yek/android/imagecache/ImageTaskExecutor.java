/*
 * Stand-in replacement for the maker's com.yek.android framework, written from the app's callers
 * (JalriRoBaseActivity creates one per screen and terminates it).
 */
package com.yek.android.imagecache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background thread for one screen's image tasks.
 */
public class ImageTaskExecutor {

	/** The worker thread is only started when a task arrives. */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public ImageTaskExecutor() {
	}

	/** Stops the worker thread and drops pending tasks. */
	public void terminateTaskThread() {
		executor.shutdownNow();
	}
}
