/*
 * Exposes app info, device info, login, profile and share operations to JavaScript in a WebView,
 * and hands account actions to an IThirdParty. The thirdParty calls for login and share are posted
 * to a Handler on the main looper of the WebView's context. login records a JavaScript callback in
 * the callbacks map. notifyLoginResult later builds a JSON result, posts one javascript: URL per
 * recorded callback and clears the map, so each registration is answered at most once.
 */
package com.lannotra.sdk;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lannotra.sdk.a.b;
import com.lannotra.sdk.c.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class WMJavascriptInterface {

    final WebView webView;
    private final String appId;
    private final String appKey;
    private final String channel;
    private final Handler handler;
    private final IThirdParty thirdParty;
    /**
     * Keys are callback member names and values are object names, so a second login with the same
     * member name replaces the earlier object name.
     */
    private final HashMap<String, String> callbacks = new HashMap<String, String>();

    public static final String JAVASCRIPT_INTERFACE_NAME = "lannotraSDK";
    static final String TAG = WMJavascriptInterface.class.getSimpleName();

    public WMJavascriptInterface(String appId, String appKey, String channel, WebView webView, IThirdParty thirdParty) {
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
        this.thirdParty = thirdParty;
        this.webView = webView;
        // Bound to the context's main looper, so the posted runnables run on the main thread
        // whichever thread calls in.
        this.handler = new Handler(webView.getContext().getMainLooper());
    }

    @JavascriptInterface
    public String getAppInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", this.appId);
            json.put("app_key", this.appKey);
            json.put("channel", this.channel);
            return json.toString();
        } catch (JSONException e) {
            // impossible
            throw new IllegalStateException(e);
        }
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        a deviceInfo = new a(this.webView.getContext());
        JSONObject json = new JSONObject();
        try {
            // The entry's key and value fill device_id and device_id_type respectively.
            Map.Entry<String, String> deviceId = deviceInfo.b();
            json.put("device_id", deviceId.getKey());
            json.put("device_id_type", deviceId.getValue());
            json.put("model", Build.MODEL);
            Point resolution = deviceInfo.d();
            // Width and height are joined with a capital X, for example x=1080 and y=1920 give
            // "1080X1920".
            json.put("resolution", resolution.x + "X" + resolution.y);
            json.put("os", "android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("network_type", deviceInfo.a());
            json.put("sim", deviceInfo.c());

            return json.toString();
        } catch (JSONException e) {
            // impossible
            throw new IllegalStateException();
        }
    }

    @JavascriptInterface
    public boolean isLoginSupported() {
        return this.thirdParty.isLoginSupported();
    }

    @JavascriptInterface
    public void login(String callbackJsObjName, String callbackJsMemberName) {
        // An empty object name is only logged here. It is still stored, and the name check in
        // notifyLoginResult rejects it later.
        if (TextUtils.isEmpty(callbackJsObjName)) {
            Log.e(TAG, "Error callbackName argument for login: " + callbackJsObjName);
        }
        this.callbacks.put(callbackJsMemberName, callbackJsObjName);
        final Runnable task = new Runnable() {
            @Override
            public final void run() {
                WMJavascriptInterface.this.thirdParty.login();
            }
        };
        // The calling thread holds task's monitor and waits up to 200 ms. It then posts the login
        // to the main thread and returns without waiting for that login to run.
        synchronized (task) {
            try {
                task.wait(200);
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        task.run();
                        synchronized (task) {
                            task.notify();
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs a on the main thread and waits up to 200 ms for its value. It returns null if the
     * callable threw or did not finish in time. The post happens while holding a's monitor, and
     * the runnable's synchronized block cannot enter until wait releases it, so the notify cannot
     * arrive before the wait begins.
     */
    private <V> V callOnMainThread(final Callable<V> a) {
        final List<V> result = new ArrayList<V>(1);
        synchronized (a) {
            try {
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            result.add(a.call());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        synchronized (a) {
                            a.notify(); // let outer thread know
                        }
                    }
                });
                a.wait(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The list is empty after a timeout or exception, giving null. For example, a share that
        // returns true within 200 ms yields Boolean.TRUE.
        return result.size() > 0 ? result.get(0) : null;
    }

    private static JSONObject profileToJson(Bundle profile) {
        JSONObject profileJson = new JSONObject();

        try {
            // Missing keys become empty strings. The key "avator" is used exactly as spelled, both
            // in the Bundle and in the JSON.
            profileJson.put("uid", profile.getString("uid", ""));
            profileJson.put("name", profile.getString("name", ""));
            profileJson.put("avator", profile.getString("avator", ""));
            return profileJson;
        } catch (JSONException e) {
            // impossible
            throw new IllegalStateException();
        }
    }

    @JavascriptInterface
    public String getProfile() {
        Bundle profile = this.thirdParty.getProfile();
        // A null profile gives "{}" with no keys; otherwise all three keys are always present.
        return profile == null ? "{}" : profileToJson(profile).toString();
    }

    @JavascriptInterface
    public boolean share(String shareInfoStr) {
        boolean isShared = false;

        try {
            JSONObject shareInfo = new JSONObject(shareInfoStr);
            final Bundle bundle = new Bundle();
            // Every top-level key of the JSON is copied into the Bundle as a string value.
            Iterator<String> keys = shareInfo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, shareInfo.getString(key));
            }

            Boolean shared = callOnMainThread(new Callable<Boolean>() {
                @Override
                public final Boolean call() throws Exception {
                    return WMJavascriptInterface.this.thirdParty.share(bundle);
                }
            });
            // A null result, from a timeout or an exception, counts as not shared.
            isShared = shared != null && shared;

        } catch (JSONException e) {
            // Malformed JSON is reported and share returns false.
            b.b(TAG, "shareInfoStr is illegal. Its content: " + shareInfoStr);
        }

        return isShared;
    }

    public void notifyLoginResult(String result, String info) {
        JSONObject json = new JSONObject();
        try {
            // Matching ignores case through toUpperCase. FAILURE reaches JavaScript as state
            // CANCELLED, with info appended to the message.
            if (result.toUpperCase().equals("SUCCESS")) {
                json.put("state", "SUCCESS");
                json.put("message", "Login success.");
                Bundle profile = this.thirdParty.getProfile();
                profile = profile != null ? profile : new Bundle();
                json.put("profile", profileToJson(profile));
            } else if (result.toUpperCase().equals("FAILURE")) {
                json.put("state", "CANCELLED");
                json.put("message", "Login cancelled. " + info);
            } else if (result.toUpperCase().equals("CANCELLED")) {
                json.put("state", "CANCELLED");
                json.put("message", "Login cancelled.");
            } else {
                // An unknown result returns before the loop, so recorded callbacks are kept for a
                // later call.
                b.b(TAG, "Inner error. Unknown login result.");
                return;
            }
        } catch (JSONException e) {
            // impossible
            throw new IllegalStateException();
        }

        for (Map.Entry<String, String> cb : this.callbacks.entrySet()) {
            final String callbackJsObjName = cb.getValue();
            final String callbackJsMemberName = cb.getKey();
            final JSONObject finalJson = json;
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    // arguments are passed as escaped JS string literals
                    if (callbackJsObjName == null
                            || !callbackJsObjName.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
                        Log.e(TAG, "Error callbackName argument for login: " + callbackJsObjName);
                        return;
                    }
                    String fmt = "%s(%s, %s);";
                    // For example, object "app.onLogin" with member "done" builds
                    // app.onLogin("done", "{...}"); so the callback receives the result as JSON
                    // text inside a string.
                    String js = String.format(fmt, callbackJsObjName, JSONObject.quote(callbackJsMemberName),
                            JSONObject.quote(finalJson.toString()));
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Callback js: " + js);
                    }
                    WMJavascriptInterface.this.webView.loadUrl("javascript:" + js);
                }
            });
        }

        // The map is cleared right after posting, before the runnables run. Each runnable has
        // already captured its names and JSON in final locals.
        this.callbacks.clear();
    }

}
