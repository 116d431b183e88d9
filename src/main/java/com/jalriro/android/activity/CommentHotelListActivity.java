/*
 * Shows the signed-in user's hotels awaiting review and lets them open a hotel's details, start a
 * review, or delete an entry. process fetches page curPage only when LoginState has a user id, and
 * waicommentSuccess receives the parsed reply. Page 1 replaces the list and adapter, while later
 * pages append to the same list. The delete flow stores the row position in curposition so
 * OftenDeleteSuccess can remove that same row. A finished review triggers a fresh fetch through
 * onActivityResult.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.CommentHotelAdapter;
import com.jalriro.android.bean.ToReviewBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.CommentHotelNetHelper;
import com.jalriro.android.nethelper.DeleteOftenHotelHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

/**
 * @ClassName: CommentHotelListActivity
 * @Description: 待点评列表
 */
public class CommentHotelListActivity extends JalriRoBaseActivity {
	/**
	 * back_layout, listview_often and nodata_text are all read from R.layout.oftenlive, the same
	 * layout loadLayout sets.
	 */
	private LinearLayout back_layout;
	private ListView listview_often;
	private CommentHotelAdapter adapter;
	/**
	 * all is null until the first non-empty page 1 arrives, and the adapter is built on this same
	 * list object.
	 */
	private ArrayList<ToReviewBean.RegistComment> all;
	private TextView nodata_text;
	public String userId = "";
	public String hotelId = "";
	public int pageSize = 10;
	public int curPage = 1;
	private int curposition;

	@Override
	protected void process(Bundle savedInstanceState) {
		String usrid = LoginState.getUserId(CommentHotelListActivity.this);
		// Without a signed-in user no request is sent, and only the no-data text is shown.
		if (usrid != null && !"".equals(usrid)) {
			userId = usrid;
			requestWaitComments();
		} else {
			nodata_text.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
		listview_often = (ListView) super.findViewById(R.id.listview_often);
		nodata_text = (TextView) super.findViewById(R.id.nodata_text);
		((TextView) findViewById(R.id.title_text)).setText("待点评酒店");
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview_often.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CommentHotelListActivity.this,
						HotelDetailsActivity.class);
				// The row position indexes all directly, so all must hold the rows the adapter is
				// showing.
				intent.putExtra("hotelId", all.get(position).getHotelCode());
				startActivity(intent);
			}
		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.oftenlive;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.oftenlive);
	}

	/**
	 * 待点评酒店列表获取成功
	 */
	public void waicommentSuccess(ToReviewBean bean) {
		if (bean != null) {
			// A result of "0" means success; any other value shows the server message in a dialog.
			if ("0".equals(bean.getResult())) {
				if (bean.getResponseData() != null
						&& bean.getResponseData().length > 0) {
					ArrayList<ToReviewBean.RegistComment> array = new ArrayList<ToReviewBean.RegistComment>();
					for (int i = 0; i < bean.getResponseData().length; i++) {
						array.add(bean.getResponseData()[i]);
					}
					// Page 1 builds a new adapter, while later pages reuse the existing list, so
					// earlier rows stay above new ones.
					if (curPage > 1) {
						all.addAll(array);
						adapter.notifyDataSetChanged();
					} else {
						all = array;
						adapter = new CommentHotelAdapter(
								CommentHotelListActivity.this, all);
						listview_often.setAdapter(adapter);
					}
				} else {
					// An empty reply on a later page changes nothing, while an empty page 1 clears
					// earlier rows and shows the no-data text.
					if (curPage == 1) {
						// The null check skips clearing when no page 1 has ever filled the list,
						// because adapter is also null then.
						if (all != null) {
							all.clear();
							adapter.notifyDataSetChanged();
						}
						nodata_text.setVisibility(View.VISIBLE);
					}
				}
			} else {
				Utils.showDialog(this, bean.getMessage());
			}
		}
	}

	private void requestWaitComments() {
		CommentHotelNetHelper helper = new CommentHotelNetHelper(NetHeaderHelper.getInstance(), this);
		helper.setPageindex(curPage);
		showLoadingDialog();
		requestNetData(helper);
	}

	/** 去点评一家住过的酒店，点评成功后刷新列表 */
	public void addcomment(ToReviewBean.RegistComment comment) {
		Intent intent = new Intent(this, AddCommentActivity.class);
		intent.putExtra("hotelCode", comment.getHotelCode());
		intent.putExtra("hotelName", comment.getHotelName());
		intent.putExtra("accountNo", comment.getAccountNo());
		intent.putExtra("roomTypeID", comment.getRoomTypeID());
		intent.putExtra("roomName", comment.getRoomName());
		// Request code 1 is the one onActivityResult checks.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// With curPage at 1, the fetched page replaces the list, so the reviewed hotel drops
			// off if the server no longer returns it.
			requestWaitComments();
		}
	}

	/**
	 * 删除选中的条目
	 * 
	 * @param postion
	 */
	public void deleteCollectItem(int postion) {
		// The position is saved so OftenDeleteSuccess removes the row that was chosen here.
		curposition = postion;
		String userid = LoginState.getUserId(CommentHotelListActivity.this);
		if (userid != null && !"".equals(userid)) {
			userId = userid;
			// The row's hotel code is stored in hotelId before the delete request is built.
			hotelId = all.get(curposition).getHotelCode();
			showLoadingDialog();
			requestNetData(new DeleteOftenHotelHelper(
					NetHeaderHelper.getInstance(), this));
		}
	}

	public void OftenDeleteSuccess() {
		// If the list changed between the request and this reply, curposition may point at a
		// different row.
		all.remove(curposition);
		adapter.notifyDataSetChanged();
		Utils.showDialog(this, "删除成功");
	}
}
