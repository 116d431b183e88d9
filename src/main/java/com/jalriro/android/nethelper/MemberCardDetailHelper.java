/*
 * Loads the member card upgrade list for the card number in MemberCardUpdateActivity.userID and
 * routes the answer back to that activity. On response the loading dialog is closed, and then the
 * result code decides the path. "0" delivers the bean to onResponse, "1101" hands the server
 * message to Utils.isChangedPassword, and any other code shows the message in a dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.MemberCardUpdateActivity;
import com.jalriro.android.bean.MemberCardDetailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class MemberCardDetailHelper extends JalriRoNetHelper
{

	public MemberCardDetailHelper(HeaderInterface headers, Activity context)
	{
		super(headers, context);
		// The context must be a MemberCardUpdateActivity, or the cast throws.
		activity = (MemberCardUpdateActivity) context;
	}

	private MemberCardUpdateActivity activity;

	private MemberCardDetailBean bean;

	@Override
	public String initServerUrl()
	{
		return Constans.NEWURL + "User/GetMemberUpgradeList";
	}

	@Override
	public HashMap<String, String> initParameter()
	{
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// userID is read each time the parameters are built. If it is null, the map holds a null
		// value.
		hashmap.put("cardNo", activity.userID);
		return hashmap;
	}

	@Override
	public Object initParser()
	{
		return null;
	}

	@Override
	public Object getModel()
	{
		bean = new MemberCardDetailBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj)
	{
		activity.dismissLoadingDialog();
		bean = (MemberCardDetailBean) obj;
		// A null response stops after the dialog is closed. A null result code matches neither "0"
		// nor "1101" and falls to the dialog branch.
		if (bean != null)
		{
			if ("0".equals(bean.getResult()))
			{
				activity.onResponse(bean);
			}else if("1101".equals(bean.getResult())){
				Utils.isChangedPassword(activity, bean.getMessage());
			} 
			
			else
			{
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}
}
