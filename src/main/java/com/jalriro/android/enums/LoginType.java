package com.jalriro.android.enums;

/**
 * 记录登录方式的枚举变量
 * 
 * 
 */
public enum LoginType {
	/**
	 * 通过手机帐号密码登录
	 */
	Common,
	/**
	 * 通过短信验证码登录
	 */
	VERIFICATION_CODE,
	/**
	 * 通过第三方登录
	 */
	OTHER_LOGIN
}
