/*
 * Lists the member's breakfast tickets. process shows the loading dialog and hands a
 * MyBreakfastListHelper to requestNetData. The helper posts the encrypted card number to
 * GetMyBreakfastList, names MyBreakfastlistBean as its model, and in requestSuccess closes the
 * dialog and passes a non-null bean to response. response refills the final list that
 * MybrekfastAdapter was built with and toggles the empty text.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.MybrekfastAdapter;
import com.jalriro.android.bean.MyBreakfastlistBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.yek.android.net.HeaderInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 我的早餐券：个人中心进来，列出会员的早餐券（MybrekfastAdapter），未使用的点开看券码二维码。
 */
public class MyBreakfastListActivity extends JalriRoBaseActivity {

	private LinearLayout back_layout;
	private TextView emptyText;
	/**
	 * Final and shared with MybrekfastAdapter; response only clears and refills it, so the adapter
	 * never needs a new list.
	 */
	private final ArrayList<MyBreakfastlistBean.Items> list = new ArrayList<MyBreakfastlistBean.Items>();
	private MybrekfastAdapter adapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_mybreakfastlist);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mybreakfastlist;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("我的早餐券");
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		emptyText = (TextView) findViewById(R.id.nodata);
		adapter = new MybrekfastAdapter(this, list);
		((ListView) findViewById(R.id.breakfastlist)).setAdapter(adapter);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Closed again in MyBreakfastListHelper.requestSuccess once the reply is handled.
		showLoadingDialog();
		requestNetData(new MyBreakfastListHelper(NetHeaderHelper.getInstance(), this));
	}

	private void response(MyBreakfastlistBean bean) {
		// Only result "0" replaces the rows. A null responseData or a null Items array leaves the
		// list empty and shows the nodata text. Result 1101 goes to Utils.isChangedPassword and
		// any other code to a dialog, both keeping the old rows.
		if ("0".equals(bean.getResult())) {
			list.clear();
			if (bean.getResponseData() != null && bean.getResponseData().getItems() != null) {
				list.addAll(Arrays.asList(bean.getResponseData().getItems()));
			}
			adapter.notifyDataSetChanged();
			emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		} else if ("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(this, bean.getMessage());
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	/** 会员的早餐券 BreakfastReservation/GetMyBreakfastList */
	private class MyBreakfastListHelper extends JalriRoNetHelper {

		MyBreakfastListHelper(HeaderInterface headers, Activity activity) {
			super(headers, activity);
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "BreakfastReservation/GetMyBreakfastList";
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> map = new HashMap<String, String>();
			// If encryption throws, the exception is printed and the map is returned without
			// cardNo.
			try {
				map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return map;
		}

		@Override
		public Object getModel() {
			return new MyBreakfastlistBean();
		}

		@Override
		public void requestSuccess(Object obj) {
			dismissLoadingDialog();
			// A null object skips response, so the list keeps its previous rows, but the loading
			// dialog has already been closed.
			if (obj != null) {
				response((MyBreakfastlistBean) obj);
			}
		}
	}
}
