/*
 * Reports a game share to an external game-platform endpoint. It sends a fixed activity id and the
 * openId stored by GameState, then shows the returned state text as a toast in WXEntryActivity.
 * The constructor casts the context, so the helper can only be built from a WXEntryActivity.
 * Unlike the other helpers, its URL is absolute and is not built from Constans.NEWURL.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;
import android.widget.Toast;

import com.jalriro.android.bean.GameShareBean;
import com.jalriro.android.common.GameState;
import com.jalriro.android.wxapi.WXEntryActivity;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 微信游戏分享接口
 */
public class WeiChatGameShareNethelper extends JalriRoNetHelper{

	private WXEntryActivity activity;
	private GameShareBean bean;
	public WeiChatGameShareNethelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity =  (WXEntryActivity) context;
	}

	@Override
	public String initServerUrl() {
		return "http://testing.game-platform.example/hdpt_admin/HdActivity!htmlAddGameNum_GLHT";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> hashmap = new HashMap<String, String>();
		hashmap.put("activityId", "1578");//活动Id  固定参数
		hashmap.put("openId", GameState.getGAMEOPENID(activity));//值为sharedPreferences 保存的微信openId
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		bean = (GameShareBean) obj;
		// The toast appears only when a bean arrives; no result code is checked first.
		if (bean != null) {
			Toast.makeText(activity, bean.getState(), 3000).show();
		}
		
	}

	@Override
	public Object getModel() {
		return new GameShareBean();
	}

}
