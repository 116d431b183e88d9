/*
 * Shows the member's exchange records in a list. process opens the loading dialog and hands a
 * RecordNetHelper to requestNetData. Its requestSuccess passes the parsed bean to onRecords, which
 * replaces the records array that RecordAdapter reads and then refreshes the list. The adapter and
 * the helper are inner classes that share that one array field, so new data has to be assigned to
 * records before notifyDataSetChanged is called.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.ExchangeRecordBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.HashMap;

/**
 * 兑换记录：用绿币兑换的会员卡（类型、时间、序列号、激活码）。
 */
public class ExchangeRecordActivity extends JalriRoBaseActivity {

	private ListView listView;
	private TextView emptyText;
	/**
	 * Starts as an empty array rather than null, so getCount returns 0 and the empty-text check
	 * works before the first reply arrives. onRecords swaps in a whole new array instead of
	 * changing this one in place.
	 */
	private ExchangeRecordBean.IqiyiList[] records = new ExchangeRecordBean.IqiyiList[0];
	private RecordAdapter adapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_exchangerecord);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_exchangerecord;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("兑换记录");
		listView = (ListView) findViewById(R.id.exchangerecord_list);
		emptyText = (TextView) findViewById(R.id.nodata);
		adapter = new RecordAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		showLoadingDialog();
		requestNetData(new RecordNetHelper());
	}

	private void onRecords(ExchangeRecordBean bean) {
		dismissLoadingDialog();
		// Result "0" counts as success. Any other result only shows the server message in a dialog
		// and leaves the rows already shown untouched.
		if ("0".equals(bean.getResult())) {
			// On success with no response data the previous array stays, so the list is redrawn
			// unchanged and the empty text follows that array.
			if (bean.getResponseData() != null) {
				records = bean.getResponseData().getIqiyiExchangeRecordsList();
			}
			adapter.notifyDataSetChanged();
			emptyText.setVisibility(records.length == 0 ? View.VISIBLE : View.GONE);
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	/**
	 * If DesEncrypt.decrypt throws, the raw text is returned, so a row still shows something
	 * instead of failing.
	 */
	private static String plain(String des) {
		try {
			return DesEncrypt.decrypt(des);
		} catch (Exception e) {
			return des;
		}
	}

	private class RecordAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return records.length;
		}

		@Override
		public Object getItem(int position) {
			return records[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so a reused view keeps its old texts. That is why all three texts
			// are set again below for every position.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_exchangerecord, null);
			}
			// A card type of "1" shows the first label and any other value shows the second. The
			// activation code goes through plain before it is displayed.
			ExchangeRecordBean.IqiyiList item = records[position];
			((TextView) convertView.findViewById(R.id.record_type)).setText(
					"1".equals(item.getCardType()) ? "爱奇艺季卡" : "爱奇艺月卡");
			((TextView) convertView.findViewById(R.id.record_time)).setText(item.getExchangeTime());
			((TextView) convertView.findViewById(R.id.record_code)).setText("激活码 " + plain(item.getActivationCode()));
			return convertView;
		}
	}

	/** 兑换记录 */
	private class RecordNetHelper extends JalriRoNetHelper {

		RecordNetHelper() {
			super(NetHeaderHelper.getInstance(), ExchangeRecordActivity.this);
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> params = new HashMap<String, String>();
			try {
				// The user id is DES-encrypted before it is sent. If encryption throws, the map
				// goes out without cardNo rather than the request being dropped.
				params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return params;
		}

		@Override
		public Object initParser() {
			return null;
		}

		@Override
		public Object getModel() {
			// A fresh bean is created for each request; requestSuccess casts it back to
			// ExchangeRecordBean before handing it to onRecords.
			return new ExchangeRecordBean();
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "User/GetIqiyiExchangeRecords";
		}

		@Override
		public void requestSuccess(Object obj) {
			onRecords((ExchangeRecordBean) obj);
		}
	}
}
