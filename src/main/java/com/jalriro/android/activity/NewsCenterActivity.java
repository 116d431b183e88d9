/*
 * Shows a NewsList page as the whole screen: loadLayout builds it and uses its view as the
 * content, its open callback closes the activity, and process makes the first request with true.
 */
package com.jalriro.android.activity;

import android.os.Bundle;

import com.jalriro.android.view.FlipperLayout;

/**
 * 新闻中心: the NewsList page (news banner and paged list) as a screen of its own.
 */
public class NewsCenterActivity extends JalriRoBaseActivity {

	private NewsList newsList;

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void loadLayout() {
		newsList = new NewsList((JalriRoApplication) getApplication(), this, this);
		setContentView(newsList.getView());
	}

	@Override
	protected void initPageView() {
	}

	@Override
	protected void initPageViewListener() {
		newsList.setOnOpenListener(new FlipperLayout.OnOpenListener() {
			@Override
			public void open() {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		newsList.requestNewsList(true);
	}
}
