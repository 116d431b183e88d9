/*
 * Loads one page of the user's hotel favourites for CollectActivity. The activity's userId,
 * pageSize and curPage are read when the parameters are built; numbers become strings, so pageSize
 * 10 and curPage 2 are sent as "10" and "2". The response is cast to the HotelCollectBean that
 * getModel created. "0" goes to collectHotelSuccess, "1101" goes to Utils.isChangedPassword, and
 * other codes show a dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.CollectActivity;
import com.jalriro.android.bean.HotelCollectBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.base.AbsInitApplication;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 
 * 我的酒店收藏请求
 * 
 */
public class CollectHelper extends JalriRoNetHelper {
	
	private CollectActivity activity;
	
	private HotelCollectBean bean;

	public CollectHelper(HeaderInterface h, Activity mActivity) {
		super(h, mActivity);
		this.activity=(CollectActivity)mActivity;
		// SAMULATION is a static field on AbsInitApplication, so setting it here changes it for
		// the whole process, not only for this helper.
		AbsInitApplication.SAMULATION = false;
	}

	@Override
	public String initServerUrl() {
		
		return Constans.NEWURL+activity.getString(R.string.collect_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", activity.userId);
		hashmap.put("pagesize", activity.pageSize+"");
		hashmap.put("pageindex", activity.curPage+"");
		return hashmap;
	}

	@Override
	public void requestSuccess(Object result) {
		activity.dismissLoadingDialog();
		bean=(HotelCollectBean)result;
		// A null bean skips all handling; the loading dialog has already been dismissed.
		if(bean!=null){
			if("0".equals(bean.getResult())){
				activity.collectHotelSuccess(bean);
			}else{
				if("1101".equals(bean.getResult())){
					Utils.isChangedPassword(activity, bean.getMessage());
				}else{
					Utils.showDialog(activity, bean.getMessage());
				}
			}
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	/**
	 * Also stores the new bean in the field; requestSuccess later overwrites that field with the
	 * cast result.
	 */
	@Override
	public Object getModel() {
		bean=new HotelCollectBean();
		return bean;
	}
	
	/**
	 * Names the file offered for simulated response data.
	 */
	@Override
	public String simulationData() {
		return "HotelCollect.json";
	}

}
