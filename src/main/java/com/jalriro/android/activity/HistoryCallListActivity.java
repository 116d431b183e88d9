/*
 * Shows the service call history for one hotel order. process reads hotelCode, hotelOrderId and
 * roomNo from the launching intent and calls togethistorylist. That request sends the
 * DES-encrypted user id, and on result "0" copies the returned array into historylist, which backs
 * the list adapter. againcall and havesendsuccess act on the entry at a given position of
 * historylist, so callers must pass positions that match it; on success each shows a centered
 * custom toast and reloads the history. The adapter sits in a static field so the static handler
 * can refresh it when it receives message 1, and onDestroy clears that field.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.HistoryCallAdapter;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.HistoryCallBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryCallListActivity extends JalriRoBaseActivity implements View.OnClickListener{
	private ListView listView;
	private String hotelCode;
	private String hotelOrderId;
	/**
	 * Only one list instance is ever used and it is handed to the adapter, so onsuccess clears and
	 * refills it in place rather than replacing it; that is what lets notifyDataSetChanged show
	 * the new rows.
	 */
	private ArrayList<HistoryCallBean.ResponseData> historylist=new ArrayList<HistoryCallBean.ResponseData>();
	/**
	 * This field is null before the first non-empty load and again after onDestroy, which is why
	 * the handler checks it before notifying.
	 */
	private static HistoryCallAdapter historyCallAdapter;
	private String roomNo;
	private Toast toast=null;

	/**
	 * Any sender that posts what == 1 makes the current adapter redraw; every other message code
	 * only reaches the superclass.
	 */
	@SuppressLint("HandlerLeak") public static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(historyCallAdapter!=null){
					historyCallAdapter.notifyDataSetChanged();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.roomservice);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			hotelCode=getIntent().getStringExtra("hotelCode");
			hotelOrderId=getIntent().getStringExtra("hotelOrderId");
			roomNo=getIntent().getStringExtra("roomNo");
		}
		togethistorylist();
	}

	private void togethistorylist() {
		HashMap<String, String> map = new HashMap<String, String>();
		// If encryption throws, the stack trace is printed and the later puts are skipped, but the
		// request below is still sent with whatever entries were already added.
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("HotelCode", hotelCode);
			map.put("HotelOrderId", hotelOrderId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request runs on the IO scheduler and the callback on the main thread, so onsuccess
		// may touch listView directly.
		RetrofitManager.getInstance(this).kosMosService
		.togethistoryroomlist(map)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber<HistoryCallBean>(
				new SubscriberOnNextListener<HistoryCallBean>() {
					@Override
					public void onNext(HistoryCallBean httpResult) {
						// Only a result of "0" counts as success; any other result shows the
						// server's message and leaves the list unchanged.
						if ("0".equals(httpResult.getResult())) {
							// The response is serialized to JSON with Gson and parsed again
							// through JosonUtil.jsonResolve, and that parsed bean is what gets
							// displayed.
							HistoryCallBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), HistoryCallBean.class);
							onsuccess(dpbean);
						}else{
							Toast.makeText(HistoryCallListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}}, this,true));	
	}
	
	private void onsuccess(HistoryCallBean dpbean) {
		if(dpbean!=null){
			// Clearing first means a response with no rows empties the list; the else-if branch
			// then redraws the existing adapter so the old rows disappear.
			historylist.clear();
			if(dpbean.getResponseData()!=null&&dpbean.getResponseData().length>0){
				for (int i = 0; i < dpbean.getResponseData().length; i++) {
					historylist.add(dpbean.getResponseData()[i]);
				}
				// The adapter is rebuilt when none exists or when the static one is not the
				// adapter this list view holds, as can happen because the field is shared across
				// instances of the activity.
				if(historyCallAdapter==null||listView.getAdapter()!=historyCallAdapter){
					historyCallAdapter=new HistoryCallAdapter(this, historylist);
					listView.setAdapter(historyCallAdapter);
				}else{
					historyCallAdapter.notifyDataSetChanged();
				}
				
			}else if(listView.getAdapter()!=null){
				((HistoryCallAdapter)listView.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("服务历史");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		listView = (ListView) findViewById(R.id.calllist);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}

	/**
	 * A bad position or an encryption failure is only logged, and the request is then sent with
	 * just the entries put so far.
	 */
	public void againcall(int position,String note){
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("OrderId", DesEncrypt.encrypt(historylist.get(position).getOrderId()));
			// OperateType is fixed at "3" here, and every value is encrypted, whereas the list
			// request sends the hotel fields as plain text.
			map.put("OperateType", DesEncrypt.encrypt("3"));
			map.put("Note", DesEncrypt.encrypt(note));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		RetrofitManager.getInstance(this).kosMosService
		.toagaincall(map)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber<CommonBean>(
				new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							// The custom toast view is inflated from exittoast, centered, and
							// shifted 100 pixels down by the y offset.
							View layout = getLayoutInflater().inflate(R.layout.exittoast, null);
							TextView toastview = (TextView) layout.findViewById(R.id.toasttxt);
							toastview.setText("呼叫成功");
							toast = new Toast(getApplicationContext());
							toast.setGravity(Gravity.CENTER, 0, 100);
							toast.setView(layout);
							toast.setDuration(Toast.LENGTH_SHORT);
							toast.show();
							// The history is reloaded so the list shows the server's updated
							// state.
							togethistorylist();
						}else{
							Toast.makeText(HistoryCallListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}}, this,true));	
	}

	/**
	 * When iscancle is true OperateType is "4", otherwise "2"; the note is sent in both cases.
	 */
	public void havesendsuccess(int position,boolean iscancle,String note) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			// This logs the raw order id before it is encrypted.
			Log.i("ddd", historylist.get(position).getOrderId());
			map.put("OrderId", DesEncrypt.encrypt(historylist.get(position).getOrderId()));
			if(iscancle){
				map.put("OperateType", DesEncrypt.encrypt("4"));
			}else{
				map.put("OperateType", DesEncrypt.encrypt("2"));
			}
			map.put("Note", DesEncrypt.encrypt(note));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService
		.tousurecallsuccess(map)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber<CommonBean>(
				new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							View layout = getLayoutInflater().inflate(R.layout.exittoast, null);
							TextView toastview = (TextView) layout.findViewById(R.id.toasttxt);
							// Unlike againcall, which shows fixed text, this success toast shows
							// the server's message.
							toastview.setText(httpResult.getMessage());
							toast = new Toast(getApplicationContext());
							toast.setGravity(Gravity.CENTER, 0, 100);
							toast.setView(layout);
							toast.setDuration(Toast.LENGTH_SHORT);
							toast.show();
							togethistorylist();
						}else{
							Toast.makeText(HistoryCallListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}}, this,true));	
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the static reference stops the handler from notifying this activity's adapter
		// after the activity is destroyed.
		if(historyCallAdapter!=null){
			historyCallAdapter=null;
		}
	}

}
