/*
 * Lets the user pick a location keyword for hotel search in one city, either from server groups or
 * from suggestions for typed text. process settles cityid and requests the groups through
 * KeywordHelper. getDataSuccess then fills the left list and shows group 0 on the right. Every
 * edit of the search field sends KeybaiduSearchHelper, and getBaiduDataSuccess fills the
 * suggestion list. Each pick writes the shared Constans choice fields before leaving, so callers
 * can read those statics as well as any result extra.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.adapter.KeyBaiSearchAdapter;
import com.jalriro.android.adapter.KeywordParentAdapter;
import com.jalriro.android.bean.KeyBaiDuWordBean;
import com.jalriro.android.bean.KeywordBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.KeybaiduSearchHelper;
import com.jalriro.android.nethelper.KeywordHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 行政区/商圈/门店: the keyword groups of a city ("cityId") on the left, a group's keywords on the
 * right, and typed-word suggestions. A keyword is sent back with result 1001 and "choosekeyword"
 * (its id in Constans.CHOOSEKEYID); a suggested hotel opens its details.
 */
public class KeywordActivity extends JalriRoBaseActivity {

	/**
	 * Set in process before any request is sent. Falls back to the CityState city when the intent
	 * gives none.
	 */
	public String cityid = "";
	public String type = "0";
	public String searchword = "";
	public String pagesize = "10";
	public String pageindex = "1";
	/**
	 * The trimmed search text. It is checked again when suggestions arrive.
	 */
	public String keyValue = "";
	private EditText searchKey;
	private ListView parentList, childList, searchList;
	/**
	 * Null until getDataSuccess. selectedGroup indexes it, and childList rows map by position to
	 * the items of that group.
	 */
	private KeywordBean.ResponseData[] groups;
	private KeywordParentAdapter parentAdapter;
	private ArrayList<KeyBaiDuWordBean.Items> searchItems;
	private int selectedGroup = 0;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_keyword;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_keyword);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("行政区/商圈/门店");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		searchKey = (EditText) findViewById(R.id.searchkey);
		parentList = (ListView) findViewById(R.id.parentlist);
		childList = (ListView) findViewById(R.id.childlist);
		searchList = (ListView) findViewById(R.id.searchlist);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideSoftKeyboard(KeywordActivity.this, searchKey);
				finish();
			}
		});
		parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showGroup(position);
			}
		});
		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position maps straight into the selected group's items, because
				// showGroup builds the child rows in that same order. A group with null items
				// shows no rows, so no click can reach here for it.
				KeywordBean.Items item = groups[selectedGroup].getItems()[position];
				Constans.CHOOSEKEYID = item.getKeyId();
				// Clearing the stored suggestion marks the choice as a plain keyword. A suggestion
				// instead sets CHOOSEKEYID to "baidusearch" and stores the item as JSON.
				Constans.CHOOSEBAIDUKEYWORD = "";
				chooseKeyword(item.getKeyName());
			}
		});
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KeyBaiDuWordBean.Items item = searchItems.get(position);
				Constans.CHOOSEKEYID = "baidusearch";
				Constans.CHOOSEBAIDUKEYWORD = new Gson().toJson(item);
				// A suggestion with a hotel name opens that hotel's details and returns nothing to
				// the caller. Any other suggestion returns like a keyword.
				if (item.getHotelName() != null && !"".equals(item.getHotelName())) {
					Constans.CHOOSEKEYWORD = item.getShowName();
					Intent intent = new Intent(KeywordActivity.this, HotelDetailsActivity.class);
					intent.putExtra("hotelId", item.getHotelCode());
					startActivity(intent);
					finish();
				} else {
					chooseKeyword(item.getShowName());
				}
			}
		});
		searchKey.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				keyValue = s.toString().trim();
				// Each change of non-empty text sends a new request. Emptied text only hides the
				// suggestions.
				if (keyValue.length() > 0) {
					requestNetData(new KeybaiduSearchHelper(NetHeaderHelper.getInstance(), KeywordActivity.this));
				} else {
					searchList.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String cityId = getIntent().getStringExtra("cityId");
		// An empty or missing "cityId" extra falls back to the stored city.
		cityid = (cityId != null && !"".equals(cityId)) ? cityId : CityState.getCityId(this);
		showLoadingDialog();
		requestNetData(new KeywordHelper(NetHeaderHelper.getInstance(), this));
	}

	private void showGroup(int position) {
		selectedGroup = position;
		// Highlights the chosen group in the left list before the right list is rebuilt.
		parentAdapter.setPostion(position);
		parentAdapter.notifyDataSetChanged();
		ArrayList<String> names = new ArrayList<>();
		if (groups[position].getItems() != null) {
			for (KeywordBean.Items item : groups[position].getItems()) {
				names.add(item.getKeyName());
			}
		}
		// A fresh adapter is made for each selection. The names follow the order of the items,
		// which the child click relies on.
		childList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
	}

	private void chooseKeyword(String keyword) {
		Utils.hideSoftKeyboard(this, searchKey);
		Constans.CHOOSEKEYWORD = keyword;
		// Choosing a keyword clears the keyword coordinates kept in Constans.
		Constans.KEYWORDS_LATITUDE = "";
		Constans.KEYWORDS_LONGITUDE = "";
		// Returns result 1001 with the chosen text. Constans.CHOOSEKEYWORD holds the same value.
		setResult(1001, new Intent().putExtra("choosekeyword", keyword));
		finish();
	}

	/**
	 * Search/all_Search: the keyword groups of the city.
	 */
	public void getDataSuccess(KeywordBean bean) {
		groups = bean.getResponseData();
		// A null or empty group array leaves both lists empty and parentAdapter null. showGroup is
		// only reached from here or from a row of the left list, so it never runs without an
		// adapter.
		if (groups != null && groups.length > 0) {
			parentAdapter = new KeywordParentAdapter(this, groups);
			parentList.setAdapter(parentAdapter);
			showGroup(0);
		}
	}

	/**
	 * Search/KeySearch: suggestions for the typed word.
	 */
	public void getBaiduDataSuccess(KeyBaiDuWordBean bean) {
		if (bean.getResponseData() != null && bean.getResponseData().getGetKeySearchList() != null
				&& bean.getResponseData().getGetKeySearchList().length > 0 && keyValue.length() > 0) {
			searchItems = new ArrayList<>(Arrays.asList(bean.getResponseData().getGetKeySearchList()));
			searchList.setAdapter(new KeyBaiSearchAdapter(this, searchItems));
			searchList.setVisibility(View.VISIBLE);
		} else {
			searchList.setVisibility(View.GONE);
		}
	}
}
