/*
 * Shows the signed-in user's orders in three tabs picked by the type string: "0" and "1" load
 * pages through OrderListNetHelper into list and listAdapter, and "2" loads green-coin orders
 * through GreenCoinsRoomNetHelper into list1 and listAdapter1. Every request goes through
 * requestNetData, and a shared loading dialog stays up until its callback runs. Paging is shared
 * state: pageindex and totalPage decide whether a scroll to the bottom asks for another page, and
 * isRefresh blocks a new page while one is pending or after a failed one. A tab switch must call
 * clearData before the request, so page 1 of the new tab starts from empty lists. A long press in
 * tabs "1" and "2" confirms, then sends a delete request and removes the row on success.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.adapter.OrderListAdapter;
import com.jalriro.android.adapter.TvGreenOrderListAdapter;
import com.jalriro.android.bean.GreenCoinsListBean;
import com.jalriro.android.bean.GreenCoinsListBean.GreenCoinOrder;
import com.jalriro.android.bean.OrderListBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.GreenCoinsRoomNetHelper;
import com.jalriro.android.nethelper.GreenCoinsRoomNetHelper.getConisorderList;
import com.jalriro.android.nethelper.GreenOrderDeleteHelper;
import com.jalriro.android.nethelper.GreenOrderDeleteHelper.GreenDeOrderParse;
import com.jalriro.android.nethelper.GreenOrderDeleteHelper.GreenDeleteOrderList;
import com.jalriro.android.nethelper.HistoryOrderDeleteHelper;
import com.jalriro.android.nethelper.HistoryOrderDeleteHelper.DeOrderParse;
import com.jalriro.android.nethelper.HistoryOrderDeleteHelper.DeleteOrderList;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.OrderListNetHelper;
import com.jalriro.android.nethelper.OrderListNetHelper.getOrderList;
import com.jalriro.android.view.MyProcessDialog;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Also serves as the click listener for the three tab buttons and the R.id.layout view.
 */
public class FragmentOrder extends Fragment implements OnClickListener {
	private RelativeLayout currentOrderBtn, historyOrderBtn, greencoinBtn;
	private TextView currentOrder, historyOrder, greencoinOrder, msg;
	private ListView listView;
	/**
	 * Selected tab, "0", "1" or "2". Written by onClick and setUserVisibleHint; read by the
	 * long-press, scroll and request code, and onRequest sends it to the server.
	 */
	private String type = "0";
	/**
	 * Rows of tabs "0" and "1". Created in onCreate, so it exists before any request can append to
	 * it.
	 */
	private ArrayList<OrderListBean.Items> list;
	private OrderListAdapter listAdapter;

	private TvGreenOrderListAdapter listAdapter1;
	/**
	 * 1-based page last asked for. clearData resets it to 1, and onScroll raises it only while it
	 * is below totalPage.
	 */
	private int pageindex = 1;
	/**
	 * Sent only by onRequest; the green-coin request sets no page size.
	 */
	private String pageSize = "10";
	private ArrayList<GreenCoinsListBean.GreenCoinOrder> list1;
	/**
	 * Page count from the latest successful response. It keeps its old value when the server sends
	 * an empty string, and clearData does not reset it.
	 */
	private int totalPage = 0;
	/**
	 * False from the start of a request until a response with result "0" and data arrives; while
	 * false, onScroll asks for no further page.
	 */
	private boolean isRefresh = true;
	/**
	 * Position of the row being deleted. It is set on long press and read later by the confirm
	 * button and again by the delete callback.
	 */
	private int removeId;
	private RelativeLayout unlogin_layout, layout_oo;
	boolean isLogin = false;

	protected MyProcessDialog mLoadingDialog = null;
	protected ConnectNetHelper connectNetHelper = null;

	/**
	 * Makes a new dialog only when none is showing, so overlapping requests share one. It cannot
	 * be cancelled, so it stays until a callback calls cancelPrcessDialog.
	 */
	public void showLoadingDialog() {
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			this.mLoadingDialog = new MyProcessDialog(getActivity());
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}

	}

	public void cancelPrcessDialog() {

		// Does nothing when no dialog was made or it is already closed, so every callback can call
		// it.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}

	}

	/**
	 * Keeps the helper in connectNetHelper and runs a DataRequestTask with the helper's
	 * parameters, parser, URL and model. A null helper sends nothing.
	 */
	public void requestNetData(ConnectNetHelper netHelper) {
		if (netHelper != null) {
			this.connectNetHelper = netHelper;
			DataRequestTask mRequestTask = new DataRequestTask(getActivity(),
					netHelper);
			mRequestTask.execute(Integer.valueOf(4),
					connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}
	}

	/**
	 * onCreate runs once per fragment instance, not on each view rebuild, so both lists keep their
	 * rows when the view is rebuilt.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<OrderListBean.Items>();
		list1 = new ArrayList<GreenCoinsListBean.GreenCoinOrder>();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Depends on onCreateView having already set unlogin_layout, layout_oo and listView.
		isLogin = LoginState.isLogin(getActivity());

		if (!isLogin) {
			unlogin_layout.setVisibility(View.VISIBLE);
			layout_oo.setVisibility(View.GONE);
		} else {
			unlogin_layout.setVisibility(View.GONE);
			layout_oo.setVisibility(View.VISIBLE);
			// The tab host gives no visible hint when it first shows this tab: load the first page here.
			if (listView.getAdapter() == null && isRefresh) {
				onRequest();
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_myorderlist, container,
				false);
		unlogin_layout = (RelativeLayout) view.findViewById(R.id.unlogin_layout);
		layout_oo = (RelativeLayout) view.findViewById(R.id.layout_oo);
		TextView order_login = (TextView) view.findViewById(R.id.order_login);
		order_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		order_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						LoginRegistActivity.class);
				// Request code 111 is the one onActivityResult matches before it reloads.
				startActivityForResult(intent, 111);
			}
		});

		(((TextView) view.findViewById(R.id.title))).setText("我的订单");
		currentOrderBtn = (RelativeLayout) view
				.findViewById(R.id.currentOrderBtn);
		historyOrderBtn = (RelativeLayout) view
				.findViewById(R.id.historyOrderBtn);
		greencoinBtn = (RelativeLayout) view.findViewById(R.id.greencoinBtn);
		listView = (ListView) view.findViewById(R.id.listView);

		currentOrder = (TextView) view.findViewById(R.id.currentOrder);
		historyOrder = (TextView) view.findViewById(R.id.historyOrder);
		greencoinOrder = (TextView) view.findViewById(R.id.greencoinOrder);
		msg = (TextView) view.findViewById(R.id.msg);
		currentOrderBtn.setOnClickListener(this);
		historyOrderBtn.setOnClickListener(this);
		greencoinBtn.setOnClickListener(this);
		// This id hits the default branch of onClick, so a tap here changes nothing.
		view.findViewById(R.id.layout).setOnClickListener(this);
		// Only tabs "1" and "2" get a confirm dialog. In tab "0" nothing happens, but true is
		// still returned, so the press counts as handled.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@SuppressLint("NewApi")
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, final int arg2, long arg3) {
						if ("1".equals(type)) {
							removeId = arg2;
							int mTheme = 4;
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
									getActivity(), mTheme);
							final AlertDialog dialog = dialogBuilder.create();

							View view = LayoutInflater.from(getActivity())
									.inflate(R.layout.dialog_twobutton, null);
							TextView msg = (TextView) view
									.findViewById(R.id.msg);
							msg.setText("您确定要删除这个订单吗？");
							Button cancel = (Button) view
									.findViewById(R.id.cancel);
							cancel.setText(R.string.Cancel);
							Button ok = (Button) view.findViewById(R.id.ok);
							ok.setText(R.string.dialog_confirm);
							dialog.setView(view);
							// The back key cannot close it; only the cancel and ok buttons dismiss
							// it.
							dialog.setCancelable(false);
							dialog.show();

							cancel.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							ok.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
									showLoadingDialog();
									// Delete for tab "1". Result "0" means success, as in the list
									// responses, and the row at removeId is then removed from list
									// and rebound.
									HistoryOrderDeleteHelper orderDeleteHelper = new HistoryOrderDeleteHelper(
											NetHeaderHelper.getInstance(),
											getActivity(),
											new DeleteOrderList() {

												@Override
												public void deleteorderList(
														DeOrderParse obj) {
													cancelPrcessDialog();
													if ("0"
															.equals(obj.result)) {
														Toast.makeText(
																getActivity(),
																"订单删除成功", 0)
																.show();
														// Removes by index, not by object, since removeId is
														// an int.
														list.remove(removeId);
														listAdapter.setList(list);
														listAdapter.setType(type);
														listAdapter
																.notifyDataSetChanged();
													} else {
														Toast.makeText(
																getActivity(),
																"订单删除失败", 0)
																.show();
													}

												}
											});
									try {
										// The row keeps its id encrypted, so it is decrypted
										// before it is sent. If decrypt throws, the exception is
										// printed and no request goes out.
										orderDeleteHelper.setOrderId(DesEncrypt
												.decrypt(list.get(removeId)
														.getId()));
										requestNetData(orderDeleteHelper);
									} catch (IOException e) {
										e.printStackTrace();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

						}
						// Delete for tab "2". It follows the same flow, but the order is named by
						// its net registration number without decryption, and a failure shows the
						// server message in a dialog instead of a toast.
						if ("2".equals(type)) {
							removeId = arg2;
							int mTheme = 4;
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
									getActivity(), mTheme);
							final AlertDialog dialog = dialogBuilder.create();

							View view = LayoutInflater.from(getActivity())
									.inflate(R.layout.dialog_twobutton, null);
							TextView msg = (TextView) view
									.findViewById(R.id.msg);

							msg.setText("您确定要删除这个格林币换房订单吗？");
							Button cancel = (Button) view
									.findViewById(R.id.cancel);
							cancel.setText(R.string.Cancel);
							Button ok = (Button) view.findViewById(R.id.ok);
							ok.setText(R.string.dialog_confirm);
							dialog.setView(view);
							dialog.setCancelable(false);
							dialog.show();

							cancel.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							ok.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
									showLoadingDialog();
									GreenOrderDeleteHelper orderDeleteHelper = new GreenOrderDeleteHelper(
											NetHeaderHelper.getInstance(),
											getActivity(),
											new GreenDeleteOrderList() {

												@Override
												public void deleteorderList(
														GreenDeOrderParse obj) {
													cancelPrcessDialog();
													if ("0"
															.equals(obj.result)) {
														Toast.makeText(
																getActivity(),
																"订单删除成功", 0)
																.show();
														// Same index removal as tab "1", but on list1 and
														// listAdapter1.
														list1.remove(removeId);
														listAdapter1
																.setList(list1);
														listAdapter1
																.notifyDataSetChanged();
													} else {
														Utils.showDialog(
																getActivity(),
																obj.message);
													}

												}
											});
									orderDeleteHelper
											.setNetRegNo(list1.get(removeId)
													.getNetRegNo());

									requestNetData(orderDeleteHelper);

								}
							});
						}
						return true;
					}
				});
		// Infinite scroll: reaching the last row loads the next page of the current tab.
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The last row is visible when first plus visible count equals the total, e.g. 6 +
				// 4 == 10. onScroll fires many times, so isRefresh keeps it from asking again
				// until the pending page arrives.
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& isRefresh) {
					// With totalPage 3, pages 2 and 3 are asked for and then paging stops. While
					// totalPage is 0 or 1, no further page is asked for.
					if (pageindex < totalPage) {
						pageindex++;
						if ("2".equals(type)) {
							onRequest1();
						} else {
							onRequest();
						}
					}
				}
			}
		});
		return view;
	}

	/**
	 * Each tab highlights itself, greys the other two, sets type, clears both lists and the page,
	 * then loads page 1.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.currentOrderBtn:
			currentOrderBtn.setBackgroundResource(R.drawable.clicked_02);
			currentOrder.setTextColor(getResources().getColor(
					R.color.green_new));
			historyOrderBtn.setBackgroundResource(R.color.nullbg);
			historyOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			greencoinBtn.setBackgroundResource(R.color.nullbg);
			greencoinOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			type = "0";
			// Must come before the request, or page 1 of the new tab would be appended to the old
			// tab's rows.
			clearData();
			onRequest();
			break;
		case R.id.historyOrderBtn:
			historyOrderBtn.setBackgroundResource(R.drawable.clicked_02);
			historyOrder.setTextColor(getResources().getColor(R.color.green_new));
			currentOrderBtn.setBackgroundResource(R.color.nullbg);
			currentOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			greencoinBtn.setBackgroundResource(R.color.nullbg);
			greencoinOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			type = "1";
			clearData();
			onRequest();
			break;
		case R.id.greencoinBtn:
			greencoinBtn.setBackgroundResource(R.drawable.clicked_02);
			greencoinOrder.setTextColor(getResources().getColor(
					R.color.green_new));
			currentOrderBtn.setBackgroundResource(R.color.nullbg);
			currentOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			historyOrderBtn.setBackgroundResource(R.color.nullbg);
			historyOrder.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			type = "2";
			clearData();
			onRequest1();
			break;

		default:
			break;
		}
	}

	/**
	 * Green-coin page request. With result "0" and data, rows are appended to list1. Any other
	 * result, including "0" with no data, goes to Utils.isChangedPassword with the message. A null
	 * bean or an empty page shows msg.
	 */
	public void onRequest1() {
		isRefresh = false;
		showLoadingDialog();
		GreenCoinsRoomNetHelper netHelper1 = new GreenCoinsRoomNetHelper(
				NetHeaderHelper.getInstance(), getActivity(),
				new getConisorderList() {

					@Override
					public void getConisorderList(GreenCoinsListBean bean) {
						cancelPrcessDialog();
						if (bean != null) {
							if ("0".equals(bean.getResult())
									&& bean.getResponseData() != null) {
								isRefresh = true;
								if (!"".equals(bean.getResponseData()
										.getTotalPage())) {
									totalPage = Integer.parseInt(bean
											.getResponseData().getTotalPage());
								}
								if (bean.getResponseData()
										.getGreenCoinsOrderList() != null
										&& bean.getResponseData()
												.getGreenCoinsOrderList().length > 0) {
									msg.setVisibility(View.GONE);
									GreenCoinOrder[] greenCoinOrders = bean
											.getResponseData()
											.getGreenCoinsOrderList();
									for (int i = 0; i < greenCoinOrders.length; i++) {
										list1.add(greenCoinOrders[i]);
									}
									// On later pages the adapter already holds list1, so notifying
									// is enough. Page 1 always gets a new adapter, even if one
									// exists.
									if (listAdapter1 != null && pageindex > 1) {
										listAdapter1.notifyDataSetChanged();

									} else {
										listAdapter1 = new TvGreenOrderListAdapter(
												getActivity(), FragmentOrder.this);
										listAdapter1.setList(list1);
										listView.setAdapter(listAdapter1);
									}
									// Returning here keeps msg hidden; only a null bean or an
									// empty page reaches the line that shows it.
									return;
								}
							} else {
								Utils.isChangedPassword(getActivity(),
										bean.getMessage());
								return;
							}
						}
						msg.setVisibility(View.VISIBLE);
					}
				});
		netHelper1.setPageindex(pageindex);
		requestNetData(netHelper1);
	}

	/**
	 * Order list request for tabs "0" and "1", with page size and type. Unlike onRequest1, only
	 * result "1101" goes to Utils.isChangedPassword; any other failure or an empty page falls
	 * through and shows msg.
	 */
	public void onRequest() {
		isRefresh = false;
		showLoadingDialog();
		OrderListNetHelper netHelper = new OrderListNetHelper(
				NetHeaderHelper.getInstance(), getActivity(),
				new getOrderList() {

					@Override
					public void getorderList(OrderListBean obj) {
						cancelPrcessDialog();
						if (obj != null) {
							if ("0".equals(obj.getResult())
									&& obj.getResponseData() != null) {
								isRefresh = true;
								if (!"".equals(obj.getResponseData()
										.getTotalPage())) {
									totalPage = Integer.parseInt(obj
											.getResponseData().getTotalPage());
								}
								if (obj.getResponseData().getItems() != null
										&& obj.getResponseData().getItems().length > 0) {
									msg.setVisibility(View.GONE);
									addData(obj.getResponseData().getItems());
									// Later pages reuse the adapter that already holds list and
									// only refresh it. Page 1 builds a new adapter bound to list.
									if (listAdapter != null && pageindex > 1) {
										listAdapter.setType(type);
										listAdapter.notifyDataSetChanged();
									} else {
										listAdapter = new OrderListAdapter(
												getActivity());
										listAdapter.setType(type);
										listAdapter.setList(list);
										listView.setAdapter(listAdapter);
									}
									return;
								}
							} else if ("1101".equals(obj.getResult())) {
								Utils.isChangedPassword(getActivity(),
										obj.getMessage());
								return;
							}
						}
						msg.setVisibility(View.VISIBLE);
					}
				});
		// Page, size and type must be set before requestNetData, because it calls initParameter at
		// once.
		netHelper.setPageindex(pageindex);
		netHelper.setPagesize(pageSize);
		netHelper.setType(type);
		requestNetData(netHelper);
	}

	/** The delete button of a green-coin row: the same confirm and request as a long press. */
	public void doDeleteGreen(int pos) {
		// Passes null as the row view and pos as both position and id. The listener reads only the
		// position and type, so the confirm appears only in tabs "1" and "2".
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, pos, pos);
	}

	/**
	 * Appends in server order with no duplicate check. onRequest calls it only after checking
	 * items is non-null and not empty.
	 */
	public void addData(OrderListBean.Items[] items) {
		for (int i = 0; i < items.length; i++) {
			list.add(items[i]);
		}
	}

	/**
	 * Empties both lists whatever the tab and notifies any existing adapter, so the ListView drops
	 * the stale rows at once.
	 */
	public void clearData() {
		list.clear();
		list1.clear();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		if (listAdapter1 != null) {
			listAdapter1.notifyDataSetChanged();
		}
		// totalPage and isRefresh are left as they are; only the page index restarts.
		pageindex = 1;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Each time the hint turns true, the fragment goes back to tab "0" and reloads page 1. The
		// highlight changes only once the views exist.
		if (isVisibleToUser) {
			// Login is checked again here, since it may have changed while another tab was shown.
			isLogin = LoginState.isLogin(getActivity());
			if (isLogin) {
				if (currentOrderBtn != null) {
					type = "0";
					currentOrderBtn
							.setBackgroundResource(R.drawable.clicked_02);
					currentOrder.setTextColor(getResources().getColor(
							R.color.green_new));
					historyOrderBtn.setBackgroundResource(R.color.nullbg);
					historyOrder.setTextColor(getResources().getColor(
							R.color.leisuregray_new));
					greencoinBtn.setBackgroundResource(R.color.nullbg);
					greencoinOrder.setTextColor(getResources().getColor(
							R.color.leisuregray_new));
				}
				clearData();
				onRequest();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login screen opened with 111 and closed with Constans.LOGINREGISTRESULTCODE
		// triggers a reload of page 1 through onRequest.
		if (requestCode == 111
				&& resultCode == Constans.LOGINREGISTRESULTCODE) {
			clearData();
			onRequest();
		}
	}
}
