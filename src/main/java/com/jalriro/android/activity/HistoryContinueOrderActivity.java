/*
 * Lists a user's history orders for one reservation, each identified by a ReOrderNo, and lets the
 * user delete an entry or go on to pay for it. The CRSResvNo, hotelCode and hotelOrderId extras
 * read in process are sent by toposthistoryorder on every onResume, so the list reloads whenever
 * the screen comes back to the front, including on return from the payment screen. Results fill
 * orderlist, which the adapter shares. delete and gotopay take a position in that list. gotopay
 * first fetches a payable order bean for the entry, then opens ContinueOrderSuccessActivity with
 * it.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.HistoryContinueAdaper;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.ContinueCreateHistoryOrderBean;
import com.jalriro.android.bean.HistoryContinueOrderBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryContinueOrderActivity extends JalriRoBaseActivity implements View.OnClickListener{
	private ListView historycontinuelist;
	private String CRSResvNo;
	private String hotelCode;
	private String hotelOrderId;
	private HistoryContinueAdaper historyContinueAdaper;
	/**
	 * Null until the first successful load. Indexing it before then throws inside the try block;
	 * the exception is caught and the request is sent with only userId.
	 */
	private ArrayList<HistoryContinueOrderBean.ResponseData> orderlist;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.historycontinueorder);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Only the extras are read here; the first load happens in onResume.
		if(getIntent()!=null){
			CRSResvNo=getIntent().getStringExtra("CRSResvNo");
			hotelCode=getIntent().getStringExtra("hotelCode");
			hotelOrderId=getIntent().getStringExtra("hotelOrderId");
		}
	}

	private void toposthistoryorder() {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(HistoryContinueOrderActivity.this)));
			// userId is encrypted, but the reservation fields are sent as plain text.
			map.put("CRSResvNo",CRSResvNo);
			map.put("hotelCode",hotelCode);
			map.put("hotelOrderId",hotelOrderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService
		.togethistoryorder(map)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber<HistoryContinueOrderBean>(
						new SubscriberOnNextListener<HistoryContinueOrderBean>() {
							@Override
							public void onNext(HistoryContinueOrderBean httpResult) {
								if ("0".equals(httpResult.getResult())) {
									HistoryContinueOrderBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), HistoryContinueOrderBean.class);
									onsuccess(dpbean);
									
								}else{
									Toast.makeText(HistoryContinueOrderActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}}, this,true));	
	}

	private void onsuccess(HistoryContinueOrderBean dpbean) {
		if(dpbean!=null){
			// The list is created on the first success and reused afterwards, so the adapter
			// always holds the same instance.
			if(orderlist==null){
				orderlist=new ArrayList<HistoryContinueOrderBean.ResponseData>();
			}else{
				orderlist.clear();
			}
			// A null or empty response array leaves the list empty, and the adapter is still
			// created or notified, so old rows vanish.
			if(dpbean.getResponseData()!=null&&dpbean.getResponseData().length>0){
				for (int i = 0; i < dpbean.getResponseData().length; i++) {
					orderlist.add(dpbean.getResponseData()[i]);
				}
			}
			
			if(historyContinueAdaper==null){
				historyContinueAdaper=new HistoryContinueAdaper(this, orderlist);
				historycontinuelist.setAdapter(historyContinueAdaper);
			}else{
				historyContinueAdaper.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume keeps the list current after returning from other screens.
		toposthistoryorder();
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("续住历史");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		historycontinuelist=(ListView)findViewById(R.id.historycontinuelist);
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

	public void delete(int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(HistoryContinueOrderActivity.this)));
			// The ReOrderNo is sent under the key orderId here, while togetcontinueorderbean sends
			// it under ReOrderNo.
			map.put("orderId",DesEncrypt.encrypt(orderlist.get(position).getReOrderNo()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService
		.todeletecontinueorder(map)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber<CommonBean>(
						new SubscriberOnNextListener<CommonBean>() {
							@Override
							public void onNext(CommonBean httpResult) {
								if ("0".equals(httpResult.getResult())) {
									// On success the row is removed locally rather than reloaded;
									// the server's message is shown in both branches.
									orderlist.remove(position);
									historyContinueAdaper.notifyDataSetChanged();
									Toast.makeText(HistoryContinueOrderActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(HistoryContinueOrderActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}}, this,true));		
	}

	public void gotopay(int position) {
		// Paying takes a second request to build the order bean before the next screen can open.
		togetcontinueorderbean(position);
	}

	private void togetcontinueorderbean(int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(HistoryContinueOrderActivity.this)));
			map.put("ReOrderNo",DesEncrypt.encrypt(orderlist.get(position).getReOrderNo()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService
		.togetagaincontinueorder(map)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber<ContinueCreateHistoryOrderBean>(
						new SubscriberOnNextListener<ContinueCreateHistoryOrderBean>() {
							@Override
							public void onNext(ContinueCreateHistoryOrderBean httpResult) {
								if ("0".equals(httpResult.getResult())) {
									// The response goes through the same Gson-to-JosonUtil
									// re-parse as the list load.
									ContinueCreateHistoryOrderBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), ContinueCreateHistoryOrderBean.class);
									topay(dpbean);
								}else{
									Toast.makeText(HistoryContinueOrderActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}}, this,true));	
	}

	private void topay(ContinueCreateHistoryOrderBean dpbean) {
		Intent intent=new Intent(HistoryContinueOrderActivity.this,ContinueOrderSuccessActivity.class);
		intent.putExtra("type", "fromhistory");
		// The response data is passed as an extra together with the type tag fromhistory, so its
		// type must fit one of Intent.putExtra's overloads, such as Serializable or Parcelable.
		intent.putExtra("createhistoryorderbean", dpbean.getResponseData());
		startActivity(intent);
	}

}
