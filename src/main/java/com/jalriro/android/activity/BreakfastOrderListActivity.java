/*
 * Shows the user's breakfast orders in two tabs: current, with type "0", and history, with type
 * "1". requestbreaklist sends a request for the active tab. successresponse appends each returned
 * page to breaklist, and the adapter shares that list, so scrolling to the bottom loads the next
 * page. Switching tabs resets paging and clears the list first. In the history tab a long press
 * opens a popup, then a confirm dialog, and finally a Retrofit call that deletes the ticket.
 * canclebforder and canclesuccess remove a row the same way through a net helper.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.BreakfastOrderListAdapter;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.OrderBreakfastBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.BreakfastOrderListNethelper;
import com.jalriro.android.nethelper.CancleBforderNetHelepr;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BreakfastOrderListActivity extends JalriRoBaseActivity
		implements View.OnClickListener {

	private LinearLayout leftBtn;
	private RelativeLayout currentOrderBtn;
	private RelativeLayout historyOrderBtn;
	private TextView currentOrder;
	private TextView historyOrder;
	private LinearLayout noorderly;
	private ListView listView;
	private BreakfastOrderListAdapter adapter;

	/**
	 * Public page counter; scrolling raises it and switching tabs resets it to 1.
	 */
	public int pageIndex = 1;// 当前页数
	public String pageSize = "10";// 每页显示个数
	/**
	 * Tab selector sent with each list request and passed to the adapter: "0" current, "1"
	 * history.
	 */
	private String type = "0";
	private RelativeLayout deletelay;
	private int totalPage;
	private PopupWindow popupWindow;
	/**
	 * False while a list request is pending and set back to true in successresponse. This stops
	 * repeated onScroll calls at the bottom from sending duplicate page requests.
	 */
	private boolean isRefresh=true;
	/**
	 * Row index saved by canclebforder and removed by canclesuccess once the cancel succeeds.
	 */
	private int curpos;
	/**
	 * Backing list shared by reference with the adapter, so rows added or removed here show up
	 * after notifyDataSetChanged.
	 */
	private ArrayList<OrderBreakfastBean.Items> breaklist =new ArrayList<>();

	@Override
	protected void process(Bundle savedInstanceState) {
		requestbreaklist();
	}

	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		currentOrderBtn = (RelativeLayout) findViewById(R.id.currentorderbtn);
		historyOrderBtn = (RelativeLayout) findViewById(R.id.historyorderbtn);
		currentOrder =(TextView) findViewById(R.id.currentorder);
		historyOrder =(TextView) findViewById(R.id.historyorder);
		noorderly =(LinearLayout) findViewById(R.id.noorderly);
		listView=(ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		currentOrderBtn.setOnClickListener(this);
		historyOrderBtn.setOnClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// SCROLL_STATE_IDLE 空闲状态
				// SCROLL_STATE_FLING 惯性滚动
				// SCROLL_STATE_TOUCH_SCROLL 触摸滚动
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// firstVisibleItem第一个可见的条目在 列表中时 位置
				// visibleItemCount 当前一共可见多少条目
				// totalItemCount 一共多少条目
//				列表滑到最后一页时仍接新页数据
				if (((firstVisibleItem + visibleItemCount == totalItemCount) && (isRefresh))
						&& pageIndex < totalPage) {
					pageIndex++;// 页数加一
					requestbreaklist();
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Only history orders can be deleted. Returning true consumes the press in both
				// tabs.
				if("1".equals(type)){
					toalertpopwindow(i);
				}
				return true;
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.breakfastorderlist);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.breakfastorderlist;
	}

	/**
	 * Clears isRefresh before sending so paging waits for this response. The helper gets this
	 * activity, and successresponse is where the reply lands.
	 */
	private void requestbreaklist() {
		showLoadingDialog();
		isRefresh = false;
		BreakfastOrderListNethelper nethelper = new BreakfastOrderListNethelper(NetHeaderHelper.getInstance(), this);
		nethelper.setType(type);
		requestNetData(nethelper);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.leftBtn:
				finish();
				break;
			case R.id.currentorderbtn:
				currentOrderBtn.setBackgroundResource(R.drawable.clicked_02);
				currentOrder.setTextColor(getResources().getColor(R.color.green_new));
				historyOrderBtn.setBackgroundResource(R.color.nullbg);
				historyOrder.setTextColor(getResources().getColor(R.color.leisuregray_new));
				// Tab switch: restyle both tabs, select type, restart at page 1 and drop old rows
				// before fetching.
				type = "0";
				pageIndex=1;
				clearData();
				requestbreaklist();
				break;
			case R.id.historyorderbtn:
				historyOrderBtn.setBackgroundResource(R.drawable.clicked_02);
				historyOrder.setTextColor(getResources().getColor(R.color.green_new));
				currentOrderBtn.setBackgroundResource(R.color.nullbg);
				currentOrder.setTextColor(getResources().getColor(R.color.leisuregray_new));
				type = "1";
				pageIndex=1;
				clearData();
				requestbreaklist();
				break;
		}
	}

	/**
	 * The adapter exists whenever breaklist has rows, since successresponse creates it on the
	 * first non-empty page. The size check therefore keeps notify off a null adapter.
	 */
	private void clearData() {
		if(breaklist.size()>0){
			breaklist.clear();
			adapter.notifyDataSetChanged();
		}
	}

	public void successresponse(OrderBreakfastBean bean) {
		isRefresh=true;
		if(bean!=null){
			// totalPage comes from each response and bounds the scroll paging check.
			totalPage = Integer.parseInt(bean.getResponseData().getTotalPage());
			if(bean.getResponseData().getItems()!=null&&bean.getResponseData().getItems().length>0){
				for (int i=0;i<bean.getResponseData().getItems().length;i++){
					breaklist.add(bean.getResponseData().getItems()[i]);
				}
				noorderly.setVisibility(View.GONE);
				// The first non-empty page creates and attaches the adapter. Later pages only
				// update the type and notify, because the adapter already holds breaklist.
				if(adapter==null){
					adapter=new BreakfastOrderListAdapter(this,breaklist);
					adapter.setType(type);
					listView.setAdapter(adapter);
				}else{
					adapter.setType(type);
					adapter.notifyDataSetChanged();
				}
			}else{
				noorderly.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Shows the server message and removes the row saved in curpos by canclebforder.
	 */
	public void canclesuccess(CommonBean bean){
		Utils.showDialog(this,bean.getMessage());
		breaklist.remove(curpos);
		adapter.setType(type);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Saves the row position for canclesuccess, then sends the cancel request with the order
	 * number.
	 */
	public void canclebforder(String orderNo,int position){
		curpos = position;
		CancleBforderNetHelepr netbfnethelper =new CancleBforderNetHelepr(NetHeaderHelper.getInstance(),this);
		netbfnethelper.setOrderNo(orderNo);
		requestNetData(netbfnethelper);
	}



	/**
	 * 第几个节点
	 * @param position
	 */
	protected void toalertpopwindow(final int position) {
		// The popup is screen-sized and focusable, so it covers the list and takes touches.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		View popupWindow_view = getLayoutInflater().inflate(R.layout.deletemessagepopwindow, null, false);
		deletelay=(RelativeLayout)popupWindow_view.findViewById(R.id.deletelay);
		TextView closetxt=(TextView)popupWindow_view.findViewById(R.id.deletemsg);
		popupWindow = new PopupWindow(popupWindow_view, screenWidth,
				screenHeight, true);
		popupWindow.setAnimationStyle(R.style.testStyle);
		popupWindow.setFocusable(true);
		//设置窗口透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		// Tapping the popup's backdrop only closes it; the deletemsg text opens the confirm
		// dialog.
		deletelay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View View) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		closetxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				int mTheme=4;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BreakfastOrderListActivity.this,mTheme);
				final AlertDialog dialog = dialogBuilder.create();
				final View view = LayoutInflater.from(BreakfastOrderListActivity.this)
						.inflate(R.layout.dialog_twobutton, null);
				TextView msg=(TextView)view.findViewById(R.id.msg);
				msg.setText("您是否要删除该早餐券？");
				Button cancel=(Button)view.findViewById(R.id.cancel);
				cancel.setText(R.string.Cancel);
				Button ok=(Button)view.findViewById(R.id.ok);
				ok.setText(R.string.dialog_confirm);
				dialog.setView(view);
				dialog.setCancelable(false);
				dialog.show();
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position was captured at long-press time and indexes breaklist when the
						// request is built.
						deleteItem(position);
						dialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * 删除早餐券
	 */
	private void deleteItem(final int position) {
		// Request fields: the user id, DES-encrypted, as cardNo, plus the row's hotel, ticket and
		// reservation numbers. If encryption throws, the trace is printed and the request is still
		// sent with the entries already added.
		Map<String,String> map = new HashMap<>();
		try {
			map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(BreakfastOrderListActivity.this)));
			map.put("hotelCode",breaklist.get(position).getHotelCode());
			map.put("ticketNo",breaklist.get(position).getTicketNo());
			map.put("breakfastResvNo",breaklist.get(position).getBreakfastResvNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The call runs on the io scheduler and its result is handled on the main thread, so the
		// list and adapter are only changed on the UI thread.
		RetrofitManager.getInstance(BreakfastOrderListActivity.this).kosMosService.DeleteBreakfastTicket(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean httpResult) {
						// "0000" means the delete succeeded; only then is the row removed. The
						// server message is toasted either way.
						if("0000".equals(httpResult.getResult())){
							breaklist.remove(position);
							adapter.notifyDataSetChanged();
						}
						Toast.makeText(BreakfastOrderListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}, BreakfastOrderListActivity.this, false));
	}
}
