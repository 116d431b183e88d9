/*
 * Fetches the number of coupons the logged-in user can use, for either ChoseCouponActivity or
 * OrderWriteActivity. The constructor stores the activity in exactly one of two fields according
 * to its type. Every later method picks whichever field is non-null. The start parameter is the
 * static Constans.CHECKINTIME as it stands when the request is built. The response is cast to
 * CounpyCanUseBean; "0" goes to onResponse and any other code shows a dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.ChoseCouponActivity;
import com.jalriro.android.activity.OrderWriteActivity;
import com.jalriro.android.bean.CounpyCanUseBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 我可用的红券总数
 * 
 *
 */
public class CounpyAllNetHelper extends JalriRoNetHelper{
	
	private ChoseCouponActivity activity;
	private OrderWriteActivity mActivity;
	
	private CounpyCanUseBean bean;
	
	private String starttime;
	
	
	

	public CounpyAllNetHelper(HeaderInterface h, Activity mActivity) {
		super(h, mActivity);
		// Anything that is not a ChoseCouponActivity is cast to OrderWriteActivity, so exactly one
		// of the two fields is set and the other stays null.
		if(mActivity instanceof ChoseCouponActivity){
			this.activity=(ChoseCouponActivity)mActivity;
		}else{
			this.mActivity=(OrderWriteActivity)mActivity;
		}
		
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Coupons/CanUseCouponsCount";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		if(activity!=null){
			params.put("cardNo",LoginState.getUserId(activity));
		}else{
			params.put("cardNo",LoginState.getUserId(mActivity));
		}
		// Read at build time, so a value assigned to Constans.CHECKINTIME after the request is
		// built has no effect on that request.
		params.put("start",Constans.CHECKINTIME);
		return params;
	}

	@Override
	public Object getModel() {
		return new CounpyCanUseBean();
	}

	@Override
	public void requestSuccess(Object result) {
		if(activity!=null){
			activity.dismissLoadingDialog();
		}else{
			mActivity.dismissLoadingDialog();
		}
		bean=(CounpyCanUseBean)result;
		if(bean!=null){
			if("0".equals(bean.getResult())){
				// This branch tests mActivity first, while the others test activity first. Both
				// orders reach the same object because only one field is ever set.
				if(mActivity!=null){
					mActivity.onResponse((CounpyCanUseBean)result);
				}else{
					activity.onResponse((CounpyCanUseBean)result);
				}
				
			}else{
				if(activity!=null){
					Utils.showDialog(activity, bean.getMessage());
				}else{
					Utils.showDialog(mActivity, bean.getMessage());
				}
				
			}
		}
	}
	
	public void setStarttime(String starttime)
	{
		this.starttime=starttime;
	}



}
