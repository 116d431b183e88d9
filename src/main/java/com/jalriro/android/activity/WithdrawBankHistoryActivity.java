/*
 * Loads the bank cards the user has withdrawn to before, by encrypted user id, and lets the user
 * pick one to hand back to the calling screen. The request runs once in process. On result "0" the
 * shared list is refilled in place and the adapter notified; otherwise the server message is
 * shown. Tapping a row returns that card as the result and closes the page.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.BankHistoryAdapter;
import com.jalriro.android.bean.WithdrawBankHistoryBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 常用卡号：以前提现用过的银行卡，选一张带回提现页。
 */
public class WithdrawBankHistoryActivity extends JalriRoBaseActivity {

	private ListView listView;
	private TextView emptyText;
	private BankHistoryAdapter adapter;
	/**
	 * Given to the adapter once in initPageView and declared final, so it is only cleared and
	 * refilled, never reassigned.
	 */
	private final ArrayList<WithdrawBankHistoryBean.Item> list = new ArrayList<WithdrawBankHistoryBean.Item>();

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_withdrawbankhistory);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_withdrawbankhistory;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("常用卡号");
		listView = (ListView) findViewById(R.id.bankhistory_list);
		emptyText = (TextView) findViewById(R.id.nodata);
		adapter = new BankHistoryAdapter(this);
		adapter.setList(list);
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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen Item goes back as the "bank" extra with RESULT_OK. Leaving through
				// back_layout sets no result, so the caller receives RESULT_CANCELED.
				setResult(RESULT_OK, new Intent().putExtra("bank", list.get(position)));
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			// If encryption throws, the request still goes out with an empty map.
			map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.getbankhistorylist(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<WithdrawBankHistoryBean>(new SubscriberOnNextListener<WithdrawBankHistoryBean>() {
					@Override
					public void onNext(WithdrawBankHistoryBean bean) {
						if ("0".equals(bean.getResult())) {
							// The list is cleared only on success, so a failed load keeps any
							// earlier rows. The no-data text appears when responseData is null or
							// the card array is empty.
							list.clear();
							if (bean.getResponseData() != null) {
								list.addAll(Arrays.asList(bean.getResponseData().getBankCardInfoList()));
							}
							adapter.notifyDataSetChanged();
							emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
						} else {
							Utils.showDialog(WithdrawBankHistoryActivity.this, bean.getMessage());
						}
					}
				}, this, true));
	}
}
