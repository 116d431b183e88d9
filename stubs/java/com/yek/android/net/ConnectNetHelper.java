/*
 * Stand-in replacement for the maker's com.yek.android framework, written from the app's callers
 * (the app's JalriRoNetHelper extends it; screens hand it to DataRequestTask).
 */
package com.yek.android.net;

import java.util.HashMap;

/**
 * One request: the helper names the address, the form fields, how the answer is parsed, and
 * receives the parsed answer in requestSuccess on the main thread.
 */
public abstract class ConnectNetHelper {

	private final HeaderInterface headerInterface;

	public ConnectNetHelper(HeaderInterface headerInterface) {
		this.headerInterface = headerInterface;
	}

	/** Form fields of the request. */
	public abstract HashMap<String, String> initParameter();

	/** Full address of the request. */
	public abstract String initServerUrl();

	/** Receives the parsed answer (the parser, or a bean of the model's class). */
	public abstract void requestSuccess(Object obj);

	/** A DefaultJSONData parser (or a bean to fill); null to fill the model. */
	public Object initParser() {
		return null;
	}

	/** A bean whose class the answer is read into when there is no parser. */
	public Object getModel() {
		return null;
	}

	/** Whether the task shows its own loading dialog; the app shows its own, so false. */
	public boolean isShowDialog() {
		return false;
	}

	/** Asset file that answers the request while AbsInitApplication.SAMULATION is on. */
	public String simulationData() {
		return null;
	}

	HeaderInterface getHeaderInterface() {
		return headerInterface;
	}
}
