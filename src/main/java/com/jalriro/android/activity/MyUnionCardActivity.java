/*
 * Lists the bank cards bound to the member and unbinds one on a long press. request shows the
 * loading dialog and sends UnionCardListNetHelper, which posts the encrypted member card number to
 * UnionPay_GetBindCards and hands a UnionCardBean to onCards. onCards swaps the cards array into
 * UnionCardAdapter. An unbind sends DeBandleCardNetHelper with the chosen card's number, and
 * deUnionCard, given the parsed result, reloads the whole list on success instead of removing a
 * single row.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.UnionCardAdapter;
import com.jalriro.android.bean.UnionCardBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.DeBandleCardNetHelper;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.HashMap;

/**
 * 我的银联卡：绑定的银联卡（储值卡充值时绑定），长按解绑。
 */
public class MyUnionCardActivity extends JalriRoBaseActivity {

	private ListView listView;
	private TextView emptyText;
	private UnionCardAdapter adapter;
	/**
	 * Starts as an empty array rather than null, so the adapter and the length check work before
	 * the first reply. onCards replaces the array instead of editing it, so the adapter must be
	 * handed each new one.
	 */
	private UnionCardBean.ResponseData[] cards = new UnionCardBean.ResponseData[0];

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_myunioncard);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_myunioncard;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("我的银联卡");
		listView = (ListView) findViewById(R.id.unioncard_list);
		emptyText = (TextView) findViewById(R.id.nodata);
		adapter = new UnionCardAdapter(this);
		// The adapter receives the initial empty array here and each later array in onCards.
		adapter.setAllList(cards);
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
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(MyUnionCardActivity.this, 4).setMessage("确定解除绑定这张银联卡吗？")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DeBandleCardNetHelper helper = new DeBandleCardNetHelper(NetHeaderHelper.getInstance(),
										MyUnionCardActivity.this);
								// The card is looked up in the current array at confirm time,
								// using the position that was long pressed.
								helper.setUnionCardNo(cards[position].getBankCardNo());
								showLoadingDialog();
								requestNetData(helper);
							}
						}).show();
				return true;
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		request();
	}

	private void request() {
		showLoadingDialog();
		requestNetData(new UnionCardListNetHelper());
	}

	/** 解绑结果：成功则重新读取列表 */
	public void deUnionCard(DeBandleCardNetHelper.DeUnionCardParse parse) {
		if ("0".equals(parse.result)) {
			// The list is fetched again rather than one entry being removed, so the screen shows
			// the server's current set of bound cards.
			request();
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	private void onCards(UnionCardBean bean) {
		dismissLoadingDialog();
		if ("0".equals(bean.getResult())) {
			// A null responseData becomes an empty array, so cards is never null.
			cards = bean.getResponseData() == null ? new UnionCardBean.ResponseData[0] : bean.getResponseData();
			adapter.setAllList(cards);
			adapter.notifyDataSetChanged();
			emptyText.setVisibility(cards.length == 0 ? View.VISIBLE : View.GONE);
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	/** 已绑定的银联卡 */
	private class UnionCardListNetHelper extends JalriRoNetHelper {

		UnionCardListNetHelper() {
			super(NetHeaderHelper.getInstance(), MyUnionCardActivity.this);
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> params = new HashMap<String, String>();
			try {
				params.put("memberCardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return params;
		}

		/**
		 * No parser is supplied; getModel returns a UnionCardBean, which is the type
		 * requestSuccess casts to.
		 */
		@Override
		public Object initParser() {
			return null;
		}

		@Override
		public Object getModel() {
			return new UnionCardBean();
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "YlPay/UnionPay_GetBindCards";
		}

		@Override
		public void requestSuccess(Object obj) {
			onCards((UnionCardBean) obj);
		}
	}
}
