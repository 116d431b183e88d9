/*
 * Submits the mailing details for a stored-value card recharge invoice. The screen sets the
 * recharge number and five address fields, and initParameter copies them into the request
 * unencrypted. MySendAddressParse reads result and message from the reply. requestSuccess then
 * sends the user to Utils.isChangedPassword on "1101", or otherwise passes the parser to
 * InvoiceInformationActivity.submitSuccess.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.InvoiceInformationActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 储值卡充值：提交开发票的邮寄信息 */
public class MySendAddressNetHelper extends JalriRoNetHelper {

	/**
	 * Typed copy of the inherited activity. Because of the constructor's cast, only an
	 * InvoiceInformationActivity can create this helper.
	 */
	private InvoiceInformationActivity activity;
	private MySendAddressParse parse;
	/**
	 * All six fields start null and are sent as null values if their setter is never called.
	 */
	private String operateNo;
	private String receiptRecipient;
	private String receiptTitle;
	private String receiptZipcode;
	private String receiptTel;
	private String receiptDirection;

	public MySendAddressNetHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity = (InvoiceInformationActivity) context;
	}

	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}

	public void setReceiptRecipient(String receiptRecipient) {
		this.receiptRecipient = receiptRecipient;
	}

	public void setReceiptTitle(String receiptTitle) {
		this.receiptTitle = receiptTitle;
	}

	public void setReceiptZipcode(String receiptZipcode) {
		this.receiptZipcode = receiptZipcode;
	}

	public void setReceiptTel(String receiptTel) {
		this.receiptTel = receiptTel;
	}

	public void setReceiptDirection(String receiptDirection) {
		this.receiptDirection = receiptDirection;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("operateNo", operateNo);//充值单号
		hashmap.put("receiptRecipient", receiptRecipient);//收件人
		hashmap.put("receiptTitle", receiptTitle);//发票抬头
		hashmap.put("receiptZipcode", receiptZipcode);//邮编
		hashmap.put("receiptTel", receiptTel);//电话
		hashmap.put("receiptDirection", receiptDirection);//地址
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new MySendAddressParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "PayCard/AddStoredCardReceipt";
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (MySendAddressParse) obj;
		// A null parser skips both branches, so the only effect is the dismissed dialog.
		if (parse != null) {
			// submitSuccess shows the server message for any result other than "0".
			if ("1101".equals(parse.result)) {
				Utils.isChangedPassword(activity, parse.message);
			} else {
				activity.submitSuccess(parse);
			}
		}
	}

	public class MySendAddressParse implements DefaultJSONData {
		public String result;
		public String message;

		JSONObject jsonObject;

		@Override
		public Object parse(File file) {
			return null;
		}

		@Override
		public Object parse(String jsonData) {
			// result is read before message, so a reply lacking message still sets result but
			// leaves message null. Invalid JSON leaves both null and returns null, since
			// jsonObject stays unset on a fresh parser.
			try {
				jsonObject = new JSONObject(jsonData);
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
	}
}
