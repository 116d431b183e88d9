/*
 * Asks the server whether a member card can be upgraded and reports the answer to
 * MemberCardActivity. The request sends the card number held in that activity's userID.
 * requestSuccess first closes the activity's loading dialog and then acts on the result code.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.MemberCardActivity;
import com.jalriro.android.bean.CardIsCanUpgradeBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class CardIsCanUpgradeHelper extends JalriRoNetHelper
{
	private CardIsCanUpgradeBean bean;

	public CardIsCanUpgradeHelper(HeaderInterface headers, Activity context)
	{
		super(headers, context);
		// The context must be a MemberCardActivity, or this cast throws ClassCastException.
		activity = (MemberCardActivity) context;
	}

	private MemberCardActivity activity;

	@Override
	public String initServerUrl()
	{
		return Constans.NEWURL + "User/JudgeIsCanUpgrade";
	}

	@Override
	public HashMap<String, String> initParameter()
	{
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// userID is read each time the parameters are built, so it must already be set when the
		// request starts.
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
		bean = new CardIsCanUpgradeBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj)
	{
		activity.dismissLoadingDialog();
		bean = (CardIsCanUpgradeBean) obj;
		if (bean != null)
		{
			// Only "0" reaches isCanUpgrade. Any code other than "0" and "1", null included, shows
			// the server message in a dialog.
			if ("0".equals(bean.getResult()))
			{
				activity.isCanUpgrade(bean);
			} else if ("1".equals(bean.getResult()))
			{
			} else
			{
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}
}
