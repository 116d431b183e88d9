/*
 * Shows the user's free room vouchers. It reads an isbook flag from the launch intent, defaulting
 * to false, and passes it to FreeRoomVoucherNetHelper. It shows a loading dialog and sends the
 * request. reponse closes the dialog, then either appends the returned tickets to the adapter's
 * list or shows the empty-state views. The empty state has a button that opens the member
 * invitation screen.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.FreeRoomVoucherAdapter;
import com.jalriro.android.bean.FreeRoomVoucherBean;
import com.jalriro.android.nethelper.FreeRoomVoucherNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

public class FreeRoomVoucherActivity extends JalriRoBaseActivity{
	private ListView listView;
	private LinearLayout leftBtn;
	private FreeRoomVoucherAdapter adapter;
	private ArrayList<FreeRoomVoucherBean.FreeTicketList> list = new ArrayList<FreeRoomVoucherBean.FreeTicketList>();
	/**
	 * Decides which kind of voucher request the net helper makes. It is set once in process,
	 * before the request.
	 */
	private boolean isbook;
	private TextView nodata_text,nodata_imgbtn;
	private RelativeLayout nodatarel;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_freeroomvoucher);
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent()!=null) {
			isbook = getIntent().getBooleanExtra("isbook", false);
		}
		onRequest();

	}
	/**
	 * The loading dialog opened here is closed only in reponse.
	 */
	private void onRequest() {
		showLoadingDialog();
		FreeRoomVoucherNetHelper nethelper = new FreeRoomVoucherNetHelper(NetHeaderHelper.getInstance(), this);
		nethelper.setIsbook(isbook);
		requestNetData(nethelper);
	}
	
	@Override
	protected void initPageView() {
		listView = (ListView) findViewById(R.id.listview_freeroom);
		leftBtn = (LinearLayout) findViewById(R.id.back_layout);
		nodata_text = (TextView) findViewById(R.id.nodata_text);
		nodatarel = (RelativeLayout) findViewById(R.id.freeroomnodatarel);
		nodata_imgbtn = (TextView) findViewById(R.id.nodata_imgbtn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FreeRoomVoucherActivity.this.finish();
			}
		});
		
		nodata_imgbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(FreeRoomVoucherActivity.this, InviteMemberActivity.class);
				startActivity(intent);
			}
		});
		
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}
	
	/**
	 * The dialog is dismissed before the result check. For any code other than "0", it closes
	 * without changing which views are visible. A non-null response with at least one ticket hides
	 * the no-data views. A null or empty ticket list shows them.
	 */
	public void reponse(FreeRoomVoucherBean obj){
		dismissLoadingDialog();
		if("0".equals(obj.getResult())){
			 if(obj.getResponseData()!=null&&obj.getResponseData().getFreeTicketList().length>0){
				 nodata_text.setVisibility(View.GONE);
				 nodatarel.setVisibility(View.GONE);
				 // Tickets are appended rather than replacing earlier ones, so list grows with
				 // each successful response.
				 addData(obj.getResponseData().getFreeTicketList());
					// The adapter is built on the first non-empty response and then reused with
					// notifyDataSetChanged.
					if(adapter == null){
					adapter = new FreeRoomVoucherAdapter(FreeRoomVoucherActivity.this);
					adapter.setList(list);
					listView.setAdapter(adapter);
					}else {
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
			 }else {
				 nodata_text.setVisibility(View.VISIBLE);
				 nodatarel.setVisibility(View.VISIBLE);
			 }
		}
	}
	/**
	 * Copies each ticket in array order onto the end of list. An empty array adds nothing.
	 */
	private void addData(FreeRoomVoucherBean.FreeTicketList[] responseData) {
		for (int i = 0; i < responseData.length; i++) {
			list.add(responseData[i]);
		}
	}
}
