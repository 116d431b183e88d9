/*
 * Lets the user change the voucher on one night of a room booking and returns the updated lists to
 * the caller. process reads the pool of free vouchers, the per-night list and the tapped night
 * from the intent. It shows that night's current voucher and lists the pool. Tapping a row runs
 * chose, which edits both lists in place and finishes with them as the result. Pool ids are plain,
 * while per-night ids and idr are DES-encrypted, so plainId and DesEncrypt.encrypt convert between
 * the two forms.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.DialogCounpyListAdapter;
import com.jalriro.android.bean.CounpyCanUseBean;
import com.jalriro.android.bean.Updateinitcounpybean;
import com.jalriro.android.common.DesEncrypt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 为某一晚选择房间代金券.
 * <p>
 * From ChoseCouponActivity (request 6666): "updatelistall" is the pool of vouchers still free
 * (ending with the id "0" entry, 不使用代金券), "updateinitcounpy" the voucher of each night (ids
 * DES-encrypted), and "idr", "namer", "roomdate" the night that was tapped. Picking an entry gives
 * that night the voucher, takes it out of the pool and puts the night's former voucher back; the
 * result 101 carries both lists as "updatelistall_to" and "updateinitcounpy_to".
 */
public class ToChoseCounpyActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private ListView counpylist;// 可选代金券列表
	private TextView roomdatetxt;// 入住日期
	private TextView nowcounpytxt;// 当前代金券

	/**
	 * Row positions from the list index straight into this list, because the adapter is built on
	 * this same instance.
	 */
	private List<CounpyCanUseBean.couponsList> updatelistall;
	private List<Updateinitcounpybean> updateinitcounpy;
	private String idr;// 当晚已选代金券编号（加密）
	private String namer;// 当晚已选代金券金额
	private String roomdate;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.tochosecounpy);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.tochosecounpy;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("选择代金券");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		counpylist = (ListView) findViewById(R.id.counpylist);
		roomdatetxt = (TextView) findViewById(R.id.roomdate);
		nowcounpytxt = (TextView) findViewById(R.id.nowcounpy);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		counpylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chose(position);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void process(Bundle savedInstanceState) {
		updatelistall = (List<CounpyCanUseBean.couponsList>) getIntent().getSerializableExtra("updatelistall");
		updateinitcounpy = (List<Updateinitcounpybean>) getIntent().getSerializableExtra("updateinitcounpy");
		idr = getIntent().getStringExtra("idr");
		namer = getIntent().getStringExtra("namer");
		roomdate = getIntent().getStringExtra("roomdate");
		// Missing extras become empty lists, so chose and the adapter never receive null.
		if (updatelistall == null) {
			updatelistall = new ArrayList<CounpyCanUseBean.couponsList>();
		}
		if (updateinitcounpy == null) {
			updateinitcounpy = new ArrayList<Updateinitcounpybean>();
		}
		roomdatetxt.setText(roomdate == null ? "" : roomdate);
		// A missing or undecryptable idr counts as no voucher. Otherwise the amount is shown as a
		// whole number: namer "50.0" shows 50元代金券.
		nowcounpytxt.setText(isNone(plainId(idr)) ? "不使用代金券" : amount(namer) + "元代金券");
		counpylist.setAdapter(new DialogCounpyListAdapter(this, updatelistall));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			finish();
		}
	}

	/** 当晚改用第position项: 从列表取出所选代金券，放回原来的代金券，返回101 */
	private void chose(int position) {
		CounpyCanUseBean.couponsList chosen = updatelistall.get(position);
		String oldId = plainId(idr);
		// The id "0" entry is never removed, so the no-voucher choice stays in the pool for the
		// next night.
		if (!isNone(chosen.getId())) {
			updatelistall.remove(position);
		}
		// The returned entry goes to the front of the pool with an empty end date, because only
		// its id and amount are known here. It is skipped when the chosen id equals the old one,
		// so one voucher is never both assigned and pooled.
		if (!isNone(oldId) && !oldId.equals(chosen.getId())) {
			CounpyCanUseBean.couponsList back = new CounpyCanUseBean.couponsList();
			back.setId(oldId);
			back.setAmount(amount(namer));
			back.setEndDate("");
			updatelistall.add(0, back);
		}
		// If encryption throws, the night is given an empty id.
		String newId = "";
		try {
			newId = DesEncrypt.encrypt(chosen.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every night whose date equals roomdate is updated. With a null roomdate none is updated,
		// but the result is still returned.
		for (Updateinitcounpybean night : updateinitcounpy) {
			if (roomdate != null && roomdate.equals(night.getDate())) {
				night.setCounpyid(newId);
				// Choosing the no-voucher entry records the amount "0" for the night.
				night.setName(isNone(chosen.getId()) ? "0" : chosen.getAmount());
			}
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("updatelistall_to", (Serializable) updatelistall);
		bundle.putSerializable("updateinitcounpy_to", (Serializable) updateinitcounpy);
		intent.putExtras(bundle);
		setResult(101, intent);
		finish();
	}

	/** 解密代金券编号; 无法解密时为"" */
	private static String plainId(String encrypted) {
		if (encrypted == null || "".equals(encrypted)) {
			return "";
		}
		try {
			String id = DesEncrypt.decrypt(encrypted);
			return id == null ? "" : id;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 编号为空或"0"表示不使用代金券 */
	private static boolean isNone(String id) {
		return id == null || "".equals(id) || "0".equals(id);
	}

	/** 金额取整, 与ChoseCouponActivity的列表一致 */
	private static String amount(String value) {
		try {
			return (int) Double.parseDouble(value) + "";
		} catch (Exception e) {
			return value == null ? "" : value;
		}
	}
}
