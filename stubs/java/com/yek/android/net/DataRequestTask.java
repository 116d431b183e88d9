/*
 * Stand-in replacement for the maker's com.yek.android framework, written from the app's callers
 * (screens run execute(4, initParameter(), initParser(), initServerUrl(), getModel())).
 */
package com.yek.android.net;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yek.android.base.AbsInitApplication;
import com.yek.android.parse.DefaultJSONData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Runs one helper's request off the main thread: POSTs the form fields (UTF-8, urlencoded) with
 * the helper's headers, builds the answer and gives it to the helper's requestSuccess on the main
 * thread. The answer is the parser itself after parser.parse(body) when the parser (or, without
 * one, the model) is a DefaultJSONData; otherwise the body read by Gson into the class of the
 * parser or model. A network or parse failure never reaches requestSuccess: the host's loading
 * dialog is closed and "网络繁忙，请稍后再试！" is shown.
 */
public class DataRequestTask extends AsyncTask<Object, Void, Object> {

	private static final String TAG = "DataRequestTask";
	private static final String BUSY = "网络繁忙，请稍后再试！";
	private static final int TIMEOUT = 20 * 1000;
	/** Marks a failed request (requestSuccess is not called with it). */
	private static final Object FAILED = new Object();

	private final Context context;
	private final ConnectNetHelper netHelper;

	public DataRequestTask(Context context, ConnectNetHelper netHelper) {
		this.context = context;
		this.netHelper = netHelper;
	}

	/**
	 * params: mode (4, a form POST), HashMap of form fields, parser, server URL, model.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected Object doInBackground(Object... params) {
		Map<String, String> form = (Map<String, String>) param(params, 1);
		Object parser = param(params, 2);
		String url = (String) param(params, 3);
		Object model = param(params, 4);
		try {
			String body;
			String asset = netHelper.simulationData();
			if (AbsInitApplication.SAMULATION && asset != null) {
				body = readAsset(asset);
			} else {
				body = post(url, form);
			}
			Object result = buildResult(body, parser != null ? parser : model);
			return result != null ? result : FAILED;
		} catch (Exception e) {
			Log.w(TAG, "request failed: " + url, e);
			return FAILED;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result == FAILED) {
			onFailed();
		} else {
			netHelper.requestSuccess(result);
		}
	}

	private static Object param(Object[] params, int index) {
		return params != null && params.length > index ? params[index] : null;
	}

	private Object buildResult(String body, Object target) {
		if (target == null) {
			return body;
		}
		if (target instanceof DefaultJSONData) {
			((DefaultJSONData) target).parse(body);
			return target;
		}
		return new Gson().fromJson(body, target.getClass());
	}

	private String post(String address, Map<String, String> form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			HeaderInterface headers = netHelper.getHeaderInterface();
			if (headers != null) {
				Map<String, String> map = headers.initHeader(context);
				if (map != null) {
					for (Map.Entry<String, String> e : map.entrySet()) {
						if (e.getKey() != null && e.getValue() != null) {
							conn.setRequestProperty(e.getKey(), e.getValue());
						}
					}
				}
			}
			byte[] data = encodeForm(form).getBytes("UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " from " + address);
			}
			return readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static String encodeForm(Map<String, String> form) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (form != null) {
			for (Map.Entry<String, String> e : form.entrySet()) {
				if (e.getKey() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private String readAsset(String name) throws IOException {
		return readAll(context.getAssets().open(name));
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** Closes the host's loading dialog where it has one, and tells the user to retry. */
	private void onFailed() {
		if (context == null) {
			return;
		}
		closeLoadingDialog(context);
		if (context instanceof FragmentActivity) {
			List<Fragment> fragments = ((FragmentActivity) context).getSupportFragmentManager().getFragments();
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment.isAdded()) {
					closeLoadingDialog(fragment);
				}
			}
		}
		Toast.makeText(context, BUSY, Toast.LENGTH_SHORT).show();
	}

	/** The app's screens close their dialog by dismissLoadingDialog() or cancelPrcessDialog(). */
	private static void closeLoadingDialog(Object host) {
		for (String name : new String[] {"dismissLoadingDialog", "cancelPrcessDialog"}) {
			try {
				Method m = host.getClass().getMethod(name);
				m.invoke(host);
			} catch (NoSuchMethodException e) {
				// this host has no such method
			} catch (Exception e) {
				Log.w(TAG, name + " failed", e);
			}
		}
	}
}
