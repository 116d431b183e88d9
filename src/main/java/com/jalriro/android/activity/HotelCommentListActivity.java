/*
 * Pages through a hotel's reviews. process makes the first request behind a loading dialog.
 * onResponse appends each page to a list shared with the adapter. The scroll listener asks for the
 * next page when the footer comes into view. hasMore and isLoading together gate paging, so only
 * one request runs at a time and none starts before the first page has answered.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.CommentlistAdapter;
import com.jalriro.android.bean.CommentlistBean;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.CommentlistNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 酒店点评列表（hotelId）：每页 10 条，滑到底部加载下一页。
 */
public class HotelCommentListActivity extends JalriRoBaseActivity {

	private static final int PAGE_SIZE = 10;

	private String hotelId;
	/**
	 * The page number starts at 1 and is raised before each later request.
	 */
	private int pageindex = 1;
	/** A full page means there may be another one. */
	private boolean hasMore = false;
	/**
	 * Set while a request is in flight and cleared on any response, so scroll events cannot start
	 * duplicate requests.
	 */
	private boolean isLoading = false;

	private ListView listView;
	private TextView promptText;
	private View loadmoreView;
	private CommentlistAdapter adapter;
	private final ArrayList<CommentlistBean.Comments> commentList = new ArrayList<CommentlistBean.Comments>();

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hotelcommentlist);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_hotelcommentlist;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("酒店点评");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		listView = (ListView) findViewById(R.id.commentlist);
		promptText = (TextView) findViewById(R.id.promptText);
		loadmoreView = LayoutInflater.from(this).inflate(R.layout.footermore, null);
		loadmoreView.setVisibility(View.GONE);
		adapter = new CommentlistAdapter(this);
		adapter.setComments(commentList);
		// The footer is added before setAdapter, which older ListView versions require;
		// isSelectable false keeps the footer from being clicked.
		listView.addFooterView(loadmoreView, null, false);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The last row (the footer) is on screen: load the next page.
				if (hasMore && !isLoading && firstVisibleItem + visibleItemCount == totalItemCount) {
					// totalItemCount counts the footer, so with 10 loaded rows the condition holds
					// once row 10, the footer, is on screen.
					pageindex++;
					requestComments();
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		hotelId = getIntent().getStringExtra("hotelId");
		// Only the first page shows the loading dialog; later pages show the footer instead.
		showLoadingDialog();
		requestComments();
	}

	private void requestComments() {
		isLoading = true;
		CommentlistNetHelper netHelper = new CommentlistNetHelper(NetHeaderHelper.getInstance(), this);
		netHelper.setHotelId(hotelId);
		netHelper.setPageindex(pageindex);
		requestNetData(netHelper);
	}

	/**
	 * 点评列表返回（CommentlistNetHelper 已关闭加载框）
	 */
	public void onResponse(CommentlistBean bean) {
		// The flag is cleared even for a null reply, so paging is not left blocked by it.
		isLoading = false;
		if (bean == null) {
			return;
		}
		if ("0".equals(bean.getResult())) {
			CommentlistBean.Comments[] comments = bean.getResponseData() == null ? null
					: bean.getResponseData().getComments();
			if (comments != null) {
				commentList.addAll(Arrays.asList(comments));
			}
			// A full page of 10 means there may be more. A page of 7 rows ends paging. When the
			// total is an exact multiple of 10, paging ends when the next page comes back empty.
			hasMore = comments != null && comments.length >= PAGE_SIZE;
			adapter.notifyDataSetChanged();
			loadmoreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
			// The prompt shows only when nothing at all has loaded, not when a later page is
			// empty.
			promptText.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
		} else if ("1101".equals(bean.getResult())) {
			// Result 1101 is handed to Utils.isChangedPassword together with the server message.
			Utils.isChangedPassword(this, bean.getMessage());
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}
}
