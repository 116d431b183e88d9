/*
 * Shows a paged list of reviews for one merchant, with its score in a rating bar and as text.
 * process reads the merchant ID and score from the launching Intent and requests page 1.
 * togetcommentlist posts pageindex, a fixed page size of 10 and the merchant ID. onsuccess either
 * replaces or appends to commentlist and feeds it to the adapter. The scroll listener in
 * initPageView advances pageindex and requests the next page whenever the list comes to rest at
 * its end, until totalpage is reached. A footer view inflated in initPageView shows loading
 * progress or the end-of-list text.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.ShopSurroundAdpater;
import com.jalriro.android.bean.HotelSurroundCommentlistBean;
import com.jalriro.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelSurroundReviewActivity extends JalriRoBaseActivity {
	private LinearLayout leftBtn;
	private ListView list;
	private RatingBar scorebarr;
	private TextView hotelgrade;
	private String score, merchantID;
	private ShopSurroundAdpater shopSurroundAdpater;
	/**
	 * Page number sent to the server, starting at 1. Only the scroll listener increments it, and
	 * onsuccess appends instead of replacing once it is above 1.
	 */
	private int pageindex = 1;
	/**
	 * commentlist holds every item loaded so far and is what the adapter shows; everylist holds
	 * only the items of the latest response.
	 */
	private ArrayList<HotelSurroundCommentlistBean.Item> everylist, commentlist = new ArrayList<HotelSurroundCommentlistBean.Item>();
	/**
	 * Index just past the last visible row (first visible + visible count), compared with
	 * total_index to detect the end of the list.
	 */
	public int last_index;
	public boolean isLoading = false;
	/**
	 * Page count from the last response that carried one. It stays 0 until then, so the scroll
	 * listener shows the end text instead of requesting page 2.
	 */
	private int totalpage;
	private String imagelogo, shopName;
	private int lastVisibleItemPosition; // 标记上次滑动位置

	@Override
	protected void loadLayout() {
		setContentView(R.layout.hotelsurroundreviewlist);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void process(Bundle saveInstanceState) {
		if (getIntent() != null) {
			merchantID = getIntent().getStringExtra("merchantID");
			shopName = getIntent().getStringExtra("shopName");
			imagelogo = getIntent().getStringExtra("imagelogo");
			score = getIntent().getStringExtra("score");
		}
		// A missing or empty score defaults to "5", so the bar shows five and the label reads 5分;
		// a non-numeric score makes Float.parseFloat throw.
		if (score == null || "".equals(score)) {
			score = "5";
		}
		scorebarr.setRating(Float.parseFloat(score));
		hotelgrade.setText(score + "分");
		togetcommentlist();
	}
	private void togetcommentlist() {
		isLoading = false;
		HashMap<String,String> map = new HashMap<>();
		map.put("pagesize", "10");
		map.put("pageindex", pageindex + "");
		map.put("merchantID", merchantID);
		RetrofitManager.getInstance(HotelSurroundReviewActivity.this)
				.kosMosService.togethotelsurroundcommentlist(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<HotelSurroundCommentlistBean>(new SubscriberOnNextListener<HotelSurroundCommentlistBean>() {
							@Override
							public void onNext(HotelSurroundCommentlistBean t) {

								// Result "0" marks success; any other code shows the server
								// message as a toast and leaves the list as it is.
								String result = t.getResult();
								if ("0".equals(result)) {
									Gson gson = new Gson();
									// The response is serialized back to JSON with Gson and parsed
									// again by JosonUtil.jsonResolve, so onsuccess works on a new
									// bean built from the same data.
									String json = gson.toJson(t);
									HotelSurroundCommentlistBean dpbean = JosonUtil
											.jsonResolve(
													json,
													HotelSurroundCommentlistBean.class);
									onsuccess(dpbean);
								} else {
									Toast.makeText(
											HotelSurroundReviewActivity.this,
											t.getMessage(), Toast.LENGTH_SHORT)
											.show();
								}
							}
						}, HotelSurroundReviewActivity.this, true));
	}

	/**
	 * 返回的数据成功后处理的方法
	 * @param dpbean
	 */
	private void onsuccess(HotelSurroundCommentlistBean dpbean) {
		if (dpbean != null) {
			// An absent or empty item array hides the list, whatever was loaded before.
			if (dpbean != null && dpbean.getResponseData().getItems() != null
					&& dpbean.getResponseData().getItems().length > 0) {
				// totalpage is only updated when the response carries a non-empty value; otherwise
				// the previous count stays.
				if (dpbean.getResponseData().getTotalPage() != null
						&& !"".equals(dpbean.getResponseData().getTotalPage())) {
					totalpage = Integer.parseInt(dpbean.getResponseData()
							.getTotalPage());
				}
				everylist = new ArrayList<HotelSurroundCommentlistBean.Item>();
				for (int i = 0; i < dpbean.getResponseData().getItems().length; i++) {
					everylist.add(dpbean.getResponseData().getItems()[i]);
				}
				String totalitems = dpbean.getResponseData().getTotalItems();
				// Later pages are appended to the accumulated list, while page 1 replaces it. For
				// example, items 1-10 followed by items 11-20 give a list of 20.
				if (pageindex > 1) {
					commentlist.addAll(everylist);
				} else {
					commentlist = everylist;
					// On page 1, a total item count below the page size of 10 means no further
					// page exists, so the footer is removed. totalitems must be numeric or
					// parseInt throws.
					if (pageindex == 1 && Integer.parseInt(totalitems) < 10) {
						list.removeFooterView(loadmoreView);
					}
				}

				if (commentlist.size() > 0) {
					list.setVisibility(View.VISIBLE);
					// The adapter is built once: the footer is added as a non-selectable view
					// before setAdapter, and later pages only swap the list and notify.
					if (shopSurroundAdpater == null) {
						shopSurroundAdpater = new ShopSurroundAdpater(
								HotelSurroundReviewActivity.this);
						shopSurroundAdpater.setList(commentlist);
						list.addFooterView(loadmoreView, null, false);
						list.setAdapter(shopSurroundAdpater);
					} else {
						shopSurroundAdpater.setList(commentlist);
						shopSurroundAdpater.notifyDataSetChanged();
					}
				} else {
					list.setVisibility(View.GONE);

				}
			} else {
				list.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initPageView() {
		list = (ListView) findViewById(R.id.commentlist);
		scorebarr = (RatingBar) findViewById(R.id.scorebarr);
		hotelgrade = (TextView) findViewById(R.id.hotelgrade);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg).setBackgroundResource(
				R.drawable.tvbackb);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("10点评");

		((TextView) findViewById(R.id.storebutton)).setText("我要点评");
		((TextView) findViewById(R.id.storebutton))
				.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.storebutton)).setTextSize(12);
		((TextView) findViewById(R.id.storebutton))
				.setTextColor(getResources().getColor(R.color.gray_word));

		((TextView) findViewById(R.id.storebutton))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								HotelSurroundReviewActivity.this,
								AddSurroundCommentActivity.class);
						intent.putExtra("merchantID", merchantID);
						intent.putExtra("shopName", shopName);
						intent.putExtra("imagelogo", imagelogo);
						startActivity(intent);
					}
				});

		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: first visible 5, 6 rows shown and 11 in total (10 reviews plus footer)
				// give last_index 11, equal to total_index, so the bottom is reached.
				last_index =firstVisibleItem+visibleItemCount;
				total_index=totalItemCount;
				if (firstVisibleItem!=lastVisibleItemPosition){
					lastVisibleItemPosition=firstVisibleItem;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging only triggers once scrolling has stopped with the last row visible. With
				// totalpage 3, each such stop moves pageindex 1→2→3 and requests that page. At 3
				// the footer shows the end-of-list text with its progress bar hidden.
				if ((last_index == total_index) && scrollState == SCROLL_STATE_IDLE) {
					if (!isLoading) {
						if (pageindex < totalpage) {
							isLoading = true;
							loadmoreView.setVisibility(View.VISIBLE);
							pageindex++;
							togetcommentlist();
						} else {
							loadmoreView.setVisibility(View.VISIBLE);
							progressbar.setVisibility(View.GONE);
							txtshow.setText("已加载到最底部");
						}

					}

				}
			}
		});
		// The footer is inflated here and starts hidden; the scroll listener and onsuccess later
		// show, add or remove it.
		inflater = LayoutInflater.from(HotelSurroundReviewActivity.this);
		loadmoreView = inflater.inflate(R.layout.footermore, null);
		txtshow = (TextView) loadmoreView.findViewById(R.id.txtshow);
		progressbar = (ProgressBar) loadmoreView
				.findViewById(R.id.progressbar);
		loadmoreView.setVisibility(View.GONE);
	}

	@Override
	protected void initPageViewListener() {
	}

	public LayoutInflater inflater;
	public View loadmoreView;
	private TextView txtshow;
	private ProgressBar progressbar;

	public int total_index;
}
