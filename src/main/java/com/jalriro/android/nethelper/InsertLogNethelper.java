/*
 * Sends one interface-usage log record to the server. The caller fills the twelve fields through
 * their setters, and initParameter copies each into the request under a key of the same name. The
 * reply is modelled as a CommonBean that requestSuccess ignores. Values are sent as plain text,
 * without the DES encryption that the order and login helpers apply.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 接口统计日志：记录接口名、页面、耗时与设备信息
 */
public class InsertLogNethelper extends JalriRoNetHelper {
	/**
	 * Every field stays null until its setter runs. No default is filled in, so an unset field
	 * goes into the map as a null value.
	 */
	private String operateSource;
	private String programName;
	private String pageName;
	private String times;
	private String memberNo;
	private String phoneNo;
	private String phoneType;
	private String phoneMac;
	private String gps_X;
	private String gps_Y;
	private String remark;
	private String exception;

	public InsertLogNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
	}

	public void setOperateSource(String operateSource) {
		this.operateSource = operateSource;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public void setPhoneMac(String phoneMac) {
		this.phoneMac = phoneMac;
	}

	public void setGps_X(String gps_X) {
		this.gps_X = gps_X;
	}

	public void setGps_Y(String gps_Y) {
		this.gps_Y = gps_Y;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/InsertInterfaceLog";
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Keys match the field names exactly, including the underscore in gps_X and gps_Y.
		// Renaming a key here changes what the server receives.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("operateSource", operateSource);
		params.put("programName", programName);
		params.put("pageName", pageName);
		params.put("times", times);
		params.put("memberNo", memberNo);
		params.put("phoneNo", phoneNo);
		params.put("phoneType", phoneType);
		params.put("phoneMac", phoneMac);
		params.put("gps_X", gps_X);
		params.put("gps_Y", gps_Y);
		params.put("remark", remark);
		params.put("exception", exception);
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		// A statistics log: the user sees nothing, whatever the answer.
	}

	@Override
	public Object initParser() {
		return null;
	}

	/**
	 * Only a CommonBean is produced, since nothing in the reply is read.
	 */
	@Override
	public Object getModel() {
		return new CommonBean();
	}

}
