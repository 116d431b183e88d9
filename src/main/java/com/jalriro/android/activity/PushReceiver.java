/*
 * Implements a polling push scheme driven by AlarmManager broadcasts to the action
 * "<package>.PUSH"; the int extra _T selects the step in onReceive. init schedules a repeating
 * token step, which fetches a token, stores it in shared preferences, schedules the plan alarms
 * and cancels init's alarm. Each plan alarm polls the push URL, schedules a one-shot show alarm
 * per message through setPush, and reschedules the plan. The show step posts a notification, and
 * tapping it broadcasts the click step, which is passed to the subclass's onPushClick. URLs come
 * from the receiver's manifest meta-data and otherwise fall back to Constans.UrlAndroidPush.
 */
package com.jalriro.android.activity;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalriro.android.common.Constans;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushReceiver extends BroadcastReceiver{

	/**
	 * Private preferences file whose only entry is the token.
	 */
	private static final String	SHARE_PREF			= "sdk_androidpush";

	private static final String	PARAM_TOKEN			= "Token";

	private static final String	PARAM_PUSH_URL		= "PushURL";
	private static final String	PARAM_TOKEN_URL		= "TokenURL";
	private static final String	PARAM_IMEI			= "imei";
	private static final String	PARAM_MACID			= "macid";
	private static final String	PARAM_PACKAGE		= "pkg";

	/**
	 * Fallbacks used when the receiver's meta-data has no TokenURL or PushURL.
	 */
	private static final String	DEFAULT_TOKEN_URL	= Constans.UrlAndroidPush + "token";
	private static final String	DEFAULT_PUSH_URL	= Constans.UrlAndroidPush + "push";

	/**
	 * Extra key whose int value selects the branch in onReceive. A broadcast without it reads as
	 * MAX_VALUE and falls to default, which ignores it.
	 */
	private static final String	RECEIVE_TYPE		= "_T";
	private static final int	RECEIVE_TYPE_TOKEN	= 1;
	private static final int	RECEIVE_TYPE_GETPUSH= 2;
	private static final int	RECEIVE_TYPE_SHOWPUSH=3;
	private static final int	RECEIVE_TYPE_CLICKPUSH=4;

	private static final String	PARAM_PLAN_ID		= "PlanID";
	private static final String	PARAM_TIME		= "Time";
	private static final String	PARAM_INTERVAL		= "Interval";
	private static final String	PARAM_PUSH			= "Push";
	private static final String	PARAM_PLAN			= "Plan";
	private static final String	PARAM_ALARM			= "Alarm";
	private static final String	PARAM_MESSAGE_ID	= "MessageID";
	private static final String	PARAM_TICKER_TEXT	= "TickerText";
	private static final String	PARAM_BADAGE		= "Badage";
	private static final String	PARAM_TITLE			= "Title";
	private static final String	PARAM_ALERT			= "Alert";
	private static final String	PARAM_CMD			= "Cmd";
	
	/**
	 * init's alarm uses this code. setPlan counts down from it, so plan alarms use -1, -2 and so
	 * on, which keeps them apart from init's alarm.
	 */
	private static final int REQUEST_CODE_INIT 		= 0;
	
	
	/**
	 * Read-only view of a tapped notification's data, given to onPushClick.
	 */
	public interface Push{
		public int getID();
		public String getCMD();
	}
	
	protected abstract void onPushClick(Context context, Push push);

	/**
	 * Fires the token step 1 s from now and then every 900000 ms (15 min). FLAG_CANCEL_CURRENT
	 * replaces any earlier init alarm, and getTokenRemote cancels this alarm once a token is
	 * stored.
	 */
	public static void init(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am != null) {
			Intent it = new Intent().setAction(context.getPackageName() + ".PUSH");;
			it.putExtra(RECEIVE_TYPE, RECEIVE_TYPE_TOKEN);
			PendingIntent pending = PendingIntent.getBroadcast(context, REQUEST_CODE_INIT, it, PendingIntent.FLAG_CANCEL_CURRENT);
			am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 1000, 900000, pending);			
		}
	}

	protected abstract void onGetToken(Context context, String token);

	/**
	 * Looks for the drawable "push_icon" first, then the application icon, then the drawable
	 * "icon". Returns 0 when none is found.
	 */
	protected int getPushIcon(Context context){
		String  pkg=context.getPackageName();
		Resources res=context.getResources();
		int id= res.getIdentifier("push_icon", "drawable", pkg);
		if(id==0){
			try {
				PackageInfo info=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				id=info.applicationInfo.icon;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		if(id==0){
			id= res.getIdentifier("icon", "drawable", pkg);
		}
		return id;
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		switch (intent.getIntExtra(RECEIVE_TYPE, Integer.MAX_VALUE)) {
			// When a token is already stored, this case has no break, so execution falls through
			// into the get-push case.
			case RECEIVE_TYPE_TOKEN:{
				String token=getToken(context);
				if (TextUtils.isEmpty(token)) {
					Log.d("Receiver", "GET TOKEN");
					// The network call runs on a separate thread and the token step ends here;
					// polling only starts once getTokenRemote calls setPlan.
					new Thread(){
						public void run() {
							getTokenRemote(context);
						};
					}.start();
					break;
				}
				// a token is already stored: continue with fetching pushes
			}
			case RECEIVE_TYPE_GETPUSH:{
				Log.d("Receiver", "GET PUSH");
				new Thread(){
					public void run() {
						// Priority order is the URL from setPlan's extra, then meta-data, then the
						// default. The token follows the same rule, with stored preferences as its
						// fallback.
						String pushURL = intent.getStringExtra(PARAM_PUSH_URL);
						if (TextUtils.isEmpty(pushURL)) {
							pushURL = getMeta(context,PARAM_PUSH_URL);
						}
						if (TextUtils.isEmpty(pushURL)) {
							pushURL = DEFAULT_PUSH_URL;
						}
						
						String token = intent.getStringExtra(PARAM_TOKEN);
						if (TextUtils.isEmpty(token)) {
							token = getToken(context);
						}
						int planId = intent.getIntExtra(PARAM_PLAN_ID, 0);
						Map<String, String> params = new HashMap<String, String>();
						params.put(PARAM_TOKEN, token);
						params.put(PARAM_PLAN_ID, String.valueOf(planId));
						try {
							JSONObject job = new JSONObject(urlGet(pushURL, params));

							// Set push
							if (job.has(PARAM_PUSH)) {
								JSONArray push = job.getJSONArray(PARAM_PUSH);
								setPush(context, push);
							}

							// Set Plan
							if(job.has(PARAM_PLAN)){
								JSONObject plan=job.getJSONObject(PARAM_PLAN);
								// Copies the URL used for this poll into the plan, so setPlan
								// stores it in the next alarms.
								if(!plan.has(PARAM_PUSH_URL))
									plan.put(PARAM_PUSH_URL, pushURL);
								setPlan(context,token,job.getJSONObject(PARAM_PLAN));
							}
						} catch (Exception e) {
							// Any network or JSON failure is only logged, and the existing alarms
							// stay as they were.
							Log.w("PUSH", e);
						}
					};
				}.start();
				
				break;
			}
			case RECEIVE_TYPE_CLICKPUSH:{
				Log.i("Receiver", "CLICK PUSH");
				// Both getters read the intent's bundle on every call. getCMD returns "" rather
				// than null.
				Push push=new Push() {

					@Override
					public int getID() {
						return intent.getBundleExtra(PARAM_PUSH).getInt(PARAM_MESSAGE_ID);
					}

					@Override
					public String getCMD() {
						String cmd= intent.getBundleExtra(PARAM_PUSH).getString(PARAM_CMD);
						if(TextUtils.isEmpty(cmd))cmd="";
						return cmd;
					}
				};
				
				onPushClick(context, push);
				break;
			}
			case RECEIVE_TYPE_SHOWPUSH:{				
				Log.d("Receiver", "SHOW PUSH");
				NotificationManager nm=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification n = new Notification();
				// icon
				Bundle  message = intent.getBundleExtra(PARAM_PUSH);
				int icon=getPushIcon(context);
				if(icon==0)icon=1;
				n.icon = icon;
				n.tickerText = message.getString(PARAM_TICKER_TEXT);
				n.defaults |= Notification.DEFAULT_SOUND;
				n.flags |= Notification.FLAG_AUTO_CANCEL;
				n.number = message.getInt(PARAM_BADAGE);
				Intent it  = new Intent().setAction(context.getPackageName() + ".PUSH");;
				it.putExtra(RECEIVE_TYPE, RECEIVE_TYPE_CLICKPUSH);
				it.putExtra(PARAM_PUSH, message);
				// The request code is the message ID (default 1) plus REQUEST_CODE_INIT.
				// FLAG_ONE_SHOT lets the tap fire only once.
				PendingIntent pending = PendingIntent.getBroadcast(context,
						message.getInt(PARAM_MESSAGE_ID, 1)+REQUEST_CODE_INIT,
						it,
						PendingIntent.FLAG_ONE_SHOT);
				n.contentIntent = pending;
				n.extras.putCharSequence(Notification.EXTRA_TITLE, message.getString(PARAM_TITLE));
				n.extras.putCharSequence(Notification.EXTRA_TEXT, message.getString(PARAM_ALERT));
				// The message ID serves as the notification ID, so a later message with the same
				// ID replaces the one already shown.
				nm.notify(message.getInt(PARAM_MESSAGE_ID, 0), n);
				

				
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Returns "" when no token is stored, which callers test with TextUtils.isEmpty.
	 */
	public static String getToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(SHARE_PREF, Context.MODE_PRIVATE);
		return pref.getString(PARAM_TOKEN, "");
	}

	/**
	 * Returns the token, or null when the request, JSON parsing or the "Token" field fails. All
	 * exceptions are swallowed.
	 */
	private String getTokenRemote(Context context) {
		String tokenURL = getMeta(context, PARAM_TOKEN_URL);
		if (TextUtils.isEmpty(tokenURL)) {
			tokenURL = DEFAULT_TOKEN_URL;
		}

		Map<String, String> params = new HashMap<String, String>();

		// get imei
		if (checkPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				String imei = tm.getDeviceId();
				// Skips an empty ID or one made only of zeros.
				if (!TextUtils.isEmpty(imei) && !imei.matches("0+")) {
					params.put(PARAM_IMEI, imei);
				}
			}
		}

		// get macid
		if (checkPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)) {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				WifiInfo wi = wm.getConnectionInfo();
				if (wi != null) {
					String macID = wi.getMacAddress();
					if (!TextUtils.isEmpty(macID)) {
						params.put(PARAM_MACID, macID);
					}
				}
			}
		}

		// get pkg
		params.put(PARAM_PACKAGE, context.getPackageName());

		String token = null;
		try {
			JSONObject job = new JSONObject(urlGet(tokenURL, params));
			token = job.getString(PARAM_TOKEN);
			if (!TextUtils.isEmpty(token)) {
				SharedPreferences pref = context.getSharedPreferences(SHARE_PREF, Context.MODE_PRIVATE);
				pref.edit().putString(PARAM_TOKEN, token).commit();
				
				JSONObject plan=null;
				if(job.has(PARAM_PLAN)){
					plan=job.getJSONObject(PARAM_PLAN);
				}
				// A null plan makes setPlan schedule the default 15-minute poll.
				setPlan(context, token, plan);

				// Rebuilds init's intent with the same action and request code 0; extras play no
				// part in PendingIntent matching. FLAG_NO_CREATE finds the alarm without creating
				// one, so only an existing init alarm is cancelled.
				Intent it = new Intent().setAction(context.getPackageName() + ".PUSH");
				PendingIntent pending = PendingIntent.getBroadcast(
						context,REQUEST_CODE_INIT,
						it,
						PendingIntent.FLAG_NO_CREATE);
				
				if(pending!=null){
					AlarmManager am=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					am.cancel(pending);
				}
				
				onGetToken(context, token);
			}
		} catch (Exception e) {
		}

		return token;
	}

	/**
	 * Each Alarm entry gives Time (a seconds offset) and an optional Interval in seconds, with a
	 * default of 3600000 ms. For example, Time 60 and Interval 300 fire at now+60000 ms and then
	 * every 300000 ms. Without an alarm list, a single alarm with code -1 repeats every 15 min
	 * starting now.
	 */
	private void setPlan(Context context,String token,JSONObject plan)throws JSONException{
		
		AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent().setAction(context.getPackageName() + ".PUSH");
		// Restricts the broadcast to this app. It also makes these intents differ from init's, so
		// getTokenRemote's cancel does not touch them.
		intent.setPackage(context.getPackageName());
		intent.putExtra(RECEIVE_TYPE, RECEIVE_TYPE_GETPUSH);
		String pushURL;
		if(plan!=null&&plan.has(PARAM_PUSH_URL)){
			pushURL=plan.getString(PARAM_PUSH_URL);
		}else{
			pushURL = getMeta(context,PARAM_PUSH_URL);
			if (TextUtils.isEmpty(pushURL)) {
				pushURL = DEFAULT_PUSH_URL;
			}
		}
		intent.putExtra(PARAM_PUSH_URL, pushURL);
		intent.putExtra(PARAM_TOKEN, token);
		if(plan!=null&&plan.has(PARAM_PLAN_ID))
			intent.putExtra(PARAM_PLAN_ID, plan.getInt(PARAM_PLAN_ID));
		else
			intent.putExtra(PARAM_PLAN_ID, 0);
		
		int requestCode=REQUEST_CODE_INIT;
		
		long sysTime=System.currentTimeMillis();
		PendingIntent pending;
		if(plan!=null&&plan.has(PARAM_ALARM)){
			JSONArray alarms=plan.getJSONArray(PARAM_ALARM);
			for(int i=0;i<alarms.length();i++){
				JSONObject item=alarms.getJSONObject(i);
				long alartTime=sysTime+1000*item.getLong(PARAM_TIME);
				long l=3600000;
				if(item.has(PARAM_INTERVAL)){
					l=item.getInt(PARAM_INTERVAL)*1000;
				}
				// Codes run -1, -2 and so on, and FLAG_CANCEL_CURRENT replaces the alarm that
				// earlier held the same code.
				pending=PendingIntent.getBroadcast(context, --requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
				am.setRepeating(AlarmManager.RTC_WAKEUP,alartTime, l, pending);
			}
			
			// cancel alarms left over from an earlier, longer plan
			for(;;){
				pending=PendingIntent.getBroadcast(context, --requestCode, intent, PendingIntent.FLAG_NO_CREATE);
				if(pending==null){
					break;
				}else{
					am.cancel(pending);
				}
			}
		}else{
			pending=PendingIntent.getBroadcast(context, --requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			am.setRepeating(AlarmManager.RTC_WAKEUP,sysTime, 900000, pending);
		}
		
	}
	
	/**
	 * Schedules each message once, at now plus Time seconds, with its MessageID as the request
	 * code. Firing it runs the show step.
	 */
	private void setPush(Context context,JSONArray push)throws JSONException{
		long sysTime=System.currentTimeMillis();
		for (int i = 0; i < push.length(); i++) {
			JSONObject m = push.getJSONObject(i);
			Intent intent = new Intent().setAction(context.getPackageName() + ".PUSH");
			intent.putExtra(RECEIVE_TYPE, RECEIVE_TYPE_SHOWPUSH);
			intent.putExtra(PARAM_PUSH, JSONToBundle(m));

			PendingIntent pending = PendingIntent.getBroadcast(context,
					m.getInt(PARAM_MESSAGE_ID),
					intent,
					PendingIntent.FLAG_ONE_SHOT);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			am.set(AlarmManager.RTC_WAKEUP, sysTime+1000 * m.getLong(PARAM_TIME), pending);
		}
	}

	/**
	 * Reads meta-data from the manifest entry of the concrete subclass through getClass(). Returns
	 * null when the entry or key is absent.
	 */
	private String getMeta(Context context, String key) {
		ComponentName cn = new ComponentName(context, getClass());
		try {
			ActivityInfo info = context.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	/**
	 * Values that are Serializable are stored as they are, and nested JSONObjects become nested
	 * Bundles. Values that are neither are dropped.
	 */
	private static Bundle JSONToBundle(JSONObject json)throws JSONException {
		Bundle bundle = new Bundle();
		Iterator<?> iterator = json.keys();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			Object value = json.get(key);

			if (value instanceof Serializable) {
				bundle.putSerializable(key, (Serializable) value);
			} else if (value instanceof JSONObject) {
				bundle.putBundle(key, JSONToBundle((JSONObject) value));
			}
		}
		return bundle;
	}

	private static boolean checkPermission(Context context, String permission) {
		PackageManager pm = context.getPackageManager();
		return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Appends the encoded query, adding "?" unless the URL already ends with one. For example,
	 * {Token=abc, PlanID=0} adds "?Token=abc&PlanID=0", in HashMap order. Only the connect timeout
	 * is set, at 30000 ms.
	 */
	private static String urlGet(String url, Map<String, String> params) throws IOException {
		String head;
		if (params != null) {
			if (url.endsWith("?")) {
				head = encodeParameters(params, "&", false);
			} else {
				head = "?" + encodeParameters(params, "&", false);
			}
			url += head;
		}

		URL u = new URL(url);
		URLConnection conn = u.openConnection();
		conn.setConnectTimeout(30000);

		InputStream input = conn.getInputStream();
		String result = inputStreamToString(input);
		return result;
	}

	/**
	 * Entries with an empty key or value are left out. With quot set, {a=1,b=2} becomes
	 * a="1"&b="2": the quote that closes each value is written just before the next splitter or at
	 * the end.
	 */
	private static String encodeParameters(Map<String, String> params, String splitter, boolean quot) {
		StringBuffer buf = new StringBuffer();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (!TextUtils.isEmpty(param.getKey()) && !TextUtils.isEmpty(param.getValue())) {
				if (buf.length() != 0) {
					if (quot) {
						buf.append("\"");
					}
					buf.append(splitter);
				}
				buf.append(encode(param.getKey())).append("=");
				if (quot) {
					buf.append("\"");
				}
				buf.append(encode(param.getValue()));
			}
		}
		if (buf.length() != 0) {
			if (quot) {
				buf.append("\"");
			}
		}
		return buf.toString();
	}

	private static String encode(String s) {
		try {
			// Turns URLEncoder's form encoding into percent-encoding, e.g. "a b*" becomes
			// "a%20b%2A", and "%7E" goes back to "~".
			return s == null ? "" : URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~").replace("#", "%23");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * Reads 32-byte chunks until read returns -1 and closes the stream even on failure. Decodes
	 * the bytes as UTF-8 only after all of them are collected, so multi-byte characters split
	 * across chunks stay intact.
	 */
	private static String inputStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] arr = new byte[32];
		try {
			while (true) {
				int len = is.read(arr);
				if (len == -1) {
					break;
				} else {
					out.write(arr, 0, len);
				}
			}
		} finally {
			try {
				is.close();
				out.close();
			} catch (IOException e) {
			}
		}
		return out.toString("UTF-8");
	}
}
