/*
 * Loads the logged-in user's common invoice list from Invoice/GetCommonInvoiceListNew and returns
 * it to whichever screen started the request. The only parameter is the user id from LoginState,
 * sent under the key cardNo. The type field, set before the request, decides which activity class
 * requestSuccess casts the stored context to, so type and context must agree. getModel creates the
 * VoiceItemBean that later arrives as obj.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.BoardOrderWriteActivity;
import com.jalriro.android.activity.InvoiceTitleActivity;
import com.jalriro.android.activity.NightOrderWriteActivity;
import com.jalriro.android.activity.OrderWriteActivity;
import com.jalriro.android.activity.VoiceListActivity;
import com.jalriro.android.bean.VoiceItemBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 常用发票list查询
 *
 */
public class VoiceListHelper extends JalriRoNetHelper {

	/**
	 * Defaults to 1, so a helper whose type is never set expects an OrderWriteActivity context.
	 */
	private int type = 1; // 判断从哪个界面进来的   1 订单填写  3 抬头列表  6 夜间订单填写  7 Board订单填写  其他 常用发票列表
	private Activity activity;
	private VoiceItemBean bean;
	
	public void setType(int type) {
		this.type = type;
	}

	public VoiceListHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity = context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Invoice/GetCommonInvoiceListNew";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The user id is read when the parameters are built, so it reflects whoever is logged in
		// at request time.
		hashmap.put("cardNo", LoginState.getUserId(activity));
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		 bean = (VoiceItemBean) obj;
		 // The order-filling screens (1, 6, 7) get the bean through dealVoice whatever its result
		 // code. The list screens (3, and any value not listed) get it through response only when
		 // the result is "0"; otherwise they show the message with Utils.showDialogFinish. Every
		 // branch dismisses the loading dialog before the null check.
		 if (type==1) {
			((OrderWriteActivity) activity).dismissLoadingDialog();
			if (bean != null) {
				((OrderWriteActivity) activity).dealVoice(bean);
			}
		}else if(type == 3){
			((InvoiceTitleActivity) activity).dismissLoadingDialog();
			if (bean != null) {
				// Writing "0".equals rather than the reverse means a null result goes to the error
				// dialog instead of throwing.
				if ("0".equals(bean.getResult())) {
					((InvoiceTitleActivity) activity).response(bean);
				} else {
					Utils.showDialogFinish(activity, bean.getMessage());
				}
			}
		}else if(type == 6){
			((NightOrderWriteActivity) activity).dismissLoadingDialog();
			if (bean != null) {
				((NightOrderWriteActivity) activity).dealVoice(bean);
			}
		}else if(type == 7){
			((BoardOrderWriteActivity) activity).dismissLoadingDialog();
			if (bean != null) {
				((BoardOrderWriteActivity) activity).dealVoice(bean);
			}
		}
		 else {
			((VoiceListActivity) activity).dismissLoadingDialog();
			if (bean != null) {
				if ("0".equals(bean.getResult())) {
					((VoiceListActivity) activity).response(bean);
				} else {
					Utils.showDialogFinish(activity, bean.getMessage());
				}
			}
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new VoiceItemBean();
		return bean;
	}

}
