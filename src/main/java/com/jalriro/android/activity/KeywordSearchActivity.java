/*
 * Lets the user search for hotels in one city by keyword. Typing two or more characters, or
 * pressing Enter, sends a KeywordSearchHelper request, and getDataSuccess fills the suggestion
 * list from the reply. While the box is empty, a scroll area shows this city's earlier picks (read
 * in onResume) and a list loaded once through KeySearchNSController and onSuccess. Choosing an
 * entry writes the choice into Constans fields, then either opens HotelDetailsActivity or returns
 * the keyword to the caller with result code 1001. The parsed history in bean, together with
 * cityid and iscanBoolean, is shared by the history display, the text watcher and the history
 * save.
 */
package com.jalriro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.KeySearchNSController;
import com.jalriro.android.adapter.InCityHistorySearchListAdapter;
import com.jalriro.android.adapter.KeyBaiSearchAdapter;
import com.jalriro.android.adapter.KeySearchNSAdapter;
import com.jalriro.android.bean.KeyBaiDuWordBean;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.bean.SerachInCityBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.HistorySearchOpreate;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.KeywordSearchHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.MyListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class KeywordSearchActivity extends JalriRoBaseActivity implements
		View.OnClickListener, KeySearchNSController.KeySearchNSListener {

	private EditText searchKey;
	private ListView searchList;
	private ImageView login_delete;
	private RelativeLayout nodata_Layout;
	private ArrayList<KeyBaiDuWordBean.Items> list;
	/**
	 * Starts empty and is replaced only by a non-empty "cityId" extra; history entries are both
	 * filtered and saved under this value.
	 */
	public String cityid = "";
	public String type = "0";
	public String searchword = "";
	public String pagesize = "10";
	public String pageindex = "";
	private LinearLayout nosearchly;
	private ListView historyhotellist;
	private ImageView deletedate;
	private ArrayList<SerachInCityBean.InCityItems> listItems;
	private InCityHistorySearchListAdapter adapter;
	private Gson json;
	private ScrollView mSLNoSearchScroll;
	private SerachInCityBean bean;
	/**
	 * Set to true once onResume finds history for this city, and set to false again when history
	 * is deleted; it decides whether clearing the text brings the history panel back.
	 */
	private Boolean iscanBoolean = false;
	private KeySearchNSAdapter adapterNewStore;
	private MyListView mLVNewStoreList;
	private LinearLayout mLLNewStorely;
	/**
	 * Items from every onSuccess call are appended here, and the new-store adapter is built on
	 * this same list, so it must be changed in place rather than replaced.
	 */
	private ArrayList<SearchHotelBean.Items> allNewStoreList = new ArrayList<>();
	/**
	 * getStringExtra returns null when the "isLeisure" extra is absent, so this default can be
	 * overwritten with null before it is forwarded as "isLeisureBook".
	 */
	private String isLeisure = "false";

	@Override
	protected void process(Bundle savedInstanceState) {
		String ctyid = getIntent().getStringExtra("cityId");// 得到要查询酒店的城市ID
		isLeisure = getIntent().getStringExtra("isLeisure");
		if (ctyid != null && !"".equals(ctyid)) {
			cityid = ctyid;
		}
		searchKey.setFocusable(true);
		searchKey.setFocusableInTouchMode(true);
		searchKey.requestFocus();
		// The keyboard is requested about one second later from a Timer thread, after the focus
		// request above.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) searchKey
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				assert inputManager != null;
		        inputManager.showSoftInput(searchKey,0);
			}
		}, 998);
		// Asks once for the list shown under the search box; its items arrive through onSuccess.
		new KeySearchNSController(this, this).onRequest(1, "20", false);
	}

	/**
	 * 加载当前城市的搜索历史
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// History is read and parsed again on every resume. bean keeps every stored entry for all
		// cities, and isStorm and stormData later use that same object.
		String dataString = HistorySearchOpreate.getData(this);
		bean = json.fromJson(dataString, SerachInCityBean.class);
		if (bean != null && bean.getCityItem().length > 0) {
			listItems = new ArrayList<>();
			listItems.clear();
			for (int i = 0; i < bean.getCityItem().length; i++) {
				// The stored array mixes cities, so only entries whose curId equals cityid are
				// listed.
				if (cityid.equals(bean.getCityItem()[i].getCurId())) {
					listItems.add(bean.getCityItem()[i]);
				}
			}
			if (listItems != null && listItems.size() > 0) {
				nosearchly.setVisibility(View.VISIBLE);
				iscanBoolean = true;
				// The adapter is built on the first resume that finds history and is reused
				// afterwards with the new list.
				if (adapter != null) {
					adapter.setAllList(listItems);
					adapter.notifyDataSetChanged();
				} else {
					adapter = new InCityHistorySearchListAdapter(this, listItems);
					historyhotellist.setAdapter(adapter);
					historyhotellist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Utils.hideSoftKeyboard(KeywordSearchActivity.this,
									searchKey);
							Constans.CHOOSEKEYID = "baidusearch";
							Constans.CHOOSEKEYWORD = listItems
									.get(position).getKeyWord();
							Constans.KEYWORDS_LATITUDE = "";
							Constans.KEYWORDS_LONGITUDE = "";
							Constans.CHOOSEBAIDUKEYWORD = listItems
									.get(position).getBaiduKeyWord();
							try {
								if (listItems
										.get(position).getBaiduKeyWord() != null&& !""
												.equals(listItems
														.get(position)
														.getBaiduKeyWord())) {
									// baiduKeyWord holds the JSON of a picked suggestion (written
									// in the suggestion click handler). If it has a non-empty
									// hotelCode, the hotel page opens and this screen finishes
									// without a result. A missing hotelCode throws JSONException,
									// which falls through to returning the keyword.
									String hotelCode = new JSONObject(listItems
											.get(position).getBaiduKeyWord())
											.getString("hotelCode");
									if (!"".equals(hotelCode)) {
										openHotelDetails(hotelCode);
										finish();
										return;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Otherwise the keyword goes back to the caller under "choosekeyword"
							// with result code 1001.
							setResult(
									1001,
									new Intent().putExtra("choosekeyword",
											Constans.CHOOSEKEYWORD));
							finish();
						}
					});
				}
			}
		}
	}

	@Override
	protected void initPageView() {
		searchKey = (EditText) findViewById(R.id.searchkey);
		searchList = (ListView) findViewById(R.id.searchlist);
		nodata_Layout = (RelativeLayout) findViewById(R.id.nodata_layout);
		login_delete = (ImageView) findViewById(R.id.login_delete);
		nosearchly = (LinearLayout) findViewById(R.id.nosearchly);
		historyhotellist = (ListView) findViewById(R.id.historyhotellist);
		deletedate = (ImageView) findViewById(R.id.deletedate);
		json = new Gson();
		mLVNewStoreList = (MyListView) findViewById(R.id.newstorelist);
		mLLNewStorely = (LinearLayout) findViewById(R.id.newstorely);
		mSLNoSearchScroll = (ScrollView) findViewById(R.id.nosearchscroll);
		// The cancel text is hidden here, although initPageViewListener still gives it a click
		// listener.
		findViewById(R.id.tvfirstcancel).setVisibility(View.GONE);
	}

	@Override
	protected void initPageViewListener() {

		findViewById(R.id.tvfirstcancel).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Utils.hideSoftKeyboard(KeywordSearchActivity.this, searchKey);
			}
		});

		login_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchKey.setText("");
				login_delete.setVisibility(View.INVISIBLE);
			}
		});
		searchKey.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean b = false;
				// Enter runs the search at once behind a loading dialog; returning true consumes
				// the key, and any other key returns false so it is handled normally.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					Utils.hideSoftKeyboard(KeywordSearchActivity.this, v);
					searchword = searchKey.getText().toString();
					showLoadingDialog();
					requestNetData(new KeywordSearchHelper(NetHeaderHelper
							.getInstance(), KeywordSearchActivity.this));
					b = true;
				}
				return b;
			}
		});
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Utils.hideSoftKeyboard(KeywordSearchActivity.this, searchKey);
				Constans.CHOOSEKEYID = "baidusearch";
				// The whole suggestion item is stored as JSON, so a later history pick can read
				// hotelCode from it.
				Constans.CHOOSEKEYWORD = list.get(position).getShowName();
				Constans.KEYWORDS_LATITUDE = "";
				Constans.KEYWORDS_LONGITUDE = "";
				Constans.CHOOSEBAIDUKEYWORD = json
						.toJson(list.get(position));
				// Suggestions with a hotel name open that hotel's details; the rest return the
				// keyword with result 1001.
				if (list.get(position).getHotelName() != null
						&& !""
								.equals(list.get(position)
										.getHotelName())) {
					openHotelDetails(list.get(position)
							.getHotelCode());
				} else {
					setResult(
							1001,
							new Intent().putExtra("choosekeyword",
									Constans.CHOOSEKEYWORD));
				}
				// The pick is saved to history only when isStorm finds no entry with the same
				// keyword for this city. It is saved before finish.
				if (isStorm(Constans.CHOOSEKEYWORD)) {
					stormData(Constans.CHOOSEKEYWORD, Constans.CHOOSEBAIDUKEYWORD);
				}
				finish();
			}

		});
		searchKey.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (searchKey.getText().length() > 0) {
						login_delete.setVisibility(View.VISIBLE);
					} else {
						login_delete.setVisibility(View.INVISIBLE);
					}
				} else {
					login_delete.setVisibility(View.INVISIBLE);
				}

			}
		});
		searchKey.addTextChangedListener(new TextWatcher() {
			int location = 0;
			int l = 0;

			@Override
			public void onTextChanged(CharSequence text,
					int start, int before, int count) {
				// count is the number of characters inserted, so the clear button appears only
				// when text is added.
				if (count > 0) {
					login_delete.setVisibility(View.VISIBLE);
					if (iscanBoolean) {
						mSLNoSearchScroll.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text,
					int start, int count, int after) {
				// The length before the edit lets afterTextChanged tell whether the length
				// changed; a replacement that keeps the same length sends no request.
				l = text.length();
				location = searchKey.getSelectionStart();
			}

			@Override
			public void afterTextChanged(Editable text) {
				if (l != text.toString().length()) {
					mSLNoSearchScroll.setVisibility(View.GONE);
					// Example: typing "a" hides the history panel but sends nothing; typing a
					// second letter ("ab", length 2) sends a request with searchword "ab".
					if (text.toString().length() > 1) {
						searchword = searchKey.getText().toString();
						requestNetData(new KeywordSearchHelper(NetHeaderHelper
								.getInstance(), KeywordSearchActivity.this));
						searchKey.setTextColor(getResources().getColor(
								R.color.black));
					}
				}
				// On empty text the history panel returns only if this city has history; the
				// no-data view is always hidden.
				if (text.toString().length() == 0) {
					if (iscanBoolean) {
						mSLNoSearchScroll.setVisibility(View.VISIBLE);
						searchList.setVisibility(View.GONE);
					}
					nodata_Layout.setVisibility(View.GONE);
				}
			}

		});
		deletedate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the stored history and hides its block. Setting iscanBoolean to false
				// keeps an empty search box from showing the history panel again.
				HistorySearchOpreate.deleteData(KeywordSearchActivity.this);
				iscanBoolean = false;
				nosearchly.setVisibility(View.GONE);
			}
		});
		mLVNewStoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Reports event "KM172" with the 1-based row position, then opens that item's
				// hotel by id.
				JalriRoTools.MobclickAgent(KeywordSearchActivity.this, "KM172", i + 1 + "");
				openHotelDetails(allNewStoreList.get(i).getId());
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.keywordsearch;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.keywordsearch);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvfirstcancel:
			finish();
			Utils.hideSoftKeyboard(this, searchKey);
			break;
		}
	}

	/**
	 * 是否存储
	 */
	private boolean isStorm(String keyWord) {
		// Returns false only when a stored entry has both this keyword and this cityid; with no
		// parsed history it returns true.
		if (bean != null && bean.getCityItem().length > 0) {
			for (int i = 0; i < bean.getCityItem().length; i++) {
				if (keyWord.equals(bean.getCityItem()[i].getKeyWord())) {
					if (cityid.equals(bean.getCityItem()[i].getCurId())) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 存储查询历史酒店信息 （存储6个）
	 * 
	 * @param keyWord
	 * @param baiduKeyWord
	 */
	private void stormData(String keyWord, String baiduKeyWord) {
		// The new entry goes first and the count is capped at 6 across all cities, because bean
		// holds every city's entries. Below 6 the array grows by one. At exactly 6 the last entry
		// is dropped, so [A,B,C,D,E,F] plus G becomes [G,A,B,C,D,E]. bean itself is not updated;
		// it is reread in onResume.
		if (bean != null && bean.getCityItem().length > 0) {
			if (bean.getCityItem().length < 6) { // 小于6个
				SerachInCityBean selectBean = new SerachInCityBean();
				SerachInCityBean.InCityItems[] initItems = new SerachInCityBean.InCityItems[bean
						.getCityItem().length + 1];
				initItems[0] = new SerachInCityBean.InCityItems(keyWord,
						baiduKeyWord, cityid);
				for (int i = 0; i < bean.getCityItem().length; i++) {
					initItems[i + 1] = bean.getCityItem()[i];
				}
				selectBean.setCityItem(initItems);
				HistorySearchOpreate.stormData(this, json.toJson(selectBean));
			} else if (bean.getCityItem().length == 6) {
				SerachInCityBean selectBean = new SerachInCityBean();
				SerachInCityBean.InCityItems[] initItems = new SerachInCityBean.InCityItems[bean
						.getCityItem().length];
				initItems[0] = new SerachInCityBean.InCityItems(keyWord,
						baiduKeyWord, cityid);
				for (int i = 0; i < bean.getCityItem().length - 1; i++) {
					initItems[i + 1] = bean.getCityItem()[i];
				}
				selectBean.setCityItem(initItems);
				HistorySearchOpreate.stormData(this, json.toJson(selectBean));
			}
		} else {
			SerachInCityBean selectBean = new SerachInCityBean();
			SerachInCityBean.InCityItems[] initItems = new SerachInCityBean.InCityItems[1];
			initItems[0] = new SerachInCityBean.InCityItems(keyWord,
					baiduKeyWord, cityid);
			selectBean.setCityItem(initItems);
			HistorySearchOpreate.stormData(this, json.toJson(selectBean));
		}
	}

	/**
	 * Each non-empty reply replaces list and sets a new adapter, so row positions in the click
	 * handler index into the latest results. A null or empty reply shows the no-data view instead.
	 */
	public void getDataSuccess(KeyBaiDuWordBean bean) {
		if (bean != null && bean.getResponseData() != null
				&& bean.getResponseData().getGetKeySearchList().length > 0) {
			searchList.setVisibility(View.VISIBLE);
			nodata_Layout.setVisibility(View.GONE);
			list = new ArrayList<KeyBaiDuWordBean.Items>();
			for (int j = 0; j < bean.getResponseData().getGetKeySearchList().length; j++) {
				list.add(bean.getResponseData().getGetKeySearchList()[j]);
			}
			if (list != null && list.size() > 0) {
				KeyBaiSearchAdapter seaAdapter = new KeyBaiSearchAdapter(this,
						list);
				searchList.setAdapter(seaAdapter);
			} else {
				searchList.setAdapter(null);
				searchList.setVisibility(View.GONE);
				nodata_Layout.setVisibility(View.VISIBLE);
			}
		} else {
			searchList.setVisibility(View.GONE);
			nodata_Layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Appends the reply's items and shows the block once any exist. The adapter is created on the
	 * first call and only notified on later calls.
	 */
	@Override
	public void onSuccess(SearchHotelBean bean) {
		for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
			allNewStoreList.add(bean.getResponseData().getItems()[i]);
		}
		if (allNewStoreList.size() > 0) {
			mLLNewStorely.setVisibility(View.VISIBLE);
		}
		if (adapterNewStore == null) {
			adapterNewStore = new KeySearchNSAdapter(this, allNewStoreList);
			mLVNewStoreList.setAdapter(adapterNewStore);
		} else {
			adapterNewStore.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(String message) {
		
	}

	// 获取屏幕宽度(dp)
	private int getPixels() {
		// Width in dp is the pixel width divided by density, cut to an int; for example, 1080 px
		// at density 3.0 gives 360.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;// 得到宽度
		float density = dm.density;// 屏幕密度
		int screenWidth = (int) (width / density);// 屏幕宽度(dp)
		return screenWidth;
	}

	private void openHotelDetails(String hotelId) {
		// Sends the hotel id as "hotelId" and isLeisure as "isLeisureBook".
		Intent intent = new Intent(this, HotelDetailsActivity.class);
		intent.putExtra("hotelId", hotelId);
		intent.putExtra("isLeisureBook", isLeisure);
		startActivity(intent);
	}
}
