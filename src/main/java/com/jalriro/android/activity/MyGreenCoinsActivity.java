/*
 * Shows the member's green coin balance and its transaction records, lets a long press delete one
 * record, and opens the exchange screen. The balance first comes from the mycoins extra. process
 * then loads records through CoinsDetailNetHelper, whose DetailParse reads result, message,
 * Card_Money and Items from the JSON. onDetail replaces records and, if a total came back, the
 * balance. A deletion stores the row in deletePosition before sending DeleteMyCoinsNethelper;
 * deletecoins, given the CommonBean result, removes that row and resets deletePosition to -1.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.DeleteMyCoinsNethelper;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.yek.android.parse.DefaultJSONData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的绿币：余额、收支记录（长按删除一条）、去兑换。
 */
public class MyGreenCoinsActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private TextView coinsText, emptyText;
	private ListView listView;
	/**
	 * Raw JSON objects from the Items array. RecordAdapter reads Remark, OperateDate and Amount
	 * from each one, and a deletion reads LogId.
	 */
	private final ArrayList<JSONObject> records = new ArrayList<JSONObject>();
	private RecordAdapter adapter;
	/**
	 * -1 means no deletion is pending.
	 */
	private int deletePosition = -1;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_mygreencoins);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mygreencoins;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("我的绿币");
		coinsText = (TextView) findViewById(R.id.mycoins_num);
		emptyText = (TextView) findViewById(R.id.nodata);
		listView = (ListView) findViewById(R.id.mycoins_list);
		adapter = new RecordAdapter();
		listView.setAdapter(adapter);
		String coins = getIntent().getStringExtra("mycoins");
		// Shown until the detail reply arrives; a missing extra shows 0.
		coinsText.setText(coins == null ? "0" : coins);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.mycoins_exchange).setOnClickListener(this);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(MyGreenCoinsActivity.this, 4).setMessage("确定删除这条记录吗？")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The position is saved before the request so that deletecoins
								// knows which row to drop. The LogId of that row identifies the
								// record to the server.
								deletePosition = position;
								DeleteMyCoinsNethelper helper = new DeleteMyCoinsNethelper(
										NetHeaderHelper.getInstance(), MyGreenCoinsActivity.this);
								helper.setLogID(records.get(position).optString("LogId"));
								showLoadingDialog();
								requestNetData(helper);
							}
						}).show();
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		showLoadingDialog();
		requestNetData(new CoinsDetailNetHelper());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.mycoins_exchange:
			startActivity(new Intent(this, KexchangeActivity.class));
			break;
		}
	}

	/** 删除一条记录的结果 */
	public void deletecoins(CommonBean bean) {
		if ("0".equals(bean.getResult())) {
			// The bounds check turns a -1 or out-of-range position into a no-op, while the adapter
			// and the empty text are still refreshed.
			if (deletePosition >= 0 && deletePosition < records.size()) {
				records.remove(deletePosition);
			}
			adapter.notifyDataSetChanged();
			emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
		// Reset after success and after failure alike, so each result uses the stored position
		// only once.
		deletePosition = -1;
	}

	private void onDetail(CoinsDetailNetHelper.DetailParse parse) {
		dismissLoadingDialog();
		// records is cleared before the new items are added, so a reload replaces the rows rather
		// than appending. The balance text changes only when Card_Money was present; otherwise the
		// value from the extra stays.
		if ("0".equals(parse.result)) {
			records.clear();
			records.addAll(parse.items);
			if (parse.total != null) {
				coinsText.setText(parse.total);
			}
			adapter.notifyDataSetChanged();
			emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	private class RecordAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new view is inflated only when convertView is null. All three
			// texts are set every time, so no value from a reused row survives.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_mycoins, null);
			}
			JSONObject item = records.get(position);
			((TextView) convertView.findViewById(R.id.coins_remark)).setText(item.optString("Remark"));
			((TextView) convertView.findViewById(R.id.coins_date)).setText(item.optString("OperateDate"));
			((TextView) convertView.findViewById(R.id.coins_amount)).setText(item.optString("Amount"));
			return convertView;
		}
	}

	/** 绿币收支记录 */
	private class CoinsDetailNetHelper extends JalriRoNetHelper {

		CoinsDetailNetHelper() {
			super(NetHeaderHelper.getInstance(), MyGreenCoinsActivity.this);
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("cardNo", LoginState.getUserId(activity));
			return params;
		}

		@Override
		public Object initParser() {
			// requestSuccess casts its object to DetailParse, matching the parser returned here.
			return new DetailParse();
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "User/GetCardMoneyDetail";
		}

		@Override
		public void requestSuccess(Object obj) {
			onDetail((DetailParse) obj);
		}

		/**
		 * Collects the reply into plain fields and parse returns itself. result and message are
		 * read with getString, so if either key is missing the JSONException ends parsing early
		 * and the later fields keep their defaults: total stays null and items stays empty.
		 */
		class DetailParse implements DefaultJSONData {
			String result;
			String message;
			String total;
			ArrayList<JSONObject> items = new ArrayList<JSONObject>();

			@Override
			public Object parse(String jsonText) {
				try {
					JSONObject json = new JSONObject(jsonText);
					result = json.getString("result");
					message = json.getString("message");
					JSONObject data = json.optJSONObject("responseData");
					if (data != null) {
						// The null default keeps total null when Card_Money is absent, which tells
						// onDetail to keep the old balance.
						total = data.optString("Card_Money", null);
						JSONArray list = data.optJSONArray("Items");
						// The null check sits in the loop condition, so a missing Items array
						// simply yields no rows.
						for (int i = 0; list != null && i < list.length(); i++) {
							items.add(list.getJSONObject(i));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return this;
			}

			@Override
			public Object parse(File jsonFile) {
				// Parsing from a file always returns null here.
				return null;
			}
		}
	}
}
