/*
 * Sends one usage-log record for an interface call. It collects GPS coordinates and user details
 * from LoginState, reads phone identifiers only when READ_PHONE_STATE is granted, and puts fixed
 * placeholder strings in place of empty values. It then hands an InsertLogNethelper to the
 * activity's requestNetData. The gps fields are overwritten on each call.
 */
package com.jalriro.android.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.baidu.location.LocationClient;
import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.InsertLogNethelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

/**
 * 接口统计类
 * 
 *
 */
public class InterfaceUtil {
	private Context context;
	public LocationClient mLocationClient;
	
	public String gps_Y = "";
	public String gps_X = "";

	/**
	 * Gathers device and user details, fills blank fields with fixed placeholder text, and sends
	 * one log request. The activity must be a JalriRoBaseActivity, or the cast at the end
	 * throws.
	 */
	public void Statisticsinterfaceinfor(String interfacename,String timess, String pageName, Activity activity)
	{
		// Kept in public fields, so the last coordinates sent stay readable after the call.
		gps_X = LoginState.getGPSX(activity);
		gps_Y = LoginState.getGPSY(activity);

		String operateSource = "Android" + JalriRoBaseActivity.versionName; // operateSource
		String programName = interfacename; // 接口名
		String pagename = pageName; // 页面名称
		String Times = timess; // 执行时间
		String memberNo = LoginState.getUserId(activity);// 会员号
		String phoneMac = ""; // mac
		String phoneType = "";// 手机型号
		String phoneNo = "";// 手机号

		// Without the permission, the device ID, model and line number stay empty and fall back
		// below to "0", "0" and the stored user phone.
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager mTm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			phoneMac = mTm.getDeviceId();
			// The model is the brand and OS release joined with no separator.
			phoneType = Build.BRAND + Build.VERSION.RELEASE;
			phoneNo = mTm.getLine1Number();
		}
		String Remark = "android";
		String exception = "拓展信息";

		// 接口统计log

		InsertLogNethelper nethelper = new InsertLogNethelper(
				NetHeaderHelper.getInstance(), activity);
		nethelper.setOperateSource(operateSource);
		if (!"".equals(programName) && programName != null) {
			nethelper.setProgramName(programName);
		} else {
			nethelper.setProgramName("接口名");
		}
		if (!"".equals(pagename) && pagename != null) {
			nethelper.setPageName(pagename);
		} else {
			nethelper.setPageName("页面名称");
		}
		// The parameter timess is tested, but Times is sent; both hold the same string.
		if (!"".equals(timess) && timess != null) {
			nethelper.setTimes(Times);
		} else {
			nethelper.setTimes("0.0");
		}
		if (!"".equals(memberNo) && memberNo != null) {
			nethelper.setMemberNo(memberNo);
		} else {
			nethelper.setMemberNo("没有登录");
		}
		// The phone number prefers the SIM line number, then the number saved in LoginState, then
		// a placeholder.
		if (!"".equals(phoneNo) && phoneNo != null) {
			nethelper.setPhoneNo(phoneNo);
		} else {
			if (!"".equals(LoginState.getUserPhone(activity))
					&& LoginState.getUserPhone(activity) != null) {
				nethelper.setPhoneNo(LoginState.getUserPhone(activity));
			} else {
				nethelper.setPhoneNo("没有手机号");
			}
		}

		if (!"".equals(phoneType) && phoneType != null) {
			nethelper.setPhoneType(phoneType);
		} else {
			nethelper.setPhoneType("0");
		}
		if (!"".equals(phoneMac) && phoneMac != null) {
			nethelper.setPhoneMac(phoneMac);
		} else {
			nethelper.setPhoneMac("0");
		}
		if (!"".equals("" + gps_X) && ("" + gps_X) != null) {
			nethelper.setGps_X("" + gps_X);
		} else {
			nethelper.setGps_X("没有获取到坐标");
		}
		if (!"".equals("" + gps_Y) && ("" + gps_Y) != null) {
			nethelper.setGps_Y("" + gps_Y);
		} else {
			nethelper.setGps_Y("没有获取到坐标");
		}
		if (!"".equals(Remark) && Remark != null) {
			nethelper.setRemark(Remark);
		} else {
			nethelper.setRemark("android");
		}
		if (!"".equals(exception) && exception != null) {
			nethelper.setException(exception);
		} else {
			nethelper.setException("拓展信息");
		}

		((JalriRoBaseActivity) activity).requestNetData(nethelper);

	}
}
