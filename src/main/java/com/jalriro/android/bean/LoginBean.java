/*
 * Carries a login-type reply: result and message, plus a ResponseData with the member's profile
 * fields. All fields are Strings stored as received, and no member decodes or checks them, so
 * callers must undo any server-side encoding before use. The class is Serializable, so the whole
 * object, nested ResponseData included, can be passed or saved as one graph.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 登录、快捷登录、改手机号等的应答：会员信息，除 password 外由服务器 DES 加密。
 */
public class LoginBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	private ResponseData responseData;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ResponseData getResponseData() {
		return responseData;
	}

	public void setResponseData(ResponseData responseData) {
		this.responseData = responseData;
	}

	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * userId is text like every other field here, so comparing ids must use equals, not ==.
		 */
		private String userId;
		private String name;
		private String sex;
		private String phone;
		private String email;
		private String idCard;
		private String password;// 存为登录密码
		private String imgUrl;// 头像

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getIdCard() {
			return idCard;
		}

		public void setIdCard(String idCard) {
			this.idCard = idCard;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
	}
}
