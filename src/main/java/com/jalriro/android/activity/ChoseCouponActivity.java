/*
 * Shows the coupon chosen for each stay date of an order and lets the user change them. process
 * reads the order's per-date price entries and the check-in date from the Intent, collapses the
 * entries into one row per date in updateinitcounpy, shows those rows and requests the usable
 * coupons for that date. The response fills updatelistall with those coupons minus the ones
 * already on the rows, plus a 不使用代金券 option. Tapping a row hands both lists to
 * ToChoseCounpyActivity, whose result replaces them. The confirm button returns updateinitcounpy
 * to the caller, and the auto button returns result code 7777 instead.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.Counpylistadapter;
import com.jalriro.android.adapter.DialogCounpyListAdapter;
import com.jalriro.android.bean.CounpyCanUseBean;
import com.jalriro.android.bean.DealOrderBean;
import com.jalriro.android.bean.Updateinitcounpybean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.nethelper.CounpyAllNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoseCouponActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private LinearLayout leftBtn;// 返回
	private RelativeLayout rightBtn;// 确定

	private Button autobtn;// 自动选择代金券
	private Button rulebtn;// 规则说明

	private ListView counpylist;// 代金券列表

	private Counpylistadapter adapter;// 代金券列表adapter
	private DialogCounpyListAdapter adapterdia;

	/**
	 * Coupons still available to pick, each with a whole-number amount and ending with the id 0
	 * option. Built in addlist and replaced by ToChoseCounpyActivity's result.
	 */
	private List<CounpyCanUseBean.couponsList> updatelistall;// 代金券列表

	/**
	 * One row per stay date holding that date's coupon id, its amount as the name, and the date.
	 * This is what the list shows and what confirm returns.
	 */
	private List<Updateinitcounpybean> updateinitcounpy;// 订单信息中代金券列表

	private List<Updateinitcounpybean> updateinitcounpylist;

	/**
	 * Per-date price entries from the launching Intent. Their coupon ids become the row ids that
	 * addlist decrypts before matching.
	 */
	private List<DealOrderBean.PriceList> listprice;

	/**
	 * Raw coupons from responses. The list is created once in initPageView and only appended to,
	 * so a second response adds to the first.
	 */
	private List<CounpyCanUseBean.couponsList> listall;

	private String starttime;

	private List<Updateinitcounpybean> initupdateinitcounpy;

	private List<CounpyCanUseBean.couponsList> floorlistall;
	
	private List<CounpyCanUseBean.couponsList> initupdatelistall;

	private List<Updateinitcounpybean> updateinitcounpyto;

	private List<CounpyCanUseBean.couponsList> updatelistallto;

	private List<Updateinitcounpybean> clist;
	
	/**
	 * 查询数据层数据 并塞入对应的模型中
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {

			listprice = (List<DealOrderBean.PriceList>) getIntent()
					.getSerializableExtra("listprice");
			// 入店日期
			starttime = getIntent().getExtras().getString("starttime");
		}
		// Relies on initPageView having created listall and found counpylist. With no price
		// entries, nothing is shown and no coupon request is made.
		if (listprice != null && listprice.size() > 0) {
			initlistres();
			//代金券item适配器
			if (adapter == null) {
				// On the first pass the adapter is created over the rows just built; on later
				// passes it is told the data changed and reattached.
				adapter = new Counpylistadapter(this, updateinitcounpy);
				counpylist.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
				counpylist.setAdapter(adapter);
			}
			this.onRequestCounpy();
		}
		
		
	}

	@Override
	protected void initPageView() {
		//数据
		listall = new ArrayList<CounpyCanUseBean.couponsList>();
		
		//控件
		counpylist = (ListView) findViewById(R.id.counpylist);
		
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);

		
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("房间代金券明细");
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.tvok);

		findViewById(R.id.leftImg).setBackgroundResource(
				R.drawable.tvbackb);
		
		autobtn = (Button)this.findViewById(R.id.autobtn);
		rulebtn = (Button)this.findViewById(R.id.rulebtn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		autobtn.setOnClickListener(this);
		rulebtn.setOnClickListener(this);
		counpylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both lists travel as Serializable extras, together with the tapped row's id,
				// name and date. Request code 6666 is the one onActivityResult checks.
				Intent intent = new Intent(ChoseCouponActivity.this,
						ToChoseCounpyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("updatelistall",
						(Serializable) updatelistall);
				bundle.putSerializable("updateinitcounpy",
						(Serializable) updateinitcounpy);
				intent.putExtras(bundle);
				// A failing row lookup is only printed, and the screen still opens without the row
				// extras.
				try {
					intent.putExtra("idr", updateinitcounpy.get(position)
							.getCounpyid());
					intent.putExtra("namer", updateinitcounpy.get(position)
							.getName());
					intent.putExtra("roomdate", updateinitcounpy.get(position)
							.getDate());
				} catch (Exception e) {
					e.printStackTrace();
				}
				startActivityForResult(intent, 6666);
			}
		});

	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.chosecounpy);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.chosecounpy;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;

		case R.id.rightBtn:
			Intent it = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("updateinitcounpy", (Serializable) updateinitcounpy);
			it.putExtras(bundle);
			// -1 is Activity.RESULT_OK; the caller gets the current rows under the key
			// updateinitcounpy.
			setResult(-1, it);
			finish();
			break;
			
		case R.id.autobtn:
			Intent intentauto = new Intent();
			// 7777 is a custom result code with an empty Intent, so only the code itself carries
			// the choice.
			setResult(7777, intentauto);
			finish();
			break;

		case R.id.rulebtn:
			Intent intent = new Intent(ChoseCouponActivity.this,
					RuleCounpyActivity.class);
			startActivity(intent);
			break;
		}
	}

	/** 房间代金券数据接口 */
	public void onRequestCounpy() {

		// The loading dialog is shown before the request is sent. The check-in date goes with the
		// request, and onResponse takes the CounpyCanUseBean reply.
		this.showLoadingDialog();
		CounpyAllNetHelper CounpyNetHelper = new CounpyAllNetHelper(
				NetHeaderHelper.getInstance(), this);
		CounpyNetHelper.setStarttime(starttime);
		this.requestNetData(CounpyNetHelper);
		
	}

	public void onResponse(CounpyCanUseBean bean) {
		// A null bean is ignored and leaves updatelistall as it was.
		if (bean != null) {
			this.addlist(bean.getResponseData().getCouponsList());
		}
	}

	/**
	 * 处理数据 整合列表，剔除之前选过的代金券，更新到updatelistall列表中
	 * */
	private void addlist(CounpyCanUseBean.couponsList[] couponsList) {

		updatelistall = new ArrayList<CounpyCanUseBean.couponsList>();

		//列表数据初始化
		initupdatelistall = new ArrayList<CounpyCanUseBean.couponsList>();
		floorlistall = new ArrayList<CounpyCanUseBean.couponsList>();

		//添加复制列表
		for (int i = 0; i < couponsList.length; i++) {
			listall.add(couponsList[i]);
		}
		
		//初始化列表金额
		for (int i = 0; i < listall.size(); i++) {
			// The copies carry only the id, truncated amount and end date, so the raw entries in
			// listall are not changed.
			CounpyCanUseBean.couponsList newcoupons = new CounpyCanUseBean.couponsList();
			newcoupons.setId(listall.get(i).getId());

			String amount = listall.get(i).getAmount();
			// Dividing by 1.0 leaves the value as it is, and the cast truncates toward zero, so an
			// amount of 58.9 becomes 58. A non-numeric amount throws NumberFormatException.
			int intamount = (int) ((Double.parseDouble(amount) / 1.0));
			newcoupons.setAmount(intamount + "");
			
			newcoupons.setEndDate(listall.get(i).getEndDate());
			floorlistall.add(newcoupons);
		}


		//减去已选的代金券
		for (int i = 0; i < updateinitcounpy.size(); i++) {
			String id2 = null;
			// Row ids are stored encrypted and are decrypted before matching against coupon ids.
			// If decryption fails, id2 stays null and no coupon is removed for that row.
			try {
				id2 = DesEncrypt.decrypt(updateinitcounpy.get(i).getCounpyid());
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (int j = 0; j < floorlistall.size(); j++) {
				String id = floorlistall.get(j).getId();
				if (id.equals(id2)) {
					floorlistall.remove(j);
				}
			}
		}
		// updatelistall and, below, initupdatelistall end up as the same list object as
		// floorlistall, not copies.
		updatelistall = floorlistall;
		
		//添加了（不使用代金券）选项
		CounpyCanUseBean.couponsList cList = new CounpyCanUseBean.couponsList();
		// The extra entry has id 0, a placeholder end date and its label in the amount field. It
		// shows as the last choice, for leaving a date without a coupon.
		cList.setEndDate("1900-01-01T0101");
		cList.setId("0");
		cList.setAmount("不使用代金券");
		
		updatelistall.add(cList);
		initupdatelistall = updatelistall;//含（不使用代金券）选项的列表
	}

	/**
	 * 处理代金券重复问题 从列表中删除订单中已选的代金券
	 */
	private void canchosecounoy() {
		for (int i = 0; i < listprice.size(); i++) {
			String id = listprice.get(i).getCouponId();
			for (int j = 0; j < listall.size(); j++) {
				String id2 = listall.get(j).getId();
				if (id.equals(id2)) {
					listall.remove(j);
				}
			}
		}
	}

	/*
	 * 按日期生成订单中已选的代金券列表
	 */
	private List<Updateinitcounpybean> initlistres() {
		updateinitcounpy = new ArrayList<Updateinitcounpybean>();
		
		//房间代金券item数据源，同初始化
		initupdateinitcounpy = new ArrayList<Updateinitcounpybean>();
		Updateinitcounpybean couponbean;
		String date = "";
		
		for (int i = 0; i < listprice.size(); i++) {
			// A new row starts only when the date differs from the previous entry's, and it keeps
			// that first entry's coupon and amount. Example: dates A, A, B give two rows, A from
			// entry 0 and B from entry 2. Dates A, B, A give three rows, because only neighbouring
			// entries are compared.
			if (i == 0) {
				couponbean = new Updateinitcounpybean();
				date = listprice.get(i).getDate();//初始化起始时间
				couponbean.setCounpyid(listprice.get(i).getCouponId());
				couponbean.setName(listprice.get(i).getAmount());
				couponbean.setDate(date);
				updateinitcounpy.add(couponbean);
			} else {
				if (!date.equals(listprice.get(i).getDate())) {
					couponbean = new Updateinitcounpybean();
					date = listprice.get(i).getDate();
					couponbean.setCounpyid(listprice.get(i).getCouponId());
					couponbean.setName(listprice.get(i).getAmount());
					couponbean.setDate(date);
					updateinitcounpy.add(couponbean);
				}

			}
		}
		// initupdateinitcounpy points at the same list, not a copy.
		initupdateinitcounpy = updateinitcounpy;
		return updateinitcounpy;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 101 from the 6666 request is applied; any other result, including
		// backing out, keeps the current lists. The returned lists replace both fields, and a new
		// adapter is built over the returned rows.
		if (requestCode == 6666 && resultCode == 101) {
			updateinitcounpy = new ArrayList<Updateinitcounpybean>();
			updatelistall = new ArrayList<CounpyCanUseBean.couponsList>();
			
			updatelistall = (List<CounpyCanUseBean.couponsList>) data
					.getSerializableExtra("updatelistall_to");

			updateinitcounpy = (List<Updateinitcounpybean>) data
					.getSerializableExtra("updateinitcounpy_to");

			adapter = new Counpylistadapter(ChoseCouponActivity.this,
					updateinitcounpy);
			counpylist.setAdapter(adapter);
		}
	}

	

}
