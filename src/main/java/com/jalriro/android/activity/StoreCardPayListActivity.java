/*
 * Lists stored-value card bills in two tabs, unpaid and done, and fetches the current tab again on
 * every resume and every tab tap. Each request posts the encrypted user id and the type through
 * PayListNetHelper, and onResponse refills the list and updates the tab state. Paying a bill takes
 * two steps. First the setters record the chosen bill's trade data. Then getIsStoreOpenSuccess
 * forwards that data with the card data to TopaystoredFormActivity, or getIsStoreOpenFaile sends
 * the user to open a card.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.StoreCardPayListAdapter;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.bean.StoreCardPayListBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 储值卡待支付订单：酒店发起、待用储值卡支付的账单（未支付 / 已完成两栏），去支付、查看详情。
 */
public class StoreCardPayListActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private TextView tabUnpaid, tabDone, emptyText;
	private ListView listView;
	private StoreCardPayListAdapter adapter;
	private ArrayList<StoreCardPayListBean.StoreCardTradePayList> list = new ArrayList<StoreCardPayListBean.StoreCardTradePayList>();
	/**
	 * Tab key sent as the request type: "1" for unpaid, "2" for done. The adapter is given the
	 * same value.
	 */
	private String type = "1";
	/**
	 * The bill being paid. The setters must fill these before the card check reports back, because
	 * getIsStoreOpenSuccess copies them unchanged.
	 */
	private String tradeNo, hotelcode, operateNo, totalPrice;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_storecardpaylist);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_storecardpaylist;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("待支付订单");
		tabUnpaid = (TextView) findViewById(R.id.tab_unpaid);
		tabDone = (TextView) findViewById(R.id.tab_done);
		emptyText = (TextView) findViewById(R.id.nodata);
		listView = (ListView) findViewById(R.id.storecardpay_list);
		adapter = new StoreCardPayListAdapter(this);
		adapter.setList(list);
		adapter.setType(type);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		tabUnpaid.setOnClickListener(this);
		tabDone.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in process refreshes the current tab whenever the user comes
		// back, for example after paying a bill.
		request();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.tab_unpaid:
			type = "1";
			request();
			break;
		case R.id.tab_done:
			type = "2";
			request();
			break;
		}
	}

	private void request() {
		showLoadingDialog();
		requestNetData(new PayListNetHelper());
	}

	/** 一栏的账单 */
	public void onResponse(StoreCardPayListBean bean) {
		dismissLoadingDialog();
		if ("0".equals(bean.getResult())) {
			// The list is cleared and refilled in place because the adapter holds this same
			// reference. The tab highlight and the adapter type change only after a successful
			// response.
			list.clear();
			if (bean.getResponseData() != null) {
				list.addAll(Arrays.asList(bean.getResponseData().getStoredCardTradePayList()));
			}
			tabUnpaid.setSelected("1".equals(type));
			tabDone.setSelected(!"1".equals(type));
			adapter.setType(type);
			adapter.notifyDataSetChanged();
			emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		} else if ("1101".equals(bean.getResult())) {
			// Result 1101 goes to Utils.isChangedPassword instead of the generic message dialog.
			Utils.isChangedPassword(this, bean.getMessage());
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	/** 已开通储值卡：带上两张卡（现金卡 0、虚拟卡 1）的卡号和余额去支付 */
	public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean bean) {
		Intent intent = TopaystoredFormActivity.payIntent(this, bean);
		intent.putExtra("tradeNo", tradeNo);
		intent.putExtra("hotelcode", hotelcode);
		intent.putExtra("operateNo", operateNo);
		intent.putExtra("totalPrice", totalPrice);
		intent.putExtra("from", "1");
		startActivity(intent);
	}

	/** 未开通储值卡：去开通 */
	public void getIsStoreOpenFaile() {
		startActivity(new Intent(this, OpenStoreCardActivity.class));
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}

	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/** 储值卡账单列表 */
	private class PayListNetHelper extends JalriRoNetHelper {

		PayListNetHelper() {
			super(NetHeaderHelper.getInstance(), StoreCardPayListActivity.this);
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> params = new HashMap<String, String>();
			try {
				params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// type is read when the request is built, so a tab tap that has just changed it sends
			// the new tab.
			params.put("type", type);
			return params;
		}

		/**
		 * initParser returns null and getModel supplies a StoreCardPayListBean. requestSuccess
		 * casts its result to that type, so the two must match.
		 */
		@Override
		public Object initParser() {
			return null;
		}

		@Override
		public Object getModel() {
			return new StoreCardPayListBean();
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "PayCard/GetStoredCardTradePayList";
		}

		@Override
		public void requestSuccess(Object obj) {
			onResponse((StoreCardPayListBean) obj);
		}
	}
}
