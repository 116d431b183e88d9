/*
 * Submits a cash-withdrawal request to Coupons/ExtractCash and reports the server's answer to
 * WithdrawCashActivity. Callers fill in the member, bank account and amount fields through the
 * setters before the request, and initParameter encrypts each one with DesEncrypt. MyWithdrawParse
 * reads result, message and responseData from the top-level JSON. requestSuccess closes the
 * loading dialog and passes the parser to submitSuccess.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.WithdrawCashActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawCashNetHelper extends JalriRoNetHelper{

	private WithdrawCashActivity activity;
	/**
	 * None of these fields has a default, so any setter left uncalled sends null into
	 * DesEncrypt.encrypt.
	 */
	private String cardNo; // 会员编号
	private String userName; // 会员姓名
	private String accountNumber; // 开户账号
	private String bankFullName; // 银行支行名称
	private String cashMoney; // 提现金额
	private String unionMoney; // 指定总额
	private MyWithdrawParse parse;
	private String splitBankName; // 银行名称
	
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public void setBankFullName(String bankFullName) {
		this.bankFullName = bankFullName;
	}
	public void setCashMoney(String cashMoney) {
		this.cashMoney = cashMoney;
	}
	public void setUnionMoney(String unionMoney) {
		this.unionMoney = unionMoney;
	}
	public void setSplitBankName(String splitBankName) {
		this.splitBankName = splitBankName;
	}
	public WithdrawCashNetHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		// Only a WithdrawCashActivity can construct this helper; any other activity makes the cast
		// throw.
		this.activity = (WithdrawCashActivity) context;
	}
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> hashmap = new HashMap<String, String>();
		try {
			// Values are encrypted in this fixed order. If one throws, the rest are skipped and
			// the partial map is still returned; for example, a failure on cashMoney sends only
			// cardNo, userName and accountNumber.
			hashmap.put("cardNo", DesEncrypt.encrypt(cardNo));//会员编号
			hashmap.put("userName", DesEncrypt.encrypt(userName));//会员姓名
			hashmap.put("accountNumber", DesEncrypt.encrypt(accountNumber));//开户账号 
			hashmap.put("cashMoney", DesEncrypt.encrypt(cashMoney));//提现金额 
			hashmap.put("unionMoney", DesEncrypt.encrypt(unionMoney));//指定总额
			hashmap.put("bankFullName", DesEncrypt.encrypt(bankFullName));//银行支行名称	
			hashmap.put("splitBankName", DesEncrypt.encrypt(splitBankName));//银行名称
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}
	@Override
	public Object initParser() {
		parse = new MyWithdrawParse();
		return parse;
	}
	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Coupons/ExtractCash";
	}
	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (MyWithdrawParse) obj;
		// The dialog closes before the null check, so a missing parser only skips the
		// submitSuccess call.
		if (parse != null) {
			activity.submitSuccess(parse);
		}
	}
	public class MyWithdrawParse implements DefaultJSONData {
		 public String result;
		 public String message;
		 public String responseData;
		 JSONObject jsonObject;
		@Override
		public Object parse(File file) {
			return null;
		}
		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				// The three keys are read in order, and a missing one stops the rest. If
				// responseData holds a nested object or array, getString returns it as JSON text.
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					responseData = jsonObject.getString("responseData");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}	
	}
}
