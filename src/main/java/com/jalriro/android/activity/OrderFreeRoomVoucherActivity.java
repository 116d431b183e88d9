/*
 * Lets the user pick free-room vouchers for an order and sends the choice back to the launching
 * screen. It reads an encrypted order price, a hotel code and a prior-selection flag from the
 * Intent, requests that hotel's vouchers, and binds them with the decrypted price to
 * OrderRoomVoucherAdapter. Selection state lives in the adapter's static checked, choselist and
 * totalvfprice, which this screen reads and resets, so it outlives any one instance. A Handler,
 * also passed to the adapter, turns numbered messages into toasts, resets or a result: 5567 with
 * ids, total amount and count, or 5568 for no voucher.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;

import com.jalriro.android.adapter.OrderRoomVoucherAdapter;
import com.jalriro.android.bean.FreeRoomVoucherBean;
import com.jalriro.android.bean.FreeRoomVoucherBean.FreeTicketList;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.OrderRoomVoucherNetHelper;

import java.io.IOException;
import java.util.ArrayList;

public class OrderFreeRoomVoucherActivity extends
		JalriRoBaseActivity implements OnClickListener{

	private ListView listView;
	private OrderRoomVoucherAdapter adapter;
	private LinearLayout leftBtn;
	private TextView noDataText;
	private CheckBox nousefvcheck;
	private LinearLayout surebtn;
	private TextView vfguard;
	
	/**
	 * Filled only by addData, in response order; choselist and checked refer to vouchers by their
	 * position in this list.
	 */
	private ArrayList<FreeTicketList> list = new ArrayList<FreeRoomVoucherBean.FreeTicketList>();
	/**订单总价格**/
	public String storePrice;
	private boolean haschosevf;
	private String hotelCode = "";
	/**
	 * True once the chosen vouchers are judged to cover the price; message 2 returns a result only
	 * while it is true.
	 */
	public static boolean istosave = false;
	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			storePrice = getIntent().getStringExtra("storePrice");
			hotelCode = getIntent().getStringExtra("hotelcode");
			try {
				// If decryption throws, the exception is only printed and storePrice keeps the raw
				// extra, which is then passed to the adapter.
				storePrice = DesEncrypt.decrypt(storePrice);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// True means a selection was already made on an earlier visit, so leaving the screen
			// keeps the static selection instead of clearing it.
			haschosevf = getIntent().getBooleanExtra("haschosevf", false);
		}
		onRequest();
	}

	private void onRequest() {
		// The dialog stays up until reponse dismisses it.
		showLoadingDialog();
		OrderRoomVoucherNetHelper nethelper = new OrderRoomVoucherNetHelper(NetHeaderHelper.getInstance(), this);
		nethelper.setHotelCode(hotelCode);
		requestNetData(nethelper);
	}

	@Override
	protected void initPageView() {
		listView = (ListView) findViewById(R.id.listview);
		leftBtn = (LinearLayout) findViewById(R.id.back);
		noDataText = (TextView) findViewById(R.id.nodata_text);
		nousefvcheck = (CheckBox) findViewById(R.id.nousefvcheck);
		surebtn = (LinearLayout) findViewById(R.id.surebtn);
		vfguard = (TextView) findViewById(R.id.vfguard);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		nousefvcheck.setOnClickListener(this);
		surebtn.setOnClickListener(this);
		vfguard.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.orderfreeroomvoucher;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.orderfreeroomvoucher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Without an earlier selection, every check, the total and choselist are cleared so a
			// discarded choice is not applied next time.
			if(!haschosevf){
				for(int i= 0;i<OrderRoomVoucherAdapter.checked.size();i++){
					OrderRoomVoucherAdapter.checked.put(i, false);
				}
				OrderRoomVoucherAdapter.totalvfprice = 0;
				if(OrderRoomVoucherAdapter.choselist.size()>0)
					OrderRoomVoucherAdapter.choselist.clear();
			}
			finish();
			break;
		case R.id.surebtn:
			// The no-voucher box takes priority over any selection; with neither, an alert is
			// shown.
			if(nousefvcheck.isChecked()){
				handler.sendEmptyMessage(7);
			}else if(OrderRoomVoucherAdapter.choselist.size()>0){
				handler.sendEmptyMessage(2);
			}else{
				
				handler.sendEmptyMessage(3);
			}
			break;
		case R.id.nousefvcheck:
			// Ticking "no voucher" clears every check, the running total and choselist; the
			// confirm button checks the box first.
			if(nousefvcheck.isChecked()){
				haschosevf = false;
				handler.sendEmptyMessage(1);
			}
			break;
		case R.id.vfguard:
			Intent intent = new Intent(this,VfguardActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Same clearing as the on-screen back button, so both exits leave identical state.
			if(!haschosevf){
				for(int i= 0;i<OrderRoomVoucherAdapter.checked.size();i++){
					OrderRoomVoucherAdapter.checked.put(i, false);
				}
				OrderRoomVoucherAdapter.totalvfprice = 0;
				if(OrderRoomVoucherAdapter.choselist.size()>0)
					OrderRoomVoucherAdapter.choselist.clear();
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0){
				nousefvcheck.setChecked(false);
				istosave = false;
				Toast.makeText(OrderFreeRoomVoucherActivity.this, "免房券抵扣金额不足，请追加免房券", Toast.LENGTH_SHORT).show();
			}else if(msg.what == 1){
				OrderRoomVoucherAdapter.totalvfprice = 0;
				OrderRoomVoucherAdapter.choselist.clear();
				istosave = false;
				// list is only filled in reponse, which also creates adapter, so adapter is set
				// whenever list is non-empty.
				if(list.size()>0){
					for(int i= 0;i<list.size();i++){
						OrderRoomVoucherAdapter.checked.put(i, false);
					}
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}else if(msg.what ==  3){
				showSimpleAlertDialog("未选择免房券！");
			}else if(msg.what == 2){
				// istosave is static and is set to true only by messages 4 and 6, so a value left
				// by an earlier screen survives until message 0 or 1 resets it.
				if(istosave){
					Intent intent = new Intent();
					String idstr ="";
					int mianfanquanAllPrice = 0;
					int mianfanquanCount = 0;
					for(int i = 0;i<OrderRoomVoucherAdapter.choselist.size();i++){
						// For choselist [0, 2] with ids a and c, idstr becomes ",a,c" and the
						// substring drops the leading comma to give "a,c"; amounts "100" and "50"
						// give mianfanquan 150 and a count of 2. Each amount must parse as an int.
						idstr = idstr + ","+list.get(OrderRoomVoucherAdapter.choselist.get(i)).getId();
						mianfanquanAllPrice = mianfanquanAllPrice + Integer.parseInt(list.get(OrderRoomVoucherAdapter.choselist.get(i)).getAmount());
						mianfanquanCount ++;
					}
					intent.putExtra("choselist", idstr.substring(1,idstr.length()));
					intent.putExtra("mianfanquan", mianfanquanAllPrice);
					intent.putExtra("mianfanquanCount", mianfanquanCount);
					// 5567 marks a voucher selection; message 7 uses 5568 for using none.
					setResult(5567, intent);
					finish();
				}else{
					Toast.makeText(OrderFreeRoomVoucherActivity.this, "免房券抵扣金额不足，请追加免房券", Toast.LENGTH_SHORT).show();
				}
			}else if(msg.what == 4){
				Toast.makeText(OrderFreeRoomVoucherActivity.this, "您所选的金额足够抵扣，不用叠加了", Toast.LENGTH_SHORT).show();
				istosave = true;
				nousefvcheck.setChecked(false);
			}else if(msg.what == 5){
				 nousefvcheck.setChecked(false);
			}else if(msg.what == 6){
				 Toast.makeText(OrderFreeRoomVoucherActivity.this, "可抵扣房费!", Toast.LENGTH_SHORT).show();
				 istosave = true;
				 nousefvcheck.setChecked(false);
			}else if(msg.what == 7){
				setResult(5568);
				finish();
			}
		}
	};
	
	
	public void reponse(FreeRoomVoucherBean obj){
		dismissLoadingDialog();
		String resul = "0";
		// Only result "0" is handled; any other result just closes the loading dialog and leaves
		// the screen unchanged.
		if(resul.equals(obj.getResult())){
			if(obj.getResponseData()!=null&&obj.getResponseData().getFreeTicketList().length>0){
				noDataText.setVisibility(View.GONE);
				addData(obj.getResponseData().getFreeTicketList());
				// Checks are cleared for each loaded position only without an earlier selection,
				// so a previous choice stays ticked.
				if(!haschosevf){
					for(int i= 0;i<list.size();i++){
						OrderRoomVoucherAdapter.checked.put(i, false);
					}
				}
				// The adapter keeps the same list object, so later loads only need a refresh
				// rather than a new adapter.
				if(adapter==null){
					adapter = new OrderRoomVoucherAdapter(OrderFreeRoomVoucherActivity.this,handler,list,storePrice);
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}else{
				noDataText.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	/**
	 * Appends to, rather than replaces, the existing entries.
	 */
	private void addData(FreeTicketList[] responseData) {
		for(int i=0;i<responseData.length;i++){
			list.add(responseData[i]);
		}
	}
}
