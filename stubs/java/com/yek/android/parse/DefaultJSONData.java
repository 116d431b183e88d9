/*
 * Stand-in replacement for the maker's com.yek.android framework, written from the app's callers
 * (the parsers of the net helpers implement it).
 */
package com.yek.android.parse;

import java.io.File;

/**
 * A response parser. DataRequestTask calls parse(String) with the response body and then hands
 * the parser itself to the helper's requestSuccess.
 */
public interface DefaultJSONData {

	/** Parses a response body. */
	Object parse(String json);

	/** Parses a cached response file. */
	Object parse(File file);
}
