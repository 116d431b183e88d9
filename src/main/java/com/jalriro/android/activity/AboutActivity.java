/*
 * Shows the installed version. The check button sends a version-check request through
 * VersionCheckNetHelper, and onResponse chooses between an error dialog, an "already latest"
 * dialog and an update prompt. The update button hands the download address to whatever app
 * handles ACTION_VIEW for it.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.VersionCheckBean;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.VersionCheckNetHelper;

/**
 * 关于：显示当前版本号，"检查新版本" 请求 Start/versionCheck，服务器版本与本机不同且有下载地址时提示下载。
 */
public class AboutActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private LinearLayout leftBtn;
	private TextView versionText;
	private View checkVersionBtn;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.about);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.about;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("关于我们");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		versionText = (TextView) findViewById(R.id.version_text);
		checkVersionBtn = findViewById(R.id.checkversion_btn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		checkVersionBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The same getVersion text is what onResponse compares against the server's version.
		versionText.setText("V" + getVersion());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.checkversion_btn:
			showLoadingDialog();
			VersionCheckNetHelper helper = new VersionCheckNetHelper(NetHeaderHelper.getInstance(), this);
			helper.setPageId(0);
			requestNetData(helper);
			break;
		}
	}

	/**
	 * 版本检查返回
	 */
	public void onResponse(VersionCheckBean bean) {
		if (bean == null) {
			return;
		}
		// Any result other than "0" is treated as a server failure, and its message is shown as
		// given.
		if (!"0".equals(bean.getResult())) {
			Utils.showDialog(this, bean.getMessage());
			return;
		}
		VersionCheckBean.ResponseData data = bean.getResponseData();
		final String url = data == null ? null : data.getUrl();
		// Versions are compared as exact text, not numerically. A missing version or a missing
		// download address counts as up to date. E.g. local "2.1.0" against server "2.1.0" gives
		// the "already latest" dialog, and "2.2.0" with a url gives the prompt.
		if (data == null || data.getVersion() == null || "".equals(data.getVersion())
				|| data.getVersion().equals(getVersion()) || url == null || "".equals(url)) {
			Utils.showDialog(this, "当前已是最新版本");
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle("发现新版本 " + data.getVersion())
				.setMessage(data.getContent())
				.setNegativeButton("以后再说", null)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The download is left to the system's URL handler; nothing is downloaded
						// inside the app.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				})
				.show();
	}
}
